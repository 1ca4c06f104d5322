/*
 * Holds used and total sizes for internal and external storage as mutable longs, with equality and
 * hashing over all four.
 */
package com.bellatra.models

class StorageInfo {
     var usedInternalSize: Long = 0

     var totalInternalSize: Long= 0

     /**
      * External sizes start at -1 rather than 0, so a fresh instance never equals one whose
      * external values were set to 0.
      */
     var totalExternalSize: Long= -1L

     var usedExternalSize: Long= -1L

    override fun toString(): String  = """StorageInfo(usedInternalSize=$usedInternalSize, totalInternalSize=$totalInternalSize, totalExternalSize=$totalExternalSize, usedExternalSize=$usedExternalSize)"""

    override fun equals(other: Any?): Boolean  {
        if(this === other) return true
        if(other !is StorageInfo) return false

        if(usedInternalSize != other.usedInternalSize) return false
        if(totalInternalSize != other.totalInternalSize) return false
        if(totalExternalSize != other.totalExternalSize) return false
        if(usedExternalSize != other.usedExternalSize) return false

        return true
    }

    /**
     * Each Long hash folds its high and low 32 bits together with xor, so a size of 4294967296
     * contributes 1, the same as a size of 1.
     */
    override fun hashCode(): Int  {
        var result: Int = usedInternalSize.hashCode()
        result = result * 31 + totalInternalSize.hashCode()
        result = result * 31 + totalExternalSize.hashCode()
        result = result * 31 + usedExternalSize.hashCode()
        return result
    }

}
