/*
 * Renders a title sized by utils.fontsizeformylibrary, reading the font family through the
 * reference holder so the text follows the current shared font state.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

import kotlin.jvm.internal.Ref

internal class MyLibraryTitle(
    val fonterFamily: Ref.ObjectRef<MutableState<FontFamily>>,
    val title: String
)

@Composable
internal operator fun MyLibraryTitle.invoke() {
    Text(   text = title,
        fontSize =utils.fontsizeformylibrary.sp,
        fontFamily = fonterFamily.element.value )
}
