package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import kotlin.jvm.internal.Ref

/**
 * Opens the chapter grid on the book being read. home keeps totalchaptercount at that book's count
 * while the grid is closed.
 */
class HomeDismissibleAppBarButtonClick(
    private val counter: MutableState<Boolean>,
    private val totalchaptercount: MutableState<Int>,
    private val vm: Ref.ObjectRef<BibleViewModel>,
    private val booknum: MutableState<Int>,
    private val BookTitle: MutableState<String>,
    private val tempbooknumber: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        tempbooknumber.value = booknum.value
        BookTitle.value = vm.element.getBookname(booknum.value)
        counter.value = true
    }
}
