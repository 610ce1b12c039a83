/*
 * Opens the book-name bottom sheet when invoked as a no-argument click callback. The show
 * animation runs in a coroutine on the given scope.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class BookSheetOpenClick(private val scope: CoroutineScope, private val counter : MutableState<Boolean>, private val booknames : ModalBottomSheetState): () -> Unit {
    override fun invoke() {
       scope.launch {
           booknames.show()
       }

        // The flag is cleared right away, because launch returns without waiting for the sheet to
        // finish showing.
        counter.value = false
    }
}
