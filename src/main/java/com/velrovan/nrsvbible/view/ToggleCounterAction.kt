/*
 * Flips a boolean state each time it is invoked, as a click handler.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

class ToggleCounterAction(
    private val counter: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        counter.value = !counter.value
    }
}
