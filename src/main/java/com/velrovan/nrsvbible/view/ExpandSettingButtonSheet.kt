package com.velrovan.nrsvbible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
suspend fun expandSettingButtonSheet(modalBottomSheetState: ModalBottomSheetState) {
    // Targets Expanded rather than HalfExpanded: show() stops at HalfExpanded on a tall sheet, and
    // a second show() goes on to Expanded; suspends until that animation completes.
    modalBottomSheetState.show()
    return modalBottomSheetState.show()
}
