/*
 * Draws a full-width title strip that shows the current book title in bold white text, with a
 * white close icon at the right edge. The background is black in dark mode. Otherwise it is the
 * colour string held in theme, parsed by android.graphics.Color.parseColor, so theme must hold a
 * parseable colour such as "#RRGGBB" or parsing throws. Tapping the icon flips counter through
 * ToggleCounterAction. Every input is a MutableState read during composition, so the bar
 * recomposes when any of them changes.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class HomeBookTitleBar(
    private val darkmode: MutableState<Boolean>,
    private val theme: MutableState<String>,
    private val bookTitle: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
    private val counter: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color(android.graphics.Color.parseColor(
                        if (darkmode.value)
                            "#000000"
                        else
                            theme.value
                    )))
        ) {
            // Box stacks its children, so the text fills the whole strip and centres itself. The
            // icon is drawn after it and lies on top at the right edge.
            Text(
                bookTitle.value,
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.CenterStart)
                    .padding(top = 12.dp),
                color = Color.White,
                fontFamily = fonterFamily.value,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Each recomposition builds a fresh ToggleCounterAction around the same counter state,
            // so a tap always flips the current value.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "arrow Down",
                modifier = Modifier
                    .padding(5.dp)
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = ToggleCounterAction(counter)),
                tint = Color.White
            )
        }
    }
}
