/*
 * Handles a tap on a book in a list. It copies that book's title, chapter count and number into
 * shared Compose state, and sets a flag to true.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.Entity.roomEntity.Book
import com.velrovan.nrsvbible.viewModel.BibleViewModel

/**
 * Holds only references to the caller's state holders, so writes in invoke reach whoever observes
 * them.
 */
internal class HomeBookSelectAction(
    private val tempBookName: MutableState<String>,
    private val readName: List<Book>,
    private val index: Int,
    private val counter: MutableState<Boolean>,
    private val counters: MutableState<Int>,
    private val tempBookNumber: MutableState<Int>,
    private val bookTitle: MutableState<String>,
    private val vm: BibleViewModel
) : () -> Unit {
    override fun invoke() {
        // The index must lie within readName, or the lookups throw IndexOutOfBoundsException.
        tempBookName.value = readName[index].title
        counter.value = true
        counters.value = readName[index].chapter_count
        tempBookNumber.value = readName[index].book_num
        bookTitle.value = vm.getBookname(readName[index].book_num)
    }
}
