/*
 * Describes a purchasable item by title, sku, description and status, with value equality over all
 * four fields.
 */
package com.bellatra.models

import com.google.gson.annotations.SerializedName

public class SkuData(@SerializedName("title")
                     public val title: String,
                     @SerializedName("sku")
                     public val sku: String,
                     @SerializedName("Description")
                     public val description: String,
                     @SerializedName("status")
                     public val status: Boolean) {
    /**
     * Hashes in the order title, sku, status, description, with status adding 1 for true and 0 for
     * false. Equal items hash alike because equals checks the same four fields.
     */
    public override fun hashCode(): Int  {
        var result: Int = title.hashCode()
        result = result * 31 + sku.hashCode()
        result = result * 31 + (if (status) 1 else 0)
        result = result * 31 + description.hashCode()
        return result
    }

    public override fun toString(): String  = """SkuData(title=$title, sku=$sku, status=$status, description=$description)"""

    public override fun equals(other: Any?): Boolean  {
        if(this === other) return true
        if(other !is SkuData) return false

        if(title != other.title) return false
        if(sku != other.sku) return false
        if(status != other.status) return false
        if(description != other.description) return false

        return true
    }
}
