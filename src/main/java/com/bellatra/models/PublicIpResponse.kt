/*
 * Carries the ip and country strings read from a JSON response, and equality compares both values.
 * The setters are private, so outside this class only Gson's reflection fills the fields.
 */
package com.bellatra.models

import com.google.gson.annotations.SerializedName

class PublicIpResponse {
    @SerializedName("ip")
    var ip: String? = null
        private set

    @SerializedName("country")
    var country: String? = null
        private set

    override fun toString(): String  = """PublicIpResponse(ip=$ip, country=$country)"""

    override fun equals(other: Any?): Boolean  {
        if(this === other) return true
        if(other !is PublicIpResponse) return false

        if(ip != other.ip) return false
        if(country != other.country) return false

        return true
    }

    override fun hashCode(): Int  {
        var result: Int = ip?.hashCode() ?: 0
        result = result * 31 + (country?.hashCode() ?: 0)
        return result
    }

}
