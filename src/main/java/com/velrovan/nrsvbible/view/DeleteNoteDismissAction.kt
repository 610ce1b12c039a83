/*
 * Invoking this only clears the alert flag and deletes nothing.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

internal class DeleteNoteDismissAction(private val noteAlertState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() { noteAlertState.value =false }
}
