/*
 * Predicate that accepts every modal bottom sheet state except HalfExpanded.
 */
package com.velrovan.nrsvbible.view.image

import androidx.compose.material.ModalBottomSheetValue

object SingleImageSheetStateFilter : (ModalBottomSheetValue) -> Boolean {
    override fun invoke(it: ModalBottomSheetValue): Boolean =
        it != ModalBottomSheetValue.HalfExpanded
}
