/*
 * Exercises the Plugins screen, where the config lists two plugins and the local test server
 * serves only files.apk. serveTheApk writes 300,000 seeded random bytes as that APK, points the
 * server at a temporary folder and clears FileProvider's cache. openPlugins opens a fresh
 * dashboard on Plugins, waits for both rows and drains the activities already started, so later
 * checks see only what a tap starts. The tests cover download and install after the install
 * permission is asked for, a failed and a cancelled download, and a plugin that reads Open once
 * its package is installed.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.settings2.PluginListFragment;
import com.bellatra.activities.DashboardActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Plugins screen: the config's plugins, downloaded from the stand-in and handed to the installer, or opened. */
@RunWith(RobolectricTestRunner.class)
public class PluginsScreenTest extends StandInTest {
    /**
     * A new folder for each test, deleted afterwards; it holds plugins/files.apk for the server.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Content of the served APK, compared byte for byte with the saved download.
     */
    private final byte[] apk = new byte[300_000];
    /**
     * Kept so a test can pause and resume the dashboard.
     */
    private ActivityController<DashboardActivity> controller;
    private DashboardActivity dashboard;

    /** The stand-in serves plugins/files.apk; the config's other plugin, player.apk, is missing. */
    @Before
    public void serveTheApk() throws Exception {
        // A fixed seed gives the same bytes on every run.
        new Random(12).nextBytes(apk);
        File plugins = folder.newFolder("plugins");
        Files.write(new File(plugins, "files.apk").toPath(), apk);
        server.setFiles(folder.getRoot());
        // Public folders under the external storage, as on a device (FileProvider's external-path root).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // FileProvider keeps its roots for the process; each Robolectric test has new storage folders.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    private PluginListFragment openPlugins() throws Exception {
        loadConfig();
        controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        dashboard = controller.get();
        PluginListFragment plugins = (PluginListFragment) open(dashboard, "Plugins");
        // Position 1 having a holder means both rows are laid out, which button(plugins, 1) needs.
        waitFor(() -> plugins.binding.appsListGridView.findViewHolderForAdapterPosition(1) != null);
        while (shadowOf(dashboard).getNextStartedActivity() != null) { } // what the dashboard started before
        return plugins;
    }

    private static Button button(PluginListFragment plugins, int position) {
        // Works only on a laid-out row; otherwise findViewHolderForAdapterPosition returns null
        // and this call throws.
        return plugins.binding.appsListGridView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btnInstall);
    }

    @Test
    public void installDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        PluginListFragment plugins = openPlugins();
        android.view.View row = plugins.binding.appsListGridView.findViewHolderForAdapterPosition(0).itemView;
        // The first row is files at V1, showing Install while its package is absent.
        assertEquals("files", ((TextView) row.findViewById(R.id.pluginName)).getText().toString());
        assertEquals("V1", ((TextView) row.findViewById(R.id.pluginVersion)).getText().toString());
        assertEquals("Install", button(plugins, 0).getText().toString());

        // The app may not install packages yet (the setting outlives other tests): it asks, and installs once allowed.
        shadowOf(dashboard.getPackageManager()).setCanRequestPackageInstalls(false);
        button(plugins, 0).performClick();
        waitFor(() -> shadowOf(dashboard).getLastRequestedPermission() != null && Arrays.asList(
                shadowOf(dashboard).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        // Answers the request with its own code and 0, which is PERMISSION_GRANTED; idling the
        // looper then runs the install step.
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});
        shadowOf(Looper.getMainLooper()).idle();

        Intent install = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives the APK through FileProvider's external root under Download,
        // typed as a package archive.
        assertEquals("content://com.purple.tools/external/Download/files.apk", install.getData().toString());
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "files.apk");
        // The saved file equals the served bytes, so the whole download was written.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aFailedOrCancelledDownloadInstallsNothing() throws Exception {
        PluginListFragment plugins = openPlugins();

        button(plugins, 1).performClick(); // player.apk is not on the server
        // The download dialog closes on failure; an unknown-error toast follows and nothing is
        // started.
        Dialog failed = ShadowDialog.getLatestDialog();
        waitFor(() -> !failed.isShowing());
        assertEquals(dashboard.getString(R.string.str_error_unknown), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        ShadowToast.reset();
        button(plugins, 0).performClick();
        AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
        download.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // cancel
        // A short real wait and an idle let the cancelled download stop; no toast, no
        // install-permission request and no started activity follow.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(download.isShowing());
        assertNull(ShadowToast.getLatestToast());
        ShadowActivity.PermissionsRequest asked = shadowOf(dashboard).getLastRequestedPermission();
        assertTrue(asked == null || !Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void anInstalledPluginIsShownAsOpenAndOpens() throws Exception {
        PluginListFragment plugins = openPlugins();
        assertEquals("Install", button(plugins, 0).getText().toString());

        // Installed while the screen is away: it reads Open on return.
        AppsScreenTest.install("com.example.files", "Files", false);
        // Pausing and resuming makes the list check installed packages again, turning the first
        // row to Open while the second stays Install.
        controller.pause().resume();
        waitFor(() -> plugins.binding.appsListGridView.findViewHolderForAdapterPosition(0) != null
                && "Open".contentEquals(button(plugins, 0).getText()));
        assertEquals("Install", button(plugins, 1).getText().toString());

        // Open launches the installed package.
        button(plugins, 0).performClick();
        assertEquals("com.example.files", shadowOf(dashboard).getNextStartedActivity().getComponent().getPackageName());
    }
}
