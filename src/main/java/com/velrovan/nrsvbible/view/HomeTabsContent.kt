/*
 * Builds one tab per title for a pager-driven tab row. Each tab is selected when its position
 * matches the pager's current page, and a tap animates the pager to that page. The tab background
 * and font size come from values in utils, and the font family comes from shared state. These
 * values are read again on every composition.
 */
package com.velrovan.nrsvbible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.view.utils.Companion.dark
import com.velrovan.nrsvbible.view.utils.Companion.fontsizeformylibrary
import com.velrovan.nrsvbible.view.utils.Companion.sharedHelper
import com.velrovan.nrsvbible.view.utils.Companion.theme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HomeTabsContent (
    private val tabTitles: List<String>,
    private val pagerState: PagerState,
    private val mainActivity: MainActivity,
    private val scope: CoroutineScope,
    private val fonterFamily: MutableState<FontFamily>
) : @Composable() () -> Unit {
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    override fun invoke() {
        // The tab's index is used both as the pager page number, so titles must be in the same
        // order as the pager's pages.
        tabTitles.forEachIndexed { index, title ->
            val selected = pagerState.currentPage == index
            Tab(
                selected = selected,
                onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                modifier = if (sharedHelper.getBoolean(mainActivity, dark)) {
                    Modifier.background(
                        Color(AndroidColor.parseColor("#454545"))
                    )
                } else {
                    // The stored theme string must be a colour that parseColor accepts, such as
                    // "#RRGGBB", or parseColor throws IllegalArgumentException.
                    Modifier.background(
                        Color(AndroidColor.parseColor(sharedHelper.getString(mainActivity, theme)))
                    )
                },
                text = { Text(
                    text = title,
                    fontSize = fontsizeformylibrary.sp,
                    fontFamily = fonterFamily.value) },
                selectedContentColor = Color.White,
                unselectedContentColor = Color.White
            )
        }

    }


}
