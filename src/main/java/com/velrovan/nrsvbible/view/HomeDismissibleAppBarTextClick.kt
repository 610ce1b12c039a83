/*
 * A click handler that sets the flag to true and shows the book-name sheet in a coroutine, because
 * show() suspends while it animates.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HomeDismissibleAppBarTextClick(
    private val state: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val booknames: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        state.value = true
        coroutineScope.launch { booknames.show() }
    }
}
