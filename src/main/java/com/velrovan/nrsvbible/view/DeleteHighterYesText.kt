/*
 * Draws the Yes label in extra-bold black, using the font currently held in fonterFamily.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

internal class DeleteHighterYesText(
    private val fonterFamily: MutableState<FontFamily>,
) {
    /**
     * The RowScope parameter matches the row receiver that Material button content provides, but
     * the scope itself is never used.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            "Yes",
            color = Color.Black,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = fonterFamily.value
        )
    }
}
