/*
 * Click callback that forwards to the back-press dispatcher and does nothing when the dispatcher
 * is null.
 */
package com.velrovan.nrsvbible.view.image

import androidx.activity.OnBackPressedDispatcher

internal class OnBackPressedClick(private val onBackPressedDispatcher: OnBackPressedDispatcher?) : () -> Unit {
    override fun invoke() {
        onBackPressedDispatcher?.onBackPressed()
    }
}
