package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class MarkAsReadEntity(@PrimaryKey(autoGenerate = true) val id: Int, val booknum: Int, val chapternum: Int)
