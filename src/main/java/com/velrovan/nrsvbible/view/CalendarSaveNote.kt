/*
 * Saves the note typed in the calendar alert as a no-argument callback over state references
 * shared with the view. It reads the selected day, month, year and note text when it is invoked,
 * so it always uses the latest values. Accepted text is passed to the view model and the alert
 * closes. Other text only shows a toast and leaves the alert flag unchanged.
 */
package com.velrovan.nrsvbible.view

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.Entity.roomEntity.calendar_note
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.viewModel.calendar_note_viewModel
import kotlin.jvm.internal.Ref

internal class CalendarSaveNote(private val dater: Ref.ObjectRef<MutableState<Int>>,
                                private val month: Ref.ObjectRef<MutableState<String>>,
                                private val yearer: Ref.ObjectRef<MutableState<Int>>,
                                private val calendar_noter: Ref.ObjectRef<MutableState<String>>,
                                private val mainActivity: MainActivity,
                                private val calendar_note: Ref.ObjectRef<calendar_note_viewModel>,
                                private val alert_displayer: Ref.ObjectRef<MutableState<Boolean>>
): Function0<Unit> {
    /** Saves the typed note for the selected day, inserting it or updating the existing one. */
    override fun invoke() {
        // The record is built before validation, but it is used only on the insert path.
        val dateNote = calendar_note(
            0,
            dater.element!!.value,
            month.element!!.value,
            yearer.element!!.value,
            calendar_noter.element!!.value
        )

        // Only text that isLetters accepts reaches the view model.
        if (isLetters(calendar_noter.element!!.value)) {
            // A false check_note result for this date leads to an insert, and a true one leads to
            // an update of that date's text.
            if (!calendar_note.element!!.check_note(dater.element!!.value,month.element!!.value,yearer.element!!.value)) {
                calendar_note.element!!.insertdata(dateNote)
            }else{
                calendar_note.element!!.update_note(dater.element!!.value, month.element!!.value, yearer.element!!.value,calendar_noter.element!!.value)
            }
            alert_displayer.element!!.value = false
        }else{
            Toast.makeText(mainActivity, "Please enter Something...", Toast.LENGTH_SHORT).show()
            if (calendar_noter.element!!.value.isNullOrEmpty()){
                Toast.makeText(mainActivity, "Please enter Something...", Toast.LENGTH_SHORT).show()
            }
        }
        // This runs on both paths, so rejected text is cleared as well.
        calendar_noter.element!!.value = ""
    }
}
