/*
 * Records the bookmark the user picked and opens the bookmark alert by writing its book, chapter
 * and verse into shared state holders that other code reads.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.Entity.roomEntity.Bookmarks

import kotlin.jvm.internal.Ref

internal class BookmarkSelectAction(
    val bookmark_alertState: MutableState<Boolean>,
    val booknum: Ref.ObjectRef<MutableState<Int>>,
    val readAllverser: List<Bookmarks>,
    val index: Int,
    val chapternum: Ref.ObjectRef<MutableState<Int>>,
    val versenum: Ref.ObjectRef<MutableState<Int>>
)

internal operator fun BookmarkSelectAction.invoke() {
    bookmark_alertState.value = true
    /**
     * All three reads use the same index, which must be valid for readAllverser, or indexing
     * throws before every field is copied.
     */
    booknum.element.value = readAllverser[index].booknum
    chapternum.element.value = readAllverser[index].chapternum
    versenum.element.value = readAllverser[index].versenum
    println(
        " values  " + readAllverser[index].booknum + " " + readAllverser[index].chapternum + " " + readAllverser[index].versenum
    )
}
