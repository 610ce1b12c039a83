package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.viewModel.mark_viewModel
import kotlin.jvm.internal.Ref

/**
 * The green button of a chapter already marked: nothing to insert, the button is read back.
 */
class MarkedChapterOnClick(
    val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    val marker: Ref.ObjectRef<mark_viewModel>,
    val booknum: MutableState<Int>,
    val chapernum: MutableState<Int>,
    val markbutton: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        adchanger.element.value = false
        markbutton.element.value = marker.element.finder(booknum.value, chapernum.value)
    }
}
