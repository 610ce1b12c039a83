/*
 * Nothing but delegation: each MarkDao call on this view model goes to the DAO from
 * BibleDatabase.getDatabase.
 */
package com.velrovan.nrsvbible.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.velrovan.nrsvbible.database.BibleDatabase
import com.velrovan.nrsvbible.database.MarkDao

class mark_viewModel(application: Application) : AndroidViewModel(application),
    MarkDao by BibleDatabase.getDatabase(application).markDao()
