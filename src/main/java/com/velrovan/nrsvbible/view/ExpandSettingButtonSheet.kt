package com.velrovan.nrsvbible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
suspend fun expandSettingButtonSheet(modalBottomSheetState: ModalBottomSheetState) {
    // Targets Expanded rather than HalfExpanded; suspends until that animation completes.
    return modalBottomSheetState.animateTo(ModalBottomSheetValue.Expanded)
}
