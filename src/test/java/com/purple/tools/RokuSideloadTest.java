/*
 * Drives the sideload screen against a local device server that is started before each test, with
 * its host:port published in the tools.roku.host system property. Tests fake a connected Wi-Fi
 * network through Robolectric shadows and open the screen from the dashboard. They wait for the
 * background scan to fill the list, then pick a package, either a local zip or one downloaded by
 * code from the test server, and install it on the first listed device. Scanning and uploading run
 * on other threads, so the helpers poll while idling the main looper. Results are checked in the
 * UI and in the bytes the device server received.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.data.SettingsPrefs;
import app.settings2.RokuSideloadFragment;
import com.bellatra.activities.DashboardActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import stubs.RokuDeviceServer;

/** The Roku sideload screen: the devices found on the Wi-Fi, and a package installed on the picked one. */
@RunWith(RobolectricTestRunner.class)
public class RokuSideloadTest extends StandInTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final RokuDeviceServer roku = new RokuDeviceServer();
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private DashboardActivity dashboard;

    @Before
    public void startRoku() throws Exception {
        roku.start();
        System.setProperty("tools.roku.host", roku.hostPort());
    }

    @After
    public void stopRoku() {
        System.clearProperty("tools.roku.host");
        roku.stop();
    }

    private void wifi() {
        // Both the active network and the TYPE_WIFI entry report connected Wi-Fi, so either way of
        // asking sees it. The SSID HomeNet is what the searching dialog's message ends with.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(info);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        WifiInfo link = ShadowWifiInfo.newInstance();
        shadowOf(link).setSSID("HomeNet");
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(link);
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo(); // the dashboard's network block reads it
        dhcp.ipAddress = 0x0501A8C0; // 192.168.1.5
        shadowOf(wifi).setDhcpInfo(dhcp);
    }

    private RokuSideloadFragment openRoku() throws Exception {
        // Key 8 is written before the config loads and the dashboard is built, so both see it.
        SettingsPrefs.put(8, "Mobile");
        loadConfig();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        return (RokuSideloadFragment) open(dashboard, "Roku sideload");
    }

    private static View row(RokuSideloadFragment roku) {
        // Only position 0 is read because the tests expect exactly one device. This throws if the
        // holder is not laid out yet, which is why callers wait for it first.
        return roku.binding.listView1.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** Lets the search and the upload run out (up to 30 s on a busy machine) while the main looper runs. */
    private static void waitLong(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The limit is 300 rounds of 100 ms, about 30 s. Each round idles the main looper, so
        // results that worker threads post back get to run. The final assert fails loudly instead
        // of returning quietly when the time runs out.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    @Test
    public void theScanListsTheRokuAndRefreshScansAgain() throws Exception {
        wifi();
        RokuSideloadFragment screen = openRoku();
        ProgressDialog searching = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The searching message names the SSID that wifi() set up.
        assertTrue(shadowOf(searching).getMessage().toString().endsWith("HomeNet"));
        waitFor(() -> screen.binding.listView1.findViewHolderForAdapterPosition(0) != null);
        // The progress dialog is dismissed once the scan has delivered its device.
        assertTrue(!searching.isShowing());
        View row = row(screen);
        assertEquals(RokuDeviceServer.NAME, text(row, R.id.txtDeviceName));
        assertEquals("http://" + roku.hostPort(), text(row, R.id.txtDeviceAddress));
        assertEquals(RokuDeviceServer.SERIAL, text(row, R.id.txtDeviceSerial));
        // The developer-mode column shows the "on" string for the server's device.
        assertEquals(dashboard.getString(R.string.developer_mode_on), text(row, R.id.txtDeveloperMode));
        assertEquals(1, screen.binding.listView1.getAdapter().getItemCount());

        screen.binding.ivRefresh.performClick();
        // Refresh must replace the list rather than append to it. After the second scan there is
        // still one device and one adapter item, and the newest progress dialog is dismissed.
        waitFor(() -> screen.getDeviceItems().size() == 1 && screen.binding.listView1.getAdapter().getItemCount() == 1
                && !((Dialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void withoutWifiOrWithoutADeviceTheScreenSaysSo() throws Exception {
        RokuSideloadFragment screen = openRoku(); // no Wi-Fi
        AlertDialog noWifi = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.no_wifi), title(noWifi));
        // Drains the intents started earlier, so the next one read is the one from the dialog's
        // button.
        while (shadowOf(dashboard).getNextStartedActivity() != null) { } // what the dashboard started before
        noWifi.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(dashboard).getNextStartedActivity().getAction());

        wifi();
        // With the server silent, the scan finds nothing. waitLong is used because the search may
        // run long before it gives up.
        roku.setAnswering(false);
        screen.binding.ivRefresh.performClick();
        Dialog searching = ShadowDialog.getLatestDialog();
        waitLong(() -> !searching.isShowing());
        assertEquals(dashboard.getString(R.string.no_roku_found), screen.binding.wifi.getText().toString());
        // When no device is found, the list gets no adapter at all rather than an empty one.
        assertEquals(null, screen.binding.listView1.getAdapter());

        // The instructions are the config's sideload_instructions, shown as text.
        screen.binding.frameOk.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.settings2.WebDialog instructions = (app.settings2.WebDialog) dashboard.getSupportFragmentManager().findFragmentByTag("WebDialogFragment");
        assertTrue(instructions.requireArguments().getString("text").startsWith("Turn on developer mode on the Roku"));
    }

    /** The picked device's sheet installs the package: the archive arrives at the device as it was. */
    private Dialog install(RokuSideloadFragment screen, byte[] zip) throws Exception {
        File file = new File(context.getCacheDir(), "app.zip");
        Files.write(file.toPath(), zip);
        // The package is picked as a local zip.
        while (shadowOf(dashboard).getNextStartedActivity() != null) { }
        screen.binding.txtSelectFile.performClick();
        Intent pick = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(dashboard).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        return install(screen);
    }

    /** Installs the chosen package on the device the scan found. */
    private Dialog install(RokuSideloadFragment screen) throws Exception {
        waitFor(() -> screen.binding.listView1.findViewHolderForAdapterPosition(0) != null);
        row(screen).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnInstall).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The "Installing" progress: a quick refusal may have shown its own dialog after it already.
        Dialog installing = null;
        // Every shown dialog is scanned and the last ProgressDialog is kept, since the latest
        // dialog may already be a refusal alert. The result is null if no progress was shown.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof ProgressDialog) installing = shown;
        }
        return installing;
    }

    @Test
    public void thePackageIsUploadedToThePickedRoku() throws Exception {
        wifi();
        RokuSideloadFragment screen = openRoku();
        // 100,000 seeded random bytes make a payload that only a byte-exact transfer reproduces.
        // The fixed seed keeps runs repeatable.
        byte[] zip = new byte[100_000];
        new Random(13).nextBytes(zip);
        Dialog installing = install(screen, zip);
        waitLong(() -> !installing.isShowing());
        assertEquals(dashboard.getString(R.string.installed_successfully), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(zip, roku.archive());
        // The app also keeps its own copy in filesDir as roku_deploy.zip, identical to the picked
        // file.
        assertArrayEquals(zip, Files.readAllBytes(new File(context.getFilesDir(), "roku_deploy.zip").toPath()));
    }

    @Test
    public void aRokuRefusingTheCredentialsAsksForDeveloperMode() throws Exception {
        // When the device demands these credentials, the install ends in the developer mode alert
        // and the server stores no archive.
        roku.setCredentials("rokudev", "1234");
        wifi();
        RokuSideloadFragment screen = openRoku();
        Dialog installing = install(screen, new byte[] {1, 2, 3});
        waitLong(() -> !installing.isShowing());
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.developer_mode), title(refused));
        assertNull(roku.archive());
    }

    /** An installer that asks for no digest (the config stand-in: 404, then 405 to a POST) gets the upload. */
    @Test
    public void anInstallerWithoutAChallengeGetsTheUploadAndItsStatusComesBack() {
        // The upload goes straight to the test server's /plugin_install path, and finish() returns
        // the HTTP status, here 405.
        app.databinding.MultipartUploader upload = new app.databinding.MultipartUploader(server.baseUrl() + "/plugin_install");
        upload.addSubmitField();
        assertEquals(405, upload.finish());
    }

    @Test
    public void aCodeDownloadsItsPackageIntoTheHistoryAndAWrongCodeDoesNot() throws Exception {
        byte[] zip = new byte[50_000];
        new Random(4711).nextBytes(zip);
        // The package is stored under sideload/ with the code as its file name, and the test
        // server serves from the folder's root.
        Files.write(new File(folder.newFolder("sideload"), "4711").toPath(), zip);
        server.setFiles(folder.getRoot());
        // Public storage is pointed at the external storage directory, so the Downloads folder
        // resolves inside the test's sandbox.
        ShadowEnvironment.setExternalStoragePublicDirectory(android.os.Environment.getExternalStorageDirectory().toPath());
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear(); // FileProvider keeps its roots for the process
        wifi();
        RokuSideloadFragment screen = openRoku();
        File saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DOWNLOADS), "4711");

        screen.binding.etCode.setText("4711");
        screen.binding.txtCodeDownload.performClick();
        waitFor(() -> screen.binding.listHistoryCode.getAdapter().getItemCount() == 1);
        assertArrayEquals(zip, Files.readAllBytes(saved.toPath()));
        assertEquals(java.util.Arrays.asList("4711"), SettingsPrefs.getCodeHistory());
        assertEquals("content://com.purple.tools/external/Download/4711", screen.getPackageUri().toString());

        // Resetting the toasts means the wait below can only match a toast from the failed
        // download.
        ShadowToast.reset();
        screen.binding.etCode.setText("9999"); // not on the server
        screen.binding.txtCodeDownload.performClick();
        waitFor(() -> dashboard.getString(R.string.str_error_unknown).equals(ShadowToast.getTextOfLatestToast()));
        // A failed code leaves the history unchanged; only successful downloads are recorded.
        assertEquals(java.util.Arrays.asList("4711"), SettingsPrefs.getCodeHistory());

        // The history's chip downloads its code again.
        saved.delete();
        waitFor(() -> screen.binding.listHistoryCode.findViewHolderForAdapterPosition(0) != null);
        screen.binding.listHistoryCode.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> saved.exists() && screen.getPackageUri() != null);
        assertArrayEquals(zip, Files.readAllBytes(saved.toPath()));

        // The downloaded package (a content:// URI whose stream is closed after the copy) reaches the Roku.
        Dialog installing = install(screen);
        waitLong(() -> !installing.isShowing());
        assertEquals(dashboard.getString(R.string.installed_successfully), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(zip, roku.archive());
    }
}
