package com.velrovan.nrsvbible.Entity.ApiEntity.wallcategory

data class Data(
    val category_list: List<Category>,
    val is_multi_cat_enabled: String
)
