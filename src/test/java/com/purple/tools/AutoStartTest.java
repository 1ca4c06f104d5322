/*
 * Calls AutoStartReceiver.onReceive directly with a BOOT_COMPLETED intent and checks three
 * outcomes in order: nothing happens while the setting is off, SplashActivity starts when overlays
 * may be drawn, and a full-screen notification aimed at SplashActivity is posted when they may
 * not. State carries over between the steps: the SettingsPrefs value stays on for the last two
 * boots, and the overlay answer is changed between them.
 */
package com.purple.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import app.data.SettingsPrefs;
import com.bellatra.activities.SplashActivity;
import com.raltenor.receivers.AutoStartReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Auto start on boot: the splash starts, or a full-screen notification stands in for it without the overlay permission. */
@RunWith(RobolectricTestRunner.class)
public class AutoStartTest extends StandInTest {

    /**
     * Runs the receiver synchronously and returns the next intent recorded on the application's
     * shadow, or null when nothing was started.
     */
    private static Intent boot(Application app) {
        new AutoStartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void bootStartsTheSplashOrPostsItsNotificationByPermission() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(boot(app)); // auto boot off: nothing

        // After this put, the receiver acts on boot, which the first call showed it did not do
        // before.
        SettingsPrefs.put(3, true);
        ShadowSettings.setCanDrawOverlays(true);
        Intent started = boot(app);
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // An application context has no activity task of its own, so a start from it must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        ShadowSettings.setCanDrawOverlays(false);
        assertNull(boot(app));
        // Exactly one notification must exist; the next assertion finds it by id 10 and unwraps
        // its full-screen PendingIntent through the shadow's saved intent.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(SplashActivity.class.getName(), shadowOf(shadowOf(notifications).getNotification(10).fullScreenIntent)
                .getSavedIntent().getComponent().getClassName());
        // Its channel lets the full-screen intent through.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("com.purple.tools").getImportance());
    }
}
