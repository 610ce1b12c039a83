package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * The chapter button's label: the zero-based chapter shown one higher.
 */
fun HomeDismissibleAppBarButtonContent(
    chapernum: MutableState<Int>,
    fonterFamily: MutableState<FontFamily>
): @Composable RowScope.() -> Unit = {
    Text((chapernum.value + 1).toString(), color = Color.Black, fontSize = utils.textcontent.sp, fontFamily = fonterFamily.value)
}
