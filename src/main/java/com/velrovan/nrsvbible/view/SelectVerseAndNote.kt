/*
 * Click handler that copies the book, chapter and verse numbers of the entry at the fixed index
 * into the shared states, then raises the note flag. An index past the list's end throws.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.Entity.roomEntity.verse

import kotlin.jvm.internal.Ref

class SelectVerseAndNote
    (
    val booknum: MutableState<Int>,
    val versevalue: Ref.ObjectRef<List<verse>>,
    val index: Int,
    val chapernum: MutableState<Int>,
    val verseIndex: MutableState<Int>,
    val makeNote: MutableState<Boolean>
) : () -> kotlin.Unit {
    override fun invoke() {
        booknum.value = versevalue.element!!.get(index).book_num
        chapernum.value = versevalue.element!!.get(index).chapter_num
        verseIndex.value = versevalue.element!!.get(index).verse_num
        makeNote.value = true
    }
}
