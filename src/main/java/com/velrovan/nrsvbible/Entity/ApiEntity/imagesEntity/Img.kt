package com.velrovan.nrsvbible.Entity.ApiEntity.imagesEntity

data class Img(
    val image_id: String,
    val image_url: String
)
