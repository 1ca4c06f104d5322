/*
 * Dispatches one click by kind, casting target to the type that kind needs; a wrong target type
 * throws ClassCastException, and an unknown kind does nothing. Kind 10 drives the whole speed
 * test. It resets the screen on the main thread, then a worker thread picks a host and runs
 * PingThread, DownloadThread and UploadThread in turn. It polls each with join(100), posting
 * runnables to the UI thread for every reading, and writes the fragment's needle fields and host
 * cache.
 */
package app.ui.listeners

import android.content.Intent
import android.view.View
import app.ui.handlers2.TaggedClickListener
import app.dispatch.ActionRunnable
import app.settings2.HostLocationRunnable
import app.settings2.PingTextRunnable
import app.settings2.RokuSideloadFragment
import app.settings2.ScreenSaverDialogFragment
import app.settings2.SpeedTestFragment
import app.settings2.SpeedTestResetRunnable
import app.settings3.SpeedTestHosts
import app.settings3.DownloadThread
import app.settings3.PingThread
import app.settings3.UploadThread
import com.blankj.utilcode.util.NetworkUtils
import com.purple.tools.R
import java.io.IOException
import app.dispatch2.DispatchRunnable as LabelRunnable
import app.dispatch4.DispatchRunnable as NeedleRunnable

/**
 * Click listener that runs one of several actions on [target], chosen by [kind]. Each kind expects
 * one target type.
 */
class ActionClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // A general dialog's no: closes it.
            2 -> (target as androidx.fragment.app.DialogFragment).dismiss()
            7 -> {
                // ADB debugging is switched in the system's developer settings, the same screen
                // the developer switch opens; its 5004 result refreshes the ADB row.
                TaggedClickListener(target, 7).onClick(view)
            }
            8 -> {
                // The sideload screen's "select file": a zip picked here becomes its package.
                val fragment = target as RokuSideloadFragment
                // GET_CONTENT with the zip type and CATEGORY_OPENABLE asks only for content that
                // can be opened as a stream. The pick comes back through the fragment's
                // filePickerLauncher callback.
                val pick = Intent(Intent.ACTION_GET_CONTENT).setType("application/zip").addCategory(Intent.CATEGORY_OPENABLE)
                fragment.filePickerLauncher.launch(pick)
            }
            9 -> {
                // The sound row flips its switch, as the screen-saver row does for its own
                // (DialogClickListener kind 8).
                val fragment = target as ScreenSaverDialogFragment
                // Inverts the current state, so each click toggles it.
                fragment.binding.soundSwitch.isChecked = !fragment.binding.soundSwitch.isChecked
            }
            // The speed test's start: host, ping, download, then upload, on a worker thread that
            // posts each reading to the screen every 100 ms.
            10 -> {
                val fragment = target as SpeedTestFragment
                val activity = fragment.requireActivity()
                // Stays disabled until offerRestart runs, so a second click cannot start a second
                // worker mid-test.
                fragment.binding.startButton.isEnabled = false
                // Run directly, not posted: onClick is already on the main thread, so the screen
                // is reset before the worker starts.
                SpeedTestResetRunnable(fragment, 1).run()
                PingTextRunnable(fragment, 0).run()
                val offerRestart = Runnable {
                    fragment.binding.startButton.isEnabled = true
                    fragment.binding.startButton.text = activity.getString(R.string.restart_test)
                }
                Thread {
                    // Without a connection the worker stops after posting the reset runnable of
                    // kind 0; offerRestart is not posted on this path.
                    if (!NetworkUtils.isConnected()) {
                        activity.runOnUiThread(SpeedTestResetRunnable(fragment, 0))
                        return@Thread
                    }
                    val hosts = try {
                        // The host list is loaded once and cached on the fragment, so a restart
                        // reuses it. An IOException leaves hosts null, and host with it.
                        fragment.speedTestHosts ?: SpeedTestHosts.load().also { fragment.speedTestHosts = it }
                    } catch (e: IOException) {
                        null
                    }
                    val host = hosts?.choose(fragment.adManager.location)
                    val folder = host?.get(3)?.substringBeforeLast('/') + "/"
                    val pingTest = PingThread(folder + "latency.txt", 6)
                    // With no host the ping thread is never started and no location is shown.
                    if (host != null) {
                        // The location row is posted only for a non-negative distance.
                        if (hosts.distance >= 0) activity.runOnUiThread(HostLocationRunnable(fragment, host, hosts.distance))
                        pingTest.start()
                        // join(100) waits at most 100 ms and returns as soon as the thread ends.
                        // The screen therefore gets a reading about ten times a second, and the
                        // loop leaves promptly.
                        while (pingTest.isAlive) {
                            pingTest.join(100)
                            activity.runOnUiThread(ActionRunnable(9, fragment, pingTest))
                        }
                    }
                    // An average of 0.0 counts as a failed ping: the failure text and restart
                    // button are posted, and download and upload are skipped.
                    if (pingTest.avgRtt == 0.0) {
                        activity.runOnUiThread(PingTextRunnable(fragment, 1))
                        activity.runOnUiThread(offerRestart)
                        return@Thread
                    }
                    activity.runOnUiThread(LabelRunnable(19, fragment, pingTest))
                    val downloadTest = DownloadThread(folder).also { it.start() }
                    while (downloadTest.isAlive) {
                        downloadTest.join(100)
                        // The previous needle value is kept beside the new one before the runnable
                        // is posted. Both fields are written on this thread and read on the UI
                        // thread.
                        fragment.lastNeedleProgress = fragment.needleProgress
                        fragment.needleProgress = SpeedTestFragment.progressFromSpeed(downloadTest.speed)
                        activity.runOnUiThread(LabelRunnable(0, fragment, downloadTest))
                    }
                    // Posted once, after the download thread has ended, with its final figures.
                    activity.runOnUiThread(NeedleRunnable(17, fragment, downloadTest))
                    // The upload goes to the host's own address, not to the folder.
                    val uploadTest = UploadThread(host!![3]).also { it.start() }
                    while (uploadTest.isAlive) {
                        uploadTest.join(100)
                        fragment.lastNeedleProgress = fragment.needleProgress
                        // Uploads are read through currentSpeed(), which computes the live rate,
                        // while downloads expose speed directly.
                        fragment.needleProgress = SpeedTestFragment.progressFromSpeed(uploadTest.currentSpeed())
                        activity.runOnUiThread(NeedleRunnable(16, fragment, uploadTest))
                    }
                    // isAlive is false only after run has returned, so speedMbps already holds the
                    // final rate when this is posted.
                    activity.runOnUiThread(ActionRunnable(8, fragment, uploadTest))
                    activity.runOnUiThread(offerRestart)
                }.start()
            }
        }
    }
}
