/*
 * Supplies the content of a row-scoped button slot: the fixed black label "Mark as Read", sized by
 * utils.textcontent, in whatever font family the shared state holds when it recomposes.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

class MarkAsReadButtonText(
    private val fonterFamily: MutableState<FontFamily>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        Text(
            "Mark as Read", color = Color.Black,
            fontSize = utils.textcontent.sp,
            fontFamily = fonterFamily.value
        )
    }
}
