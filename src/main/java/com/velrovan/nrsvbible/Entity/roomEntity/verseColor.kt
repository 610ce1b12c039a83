package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** The highlight colour of one verse, a "#RRGGBB" string; a verse has at most one. */
@Entity(indices = [Index("booknum", "chapternum", "versenum", unique = true)])
data class verseColor(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val booknum: Int,
    val chapternum: Int,
    val versenum: Int,
    val color: String
)
