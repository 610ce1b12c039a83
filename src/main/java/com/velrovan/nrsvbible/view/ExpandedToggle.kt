package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

/**
 * Toggles the pager's book dropdown open/closed. The passed value is ignored;
 * the current state is simply flipped.
 */
class ExpandedToggle(private val expanded: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Ignoring the argument means repeated calls always alternate open and closed.
        expanded.value = !expanded.value
    }
}
