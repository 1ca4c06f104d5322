/*
 * Holds country, city, file, username and password strings read from JSON. Gson's reflection sets
 * the private fields, and equality is by value over all five.
 */
package com.bellatra.models

import com.google.gson.annotations.SerializedName

class VpnModel {
     @SerializedName("country")
     private var country: String? = null

     @SerializedName("city")
     private var city: String? = null

     @SerializedName("file")
     private var file: String? = null

     @SerializedName("username")
     private var username: String? = null

     @SerializedName("password")
     private var password: String? = null

    /**
     * Combines the five nullable hashes in declaration order with a factor of 31, counting null as
     * 0. Matching instances hash alike because equals checks the same five fields. An entry with
     * only country set hashes to country's hash times 31 to the fourth power, wrapping on Int
     * overflow.
     */
    override fun hashCode(): Int  {
        var result: Int = country?.hashCode() ?: 0
        result = result * 31 + (city?.hashCode() ?: 0)
        result = result * 31 + (file?.hashCode() ?: 0)
        result = result * 31 + (username?.hashCode() ?: 0)
        result = result * 31 + (password?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = """VpnModel(country=$country, city=$city, file=$file, username=$username, password=$password)"""

    override fun equals(other: Any?): Boolean  {
        if(this === other) return true
        if(other !is VpnModel) return false

        if(country != other.country) return false
        if(city != other.city) return false
        if(file != other.file) return false
        if(username != other.username) return false
        if(password != other.password) return false

        return true
    }

}
