/*
 * Fills a HomeFragment's internal storage labels and, on TV devices, animates a usage bar. Storage
 * info is fetched on the calling coroutine's dispatcher, and the code then switches to Main for
 * the view updates.
 */
package app.settings2

import android.animation.ObjectAnimator
import android.text.format.Formatter
import android.view.View
import com.purple.tools.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeFragment.setStorageData() {
    val storageInfo = app.data.StorageInfoUtils.getStorageInfo(requireActivity())

    // A null result leaves the views as they were.
    if (storageInfo != null) {
        withContext(Dispatchers.Main) {
            binding.txtInternalStorageUsed.text = Formatter.formatShortFileSize(activity, storageInfo.usedInternalSize)
            binding.txtInternalStorageTotal.text = getString(
                R.string.used_of,
                Formatter.formatShortFileSize(activity, storageInfo.totalInternalSize)
            )

            if (isTvDevice && storageInfo.totalInternalSize > 0L) {
                binding.progress1.visibility = View.VISIBLE

                // The Long math multiplies before dividing, so 30 GB used of 64 GB gives 3000 / 64
                // = 46 percent, truncated.
                val progressValue = storageInfo.usedInternalSize * 100 / storageInfo.totalInternalSize

                val animator: ObjectAnimator = ObjectAnimator.ofInt(
                    binding.progress1,
                    "progress",
                    progressValue.toInt()
                )
                animator.duration = 1000
                animator.start()
            } else {
                binding.progress1.visibility = View.GONE
            }
        }
    }
}
