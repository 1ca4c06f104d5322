/*
 * Checks that the Developer mode screen shows the developer switch, the ADB state and the
 * unknown-sources permission as the system reports them. It also checks that each control sends
 * the user to a system settings screen through startActivityForResult. Values are seeded in
 * Settings and in the shadow package manager before the fragment opens. Each round then changes a
 * value while the user is away, delivers a result with ShadowActivity.receiveResult and idles the
 * main looper, so the assertions see the screen's refresh on return rather than its first read.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.os.Looper;
import android.provider.Settings;
import app.databinding.FragmentDeveloperOptionBinding;
import app.settings2.DeveloperOptionFragment;
import com.bellatra.activities.DashboardActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The Developer options screen reads the system's settings and sends the user to change them. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsTest extends StandInTest {

    @Test
    public void showsTheSettingsAndRefreshesThemOnReturn() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ContentResolver settings = dashboard.getContentResolver();
        // Seeded before the screen opens, so its first read shows the switch checked.
        Settings.Global.putInt(settings, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1);
        // The screen reads ADB through Settings.Secure, which a device forwards to Global; Robolectric keeps them apart.
        Settings.Secure.putInt(settings, Settings.Global.ADB_ENABLED, 1);
        // The shadow's canRequestPackageInstalls answer is what the unknown-sources row shows: OFF
        // here, and ON once it is switched to true before the last result.
        shadowOf(dashboard.getPackageManager()).setCanRequestPackageInstalls(false);
        FragmentDeveloperOptionBinding screen = ((DeveloperOptionFragment) open(dashboard, "Developer mode")).binding;
        assertTrue(screen.switchDeveloper.isChecked());
        assertEquals("ON", screen.txtAdbDebugging.getText().toString());
        assertEquals("OFF", screen.txtUnknownSource.getText().toString());

        // The switch opens the system's developer settings; back from there, the screen reads them again.
        ShadowActivity shadow = shadowOf(dashboard);
        // The tap is expected to leave through startActivityForResult, which is why the request is
        // read with getNextStartedActivityForResult.
        screen.switchDeveloper.performClick();
        ShadowActivity.IntentForResult developer = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, developer.intent.getAction());
        Settings.Global.putInt(settings, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        // The result is RESULT_CANCELED, yet the screen must still reread the settings, so the
        // refresh cannot depend on the result code.
        shadow.receiveResult(developer.intent, Activity.RESULT_CANCELED, null);
        // Runs the UI work posted by the result delivery before the assertions read the views.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.switchDeveloper.isChecked());
        // ADB is still 1 in Settings.Secure but reads OFF once developer settings are off, so the
        // ADB row depends on both values.
        assertEquals("OFF", screen.txtAdbDebugging.getText().toString());

        // The ADB row goes to the developer settings too; the unknown-sources row to this app's install permission.
        screen.txtAdbDebugging.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadow.getNextStartedActivityForResult().intent.getAction());
        screen.txtUnknownSource.performClick();
        ShadowActivity.IntentForResult sources = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, sources.intent.getAction());
        // The package: data URI limits the system screen to this app's own install permission.
        assertEquals("package:" + dashboard.getPackageName(), sources.intent.getDataString());
        shadowOf(dashboard.getPackageManager()).setCanRequestPackageInstalls(true);
        // The permission is granted before RESULT_OK is delivered, so the refresh on return must
        // show ON.
        shadow.receiveResult(sources.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ON", screen.txtUnknownSource.getText().toString());
    }
}
