/*
 * Wraps a JSON files array of VpnModel entries, empty by default.
 */
package com.raltenor.models

import com.google.gson.annotations.SerializedName

data class VpnListResponse(
    @SerializedName("files") val files: List<VpnModel> = emptyList<VpnModel>()
)
