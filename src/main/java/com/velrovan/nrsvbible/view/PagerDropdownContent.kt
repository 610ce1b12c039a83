package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import com.velrovan.nrsvbible.Entity.roomEntity.Book
import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.ui.theme.topbar

/**
 * The pager's book-selection dropdown: one [DropdownMenuItem] per book in [temp],
 * showing each book title and, on tap, selecting that book (`book.value =
 * temp[index].title`), closing the dropdown and setting [bookIndex] to `index - 1`.
 *
 * Nothing is rendered while [allBooks] is null.
 */
class PagerDropdownContent(
    private val allBooks: List<Book>?,
    private val temp: List<Book>,
    private val book: MutableState<String>,
    private val bookIndex: MutableState<Int>,
    private val expanded: MutableState<Boolean>,
    private val fonterFamily: MutableState<FontFamily>,
    private val mainActivity: MainActivity,
) {
    /** Renders the menu items into the receiving column [scope]. */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Only allBooks is checked here; the items themselves come from temp.
        if (allBooks != null) {
            // An empty temp renders an empty menu.
            for (index in temp.indices) {
                // Each click lambda captures its own loop index, so tapping an item selects that
                // item's book.
                DropdownMenuItem(onClick = {
                    book.value = temp[index].title
                    expanded.value = false
                    bookIndex.value = index - 1
                }, content = {
                    Text(
                        text = temp[index].title,
                        color = if (utils.sharedHelper.getBoolean(mainActivity, utils.dark)) Color.White else topbar,
                        fontFamily = fonterFamily.value
                    )
                })
            }
        }
    }
}
