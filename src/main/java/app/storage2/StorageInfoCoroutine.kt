/*
 * Reads storage info for the activity and emits it once, possibly null, to the LiveData builder.
 */
package app.storage2

import android.app.Activity
import androidx.lifecycle.LiveDataScope
import app.data.StorageInfoUtils
import com.bellatra.models.StorageInfo

suspend fun LiveDataScope<StorageInfo?>.getStorageInfo(activity: Activity)
{
    val result = StorageInfoUtils.getStorageInfo(activity)
    emit(result)

}
