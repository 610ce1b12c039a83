package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The verse of the day that starts at time (milliseconds); the latest time not in the future is today's. */
@Entity
data class verse_of_the_day(@PrimaryKey(autoGenerate = true) val id: Int, val booknum: Int, val chapternum: Int, val versenum: Int, val time: Long)
