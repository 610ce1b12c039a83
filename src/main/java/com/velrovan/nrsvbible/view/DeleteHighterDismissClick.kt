/*
 * Dismiss handler that only hides the highlighter alert and deletes nothing.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

internal class DeleteHighterDismissClick(
    private val highliterAlertState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        highliterAlertState.value = false
    }
}
