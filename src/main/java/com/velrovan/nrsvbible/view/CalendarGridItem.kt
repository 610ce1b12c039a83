/*
 * Renders one cell of a month calendar grid and chooses its look and tap action from shared
 * Compose states. The cell index minus the count of leading blanks, which comes from days and
 * dayOfWeek, gives the day number. Indices below that count draw an empty themed card. Day cells
 * are tested in order as festival (blue), noted (yellow) or plain; days before currentTimestamp
 * are paler and cannot be tapped, and today gets a red border. Composing any cell also writes
 * spacer, and sometimes dater and yearer.
 */
package com.velrovan.nrsvbible.view

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.viewModel.calendar_note_viewModel

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class CalendarGridItem(
    private val days: MutableState<Int>,
    private val dayOfWeek: Int, private val spacer: MutableState<Int>,
    private val alertDisplayer: MutableState<Boolean>,
    private val dater: MutableState<Int>,
    private val yearer: MutableState<Int>,
    private val cal: MutableState<Calendar>,
    private val mainActivity: MainActivity,
    private val festivalArrayDate: MutableState<ArrayList<String>>,
    private val festivalYear: MutableState<Int>,
    private val month: MutableState<String>,
    private val currentTimestamp: Date,
    private val currentDateFormat: SimpleDateFormat,
    private val currect: Long,
    private val currentMonther: MutableState<String>,
    private val calValue: List<Int>,
    private val thisColumn: ColumnScope,
    private val calendarNote: calendar_note_viewModel,
    private val calendarNoter: MutableState<String>,
    private val festivalDate: MutableState<Int>
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {


        // Maps the month length to an offset that is added to dayOfWeek: 31 gives 3, 30 gives 4,
        // 29 gives 5, and any other length, such as 28, gives -1.
        val space = when (days.value) {
            31 -> 3
            30 -> 4
            29 -> 5
            else -> -1
        }
        // number of blank cells in front of the first day of the month
        var spaces = dayOfWeek + space

        // Brings sums of 7 or more back below a week. For example, dayOfWeek 5 in a 31-day month
        // gives 5 + 3 = 8, which becomes 1 blank cell.
        if (spaces >= 7) spaces %= 7
        // Every cell of the same month writes the same value, so readers of spacer see the blank
        // count of the grid composed last.
        spacer.value = spaces

        // While the alert is shown these writes are skipped, so dater and yearer keep what the
        // click handlers stored. Otherwise each composed cell overwrites them with its own day and
        // the year from cal.
        if (!alertDisplayer.value) {
            // With 1 blank cell, index 0 gives day 0 and index 1 gives day 1.
            dater.value = index + 1 - spaces
            yearer.value = cal.value.get(Calendar.YEAR)
        }

        if (index < spaces) {

            // A leading blank is white in light theme and black in dark theme, with no border and
            // no click.
            Card(
                backgroundColor = Color(
                    AndroidColor.parseColor(
                        if (!utils.sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )
                        ) "#FFFFFF" else "#000000"
                    )
                )
            ) {
                SpacerCell(thisColumn).Content()
            }
        } else {
            // Festival days are matched as strings, so entries in festivalArrayDate must be
            // unpadded day numbers such as "5", not "05". A match also needs festivalYear between
            // 2017 and 2022 inclusive, and it wins over a note on the same day.
            if (festivalArrayDate.value.contains((index + 1 - spaces).toString()) && festivalYear.value >= 2017 && festivalYear.value <= 2022
            ) {
                val sdf =
                    SimpleDateFormat("dd-MM-yyyy")
                // Builds an unpadded date such as 5-3-2024 from the day, the 1-based position of
                // month in utils.monthgetnumber, and yearer. Every branch repeats this parse on
                // each recomposition.
                val dateGiven =
                    "${(index + 1 - spaces)}-${utils.monthgetnumber.indexOf(month.value) + 1}-${yearer.value}"
                val date = sdf.parse(dateGiven)
                // Taps are enabled only when this day's local midnight is not before
                // currentTimestamp, and earlier days get a paler blue. The border is red when the
                // day equals currentDateFormat applied to currect, month equals currentMonther,
                // and the device year equals cal's year; otherwise it is black in dark theme and
                // white in light.
                Card(
                    modifier = Modifier.clickable(
                        enabled = date.time >= currentTimestamp.time
                    ) {
                        // Each tap builds a new DayClickHandler around the shared states and runs
                        // it at once.
                        DayClickHandler(refOf(calendarNote), index, intRefOf(spaces), refOf(month), refOf(yearer), refOf(calendarNoter), refOf(dater), refOf(cal), refOf(alertDisplayer))()
                    },
                    backgroundColor = if (date.time < currentTimestamp.time) Color(
                        AndroidColor.parseColor("#8DB1FC")
                    ) else Color.Blue,
                    border = BorderStroke(
                        2.dp,
                        if (((index + 1 - spaces) == currentDateFormat.format(currect).toInt())
                            && currentMonther.value == month.value && Calendar.getInstance()
                                .get(Calendar.YEAR) == cal.value.get(Calendar.YEAR)
                        ) Color.Red else if (utils.sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )
                        ) Color.Black else Color.White
                    )
                ) {
                    FestivalCell(refOf(festivalDate), index, intRefOf(spaces), thisColumn, mainActivity).Content()
                }
            } else if (calValue.contains(index + 1 - spaces)) {
                // Noted days that are not festivals are drawn yellow, or pale yellow when past.
                // They use the same enable and border rules, and taps go to NoteClickHandler.
                val sdf =
                    SimpleDateFormat("dd-MM-yyyy")
                val dateGiven =
                    "${(index + 1 - spaces)}-${utils.monthgetnumber.indexOf(month.value) + 1}-${yearer.value}"
                val date = sdf.parse(dateGiven)
                Card(
                    modifier = Modifier.clickable(
                        enabled = date.time >= currentTimestamp.time
                    ) {
                       NoteClickHandler(refOf(calendarNoter), refOf(calendarNote), index, intRefOf(spaces), refOf(month), refOf(yearer), refOf(alertDisplayer), refOf(dater), refOf(cal))()
                    },
                    backgroundColor = if (date.time < currentTimestamp.time) Color(
                        AndroidColor.parseColor("#F2F5CF")
                    ) else Color.Yellow,
                    border = BorderStroke(
                        2.dp,
                        if (((index + 1 - spaces) == currentDateFormat.format(currect).toInt())
                            && currentMonther.value == month.value && Calendar.getInstance()
                                .get(Calendar.YEAR) == cal.value.get(Calendar.YEAR)
                        ) Color.Red else if (utils.sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )
                        ) Color.Black else Color.White
                    )
                ) {
                    FestivalCellThemed(refOf(festivalDate), index, intRefOf(spaces), thisColumn, mainActivity).Content()
                }
            } else {
                val sdf =
                    SimpleDateFormat("dd-MM-yyyy")
                val dateGiven =
                    "${(index + 1 - spaces)}-${utils.monthgetnumber.indexOf(month.value) + 1}-${yearer.value}"
                val date = sdf.parse(dateGiven)

                // For a plain day, light theme shows white when the day can be tapped and light
                // grey when it is past. Dark theme always shows black, so past and future days
                // look the same there. Tapping runs ClearNoteHandler.
                Card(
                    modifier = Modifier.clickable(
                        enabled = date.time >= currentTimestamp.time
                    ) {
                       ClearNoteHandler(refOf(calendarNoter), refOf(alertDisplayer), refOf(dater), index, intRefOf(spaces), refOf(yearer), refOf(cal))()
                    },
                    backgroundColor = Color(
                        AndroidColor.parseColor(
                            if (!utils.sharedHelper.getBoolean(
                                    mainActivity,
                                    utils.dark
                                )
                            ) if (date.time >= currentTimestamp.time) "#FFFFFF" else "#D3D3D3" else "#000000"
                        )
                    ),
                    border = BorderStroke(
                        2.dp,
                        if (((index + 1 - spaces) == currentDateFormat.format(currect).toInt())
                            && currentMonther.value == month.value && Calendar.getInstance()
                                .get(Calendar.YEAR) == cal.value.get(Calendar.YEAR)
                        ) Color.Red else if (utils.sharedHelper.getBoolean(
                                mainActivity,
                                utils.dark
                            )
                        ) Color.Black else Color.White
                    )
                ) {
                    FestivalCellThemedAlt(refOf(festivalDate), index, intRefOf(spaces), thisColumn, mainActivity).Content()
                }
            }
        }
    }
}
