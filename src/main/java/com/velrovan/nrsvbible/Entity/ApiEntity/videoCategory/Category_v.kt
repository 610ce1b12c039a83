/*
 * Holds one video category's id, display name and thumbnail image URL, all as strings.
 */
package com.velrovan.nrsvbible.Entity.ApiEntity.videoCategory

data class Category_v(
    val cat_thumb_img_url: String,
    val category_id: String,
    val category_name: String
)
