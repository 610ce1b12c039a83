/*
 * Click action for a calendar day: it loads any saved note for that day from the note view model
 * into the shared note text, or an empty string if there is none, then records the day and year
 * and raises the dialog flag.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import com.velrovan.nrsvbible.viewModel.calendar_note_viewModel

import java.util.Calendar

import kotlin.jvm.internal.Ref

class DayClickHandler(
    private val calendar_note: Ref.ObjectRef<calendar_note_viewModel>,
    private val index: Int, private val setter: Ref.IntRef,
    private val month: Ref.ObjectRef<MutableState<String>>,
    private val yearer: Ref.ObjectRef<MutableState<Int>>,
    private val calendar_noter: Ref.ObjectRef<MutableState<String>>,
    private val dater: Ref.ObjectRef<MutableState<Int>>,
    private val cal: Ref.ObjectRef<MutableState<Calendar>>,
    private val alert_displayer: Ref.ObjectRef<MutableState<Boolean>>
) : () -> Unit {
    override fun invoke() {
        // Day is index + 1 - setter, read at click time, so index 4 with setter 2 gives day 3; the
        // lookup reads yearer before it is overwritten below with the calendar's year.
        if(calendar_note.element.check_note(index + 1- setter.element, month.element.value, yearer.element.value)){
            calendar_noter.element.value = calendar_note.element.getnote(index
                    + 1-setter.element, month.element.value,  yearer.element.value)
        }else{
            calendar_noter.element.value = ""
        }
        dater.element.value = index + 1-setter.element
        yearer.element.value =  cal.element.value.get(Calendar.YEAR)
        alert_displayer.element.value = true
    }
}
