/*
 * One named, colored storage category; its size, percentage, count and sortIndex stay mutable.
 */
package com.raltenor.models

data class StorageStat(
    val color: String,
    var size: Long,
    val name: String,
    var percentage: Double,
    var count: Int,
    var sortIndex: Int
)
