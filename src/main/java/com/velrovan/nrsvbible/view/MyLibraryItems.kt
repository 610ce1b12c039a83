/*
 * Builds the cards of the My Library lists. bookmarkItems, highlightItems and noteItems each add
 * one LazyListScope item per saved entry and pass its book, chapter and verse to libraryRow, which
 * looks up the book name and verse text through the view models while composing. Bookmarks and
 * notes take their card colour by cycling through the given colours, and highlights use their own
 * stored colour. The delete icon deletes nothing by itself: highlights and notes write their verse
 * into the shared booknum, chapternum and versenum states and raise alertState, while bookmarks
 * pass the same states, wrapped in refs, to BookmarkSelectAction.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.velrovan.nrsvbible.Entity.roomEntity.Bookmarks
import com.velrovan.nrsvbible.Entity.roomEntity.NoteEntity
import com.velrovan.nrsvbible.Entity.roomEntity.verseColor
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import com.velrovan.nrsvbible.viewModel.Note_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel
import kotlin.jvm.internal.Ref

/**
 * Wraps a value in a fresh Ref.ObjectRef, the holder type the action classes of this package take.
 * Each call makes a new holder, so setting element on one is not seen by another, though a wrapped
 * MutableState is still the same state object.
 */
internal fun <T> refOf(element: T) = Ref.ObjectRef<T>().also { it.element = element }
/**
 * The Int counterpart, for actions that take a Ref.IntRef.
 */
internal fun intRefOf(element: Int) = Ref.IntRef().also { it.element = element }

fun LazyListScope.bookmarkItems(
    bookmarks: List<Bookmarks>, colors: List<Color>, alertState: MutableState<Boolean>,
    booknum: MutableState<Int>, chapternum: MutableState<Int>, versenum: MutableState<Int>,
    verseViewModel: verse_viewModel, fonterFamily: MutableState<FontFamily>, bibleViewModel: BibleViewModel,
    mainActivity: MainActivity, clipboardManager: ClipboardManager, navController: NavHostController,
) = items(bookmarks.size) { index ->
    val bookmark = bookmarks[index]
    // The colour index wraps, so with three colours the fourth bookmark reuses the first; an empty
    // colours list makes the modulo throw ArithmeticException.
    libraryRow(bookmark.booknum, bookmark.chapternum, bookmark.versenum, null, colors[index % colors.size], verseViewModel, fonterFamily, bibleViewModel, mainActivity, clipboardManager, navController) {
        // The trailing parentheses invoke the action object at once, inside the delete callback.
        BookmarkSelectAction(alertState, refOf(booknum), bookmarks, index, refOf(chapternum), refOf(versenum))()
    }
}

fun LazyListScope.highlightItems(
    highlights: List<verseColor>, alertState: MutableState<Boolean>,
    booknum: MutableState<Int>, chapternum: MutableState<Int>, versenum: MutableState<Int>,
    verseViewModel: verse_viewModel, fonterFamily: MutableState<FontFamily>, bibleViewModel: BibleViewModel,
    mainActivity: MainActivity, clipboardManager: ClipboardManager, navController: NavHostController,
) = items(highlights.size) { index ->
    val highlight = highlights[index]
    // The stored colour string goes through android.graphics.Color.parseColor, which takes forms
    // such as #RRGGBB and throws IllegalArgumentException on anything it cannot read.
    libraryRow(highlight.booknum, highlight.chapternum, highlight.versenum, null, Color(android.graphics.Color.parseColor(highlight.color)), verseViewModel, fonterFamily, bibleViewModel, mainActivity, clipboardManager, navController) {
        booknum.value = highlight.booknum; chapternum.value = highlight.chapternum; versenum.value = highlight.versenum; alertState.value = true
    }
}

fun LazyListScope.noteItems(
    notes: List<NoteEntity>, colors: List<Color>, verseViewModel: verse_viewModel,
    fonterFamily: MutableState<FontFamily>, alertState: MutableState<Boolean>,
    booknum: MutableState<Int>, chapternum: MutableState<Int>, versenum: MutableState<Int>,
    bibleViewModel: BibleViewModel, noter: Note_viewModel,
    mainActivity: MainActivity, clipboardManager: ClipboardManager, navController: NavHostController,
) = items(notes.size) { index ->
    val note = notes[index]
    // Only notes pass their text, so only note cards show the extra note line.
    libraryRow(note.booknum, note.chapternum, note.verse, note.note, colors[index % colors.size], verseViewModel, fonterFamily, bibleViewModel, mainActivity, clipboardManager, navController) {
        booknum.value = note.booknum; chapternum.value = note.chapternum; versenum.value = note.verse; alertState.value = true
    }
}

/** A saved verse: its reference, text (a tap copies it) and note, a delete icon and "Go to Read". */
@Composable
private fun libraryRow(
    book: Int, chapter: Int, verse: Int, note: String?, color: Color,
    verseViewModel: verse_viewModel, fonterFamily: MutableState<FontFamily>, bibleViewModel: BibleViewModel,
    mainActivity: MainActivity, clipboardManager: ClipboardManager, navController: NavHostController,
    onDelete: () -> Unit,
) {
    val name = bibleViewModel.getBookname(book)
    val text = verseViewModel.getverse(book, chapter, verse)
    Card(Modifier.fillMaxWidth().padding(5.dp), backgroundColor = color) {
        Column(Modifier.padding(10.dp)) {
            Row {
                // Chapter and verse are stored from 0 and shown from 1, so chapter 2, verse 15
                // reads as 3:16.
                MyLibraryTitle(refOf(fonterFamily), "$name ${chapter + 1}:${verse + 1}")()
                Spacer(Modifier.weight(1f))
                // The clickable Box, not the icon, takes the tap that runs onDelete.
                Box(Modifier.clickable(onClick = onDelete)) { BookmarkDeleteIcon(refOf(listOf(Color.Red)), intRefOf(0))() }
            }
            // Tapping the verse text copies it and shows a short toast through copyText.
            Text(text, Modifier.clickable { copyText(clipboardManager, mainActivity, text) }, Color.Black, fontFamily = fonterFamily.value)
            if (note != null) Text(note, Modifier.padding(top = 5.dp), Color.DarkGray, fontFamily = fonterFamily.value)
            // openVerse gets the 0-based chapter and verse unchanged, while the title above adds
            // one to each.
            Button(onClick = { openVerse(navController, name, book, chapter, verse) }, Modifier.padding(top = 5.dp)) {
                GoToReadButtonContent(refOf(fonterFamily))()
            }
        }
    }
}
