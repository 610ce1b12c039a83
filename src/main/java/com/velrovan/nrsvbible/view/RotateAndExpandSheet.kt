/*
 * On click, it flips isRotated, sets isEnabled to false and sk to true, then shows the settings
 * bottom sheet from a coroutine. The three state writes happen at once, before the launch, so they
 * are already visible while the sheet is still opening.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RotateAndExpandSheet(
    private val isRotated: MutableState<Boolean>,
    private val isEnabled: MutableState<Boolean>,
    private val sk: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetStateSetting: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        isRotated.value = !isRotated.value
        isEnabled.value = false
        sk.value = true
        coroutineScope.launch {
            modalBottomSheetStateSetting.show()
        }
    }
}
