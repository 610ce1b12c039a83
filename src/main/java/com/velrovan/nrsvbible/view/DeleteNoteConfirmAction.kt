/*
 * Confirm step of the note-delete dialog: it deletes the note at the selected verse through the
 * view model, then clears the alert flag.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.viewModel.Note_viewModel

internal class DeleteNoteConfirmAction(private val noter: Note_viewModel, private val booknum: MutableState<Int>, private val chapternum: MutableState<Int>, private val versenum: MutableState<Int>, private val noteAlertState: MutableState<Boolean>) : () -> Unit {
    /**
     * The positions are read at click time, so the selection current at that moment is the one
     * deleted.
     */
    override fun invoke(){noter.deleteNote(booknum.value, chapternum.value, versenum.value)
        noteAlertState.value =false
    }
}
