/*
 * Draws one festival row of a lazy list as a fixed-height grey card, with the date at the left and
 * the festival name in bold red at the right. The index picks the same position in
 * festivalArrayDate and festivalArray, so the two lists must stay aligned entry for entry. The
 * month and year come from shared states and are the same for every row.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.velrovan.nrsvbible.ui.theme.grayer

internal class CalendarFestivalItem(
    private val festivalArrayDate: MutableState<ArrayList<String>>,
    private val month: MutableState<String>,
    private val festivalYear: MutableState<Int>,
    private val festivalArray: MutableState<ArrayList<String>>

) {
    /**
     * The index must be valid for both lists, or indexing throws. month.value must have at least
     * three characters, or subSequence throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {

        Card(
            modifier = Modifier
                .height(100.dp)
                .fillMaxWidth()
                .padding(5.dp),
            elevation = 5.dp,
            backgroundColor = grayer
        ) {
            // Worked example: date entry "25", month "December" and year 2024 give "25-Dec-2024"
            // at the centre-start of the card.
            Box(
                modifier = Modifier.fillMaxSize().padding(5.dp),
            ) {
                // Date shown as day-Mon-year, using the first three letters of the month
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    text = festivalArrayDate.value[index] + "-" + month.value
                        .subSequence(0, 3) + "-" + festivalYear.value
                )
                // The trailing space and the 20dp start padding keep the name away from the card
                // edge and from the date text.
                Text(
                    text = festivalArray.value[index] + " ",
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .align(Alignment.CenterEnd),
                    color = Color.Red,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }

}
