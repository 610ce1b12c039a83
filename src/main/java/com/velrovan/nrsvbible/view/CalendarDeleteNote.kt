/*
 * Deletes the calendar note for the day, month and year held in shared state references, then
 * hides the note alert, all as one no-argument callback.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.viewModel.calendar_note_viewModel
import kotlin.jvm.internal.Ref

internal class CalendarDeleteNote(
    private val calendar_note: Ref.ObjectRef<calendar_note_viewModel>,
    private val dater: Ref.ObjectRef<MutableState<Int>>,
    private val month: Ref.ObjectRef<MutableState<String>>,
    private val yearer: Ref.ObjectRef<MutableState<Int>>,
    private val alert_displayer: Ref.ObjectRef<MutableState<Boolean>>
) : Function0<Unit> {
    override fun invoke() {
        calendar_note.element!!.delete_note(dater.element!!.value,month.element!!.value,yearer.element!!.value)
        alert_displayer.element!!.value = false
    }
}
