/*
 * Tap handler for a verse row. It flips the popup's target visibility and loads the tapped verse's
 * numbers, saved color and text into shared states. It also records which row is selected, so a
 * second tap on the same row clears the selection.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.Entity.roomEntity.verse
import com.velrovan.nrsvbible.viewModel.verseColorSaver_viewModel

import kotlin.jvm.internal.Ref

class ToggleVerseSelection(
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
    val readAllverser: Ref.ObjectRef<List<verse>>
) : () -> kotlin.Unit {
    override fun invoke() {

        popUpState.targetState = !popUpState.targetState
        booknum.value = versevalue.element!!.get(index).book_num
        chapernum.value = versevalue.element!!.get(index).chapter_num
        verseIndex.value = versevalue.element!!.get(index).verse_num
        ticksetter.value = copyverse.element!!.getColor(
            versevalue.element!!.get(index).book_num,
            versevalue.element!!.get(index).chapter_num,
            versevalue.element!!.get(index).verse_num
        )
        // Mark the tapped verse only while the popup is shown
        textClickChecker.element!!.value = -1
        // targetState was already flipped above, so false means this tap closes the popup and -1
        // marks no row.
        if (popUpState.targetState == false) {
            textClickChecker.element!!.value = -1
        } else {
            textClickChecker.element!!.value = index
        }
        // The text comes from readAllverser at the same index, not from versevalue, so both lists
        // must line up by position.
        verseContent.value = readAllverser.element!!.get(index).content


    }


}
