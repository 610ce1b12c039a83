/*
 * Turns the shared pixel height into a vertical offset and ignores the density argument. For
 * example, 12.6f rounds to 13 and becomes IntOffset(0, -13), which moves upward.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class FabOffsetA(private val fabOffsetHeightPx: MutableState<Float>) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        return IntOffset(0, -fabOffsetHeightPx.value.roundToInt())
    }
}
