/*
 * Click handler that loads the verse at a fixed list position into the shared book, chapter and
 * verse states. It then fetches that verse's text from the view model into verseContent and opens
 * the note flag.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.Entity.roomEntity.verse
import com.velrovan.nrsvbible.viewModel.verse_viewModel

import kotlin.jvm.internal.Ref

class SetVerseContentAndNoteFromIndex(
    val booknum: MutableState<Int>,
    val versevalue: Ref.ObjectRef<List<verse>>,
    val index: Int,
    val chapernum: MutableState<Int>,
    val verseIndex: MutableState<Int>,
    val verseContent: MutableState<String>,
    val verse: Ref.ObjectRef<verse_viewModel>,
    val makeNote: MutableState<Boolean>
) : () -> kotlin.Unit {
    override fun invoke() {
        booknum.value = versevalue.element!!.get(index).book_num
        chapernum.value = versevalue.element!!.get(index).chapter_num
        verseIndex.value = versevalue.element!!.get(index).verse_num
        // The lookup must follow the three assignments above; reordering it would query the
        // previously selected verse.
        verseContent.value = verse!!.element!!.getverse(
            booknum.value,
            chapernum.value,
            verseIndex.value
        )


        makeNote.value = true

    }
}
