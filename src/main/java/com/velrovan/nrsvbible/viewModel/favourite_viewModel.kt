/*
 * Delegates every FavouriteDao call to the database's DAO; getalldata holds the value allImages()
 * returned once, when the view model was created.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.FavouriteDao

class favourite_viewModel(application: Application) : AndroidViewModel(application),
    FavouriteDao by BibleDatabase.getDatabase(application).favouriteDao() {
    val getalldata = allImages()
}
