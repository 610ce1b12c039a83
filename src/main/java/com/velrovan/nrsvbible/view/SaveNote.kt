/*
 * Saves the typed text as a note for the selected book, chapter and verse. It checks the text with
 * isLetters, then uses the Note_viewModel held in the Ref either to update an existing note for
 * that position or to insert a new one. Every value is read from Compose state when the click
 * runs, so the latest selection and text are used. Results are reported as short toasts on
 * mainActivity.
 */
package com.velrovan.nrsvbible.view

import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.velrovan.nrsvbible.Entity.roomEntity.NoteEntity
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.viewModel.Note_viewModel
import java.util.Calendar
import kotlin.jvm.internal.Ref

class SaveNote(
    private val mainActivity: MainActivity,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val noter: Ref.ObjectRef<Note_viewModel>,
    private val makeNote: MutableState<Boolean>,
    private val note: MutableState<TextFieldValue>
) : () -> Unit {
    override fun invoke() {
        // When isLetters rejects the text, a toast appears and nothing is written. makeNote keeps
        // its value, so the note input stays as it was.
        if (!isLetters(note.value.text)) {
            Toast.makeText(
                mainActivity, "Please enter Something...", Toast.LENGTH_SHORT
            ).show()

            // Empty text gets the same toast a second time on top of the first one.
            if (note.value.text.isNullOrEmpty()) Toast.makeText(
                mainActivity, "Please enter Something...", Toast.LENGTH_SHORT
            ).show()
        } else {
            // This entity is built before the branch but only the insert path uses it. The update
            // path passes the same fields and a fresh timestamp on its own.
            val noteEntity =
                NoteEntity(0, booknum.value, chapernum.value, verseIndex.value, note.value.text, Calendar.getInstance().getTimeInMillis())
            // NoteChecker's answer for this book, chapter and verse chooses between updating in
            // place and inserting a new entity.
            if (noter.element.NoteChecker(booknum.value, chapernum.value, verseIndex.value)) {
                (noter.element.updateNote(
                    booknum.value,
                    chapernum.value,
                    verseIndex.value,
                    note.value.text,
                    Calendar.getInstance().getTimeInMillis()
                ))
                Toast.makeText(
                    mainActivity, "Note Updated", Toast.LENGTH_SHORT
                ).show()
                // Both write paths clear makeNote, so it is reset only after a note has been
                // written.
                makeNote.value =false

            } else {
                (noter.element.InsertNote(noteEntity))
                makeNote.value =false
                Toast.makeText(
                    mainActivity, "Note Saved", Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
