/*
 * Closes the given Material modal bottom sheet, suspending until its hide animation has finished.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun hideSettingButtonSheet(modalBottomSheetState: ModalBottomSheetState) {
    return modalBottomSheetState.hide()
}
