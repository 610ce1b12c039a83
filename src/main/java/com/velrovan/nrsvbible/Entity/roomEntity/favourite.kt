package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class favourite(@PrimaryKey(autoGenerate = true) val id: Int, val image_id: String, val favourite_imageurl: String?, val time: Long)
