/*
 * Starts the app's splash screen from a broadcast, but only when a stored setting is on. On
 * Android Q and later without overlay permission, it posts a high-priority notification instead.
 * That notification's tap action and full-screen action both launch the same splash intent, and
 * its channel is created on first use. In every other case the activity starts directly. The
 * receiver keeps no state between broadcasts and rereads the setting each time.
 */
package com.raltenor.receivers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import com.purple.tools.R
import com.bellatra.activities.SplashActivity
import logging.Logger
import app.data.SettingsPrefs

class AutoStartReceiver : BroadcastReceiver() {

    private val logTag = "AutoStartReceiver"
    private val channelId = "com.purple.tools"

    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug(logTag, "onReceive: called")
        // Nothing past the first log runs unless the SettingsPrefs flag read with key 3 is true; a
        // missing value counts as false.
        if (SettingsPrefs.getBoolean(3, false)) {
            val startIntent = Intent(context.applicationContext, SplashActivity::class.java)
            // NEW_TASK is needed because a receiver's context is not an activity. CLEAR_TASK
            // removes any activities already in that task, so the splash screen becomes the only
            // one.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Background activity starts are blocked without the overlay permission,
                // so a full-screen notification is posted instead.
                if (!Settings.canDrawOverlays(context)) {

                    val pendingIntent: PendingIntent?
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Request code 0 with FLAG_UPDATE_CURRENT makes every broadcast reuse the
                        // same PendingIntent, with its extras replaced by those of startIntent.
                        pendingIntent = PendingIntent.getActivity(
                            context.applicationContext,
                            0,
                            startIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                    } else {
                        pendingIntent = PendingIntent.getActivity(
                            context.applicationContext,
                            0,
                            startIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }
                    // The same PendingIntent serves as content and full-screen intent, so tapping
                    // the notification also opens the splash screen when the system does not
                    // launch it directly.
                    val notification =
                        NotificationCompat.Builder(context.applicationContext, channelId).apply {
                            setSmallIcon(R.mipmap.ic_launcher)
                            setContentTitle("Starting app")
                            setContentText("test")
                            priority = NotificationCompat.PRIORITY_HIGH
                            setContentIntent(pendingIntent)
                            setFullScreenIntent(pendingIntent, true)
                        }

                    val notificationManager =
                        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        // The channel's name and description come from string resources, so they
                        // follow the device locale when the channel is first created.
                        val name = context.getString(R.string.channel_name_autoboot)
                        val descriptionText = context.getString(R.string.channel_description_autoboot)
                        val importance = NotificationManager.IMPORTANCE_HIGH
                        // The channel is created only once; its importance is fixed then, so
                        // changing the importance here does not affect devices that already have
                        // it.
                        if (notificationManager.getNotificationChannel(channelId) == null) {
                            val channel = NotificationChannel(channelId, name, importance)
                            channel.description = descriptionText
                            notificationManager.createNotificationChannel(channel)
                        }
                    }

                    // ID 10 is fixed, so a repeated broadcast replaces the earlier notification
                    // instead of adding another. The channel block above must run first, because
                    // on O and later a notification posted to a missing channel is not shown.
                    notificationManager.notify(10, notification.build())

                    var enabled = ""
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // This is recorded only in the log. If the user has blocked notifications
                        // for the app, the notification posted above never appears.
                        enabled = notificationManager.areNotificationsEnabled().toString()
                    }
                    Logger.debug(logTag, "onReceive: called start activity " + enabled)
                } else {
                    // With overlay permission, the app may start activities from the background,
                    // so no notification is needed.
                    context.startActivity(startIntent)
                    Logger.debug(logTag, "onReceive: called start activity")
                    return
                }
            } else {
                // Before Q this path starts the activity directly without checking for overlay
                // permission.
                context.startActivity(startIntent)
                Logger.debug(logTag, "onReceive: called start activity")
            }
        }
    }
}
