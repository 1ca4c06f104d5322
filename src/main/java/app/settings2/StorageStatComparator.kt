/*
 * Orders StorageStat values by ascending sortIndex through compareValues.
 */
package app.settings2

import com.bellatra.models.StorageStat
import java.util.Comparator

class StorageStatComparator : Comparator<StorageStat> {
    override fun compare(data1: StorageStat, data2: StorageStat): Int {
        return compareValues(data1.sortIndex, data2.sortIndex)
    }
}
