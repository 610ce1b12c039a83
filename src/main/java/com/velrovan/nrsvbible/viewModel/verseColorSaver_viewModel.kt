/*
 * Delegates every VerseColorDao call, such as getColor, to the database's DAO; getLiveverseColor
 * keeps the value allColors() returned at construction.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.VerseColorDao

class verseColorSaver_viewModel(application: Application) : AndroidViewModel(application),
    VerseColorDao by BibleDatabase.getDatabase(application).verseColorDao() {
    val getLiveverseColor = allColors()
}
