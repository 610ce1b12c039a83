/*
 * Wraps a bottom sheet's suspending show() call as a plain no-argument function, launched in the
 * given coroutine scope.
 */
package com.velrovan.nrsvbible.view.video

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

 class SheetShowAction
    ( private val coroutineScope: CoroutineScope, private val sheetState: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            sheetState.show()
        }
    }
}
