package com.velrovan.nrsvbible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * The pager title: a plain `Text` with the current [title] string, sized by the
 * shared [utils.fontsizeformylibrary] and rendered in the current [fonterFamily].
 */
class PagerTitle(
    private val fonterFamily: MutableState<FontFamily>,
    private val title: String,
) {
    /** Renders the title `Text`. */
    @Composable
    operator fun invoke() {
        // The title is fixed at construction, but the font family is read from state on each
        // composition, so font changes recompose.
        Text(
            text = title,
            fontSize = utils.fontsizeformylibrary.sp,
            fontFamily = fonterFamily.value
        )
    }
}
