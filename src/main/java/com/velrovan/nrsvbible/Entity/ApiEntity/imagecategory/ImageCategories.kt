package com.velrovan.nrsvbible.Entity.ApiEntity.imagecategory

data class ImageCategories(
    val data: Data,
    val msg: String,
    val result: String
)
