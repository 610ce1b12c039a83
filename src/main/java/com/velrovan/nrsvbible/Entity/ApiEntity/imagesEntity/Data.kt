package com.velrovan.nrsvbible.Entity.ApiEntity.imagesEntity

data class Data(
    val img_list: List<Img>,
    val next_page_no: String,
    val pagination: Boolean,
    val total_pages: String,
    val total_records: String
)
