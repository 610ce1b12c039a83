package com.velrovan.nrsvbible.view

import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Animates the pager to [index] by launching the suspending pager animation
 * on the given [scope].
 */
class ScrollToPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // animateScrollToPage suspends, so each invoke launches a new coroutine that ends if scope
        // is cancelled.
        scope.launch { pagerState.animateScrollToPage(index) }
    }
}
