package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * The content of the book-selection button: the current [book] name in white
 * next to a white `Icons.Filled.ArrowDropDown`.
 */
class ButtonContent(
    private val book: MutableState<String>,
    private val fonterFamily: MutableState<FontFamily>,
) {
    /**
     * Renders the book-name `Text` and the [ArrowDropDown] `Icon` as the button
     * content, in the receiving row [scope].
     */
    @Composable
    operator fun invoke(scope: RowScope) {
        // Reading book.value here means choosing a book in the dropdown updates this label on
        // recomposition.
        Text(
            text = book.value,
            color = Color.White,
            fontSize = utils.fontsizefortoppar.sp,
            fontFamily = fonterFamily.value
        )
        // A null contentDescription marks the arrow as decorative; the book name beside it carries
        // the meaning.
        Icon(
            imageVector = Icons.Filled.ArrowDropDown,
            contentDescription = null,
            modifier = Modifier,
            tint = Color.White
        )
    }
}
