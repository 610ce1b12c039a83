package com.velrovan.nrsvbible.Entity.ApiEntity.imagecategory

data class Data(
    val category_list: List<Category>,
    val is_multi_cat_enabled: String
)
