/*
 * Builds the home book picker as a column of three parts: a coloured header card holding the
 * sheet-arrow content, a tab row with the two testament tabs, and a horizontal pager with one page
 * per tab. The tab row and the pager share one pager state, so the highlighted tab follows the
 * visible page. HomeTabsContent receives that same state and scope. Each page is drawn by
 * HomePagerPage, which gets its page index plus the book list, both view models and the shared
 * mutable states. The class implements a composable function type, so callers invoke an instance
 * directly as a composable.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.velrovan.nrsvbible.Entity.roomEntity.Book
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.ui.theme.back
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import com.velrovan.nrsvbible.viewModel.mark_viewModel
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class)
class HomePagerColumn(
    private val darkmode: MutableState<Boolean>,
    private val theme: MutableState<String>,
    private val activity: MainActivity,
    private val expanded: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val booknames: ModalBottomSheetState,
    private val fonterFamily: MutableState<FontFamily>,
    private val readName: List<Book>,
    private val vm: BibleViewModel,
    private val booknum: MutableState<Int>,
    private val tempbookname: MutableState<String>,
    private val counter: MutableState<Boolean>,
    private val counters: MutableState<Int>,
    private val tempbooknumber: MutableState<Int>,
    private val bookTitle: MutableState<String>,
    private val marker: mark_viewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val tabs = listOf("Old Testament", "New Testament")
        // The pager state is remembered across recompositions, so the current page survives
        // redraws.
        val pagerState = rememberPagerState()
        val cardColor = Color(
            android.graphics.Color.parseColor(
                if (darkmode.value)
                    "#000000"
                else
                    theme.value
            )
        )
        // The tab colour comes from a boolean looked up through utils.sharedHelper under
        // utils.dark, not from darkmode. True gives black and false gives back.
        val tabColor = if (utils.sharedHelper.getBoolean(activity, utils.dark))
            Color.Black
        else
            back

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                backgroundColor = cardColor
            ) {
                // The content object is built and invoked at once on every composition, and it
                // keeps no state of its own between passes.
                HomeSheetArrowContent(expanded, scope, booknames)()
            }

            TabRow(
                selectedTabIndex = pagerState.currentPage,
                backgroundColor = tabColor,
            ) {
                HomeTabsContent(tabs, pagerState, activity, scope, fonterFamily)()
            }
            // count is tabs.size, which gives pages 0 and 1, matching the tab indices the tab row
            // selects.
            HorizontalPager(
                count = tabs.size,
                state = pagerState,
            ) { page ->
                HomePagerPage(
                    readName, vm, booknum, darkmode, tempbookname, counter, counters,
                    tempbooknumber, bookTitle, theme, fonterFamily, marker, page
                )
            }
        }
    }
}
