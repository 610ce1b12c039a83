package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class VideoEntity(
    @PrimaryKey(autoGenerate = true) val id: Int,
    val video_id: String,
    val video_thumb_img_url: String,
    val video_title: String,
    val video_url: String,
    val video_type: String
)
