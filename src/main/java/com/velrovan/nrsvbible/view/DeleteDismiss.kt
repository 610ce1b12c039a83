/*
 * Callback that only sets the shared delete flag false and deletes nothing.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.runtime.MutableState

internal class DeleteDismiss (private val delete: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        delete.value = false
    }

}
