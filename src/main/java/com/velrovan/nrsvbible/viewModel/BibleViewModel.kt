package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrovan.nrsvbible.Entity.roomEntity.Book
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.BookDao

class BibleViewModel(application: Application) : AndroidViewModel(application),
    BookDao by BibleDatabase.getDatabase(application).bookDao() {
    /** The 66 books, loaded at once: the search screen reads the value in its first frame. */
    val readAllData: LiveData<List<Book>> = MutableLiveData(allBooks())
}
