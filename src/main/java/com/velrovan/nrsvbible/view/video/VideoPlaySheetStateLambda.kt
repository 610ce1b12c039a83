package com.velrovan.nrsvbible.view.video

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue

// Bottom sheet state change check: the half-expanded state is never accepted.
@OptIn(ExperimentalMaterialApi::class)
internal object VideoPlaySheetStateLambda :
    (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean {
        // Returning false rejects only HalfExpanded; every other target is accepted.
        return it != ModalBottomSheetValue.HalfExpanded
    }
}
