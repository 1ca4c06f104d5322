/*
 * Maps one JSON record to a title, sku, status flag and description.
 */
package com.raltenor.models

import com.google.gson.annotations.SerializedName

/**
 * The description property reads the capitalized JSON key Description.
 */
data class SkuData(
    @SerializedName("title") val title: String,
    @SerializedName("sku") val sku: String,
    @SerializedName("status") val status: Boolean,
    @SerializedName("Description") val description: String
)
