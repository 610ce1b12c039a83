/*
 * Gives a view model every NoteDao call by delegating to the database's DAO; noteLiveData holds
 * allNotes() from construction.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.NoteDao

class Note_viewModel(application: Application) : AndroidViewModel(application),
    NoteDao by BibleDatabase.getDatabase(application).noteDao() {
    val noteLiveData = allNotes()
}
