package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index("booknum", "chapternum", "versenum", unique = true)])
data class Bookmarks(@PrimaryKey(autoGenerate = true) val id: Int, val booknum: Int, val chapternum: Int, val versenum: Int)
