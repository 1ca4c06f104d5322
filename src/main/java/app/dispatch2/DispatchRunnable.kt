package app.dispatch2

import android.content.Context
// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import android.content.Intent
*/
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
// Kept out of the build: no built code posts these kinds; they need another version's billing wrapper (app.billing):
/*
import app.billing.BillingHelper
import app.billing.SubscriptionState
import app.data.LogWriter
import app.data.MessageBus
*/
// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import app.downloader.ActionItem
import app.filemanager.ActionController
*/
// Kept out of the build: no built code posts these kinds; they need another version's billing wrapper (app.billing):
/*
import app.filemanager.AppUtils
*/
import app.settings2.SpeedTestFragment
import app.settings3.DownloadThread
import app.settings3.PingThread
// Kept out of the build: no built code posts these kinds; they need another version's billing wrapper (app.billing):
/*
import app.ui.handlers.BaseActivity
*/
// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import com.filemanager.ui.activities.FileManagerActivity
*/
// Kept out of the build: no built code posts these kinds; they need another version's billing wrapper (app.billing):
/*
import com.google.gson.Gson
*/
// Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
/*
import events.ActionEvent
import files.DocumentFile
*/
// Kept out of the build: no built code posts kind 4; messages.MessageUtils is not in the tree:
/*
import messages.MessageUtils
*/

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
     * ClassCastException here; any type without a branch of its own takes the download-speed branch.
     */
    override fun run() {
        when (type) {
            // Kept out of the build: no built code posts these kinds; they need another version's billing wrapper (app.billing):
            /*
            3 -> {
                val holder = target as BillingHelper.ListHolder
                val list = value as List<Any?>?
                holder.submitList(list)
            }
            */
            // Kept out of the build: no built code posts kind 4; messages.MessageUtils is not in the tree:
            /*
            4 -> {
                val context = target as Context?
                val message = value as String?
                MessageUtils.show(context, message)
            }
            */
            // Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
            /*
            5 -> {
                val file = target as DocumentFile
                val activity = value as FileManagerActivity?
                file.open(activity)
            }
            */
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
            // Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
            /*
            7 -> {
                val activity = target as FileManagerActivity
                val item = value as ActionItem
                activity.actionEvents.post(ActionEvent(3, item.getTarget()))
            }
            */
            // Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
            /*
            8 -> {
                val item = target as ActionItem
                val intent = value as Intent?
                item.launcher.launch(intent)
            }
            */
            // Kept out of the build: no built code posts these kinds; they need file-manager classes that are not in the tree:
            /*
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
            */
            // Kept out of the build: no built code posts these kinds; they need another version's billing wrapper (app.billing):
            /*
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
            */
            19 -> {
                val fragment = target as SpeedTestFragment
                val pingTest = value as PingThread
                val format = fragment.format
                // The label shows the average round trip time followed by " ms".
                fragment.binding.pingText.text = "${format?.format(pingTest.avgRtt)} ms"
            }
            else -> {
                val fragment = target as SpeedTestFragment
                val downloadTest = value as DownloadThread
                // Turns from lastNeedleProgress to needleProgress degrees about the needle's own centre (0.5, 0.5); for
                // example, 0 to 90 is a quarter turn.
                val animation = RotateAnimation(
                    fragment.lastNeedleProgress.toFloat(),
                    fragment.needleProgress.toFloat(),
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
                fragment.binding.speedNeedle.startAnimation(fragment.spinAnimation)
                val format = fragment.format
                fragment.binding.downloadText.setText("${format?.format(downloadTest.speed)} Mbps")
            }
        }
    }
}
