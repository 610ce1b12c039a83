/*
 * A click handler that, in one coroutine, moves the share pager to page 0 and then shows the share
 * sheet.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.material.ModalBottomSheetState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opens the share sheet on its first page.
 */
class HomeDismissibleAppBarGalleryClick(
    private val coroutineScope: CoroutineScope,
    private val ShareBottomSheet: ModalBottomSheetState,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            // scrollToPage suspends until it has finished, so the sheet opens already on the first
            // card.
            pagerState.scrollToPage(0)
            ShareBottomSheet.show()
        }
    }
}
