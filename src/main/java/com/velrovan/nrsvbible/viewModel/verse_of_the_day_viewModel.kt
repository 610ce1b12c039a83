package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.VerseOfTheDayDao

class verse_of_the_day_viewModel(application: Application) : AndroidViewModel(application),
    VerseOfTheDayDao by BibleDatabase.getDatabase(application).verseOfTheDayDao() {
    /** The time of today's verse; booknum, chapternum and versenum read that entry. */
    fun displayMaxTImeStam() = displayMaxTImeStam(System.currentTimeMillis())
}
