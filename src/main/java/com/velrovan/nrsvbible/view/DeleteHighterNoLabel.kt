/*
 * Renders the light-gray No label for the highlight-delete dialog's dismiss button, and recomposes
 * whenever the shared font state changes.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

@Composable
internal fun DeleteHighterNoLabel(fonterFamily: MutableState<FontFamily>) =
    Text(text = "No", color = Color.LightGray, fontFamily = fonterFamily.value)
