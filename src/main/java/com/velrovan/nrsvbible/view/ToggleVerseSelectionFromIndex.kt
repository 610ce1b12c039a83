/*
 * Tap handler that toggles the popup's target state. It loads the verse at the fixed index of
 * versevalue into the shared states: its numbers, its saved color via getColor, and its content.
 * The selection index is set to that row while the popup is targeted open and to -1 when it is
 * targeted closed.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.Entity.roomEntity.verse
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel

import kotlin.jvm.internal.Ref

class ToggleVerseSelectionFromIndex(
    val popUpState: MutableTransitionState<Boolean>,
    val booknum: MutableState<Int>,
    val versevalue: Ref.ObjectRef<List<verse>>,
    val index: Int,
    val chapernum: MutableState<Int>,
    val verseIndex: MutableState<Int>,
    val ticksetter: MutableState<String>,
    val copyverse: Ref.ObjectRef<verseColorSaver_viewModel>,
    val textClickChecker: Ref.ObjectRef<MutableState<Int>>,
    val verseContent: MutableState<String>,
) : () -> kotlin.Unit {
    override fun invoke() {
        popUpState.targetState = !popUpState.targetState
        booknum.value = versevalue.element!!.get(index).book_num
        chapernum.value = versevalue.element!!.get(index).chapter_num
        verseIndex.value = versevalue.element!!.get(index).verse_num
        // getColor is keyed by the list entry's own numbers, read again from the list rather than
        // from the states just set.
        ticksetter.value = copyverse.element!!.getColor(
            versevalue.element!!.get(index).book_num,
            versevalue.element!!.get(index).chapter_num,
            versevalue.element!!.get(index).verse_num
        )


        textClickChecker.element!!.value = index
        if (popUpState.targetState == false) {
            textClickChecker.element!!.value = -1
        } else {
            textClickChecker.element!!.value = index
        }


        // The text is read from versevalue, the same list the numbers came from.
        verseContent.value = versevalue.element!!.get(index).content


    }
}
