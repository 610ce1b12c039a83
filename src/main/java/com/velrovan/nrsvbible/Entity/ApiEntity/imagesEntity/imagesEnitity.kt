package com.velrovan.nrsvbible.Entity.ApiEntity.imagesEntity

data class imagesEnitity(
    val data: Data,
    val msg: String,
    val result: String
)
