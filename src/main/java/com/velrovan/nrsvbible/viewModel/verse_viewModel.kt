/*
 * Nothing but delegation: every VerseDao call on this view model reaches the DAO
 * BibleDatabase.getDatabase returns.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.VerseDao

class verse_viewModel(application: Application) : AndroidViewModel(application),
    VerseDao by BibleDatabase.getDatabase(application).verseDao()
