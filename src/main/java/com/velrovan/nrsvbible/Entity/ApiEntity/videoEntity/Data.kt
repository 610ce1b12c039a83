/*
 * Holds one page of Video items; the page counters are strings, and only pagination is a Boolean.
 */
package com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity

data class Data(
    val next_page_no: String,
    val pagination: Boolean,
    val total_pages: String,
    val total_records: String,
    val video_list: List<Video>
)
