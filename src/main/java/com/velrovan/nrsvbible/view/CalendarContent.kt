/*
 * Draws a note panel for the day held in shared date states. It shows a header with the day, month
 * and year, a text field bound to the note state, and buttons whose click handlers are objects
 * built from those same states. The caller owns every MutableState, so this panel reads and writes
 * state it shares with the caller. The delete button appears only when the view model reports a
 * note for the shown date, and colours come from preferences read through sharedHelper on each
 * composition.
 */
package com.velrovan.nrsvbible.view

import android.graphics.Color.parseColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velrovan.nrsvbible.MainActivity
import com.velrovan.nrsvbible.view.utils.Companion.dark
import com.velrovan.nrsvbible.view.utils.Companion.sharedHelper
import com.velrovan.nrsvbible.view.utils.Companion.theme
import com.velrovan.nrsvbible.viewModel.calendar_note_viewModel

/**
 * Holds the caller's MutableState objects rather than their values, so reading .value during
 * composition subscribes the panel to changes made anywhere else.
 */
internal class CalendarContent (private val activity: MainActivity,
                               private val calendarNoter:MutableState<String>,
                               private val calendarNote:calendar_note_viewModel,
                               private val dater: MutableState<Int>,
                               private val month:MutableState<String>,
                               private val yearer:MutableState<Int>,
                               private val alertDisplayer:MutableState<Boolean>) {

    @Composable
    operator fun invoke() {

        // The background follows the dark preference: black when it is true, white otherwise. The
        // header text below uses the opposite colour so the two contrast.
        Column(
            Modifier
                .wrapContentHeight()
                .background(if (sharedHelper.getBoolean(activity, dark)) Color.Black else Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally

        ) {

            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
                )
            {
                // Joins day, month and year with " - " and leaves a trailing space. Reading all
                // three values here makes the header recompose when any of them changes.
                Text(
                    text = "${dater.value}" + " - ${month.value}" + " - ${yearer.value} ",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    color = if (sharedHelper.getBoolean(activity, dark)) Color.White else Color.Black,
                    textAlign = TextAlign.Center
                )

            }

            // The text is fixed black on light gray whatever the dark setting. The field shows
            // only what calendarNoter holds, so typed text appears once the CalendarNoterSetter
            // handler updates that state.
            OutlinedTextField(

                value = calendarNoter.value,
                onValueChange = CalendarNoterSetter(calendarNoter),
                textStyle = TextStyle(color = Color.Black),
                shape = RoundedCornerShape(1.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(focusedBorderColor = Color.Green,
                    unfocusedBorderColor = Color.Red),
                modifier = Modifier
                    .background(Color.LightGray)
                    .height(140.dp)
            )

            // The theme preference must be a string that parseColor accepts, otherwise it throws
            // during composition. The save handler receives the date states, the note text, the
            // activity, the view model and the alert flag.
            OutlinedButton(
                onClick = CalendarSaveNote(refOf(dater), refOf(month), refOf(yearer),
                    refOf(calendarNoter), activity, refOf(calendarNote), refOf(alertDisplayer)),
                border = BorderStroke(1.dp, Color(parseColor(sharedHelper.getString(activity,theme)))),
                colors = ButtonDefaults.buttonColors(backgroundColor = (if (sharedHelper.getBoolean(activity, dark)) Color.White else Color.White))
            ) {
                Text("Save Note")
            }

            // This check runs on every composition with the current date values, so the delete
            // button appears or disappears as the shown date changes.
            if (calendarNote.check_note(dater.value , month.value, yearer.value)) {

                OutlinedButton(onClick = CalendarDeleteNote(refOf(calendarNote), refOf(dater), refOf(month), refOf(yearer), refOf(alertDisplayer)),
                    border = BorderStroke(1.dp, Color(parseColor(sharedHelper.getString(activity,theme)))),
                    colors = ButtonDefaults.buttonColors(backgroundColor = (if (sharedHelper.getBoolean(activity, dark)) Color.White else Color.White))
                ) {
                    Text("Delete Note")
                }

            }

            // This button is always shown, with 30dp of bottom padding, and its handler receives
            // only the alert flag.
            OutlinedButton(onClick = CalendarDismissAlert(refOf(alertDisplayer)),
                border = BorderStroke(1.dp, Color(parseColor(sharedHelper.getString(activity,theme)))),
                colors = ButtonDefaults.buttonColors(backgroundColor = (if (sharedHelper.getBoolean(activity, dark)) Color.White else Color.White)),
                modifier = Modifier.padding(bottom = 30.dp)
            ) {
                Text("Remainder")
            }

        }
    }

}
