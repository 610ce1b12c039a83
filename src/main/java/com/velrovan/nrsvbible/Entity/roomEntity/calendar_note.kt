package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A note for one day; month is the month's name. */
@Entity
data class calendar_note(@PrimaryKey(autoGenerate = true) val id: Int, val date: Int, val month: String, val year: Int, val note: String)
