/*
 * Renders the Yes label for the note-delete dialog's confirm button in the shared font.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun DeleteNoteYesLabel(fonterFamily: MutableState<FontFamily>) {
    // Black ExtraBold text against the light-gray No label marks Yes as the emphasized choice.
    Text(text = "Yes", color = Color.Black, fontWeight = FontWeight.ExtraBold, fontFamily = fonterFamily.value)
}
