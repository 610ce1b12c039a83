/*
 * Supplies the label for a "Go to Read" button, sized by utils.fontsizefortoppar and drawn in the
 * font family held in the reference holder.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import kotlin.jvm.internal.Ref

internal class GoToReadButtonContent(
    val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>
)

@Composable
internal operator fun GoToReadButtonContent.invoke(
) {
    Text(
        text = "Go to Read",
        fontSize =utils.fontsizefortoppar. sp,
        fontFamily =fonterFamily.element.value)
}
