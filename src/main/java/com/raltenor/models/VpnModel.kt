/*
 * Describes one VPN entry by country, city and file, with a username and password that may be
 * null.
 */
package com.raltenor.models

import com.google.gson.annotations.SerializedName

data class VpnModel(
    @SerializedName("country") var country: String,
    @SerializedName("city") var city: String,
    @SerializedName("file") var file: String,
    @SerializedName("username") var username: String?,
    @SerializedName("password") var password: String?
)
