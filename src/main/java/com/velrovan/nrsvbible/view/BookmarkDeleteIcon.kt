/*
 * Draws a delete icon tinted from a shared color list. Both the list and the chosen index sit in
 * mutable reference holders, so callers can swap either one.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.velrovan.nrsvbible.R

import kotlin.jvm.internal.Ref

internal class BookmarkDeleteIcon(
    val colosList: Ref.ObjectRef<List<Color>>,
    val size: Ref.IntRef
)

@Composable
internal operator fun BookmarkDeleteIcon.invoke() {
    /**
     * The tint is the color at index size.element in colosList.element, so that index must be in
     * range or get throws; for example, size.element 1 picks the second color.
     */
    Icon(
        painter = painterResource(id = R.drawable.ic_baseline_delete_24),
        contentDescription = "",
        modifier = Modifier.padding(bottom = 0.dp),
        tint = colosList.element.get(size.element)
    )
}
