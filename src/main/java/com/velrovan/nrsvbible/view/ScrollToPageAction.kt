package com.velrovan.nrsvbible.view

import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToPageAction(
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val index: Int
)

/**
 * animateScrollToPage suspends, so it runs in scope and returns before scrolling ends.
 */
internal operator fun ScrollToPageAction.invoke() {
    scope.launch {
        pagerState.animateScrollToPage(index)
    }
}
