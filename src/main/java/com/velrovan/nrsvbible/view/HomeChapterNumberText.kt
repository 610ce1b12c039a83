/*
 * Draws one chapter number as centred, bold, white text in the shared font family.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each instance is bound to a single zero-based position, so a list of chapters needs one instance
 * per item.
 */
internal class HomeChapterNumberText(private val index: Int,
                            private val fonterFamily:MutableState<FontFamily>
): @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        // The displayed number is one-based, so index 0 shows "1" and index 4 shows "5".
        // fonterFamily.value is read during composition, so changing the font in that state
        // recomposes this text.
        Text(
            text = (index + 1).toString(),
            modifier = Modifier
                .padding(start = 2.dp, top = 10.dp, end = 5.dp, bottom = 10.dp),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fonterFamily.value,
            textAlign = TextAlign.Center
        )
    }

}
