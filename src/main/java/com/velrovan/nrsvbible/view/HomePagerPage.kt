/*
 * Draws one page of the book picker. It keeps the books whose testament equals the page index and
 * shows each as a row coloured by booknum, darkmode and theme. Tapping a row runs
 * HomeBookSelectAction with the filtered list, the row's index and the shared grid states:
 * counter, counters, tempbooknumber and bookTitle. Rows are therefore indexed within this page's
 * books, not within readName.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velrovan.nrsvbible.Entity.roomEntity.Book
import com.velrovan.nrsvbible.ui.theme.bluer
import com.velrovan.nrsvbible.viewModel.BibleViewModel
import com.velrovan.nrsvbible.viewModel.mark_viewModel

/**
 * The books of one testament: page 0 lists the Old Testament, page 1 the New. A tap opens the
 * book's chapter grid; the book being read is drawn in blue.
 */
@Composable
fun HomePagerPage(
    readName: List<Book>,
    vm: BibleViewModel,
    booknum: MutableState<Int>,
    darkmode: MutableState<Boolean>,
    tempbookname: MutableState<String>,
    counter: MutableState<Boolean>,
    counters: MutableState<Int>,
    tempbooknumber: MutableState<Int>,
    bookTitle: MutableState<String>,
    theme: MutableState<String>,
    fonterFamily: MutableState<FontFamily>,
    marker: mark_viewModel,
    page: Int
) {
    // Keeps readName's order; a page with no book of that testament shows an empty list.
    val books = readName.filter { it.testament == page }
    LazyColumn(modifier = Modifier.fillMaxSize().background(if (darkmode.value) Color.Black else Color.White)) {
        // The book being read is drawn in bluer. Other rows get dark grey in dark mode, or else
        // theme.value parsed as a colour, which must be a string parseColor accepts, such as
        // "#RRGGBB", or parseColor throws.
        items(books.size) { index ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(5.dp)
                    .background(if (books[index].book_num == booknum.value) bluer else Color(android.graphics.Color.parseColor(if (darkmode.value) "#454545" else theme.value)))
                    .clickable(onClick = HomeBookSelectAction(tempbookname, books, index, counter, counters, tempbooknumber, bookTitle, vm)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                HomeChapterNumberText(index, fonterFamily)()
                Text(books[index].title, color = Color.White, fontSize = utils.textcontent.sp, fontFamily = fonterFamily.value)
            }
        }
    }
}
