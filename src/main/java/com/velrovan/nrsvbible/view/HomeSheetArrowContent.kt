/*
 * Draws a white left-arrow icon inside a column that fills the available space. The icon is
 * centred vertically and placed at the start edge. Tapping it runs a HomeSheetArrowClick built
 * from the same toggle state, coroutine scope and bottom-sheet state that this class receives. The
 * class itself only passes these objects through and changes none of them.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * The three constructor values are used only to build the click handler, so the caller must share
 * the same instances with the rest of the sheet logic.
 */
internal class HomeSheetArrowContent(
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val bookNames: ModalBottomSheetState
) : @Composable() () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // The 30 dp size also sets the clickable area, because clickable is applied after
            // size.
            Icon(
                imageVector = Icons.Default.KeyboardArrowLeft,
                contentDescription = "arrow Down",
                modifier = Modifier
                    .size(30.dp)
                    .clickable(
                        onClick = HomeSheetArrowClick(
                            state = state,
                            scope = scope,
                            bookNames = bookNames

                        )
                    ),
                tint = Color.White
            )
        }
    }
}
