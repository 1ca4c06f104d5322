/*
 * Wraps the list of VpnModel entries found under the JSON key files. Equality delegates to the
 * list, so entries are compared in order using VpnModel.equals, and a null list hashes to 0.
 */
package com.bellatra.models

import com.google.gson.annotations.SerializedName

class VpnListResponse {
    @SerializedName("files")
    private var files: List<VpnModel>? = null

    override fun toString(): String  =
        """VpnListResponse(files=$files)"""

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if(other !is VpnListResponse) return false
        if(files != other.files) return false

        return true
    }

    override fun hashCode(): Int {
        return files?.hashCode() ?: 0
    }

}
