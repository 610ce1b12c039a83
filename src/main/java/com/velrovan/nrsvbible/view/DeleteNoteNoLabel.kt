/*
 * Renders the light-gray No label for the note-delete dialog's dismiss button in the shared font,
 * matching the highlight dialog's No label.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

@Composable
internal fun DeleteNoteNoLabel(fonterFamily: MutableState<FontFamily>) {
    Text(text = "No", color = Color.LightGray, fontFamily = fonterFamily.value)
}
