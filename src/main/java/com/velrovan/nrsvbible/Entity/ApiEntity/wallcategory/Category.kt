package com.velrovan.nrsvbible.Entity.ApiEntity.wallcategory

data class Category(
    val cat_thumb_img_url: String,
    val category_id: String,
    val category_name: String
)
