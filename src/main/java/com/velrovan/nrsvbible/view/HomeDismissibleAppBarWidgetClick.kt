/*
 * A click handler that sets sk to true and then opens the widget sheet through
 * ExpandWidgetSheetClick.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import com.velrovan.nrsvbible.MainActivity
import kotlinx.coroutines.CoroutineScope

class HomeDismissibleAppBarWidgetClick(
    private val mainActivity: MainActivity,
    private val sk: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val modalBottomSheetStateWidget: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        sk.value = true
        // Builds the handler afresh on each click and invokes it at once, without keeping it.
        ExpandWidgetSheetClick(coroutineScope, modalBottomSheetStateWidget)()
    }
}
