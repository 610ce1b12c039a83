/*
 * Click action that opens the note dialog with empty text: it blanks the shared note string,
 * raises the dialog flag, and stores day index + 1 - setter (index 2 with setter 0 gives 3) and
 * the calendar's current year.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

import java.util.Calendar

import kotlin.jvm.internal.Ref

class ClearNoteHandler(
    private val calendar_noter: Ref.ObjectRef<MutableState<String>>,
    private val alert_displayer: Ref.ObjectRef<MutableState<Boolean>>,
    private val dater: Ref.ObjectRef<MutableState<Int>>,
    private val index: Int, private val setter: Ref.IntRef,
    private val yearer: Ref.ObjectRef<MutableState<Int>>,
    private val cal: Ref.ObjectRef<MutableState<Calendar>>
) : () -> Unit {
    override fun invoke() {
        calendar_noter.element.value = ""
        alert_displayer.element.value = true
        dater.element.value = index+1-setter.element
        yearer.element.value = cal.element.value[Calendar.YEAR]
    }
}
