/*
 * Describes one storage category by a color string, size, name, percentage, item count and sort
 * index. Only size and percentage can change after construction, and equality and hashing cover
 * all six values.
 */
package com.bellatra.models

class StorageStat(val color: String,
                  size: Long,
                  name: String,
                  percentage: Double,
                  count: Int,
                  sortIndex: Int) {

    var size = size

    val name: String = name

    val count = count

    var percentage = percentage

    val sortIndex: Int = sortIndex

    override fun hashCode(): Int  {
        var result: Int = color.hashCode()
        result = result * 31 + size.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + percentage.hashCode()
        result = result * 31 + count.hashCode()
        // An Int's hash is the Int itself, so sortIndex is added directly.
        result = result * 31 + sortIndex
        return result
    }

    override fun toString(): String  = """StorageStat(color=$color, size=$size, name=$name, percentage=$percentage, count=$count, sortIndex=$sortIndex)"""

    override fun equals(other: Any?): Boolean  {
        if(this === other) return true
        if(other !is StorageStat) return false

        if(color != other.color) return false
        if(size != other.size) return false
        if(name != other.name) return false
        // Doubles are compared with compareTo, which treats NaN as equal to NaN and 0.0 as
        // different from -0.0, matching the Double hash used in hashCode.
        if(percentage.compareTo(other.percentage) != 0) return false
        if(count != other.count) return false
        if(sortIndex != other.sortIndex) return false

        return true
    }

}
