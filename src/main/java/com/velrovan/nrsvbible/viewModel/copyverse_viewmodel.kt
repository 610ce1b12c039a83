/*
 * Nothing but delegation: every HighlighterDao call on this view model goes to the DAO
 * BibleDatabase.getDatabase returns.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.HighlighterDao

class copyverse_viewmodel(application: Application) : AndroidViewModel(application),
    HighlighterDao by BibleDatabase.getDatabase(application).highlighterDao()
