/*
 * Pairs the list of Category_v entries with a multi-category flag that is stored as a string, not
 * a Boolean.
 */
package com.velrovan.nrsvbible.Entity.ApiEntity.videoCategory

data class Data(
    val category_list: List<Category_v>,
    val is_multi_cat_enabled: String
)
