/*
 * Confirm callback that clears the delete flag, then removes the view model's note for the day,
 * month and year held in the three date states.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.viewModel.calendar_note_viewModel

internal class DeleteConfirm (private val delete: MutableState<Boolean>,
                             private val calendarNote:calendar_note_viewModel,
                             private val deleteDate:MutableState<Int>,
                             private val deleteMonth: MutableState<String>,
                             private val deleteYear:MutableState<Int>) : () -> Unit {

    override fun invoke() {
        delete.value = false
        // Reads the date states at click time, not at construction.
        calendarNote.delete_note(deleteDate.value, deleteMonth.value, deleteYear.value)
    }

}
