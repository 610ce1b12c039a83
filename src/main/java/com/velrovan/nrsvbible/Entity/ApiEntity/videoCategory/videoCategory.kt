/*
 * Outermost category record: result and msg strings plus the Data payload that nests the
 * Category_v list.
 */
package com.velrovan.nrsvbible.Entity.ApiEntity.videoCategory

data class videoCategory(
    val data: Data,
    val msg: String,
    val result: String
)
