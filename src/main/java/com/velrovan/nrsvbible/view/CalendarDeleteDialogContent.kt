package com.velrovan.nrsvbible.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velrovan.nrsvbible.R
import com.velrovan.nrsvbible.viewModel.calendar_note_viewModel
import kotlin.jvm.internal.Ref

/*
 * Content of the calendar note delete dialog: a red info icon at the top, the confirmation
 * message in the center and two action buttons (dismiss / confirm delete) at the bottom.
 *
 * Parameters:
 * - delete: MutableState<Boolean> - Whether the delete dialog is shown.
 * - calendarNote: calendar_note_viewModel - ViewModel instance to perform delete operations.
 * - deleteDate, deleteMonth, deleteYear - MutableState values to identify the item to delete.
 */

internal class CalendarDeleteDialogContent(
    private val delete: Ref.ObjectRef<MutableState<Boolean>>,
    private val calendarNote: Ref.ObjectRef<calendar_note_viewModel>,
    private val deleteDate: Ref.ObjectRef<MutableState<Int>>,
    private val deleteMonth: Ref.ObjectRef<MutableState<String>>,
    private val deleteYear: Ref.ObjectRef<MutableState<Int>>
) {

    /**
     * The ids and the dialog flag are read through the ObjectRef holders inside the click
     * handlers. The note deleted is the one they hold when Delete is tapped, not when the dialog
     * was composed.
     */
    @Composable
    operator fun invoke() {
        // Filling the whole area lets the icon, message and buttons align to the top, center and
        // bottom of the dialog's bounds.
        Box(modifier = Modifier.fillMaxSize()) {
            // Icon at the top
            Icon(
                painter = painterResource(id = R.drawable.info),
                contentDescription = "",
                modifier = Modifier
                    .size(70.dp)
                    .padding(6.dp)
                    .align(Alignment.TopCenter),
                tint = Color.Red
            )

            // Confirmation message in the center
            Text(
                text = "Are You Sure Want To Delete",
                modifier = Modifier
                    .padding(20.dp)
                    .align(Alignment.Center),
                fontWeight = FontWeight.Bold
            )

            // Action buttons at the bottom
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            ) {
                // Both buttons share this padding and weight(1f), so each takes half the row with
                // equal spacing.
                val padding = 10
                // Cancel only hides the dialog and leaves every note unchanged.
                Button(
                    onClick = { delete.element.value = false },
                    modifier = Modifier
                        .weight(1f)
                        .padding(padding.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color(android.graphics.Color.parseColor("#FEC2C2"))
                    )
                ) {
                    Text(text = "Cancel")
                }
                // delete_note runs before the dialog is hidden, with the date, month and year held.
                Button(
                    onClick = {
                        calendarNote.element.delete_note(
                            deleteDate.element.value,
                            deleteMonth.element.value,
                            deleteYear.element.value
                        )
                        delete.element.value = false
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(padding.dp),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.Red)
                ) {
                    Text(text = "Delete")
                }
            }
        }
    }
}
