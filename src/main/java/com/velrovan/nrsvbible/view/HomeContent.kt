/*
 * Builds the home screen: a themed title bar above a five-column chapter grid, with a button over
 * the grid that opens the book sheet. The class takes shared state holders, the sheet state, a
 * scope and view models from its caller and hands them on to HomeBookTitleBar, ChapterGridContent
 * and BookSheetOpenClick. Those helpers get the same holders, so changes they make reach the other
 * holders of that state. Reading darkMode.value, theme.value and bookNamesSheet.isVisible during
 * composition makes Compose recompose this screen when any of them changes.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.viewModel.mark_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Constructor values are only stored and passed on. invoke itself only reads darkMode, theme and
 * bookNamesSheet, and it writes none of them.
 */
class HomeContent(
    private val darkMode: MutableState<Boolean>,
    private val theme: MutableState<String>,
    private val bookTitle: MutableState<String>,
    private val fontFamily: MutableState<FontFamily>,
    private val counter: MutableState<Boolean>,
    private val bookNamesSheet: ModalBottomSheetState,
    private val counters: MutableState<Int>,
    private val marker: mark_viewModel,
    private val tempBookNumber: MutableState<Int>,
    private val bookNum: MutableState<Int>,
    private val chapterNum: MutableState<Int>,
    private val verseIndex: MutableState<Int>,
    private val mainActivity: MainActivity,
    private val showState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val booleanState: MutableState<Boolean>,
    private val verse: verse_viewModel
) {
    /**
     * As an operator, invoke lets callers write HomeContent(...)() inside a composable, the same
     * call style used here for HomeBookTitleBar.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Dark mode forces "#000000". Otherwise theme.value goes to parseColor, which throws
            // on a string it cannot parse, so theme must hold a color such as "#3F51B5".
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(46.dp),
                backgroundColor = Color(android.graphics.Color.parseColor(if (darkMode.value) "#000000" else theme.value)),
                content = { HomeBookTitleBar(darkMode, theme, bookTitle, fontFamily, counter)() }
            )
            // The Box stacks its children in order, so the button, added after the grid, is drawn
            // over it and can align to the Box's bottom edge.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                // Fixed(5) makes five equal columns filled left to right, so the 7th item lands in
                // row 2, column 2. The ChapterGridContent instance itself is the grid's content
                // lambda.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(5),
                    content = ChapterGridContent(
                        counters,
                        marker,
                        tempBookNumber,
                        bookNum,
                        chapterNum,
                        bookNamesSheet, counter,
                        verseIndex,
                        mainActivity,
                        showState,
                        scope,
                        booleanState,
                        verse,
                        fontFamily
                    )
                )
                // Button that opens the book sheet, shown only while the sheet is hidden
                if (bookNamesSheet.isVisible.not()) {
                    // This uses the same color rule as the title bar so the two match.
                    // requiredWidth forces the icon to 160dp even if the button's constraints are
                    // narrower.
                    Button(
                        onClick = BookSheetOpenClick(scope, counter, bookNamesSheet),
                        modifier = Modifier.align(Alignment.BottomCenter),
                        colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor(if (darkMode.value) "#000000" else theme.value))),
                        content = {
                            Image(
                                painter = painterResource(id = R.drawable.baseline_book_24),
                                contentDescription = "Book",
                                colorFilter = ColorFilter.tint(Color.White),
                                modifier = Modifier.requiredWidth(160.dp)
                            )
                        }
                    )
                }
            }
        }
    }
}
