/*
 * Outermost video record: result and msg strings plus the paged Data that nests the Video list.
 */
package com.velrovan.nrsvbible.Entity.ApiEntity.videoEntity

data class videoEntity(
    val data: Data,
    val msg: String,
    val result: String
)
