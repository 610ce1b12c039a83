/*
 * Delegates each VideoDao call to the DAO from BibleDatabase.getDatabase; allvideo keeps one
 * allVideos() result, taken at construction.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.VideoDao

class VideoViewmodel(application: Application) : AndroidViewModel(application),
    VideoDao by BibleDatabase.getDatabase(application).videoDao() {
    val allvideo = allVideos()
}
