/*
 * Delegates every WallpaperFavouriteDao call to its own DAO, so getalldata, filled once by
 * allImages() at construction, is apart from favourite_viewModel's list.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.WallpaperFavouriteDao

class wallpaperfavourite_viewmodel(application: Application) : AndroidViewModel(application),
    WallpaperFavouriteDao by BibleDatabase.getDatabase(application).wallpaperFavouriteDao() {
    val getalldata = allImages()
}
