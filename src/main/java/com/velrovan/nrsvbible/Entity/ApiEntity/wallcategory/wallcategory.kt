package com.velrovan.nrsvbible.Entity.ApiEntity.wallcategory

data class wallcategory(
    val data: Data,
    val msg: String,
    val result: String
)
