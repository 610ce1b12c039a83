/*
 * Records the current book and chapter as read when tapped. It hides one flag, raises the alert
 * flag and inserts a new mark through the view model. It then sets the button flag from that view
 * model's lookup.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.Entity.roomEntity.MarkAsReadEntity
import com.velrovan.nrsvbible.viewModel.mark_viewModel

import kotlin.jvm.internal.Ref

class MarkAsReadAction(
    val adchanger: Ref.ObjectRef<MutableState<Boolean>>,
    val AlertHelper: Ref.ObjectRef<MutableState<Boolean>>,
    val booknum: MutableState<Int>,
    val chapernum: MutableState<Int>,
    val marker: Ref.ObjectRef<mark_viewModel>,
    val markbutton: Ref.ObjectRef<MutableState<Boolean>>,

    ) : () -> kotlin.Unit {
    override fun invoke() {
        adchanger.element!!.value = false
        AlertHelper.element!!.value = true
        var markentity = MarkAsReadEntity(
            0,
            booknum.value,
            chapernum.value

        )
        // Each Ref is read at click time, so whatever view model it holds then is used, and a null
        // element throws. The button flag is then set from finder for the same book and chapter.
        marker.element!!.insertnewmark(markentity)
        markbutton.element!!.value = marker.element!!.finder(booknum.value, chapernum.value)
    }
}
