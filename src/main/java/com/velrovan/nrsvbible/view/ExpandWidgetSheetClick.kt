/*
 * Click handler for the widget sheet. Because show() suspends and invoke() cannot, it launches a
 * coroutine in the supplied scope to call expandWidgetSheet.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExpandWidgetSheetClick(
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetStateWidget: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            expandWidgetSheet(modalBottomSheetStateWidget)
        }
    }
}
