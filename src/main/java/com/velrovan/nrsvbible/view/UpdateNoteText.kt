/*
 * Text field change callback that replaces the note state with the whole new TextFieldValue,
 * keeping selection as well as text.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

class UpdateNoteText(private val note: MutableState<TextFieldValue>) : (TextFieldValue) -> Unit {
    override fun invoke(newValue: TextFieldValue) {
        note.value = newValue
    }
}
