/*
 * Click action that loads the saved note for a day straight from the view model into the shared
 * note text, then raises the dialog flag and stores the day and the calendar's year.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.viewModel.calendar_note_viewModel

import java.util.Calendar

import kotlin.jvm.internal.Ref

class NoteClickHandler(
    private val calendar_noter: Ref.ObjectRef<MutableState<String>>,
    private val calendar_note: Ref.ObjectRef<calendar_note_viewModel>,
    private val index: Int, private val setter: Ref.IntRef,
    private val month: Ref.ObjectRef<MutableState<String>>,
    private val yearer: Ref.ObjectRef<MutableState<Int>>,
    private val alert_displayer: Ref.ObjectRef<MutableState<Boolean>>,
    private val dater: Ref.ObjectRef<MutableState<Int>>,
    private val cal: Ref.ObjectRef<MutableState<Calendar>>
) : () -> Unit {
    override fun invoke() {
        // The lookup reads month and yearer as they stand at click time; yearer is then reset to
        // the calendar's year, so the next click uses that value.
        calendar_noter.element.value =
            calendar_note.element.getnote(
                index + 1-setter.element,
                month.element.value,
                yearer.element.value
            )
        alert_displayer.element.value = true
        dater.element.value = index+1-setter.element
        yearer.element.value = cal.element.value[Calendar.YEAR]

    }
}
