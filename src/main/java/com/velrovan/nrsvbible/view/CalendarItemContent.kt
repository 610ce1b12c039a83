/*
 * Draws one row of a lazy calendar note list, and shows a note only when its month and year match
 * the selected month and yearer states. The first matching row also draws a "Note" heading, and
 * every matching row sets valuechecker. The row builds a date string for the note and another from
 * currect, current_monther and the device's year, parses both, and colours the cards grey for past
 * notes and red for the rest. A long press copies the note's date, month and year into the delete
 * states and raises delete, so observers of those states handle removal.
 */
package com.velrovan.nrsvbible.view

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velrovan.nrsvbible.Entity.roomEntity.calendar_note
import com.velrovan.nrsvbible.MainActivity

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Renders the calendar_note at one index of allvalue; valuechecker holds state shared
 * by every row this instance draws.
 */
class CalendarItemContent(private val allvalue: List<calendar_note>, private val month:MutableState<String>,private val yearer:MutableState<Int>, private var notetile:Int, private val mainActivity:MainActivity, private val valuechecker:MutableState<Boolean>, private val delete_date:MutableState<Int>, private val delete_month:MutableState<String>, private val delete_year:MutableState<Int>,private val delete:MutableState<Boolean>,private val current_monther: MutableState<String> , private val date: MutableState<Date> , private val current_date_format: SimpleDateFormat , private var currect:Long) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, element: Int) {
        // Rows for other months or years emit nothing, so element indexes the whole list, not a
        // filtered one.
        if (allvalue[element].month==month.value&&allvalue[element].year==yearer.value){

            // The heading appears only above the first matching row, also when that row alone
            // recomposes.
            if (allvalue.indexOfFirst { it.month==month.value&&it.year==yearer.value }==element){
                // The heading is white when the stored dark setting is true and black otherwise.
                Text(text = "Note", modifier = Modifier.padding(20.dp), color = if (utils.sharedHelper.getBoolean(mainActivity,utils.dark)) Color.White else Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
            // This is a state write made during composition, and nothing here resets it to false.
            valuechecker.value=true

            // Single and double taps only print; a long press fills all three delete states before
            // it sets delete.
            Column(modifier = Modifier
                .padding(bottom = 10.dp)
                .combinedClickable(onClick = { println("Single Click") }, onLongClick = {
                    delete_date.value = allvalue[element].date
                    delete_month.value =  allvalue[element].month
                    delete_year.value =  allvalue[element].year
                    delete.value=true
                },   onDoubleClick = {println("Double Tap")}), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                println("year ${utils.monthgetnumber.indexOf(allvalue[element].month)+1} ${utils.monthgetnumber.indexOf(current_monther.value+"1")}")
                println("timestamp $date")

                // current_date_format must produce only digits, or toInt throws
                // NumberFormatException.
                val current_date=current_date_format.format(  currect)
                val current_day=current_date.toInt()
                // The +1 turns the zero-based list position into a calendar month, so position 0
                // gives 1.
                val currerntmonth= utils.monthgetnumber.indexOf(current_monther.value)+1
                // The year comes from the device clock, while the day comes from currect.
                val current_year=Calendar.getInstance().get(Calendar.YEAR)
                val current_dates=   "${current_day}-${currerntmonth}-${current_year}"

                // For example, date 5, a month at position 2 and year 2024 give "5-3-2024";
                // dd-MM-yyyy still parses single digits.
                val give_date=   "${allvalue[element].date}-${ utils.monthgetnumber.indexOf(allvalue[element].month)+1}-${allvalue[element].year}"

                val dateFormat: DateFormat = SimpleDateFormat("dd-MM-yyyy")
                // parse throws ParseException if either built string does not match the pattern.
                val date1: Date = dateFormat.parse(give_date)
                val date2: Date = dateFormat.parse(current_dates)

                println("conntent ${date1.time} < ${date2.time}")

                // Notes dated before the current date get a grey card, the rest a red one
                Card(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp), backgroundColor = if(date1.time<date2.time) androidx.compose.ui.graphics.Color.LightGray else androidx.compose.ui.graphics.Color.Red){
                    Text(text = "${allvalue[element].date} ${allvalue[element].month} ${allvalue[element].year}", modifier = Modifier.fillMaxSize(), color = androidx.compose.ui.graphics.Color.White, textAlign = TextAlign.Center)
                }

                Card(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 5.dp, top = 0.dp, end = 5.dp, bottom = 0.dp), backgroundColor = if(date1.time<date2.time) androidx.compose.ui.graphics.Color.LightGray else androidx.compose.ui.graphics.Color.Red, border = BorderStroke(2.dp, androidx.compose.ui.graphics.Color.Red)){
                    Text(text = allvalue[element].note, modifier = Modifier.fillMaxSize(), color = androidx.compose.ui.graphics.Color.White, textAlign = TextAlign.Center)
                }
            }
        }
    }
}
