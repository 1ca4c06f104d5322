/*
 * Carries an ip and country pair read from JSON keys of the same names.
 */
package com.raltenor.models

import com.google.gson.annotations.SerializedName

data class PublicIpResponse(
    @SerializedName("ip") var ip: String,
    @SerializedName("country") var country: String
)
