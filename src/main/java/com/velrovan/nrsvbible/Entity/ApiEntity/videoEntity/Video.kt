/*
 * Describes one video by id, title, type, playback URL and thumbnail URL.
 */
package com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity

data class Video(
    val video_id: String,
    val video_thumb_img_url: String,
    val video_title: String,
    val video_type: String,
    val video_url: String
)
