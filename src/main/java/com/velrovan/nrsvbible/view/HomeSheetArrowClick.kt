/*
 * A click handler that sets the flag to false and hides the book-name sheet in a coroutine,
 * undoing HomeDismissibleAppBarTextClick.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeSheetArrowClick(
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val bookNames: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        state.value = false
        scope.launch { bookNames.hide() }
    }
}
