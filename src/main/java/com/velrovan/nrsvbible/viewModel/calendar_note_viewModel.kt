/*
 * Routes every CalendarNoteDao call to the DAO from BibleDatabase.getDatabase; getAlldata keeps
 * what allNotes() returned when the model was built.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.CalendarNoteDao

class calendar_note_viewModel(application: Application) : AndroidViewModel(application),
    CalendarNoteDao by BibleDatabase.getDatabase(application).calendarNoteDao() {
    val getAlldata = allNotes()
}
