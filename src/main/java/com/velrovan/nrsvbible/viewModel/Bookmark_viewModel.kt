/*
 * Gives a view model every BookmarkDao call by delegating to the DAO BibleDatabase.getDatabase
 * returns, and reads allBookmarks() once into getAllBookmarkRecord.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.BookmarkDao

class Bookmark_viewModel(application: Application) : AndroidViewModel(application),
    BookmarkDao by BibleDatabase.getDatabase(application).bookmarkDao() {
    val getAllBookmarkRecord = allBookmarks()
}
