package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

/** Opens the pager's book dropdown. */
class ExpandMenuAction(private val expanded: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        // Calling this while already open leaves it open.
        expanded.value = true
    }
}
