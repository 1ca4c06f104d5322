/*
 * Holds one plugin entry read from JSON; every JSON-backed field is nullable, so a missing key
 * stays null.
 */
package com.raltenor.models

import com.google.gson.annotations.SerializedName

/**
 * isAppInstalled has no JSON key and starts false; as a var, it can change after parsing.
 */
data class PluginItem(
    @SerializedName("apk_url") val apk_url: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("pkg_name") val pkg_name: String?,
    @SerializedName("playstore_url") val playstore_url: String?,
    @SerializedName("status") val status: Boolean?,
    @SerializedName("version") val version: Int?,
    @SerializedName("icon") val icon: String? = null,
    var isAppInstalled: Boolean = false
)
