package app.dispatch2

import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.billing.BillingHelper
import app.billing.SubscriptionState
import app.data.LogWriter
import app.data.MessageBus
import app.downloader.ActionItem
import app.filemanager.ActionController
import app.filemanager.AppUtils
import app.settings2.SpeedTestFragment
import app.settings3.DownloadResult
import app.settings3.PingThread
import app.ui.handlers.BaseActivity
import com.filemanager.ui.activities.FileManagerActivity
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.drm.OfflineLicenseHelper
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.common.util.concurrent.SettableFuture
import com.google.gson.Gson
import events.ActionEvent
import files.DocumentFile
import fonts.FontResources
import messages.MessageUtils
import strictmode.Violation
import java.io.IOException

/**
 * tasks enumerated as message types.
 */
class DispatchRunnable(
    val type: Int,
    val target: Any?,
    val value: Any?,
) : Runnable {
    /**
     * Casts target and value to the types the case expects, so a mismatched pair throws
     * ClassCastException here; any type outside 1 to 19 takes the download-speed branch.
     */
    override fun run() {
        when (type) {
            1 -> {
                val holder = target as FontResources.TypefaceHolder?
                val typeface = value as Typeface?
                FontResources.TypefaceHolder.deliver(holder, typeface)
            }
            // Rethrows the Violation on whichever thread runs this; nothing in run catches it.
            2 -> {
                val violation = value as Violation
                throw violation
            }
            3 -> {
                val holder = target as BillingHelper.ListHolder
                val list = value as List<Any?>?
                holder.submitList(list)
            }
            4 -> {
                val context = target as Context?
                val message = value as String?
                MessageUtils.show(context, message)
            }
            5 -> {
                val file = target as DocumentFile
                val activity = value as FileManagerActivity?
                file.open(activity)
            }
            // Both casts are non-null, so a null context or field throws before the keyboard is
            // requested.
            6 -> {
                val context = target as Context
                val editText = value as EditText
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                    editText,
                    InputMethodManager.SHOW_IMPLICIT,
                )
            }
            7 -> {
                val activity = target as FileManagerActivity
                val item = value as ActionItem
                activity.actionEvents.post(ActionEvent(3, item.getTarget()))
            }
            8 -> {
                val item = target as ActionItem
                val intent = value as Intent?
                item.launcher.launch(intent)
            }
            // The path goes onto the activity first because navigateTo is passed
            // activity.currentPath; mode is set to 3 before navigating.
            9 -> {
                val callback = target as ActionController.ItemCallback
                val file = value as DocumentFile
                callback.controller.activity.currentPath = file.getPath()
                val controller = callback.controller
                val activity = controller.activity
                activity.mode = 3
                controller.navigateTo(activity.currentPath)
            }
            // These cases accept null for both target and value and pass them on unchanged.
            10 -> {
                val service = target as JobInfoSchedulerService?
                val params = value as JobParameters?
                JobInfoSchedulerService.a(service, params)
            }
            11 -> {
                val dispatcher = target as AudioRendererEventListener.EventDispatcher?
                val decoderName = value as String?
                AudioRendererEventListener.EventDispatcher.g(dispatcher, decoderName)
            }
            12 -> {
                val helper = target as OfflineLicenseHelper?
                val future = value as SettableFuture<*>?
                OfflineLicenseHelper.b(helper, future)
            }
            13 -> {
                val helper = target as DownloadHelper?
                val exception = value as IOException?
                DownloadHelper.c(helper, exception)
            }
            14 -> {
                val dispatcher = target as VideoRendererEventListener.EventDispatcher?
                val counters = value as DecoderCounters?
                VideoRendererEventListener.EventDispatcher.a(dispatcher, counters)
            }
            15 -> {
                val dispatcher = target as VideoRendererEventListener.EventDispatcher?
                val videoSize = value as VideoSize?
                VideoRendererEventListener.EventDispatcher.h(dispatcher, videoSize)
            }
            16 -> {
                val dispatcher = target as VideoRendererEventListener.EventDispatcher?
                val exception = value as Exception?
                VideoRendererEventListener.EventDispatcher.c(dispatcher, exception)
            }
            17 -> {
                val surfaceView = target as SphericalGLSurfaceView?
                val surfaceTexture = value as SurfaceTexture?
                SphericalGLSurfaceView.a(surfaceView, surfaceTexture)
            }
            18 -> {
                val state = target as SubscriptionState?
                val activity = value as BaseActivity
                // A null state changes nothing and posts no event.
                if (state != null) {
                    activity.billingState.isPurchased = true
                    activity.billingState.isConfirmed = true
                    AppUtils.isSubscribed = true
                    val purchase = state.purchase
                    // The purchase is serialized with Gson before it is written.
                    LogWriter.write(6, Gson().toJson(purchase))
                    var bus = MessageBus.instance
                    if (bus == null) {
                        // Creates the shared bus once, checking again under the lock
                        synchronized(MessageBus::class.java) {
                            bus = MessageBus.instance
                            if (bus == null) {
                                MessageBus.instance = MessageBus()
                                bus = MessageBus.instance
                            }
                        }
                    }
                    // Either branch above has assigned bus before this post.
                    bus!!.post("IN_APP_SUBSCRIPTION")
                }
            }
            19 -> {
                val fragment = target as SpeedTestFragment
                val pingTest = value as PingThread
                val format = fragment.numberFormat
                // The label shows the average round trip time followed by " ms".
                fragment.getBinding().txtPing.text = "${format?.format(pingTest.avgRtt)} ms"
            }
            else -> {
                val fragment = target as SpeedTestFragment
                val downloadTest = value as DownloadResult
                // Turns from prevSpin to rotateAngle about the needle's own centre (0.5, 0.5); for
                // example, 0 to 90 is a quarter turn.
                val animation = RotateAnimation(
                    fragment.prevSpin,
                    fragment.rotateAngle,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                )
                // The animation is stored on the fragment first, so the duration and start below
                // act on this same object.
                fragment.spinAnimation = animation
                animation.interpolator = LinearInterpolator()
                fragment.spinAnimation!!.duration = 100
                fragment.getBinding().ivNeedle.startAnimation(fragment.spinAnimation)
                val format = fragment.numberFormat
                fragment.getBinding().txtDownload.setText("${format?.format(downloadTest.speed)} Mbps")
            }
        }
    }
}
