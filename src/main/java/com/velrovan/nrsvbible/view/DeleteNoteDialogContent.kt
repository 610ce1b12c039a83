/*
 * Lays out a confirmation body for deleting a note, with a prompt at the top, YES at the bottom
 * right and NO at the bottom left. Both buttons close the dialog by setting noteAlertState to
 * false. Only YES first asks the note view model to delete the note for the current book, chapter
 * and verse values. All text reads the shared font family state, so changing that state recomposes
 * the dialog.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrovan.nrsvbible.viewModel.Note_viewModel

import kotlin.jvm.internal.Ref

internal class DeleteNoteDialogContent(
    val fonterFamily: MutableState<FontFamily>,
    val noteAlertState: MutableState<Boolean>,
    val noter: Ref.ObjectRef<Note_viewModel>,
    val booknum: MutableState<Int>,
    val chapternum: MutableState<Int>,
    val versenum: MutableState<Int>
)

@Composable
internal operator fun DeleteNoteDialogContent.invoke() {
    Box(modifier = Modifier.fillMaxSize()) {
         Text("Are You Sure Want To Delete Note ?",
             modifier = Modifier.align(Alignment.TopCenter)
                 .padding(
                     top=30.dp,
                     start = 30.dp,
                 ), color = Color.Black,
             fontFamily = fonterFamily.value)

        // The state values are read when the click happens, not when the dialog is composed, so
        // the note deleted is whichever book, chapter and verse the states hold at that moment.
        // The dialog is closed only after the deleteNote call returns.
        TextButton(
            onClick = {
                noter.element.deleteNote(
                    booknum.value,
                    chapternum.value,
                    versenum.value
                )
                noteAlertState.value = false
            },
            modifier = Modifier.align(Alignment.BottomEnd)
                .padding(start = 40.dp, bottom = 20.dp),


            content = {

                Text(
                    text = "YES",
                    color = Color.Black,
                    fontFamily = fonterFamily.value,
                    fontSize = 13.sp,
                )

            },
        )


        // NO dismisses the dialog without touching any note.
        TextButton(
            onClick = {
                noteAlertState.value = false
            },
            modifier = Modifier.align(Alignment.BottomStart)
                .padding(end = 40.dp, bottom = 20.dp),


            content = {
                Text(
                    text = "NO",
                    color = Color.Black,
                    fontFamily = fonterFamily.value,
                    fontSize = 13.sp,
                )

            },
        )
    }
}
