/*
 * Opens the Settings screen from a dashboard built over the loaded config, and taps its rows
 * through the RecyclerView. Each row's result is followed into the system intent it starts, the
 * dialog fragment it shows under a known tag, or the SettingsPrefs key it writes. Rows are found
 * by name, then scrolled into view and waited for, because holders exist only for laid-out
 * positions. Work that finishes on the main looper is flushed by idling it before the asserts. An
 * @After restores the JVM default time zone that one test changes.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import app.data.SettingsPrefs;
import app.language.ConfirmDialog;
import app.settings2.SettingsFragment;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.models.MenuButton;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The Settings screen's rows, and the VPN entry's dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends StandInTest {

    private static List<String> rows(SettingsFragment settings) {
        List<String> names = new ArrayList<>();
        // The names come in the adapter's current order, so an index here is also an adapter
        // position.
        for (MenuButton button : settings.settingAdapter.getCurrentList()) names.add(button.getName());
        return names;
    }

    /** Taps the card of the row with this name and lets the main looper run. */
    private static void tap(SettingsFragment settings, String name) throws InterruptedException {
        // indexOf gives -1 for a row that is not shown, so no holder is ever found and the wait
        // fails.
        int position = rows(settings).indexOf(name);
        // Scrolling comes first because the RecyclerView only creates holders for rows that are
        // laid out.
        settings.binding.gridView.scrollToPosition(position);
        waitFor(() -> settings.binding.gridView.findViewHolderForAdapterPosition(position) != null);
        settings.binding.gridView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rowSettingView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ConfirmDialog confirm(DashboardActivity dashboard) {
        // The confirm dialog is looked up by its "CommonDialog" tag; this is null once it has been
        // dismissed.
        return (ConfirmDialog) dashboard.getSupportFragmentManager().findFragmentByTag("CommonDialog");
    }

    private static SettingsFragment openSettings(DashboardActivity dashboard) throws InterruptedException {
        SettingsFragment settings = (SettingsFragment) open(dashboard, "Settings");
        // The adapter is filled asynchronously, so the helper waits until it has rows.
        waitFor(() -> settings.settingAdapter.getItemCount() > 0);
        return settings;
    }

    @Test
    public void rowsFollowTheConfigAndNetworkOpensTheInternetPanel() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SettingsFragment settings = openSettings(dashboard);
        assertEquals(List.of("Network", "Auto boot", "Premium", "Clear cache", "Time zone and format", "Language",
                "Screen saver", "Privacy policy", "User consent"), rows(settings));
        tap(settings, "Network");
        assertEquals(Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(dashboard).getNextStartedActivity().getAction());

        // Without purchase and privacy policy in the config, their rows are not shown.
        server.setConfig("{\"app_option\":{\"settings\":true}}");
        // Clearing the AppData singleton makes loadConfig build it afresh from the new config,
        // instead of keeping the earlier plans and policy.
        app.data.AppData.instance = null;
        loadConfig();
        assertEquals(List.of("Network", "Auto boot", "Clear cache", "Time zone and format", "Language", "Screen saver",
                "User consent"), rows(openSettings(Robolectric.buildActivity(DashboardActivity.class).setup().get())));
    }

    @Test
    public void autoBootAsksForTheOverlayPermissionAndTurnsOnOnceItIsGranted() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + dashboard.getPackageName()));
        ResolveInfo screen = new ResolveInfo();
        screen.activityInfo = new android.content.pm.ActivityInfo();
        screen.activityInfo.packageName = "com.android.settings";
        screen.activityInfo.name = "OverlaySettings";
        // A settings activity is registered for the overlay intent, so the package manager can
        // resolve it.
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(overlay, screen);
        ShadowSettings.setCanDrawOverlays(false);
        SettingsFragment settings = openSettings(dashboard);

        tap(settings, "Auto boot");
        ShadowActivity.IntentForResult asked = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.intent.getAction());
        assertFalse(SettingsPrefs.getBoolean(3, false));

        // Refused there: auto boot stays off. Granted: it turns on and the row says so.
        shadowOf(dashboard).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SettingsPrefs.getBoolean(3, false));
        tap(settings, "Auto boot");
        asked = shadowOf(dashboard).getNextStartedActivityForResult();
        ShadowSettings.setCanDrawOverlays(true);
        // This result is also canceled, yet auto boot turns on, because the permission is now
        // granted. The row follows the permission, not the result code.
        shadowOf(dashboard).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsPrefs.getBoolean(3, false));
        int row = rows(settings).indexOf("Auto boot");
        waitFor(() -> "Enabled".contentEquals(((TextView) settings.binding.gridView.findViewHolderForAdapterPosition(row)
                .itemView.findViewById(R.id.txtStatus)).getText()));

        // A second tap turns it off with no permission asked.
        tap(settings, "Auto boot");
        // The default passed is true, so reading false proves a stored false rather than a missing
        // key.
        assertFalse(SettingsPrefs.getBoolean(3, true));
    }

    @Test
    public void clearCacheEmptiesTheCacheOnlyWhenConfirmed() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // A real file in the cache directory lets the test see whether the deletion happened.
        File cached = new File(dashboard.getCacheDir(), "thumbs.bin");
        assertTrue(cached.createNewFile());
        SettingsFragment settings = openSettings(dashboard);

        tap(settings, "Clear cache");
        assertEquals("Clear cache", confirm(dashboard).binding.tvTitle.getText().toString());
        confirm(dashboard).binding.btnNo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(confirm(dashboard));
        assertTrue(cached.exists());

        tap(settings, "Clear cache");
        confirm(dashboard).binding.btnYes.performClick();
        // The user leaves Settings before the deletion ends: the outcome is still told.
        dashboard.getSupportFragmentManager().beginTransaction().remove(settings).commitNow();
        waitFor(() -> !cached.exists());
        waitFor(() -> dashboard.getString(R.string.cache_cleared).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privacyPolicyShowsTheConfigsPageAndConsentIsStoredInverted() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SettingsFragment settings = openSettings(dashboard);
        tap(settings, "Privacy policy");
        app.settings2.WebDialog web = (app.settings2.WebDialog) dashboard.getSupportFragmentManager().findFragmentByTag("WebDialogFragment");
        // The web dialog loads the config's privacy page URL, served by the test server.
        assertEquals(server.baseUrl() + "/privacy.html", shadowOf((android.webkit.WebView) web.binding.webView).getLastLoadedUrl());
        web.dismiss();

        tap(settings, "User consent");
        app.settings2.UserConsentDialog consent = (app.settings2.UserConsentDialog) dashboard.getSupportFragmentManager()
                .findFragmentByTag("UserConsentDialogFragment");
        android.widget.CompoundButton allow = (android.widget.CompoundButton) consent.binding.switchUserConsent;
        assertFalse(allow.isChecked()); // key 14 unset reads true, shown inverted
        allow.performClick();
        // One click flips the switch, and key 14 becomes a stored false.
        assertFalse(SettingsPrefs.getBoolean(14, true));
    }

    @Test
    public void screenSaverSettingsSwitchItsPreferencesAndPickTheDelay() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        tap(openSettings(dashboard), "Screen saver");
        app.settings2.ScreenSaverDialogFragment saver = (app.settings2.ScreenSaverDialogFragment) dashboard.getSupportFragmentManager()
                .findFragmentByTag("ScreenSaverDialogFragment");
        assertTrue(saver.binding.screenSaverSwitch.isChecked());
        // By default the saver is on and its delay reads 5 minutes.
        assertEquals("5 minutes", saver.binding.timeText.getText().toString());

        saver.binding.screenSaverLayout.performClick();
        // Switching the saver off stores false under key 10 and drops the idle timer from AppData.
        assertFalse(SettingsPrefs.getBoolean(10, true));
        assertNull(app.data.AppData.getInstance().getScreenSaverTimer());
        saver.binding.soundLayout.performClick();
        // The sound row stores false under key 9.
        assertFalse(SettingsPrefs.getBoolean(9, true));

        saver.binding.timeLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView choices = saver.getPickerDialog().findViewById(R.id.list);
        // The picker offers six delays. Position 2 is stored as 10 minutes, shown in the row, and
        // closes the picker.
        assertEquals(6, choices.getAdapter().getItemCount());
        waitFor(() -> choices.findViewHolderForAdapterPosition(2) != null);
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(10L, SettingsPrefs.getScreenSaverTime());
        assertEquals("10 minutes", saver.binding.timeText.getText().toString());
        assertFalse(saver.getPickerDialog().isShowing());
    }

    private static app.settings2.TimeFormatFragment openTimeFormat(DashboardActivity dashboard, SettingsFragment settings)
            throws InterruptedException {
        tap(settings, "Time zone and format");
        app.settings2.TimeFormatFragment page = (app.settings2.TimeFormatFragment) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.frmDialog);
        waitFor(() -> !page.getTimeZones().isEmpty());
        return page;
    }

    private final java.util.TimeZone deviceZone = java.util.TimeZone.getDefault();

    @org.junit.After
    public void restoreTheDeviceZone() {
        java.util.TimeZone.setDefault(deviceZone);
    }

    @Test
    public void timeFormatAndZoneAreStoredAndTheClockFollows() throws Exception {
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Pacific/Pago_Pago")); // the device's zone, UTC-11
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SettingsFragment settings = openSettings(dashboard);
        TextView clock = dashboard.findViewById(R.id.txtTime);

        app.settings2.TimeFormatFragment page = openTimeFormat(dashboard, settings);
        // While the page is open on a phone, touchBlock is shown to make the page modal.
        assertEquals(View.VISIBLE, dashboard.binding.touchBlock.getVisibility()); // the page is modal on a phone
        page.binding.rb12Hr.setChecked(true);
        page.binding.tvBtnBack.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back stores "12" under key 2, and the clock then shows an AM/PM marker; the pattern
        // accepts forms like "PM", "p.m." and "pm".
        assertEquals("12", SettingsPrefs.getString(2, null));
        assertTrue(clock.getText().toString(), clock.getText().toString().matches(".*[AaPp]\\.? ?[Mm].*"));
        assertNull(dashboard.getSupportFragmentManager().findFragmentById(R.id.frmDialog));

        // Pick a zone in the list (UTC+14, a day ahead of the device), then change to it; the header's date and
        // day follow it like the clock. Reset goes back to the device's zone.
        page = openTimeFormat(dashboard, settings);
        page.binding.rlTimeZone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView zones = page.getDialog().findViewById(R.id.list);
        // A linear search through the page's zones. It throws IndexOutOfBoundsException if
        // Pacific/Kiritimati is not listed.
        int picked = 0;
        while (!"Pacific/Kiritimati".equals(page.getTimeZones().get(picked).getGmtName())) picked++;
        zones.scrollToPosition(picked);
        // This copy is needed because the lambda can only capture an effectively final variable.
        int row = picked;
        waitFor(() -> zones.findViewHolderForAdapterPosition(row) != null);
        zones.findViewHolderForAdapterPosition(row).itemView.performClick();
        page.binding.tvChangetimezone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pacific/Kiritimati", SettingsPrefs.getString(1, null));
        // The expected header is formatted with the same pattern in the picked zone, then compared
        // with the date and day joined by one space.
        java.text.SimpleDateFormat header = new java.text.SimpleDateFormat("dd MMM yyyy EEEE", java.util.Locale.getDefault());
        header.setTimeZone(java.util.TimeZone.getTimeZone("Pacific/Kiritimati"));
        assertEquals(header.format(new java.util.Date()), ((TextView) dashboard.findViewById(R.id.txtDate)).getText() + " "
                + ((TextView) dashboard.findViewById(R.id.txtDay)).getText());

        openTimeFormat(dashboard, settings).binding.tvResettimezone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset stores the JVM default's ID, which is Pacific/Pago_Pago in this test.
        assertEquals(java.util.TimeZone.getDefault().getID(), SettingsPrefs.getString(1, null));
    }

    @Test
    public void aLanguageIsStoredAndTheAppRestartsOnlyWhenConfirmed() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        tap(openSettings(dashboard), "Language");
        androidx.recyclerview.widget.RecyclerView languages = ((androidx.fragment.app.DialogFragment) dashboard.getSupportFragmentManager()
                .findFragmentByTag("LanguageChangeDialogFragment")).getDialog().findViewById(R.id.recyclerLanguage);
        waitFor(() -> languages.findViewHolderForAdapterPosition(1) != null);
        // The test reads the app's language preference file directly, to see the choice only after
        // it is confirmed.
        android.content.SharedPreferences chosen = dashboard.getSharedPreferences("BellaTra_Lan_Pref", 0);

        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Declining the restart leaves CURRENT_LANGUAGE unset.
        confirm(dashboard).binding.btnNo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(chosen.getString("CURRENT_LANGUAGE", null));

        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Restart", confirm(dashboard).binding.tvTitle.getText().toString());
        confirm(dashboard).binding.btnYes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming stores "es" for the entry at position 1, starts SplashActivity and finishes
        // the dashboard.
        assertEquals("es", chosen.getString("CURRENT_LANGUAGE", null));
        assertEquals(com.bellatra.activities.SplashActivity.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void vpnShowsItIsUnavailableAndExitCloses() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        open(dashboard, "VPN");
        // Without the premium lock, the VPN entry opens a confirm dialog that says it is
        // unavailable, instead of the plans screen.
        ConfirmDialog dialog = confirm(dashboard);
        assertEquals("VPN", dialog.binding.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, dialog.binding.txtMessage.getVisibility());
        assertEquals("Exit", dialog.binding.btnYes.getText().toString());
        dialog.binding.btnYes.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(confirm(dashboard));
    }
}
