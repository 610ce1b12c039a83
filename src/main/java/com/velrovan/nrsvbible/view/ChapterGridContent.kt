/*
 * Fills a lazy grid with one card per chapter of the book being browsed in the sheet. Each card is
 * coloured from shared state: the marker's record for that book, or whether it is the chapter now
 * open. A click saves the chapter and book to shared preferences and reads them back into the
 * shared state. It then hides the sheet and stores whether verses exist for the new book and
 * chapter.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.ui.theme.bluer
import com.velrovan.nrsvbible.viewModel.mark_viewModel
import com.velrovan.nrsvbible.viewModel.verse_viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class ChapterGridContent(
    private val counters: MutableState<Int>,
    private val marker: mark_viewModel,
    private val tempbooknumber: MutableState<Int>,
    private val booknum: MutableState<Int>,
    private val chapernum: MutableState<Int>,
    private val booknames: ModalBottomSheetState,
    private val counter: MutableState<Boolean>,
    private val verseIndex: MutableState<Int>,
    private val mainActivity: MainActivity,
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val boolean: MutableState<Boolean>,
    private val verse: verse_viewModel,
    private val fonterFamily: MutableState<FontFamily>,
) : Function1<LazyGridScope, Unit> {
    override fun invoke(gridScope: LazyGridScope) {


        // The item count comes from counters.value, and each index is zero-based; for example, 3
        // gives indices 0, 1 and 2, labelled 1 to 3.
        gridScope.items(counters.value) { index ->

            // Marked chapters are green, the current chapter blue, the rest grey
            var colorChapterCount:Color =Color.Green

            // A marked chapter shows green even when it is also the current chapter, because the
            // marker check is tested before the current-book and current-chapter check.
            if (marker.finder(tempbooknumber.value, index)) {
                colorChapterCount = Color.Green

            } else if (booknum.value == tempbooknumber.value && chapernum.value == index) {
                colorChapterCount = bluer

            } else {
                colorChapterCount =
                    Color(android.graphics.Color.parseColor("#AAAAAA"))

            }

            Card(
                modifier = Modifier
                    .height(60.dp)
                    .width(10.dp)
                    .padding(5.dp)
                    .clickable {

                        // Choosing a chapter always starts reading at its first verse.
                        counter.value = false
                        verseIndex.value = 0

                        utils.sharedHelper.putInt(mainActivity, utils.chapternum, index)
                        // Reading the value back from preferences keeps the shown chapter equal to
                        // what was stored.
                        chapernum.value = utils.sharedHelper.getInt(mainActivity, utils.chapternum)


                        // The browsed book, tempbooknumber, becomes the current book only at this
                        // point, when one of its chapters is picked.
                        utils.sharedHelper.putInt(
                            mainActivity,
                            utils.booknum_key,
                            tempbooknumber.value
                        )
                        booknum.value =
                            utils.sharedHelper.getInt(mainActivity, utils.booknum_key)

                        println("booknumber ${booknum.value}")

                        state.value = false
                        // hide() suspends while the sheet animates, so it runs in a coroutine and
                        // the click handler goes on without waiting.
                        scope.launch {
                            booknames.hide()
                        }
                        // This runs after booknum and chapernum hold their new values, so the
                        // check uses the chosen book and chapter.
                        boolean.value = verse.checkverse(booknum.value, chapernum.value)
                    },

                backgroundColor = colorChapterCount,
                elevation = 10.dp,

                ) {


                Text(
                    text = (index+1).toString(),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 10.dp),

                    fontSize = utils.textcontent.sp,
                    fontFamily = fonterFamily.value,
                    textAlign = TextAlign.Center,
                )


            }


            // While the sheet is hidden, 120dp of space follows the last card; for example, with
            // counters.value of 5 this is index 4.
            if(!booknames.isVisible) {
                if (index == counters.value - 1) {
                    Spacer(Modifier.padding(bottom = 120.dp))
                }
            }

        }



    }
}
