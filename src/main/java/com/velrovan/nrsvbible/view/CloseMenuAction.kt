package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

/** Closes the pager's book dropdown. */
class CloseMenuAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Calling this while already closed has no effect.
        expanded.value = false
    }
}
