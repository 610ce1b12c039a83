/*
 * Logs each new offset under the OFFSET tag and stores it in the shared height state.
 */
package com.velrovan.nrsvbible.view

import android.util.Log
import androidx.compose.runtime.MutableState

class UpdateAppBarOffset(private val height: MutableState<Float>) : (Float) -> Unit {
    override fun invoke(offset: Float) {
        Log.d("OFFSET", offset.toString())
        height.value = offset
    }
}
