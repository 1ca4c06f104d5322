/*
 * Opens the Network and Device info screens from the dashboard menu and checks their text against
 * values planted in Robolectric's system services. connect and wifi set the active connection,
 * with wifi also adding DHCP addresses and an SSID. openNetwork loads the config, builds a fresh
 * dashboard and opens Network, so the connection state must be set before it is called. One test
 * changes the connection while the screen is shown and sends the connectivity broadcast, to check
 * that the blocks follow. The device-info test plants a device name, a serial and storage sizes.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import app.data.AppData;
import app.databinding.DeviceInfoBinding;
import app.databinding.FragmentNetworkBinding;
import app.settings2.DeviceInfoFragment;
import app.settings2.NetworkFragment;
import com.blankj.utilcode.util.NetworkUtils;
import com.bellatra.activities.DashboardActivity;
import java.io.File;
import java.time.Duration;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.StorageVolumeBuilder;

/** The Network and Device info screens, opened from the dashboard's menu. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends StandInTest {
    /**
     * Application context used to reach the system services and to send broadcasts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private void connect(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(info);
        // Both the active network and the per-type entry are set, so a lookup by type finds the
        // same connected network.
        shadowOf(connectivity).setNetworkInfo(type, info);
    }

    private void wifi() {
        connect(ConnectivityManager.TYPE_WIFI);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0501A8C0; // 192.168.1.5, little-endian as the system reports it
        dhcp.gateway = 0x0101A8C0; // 192.168.1.1
        dhcp.netmask = 0x00FFFFFF; // 255.255.255.0
        shadowOf(wifi).setDhcpInfo(dhcp);
        // ShadowWifiInfo.newInstance supplies a WifiInfo to carry the SSID, which appears in the
        // Wi-Fi title.
        WifiInfo link = ShadowWifiInfo.newInstance();
        shadowOf(link).setSSID("HomeNet");
        shadowOf(wifi).setConnectionInfo(link);
    }

    private FragmentNetworkBinding openNetwork() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Each call builds a new dashboard, so it reads whatever connection state was set since
        // the last call.
        return ((NetworkFragment) open(dashboard, "Network")).binding;
    }

    @Test
    public void networkShowsTheWifiBlockWithThePublicIp() throws Exception {
        wifi();
        FragmentNetworkBinding network = openNetwork();
        assertEquals(View.VISIBLE, network.grpWifi.getVisibility());
        assertEquals(View.GONE, network.grpEthernet.getVisibility());
        // The title puts the SSID in parentheses after Wi-Fi; the three address rows show the DHCP
        // integers as dotted quads.
        assertEquals("Wi-Fi (HomeNet)", network.tvWifiTitle.getText().toString());
        assertEquals("192.168.1.5", network.tvWifiIpAddress.getText().toString());
        assertEquals("192.168.1.1", network.tvWifiGateway.getText().toString());
        assertEquals("255.255.255.0", network.tvWifiSubnetMask.getText().toString());
        // The public IP comes from the config's check_ip when the screen resumes.
        waitFor(() -> "127.0.0.1".contentEquals(network.tvWifiPublicIp.getText()));
        assertEquals("Local network", network.tvWifiCountry.getText().toString());
    }

    @Test
    public void networkWithoutAPublicIpShowsTheSimCountry() throws Exception {
        // network_info is switched on and check_ip points at a missing path, so no public IP
        // arrives and the SIM network country de is shown as Germany.
        server.setConfig("{\"app_option\":{\"network_info\":true},\"api_key\":{\"check_ip\":\"{{BASE}}/missing\"}}");
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("de");
        wifi();
        FragmentNetworkBinding network = openNetwork();
        assertEquals("Germany", network.tvWifiCountry.getText().toString());
        // Half a second of real time and a looper idle let the failed lookup finish before the
        // test checks that it left no IP and a dash.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, AppData.getInstance().getPublicIp());
        assertEquals("-", network.tvWifiPublicIp.getText().toString());
    }

    @Test
    public void networkShowsOnlyTheBlocksThatAreConnected() throws Exception {
        // Ethernet alone: the Wi-Fi block and the divider are hidden and the guideline sits at 0.
        connect(ConnectivityManager.TYPE_ETHERNET);
        FragmentNetworkBinding ethernet = openNetwork();
        assertEquals(View.GONE, ethernet.grpWifi.getVisibility());
        assertEquals(View.VISIBLE, ethernet.grpEthernet.getVisibility());
        assertEquals(View.GONE, ethernet.horiDivider.getVisibility());
        // Ethernet alone takes the whole width.
        assertEquals(0f, ((ConstraintLayout.LayoutParams) ethernet.guideline.getLayoutParams()).guidePercent, 0f);
        // The expected text comes from NetworkUtils.getIPAddress(true) at run time, so it matches
        // the host machine rather than a fixed value.
        assertEquals(NetworkUtils.getIPAddress(true), ethernet.tvEthernetAddress.getText().toString());

        // With no active network, a second Network screen shows neither block.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentNetworkBinding offline = openNetwork();
        assertEquals(View.GONE, offline.grpWifi.getVisibility());
        assertEquals(View.GONE, offline.grpEthernet.getVisibility());
    }

    @Test
    public void networkFollowsTheConnectionWhileItIsShown() throws Exception {
        wifi();
        FragmentNetworkBinding network = openNetwork();
        assertEquals(View.VISIBLE, network.grpWifi.getVisibility());
        // Wi-Fi goes, then a cable comes in; the system announces each change.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Advancing the looper runs the screen's receiver and any delayed work after each
        // broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, network.grpWifi.getVisibility());
        connect(ConnectivityManager.TYPE_ETHERNET);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After the cable comes in, Wi-Fi stays hidden and the layout matches the Ethernet-only
        // case.
        assertEquals(View.GONE, network.grpWifi.getVisibility());
        assertEquals(View.VISIBLE, network.grpEthernet.getVisibility());
        assertEquals(View.GONE, network.horiDivider.getVisibility());
    }

    @Test
    public void deviceInfoShowsWhatTheSystemReports() throws Exception {
        // The device name goes through Settings.Global and the serial through ShadowBuild, both
        // before the screen opens.
        Settings.Global.putString(context.getContentResolver(), Settings.Global.DEVICE_NAME, "Living room TV");
        ShadowBuild.setSerial("SN12345");
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StorageVolume internal = new StorageVolumeBuilder("internal", new File("/storage/emulated/0"),
                "Internal shared storage", android.os.Process.myUserHandle(), "mounted").setIsPrimary(true).build();
        StorageManager storage = (StorageManager) dashboard.getSystemService(Context.STORAGE_SERVICE);
        // A single primary volume is registered, and its UUID keys the sizes in
        // StorageStatsManager: 3,000,000,000 free of 32,000,000,000, both formatted with
        // formatShortFileSize into storage_available.
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(internal);
        shadowOf((android.app.usage.StorageStatsManager) dashboard.getSystemService(Context.STORAGE_STATS_SERVICE))
                .setStorageDeviceFreeAndTotalBytes(java.util.UUID.fromString(internal.getUuid()), 3_000_000_000L, 32_000_000_000L);
        DeviceInfoBinding info = ((DeviceInfoFragment) open(dashboard, "Device info")).binding;
        assertEquals("Living room TV", info.tvDeviceName.getText().toString());
        assertEquals(Build.MODEL, info.tvModel.getText().toString());
        assertEquals(Build.VERSION.RELEASE, info.tvVersion.getText().toString());
        // The expected time zone is the default zone's short name, with false selecting the
        // standard-time name.
        assertEquals(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT), info.tvTimeZone.getText().toString());
        assertEquals("SN12345", info.tvSerial.getText().toString());
        String expected = context.getString(R.string.storage_available, Formatter.formatShortFileSize(dashboard, 3_000_000_000L),
                Formatter.formatShortFileSize(dashboard, 32_000_000_000L));
        // Storage is waited for because its text arrives after the other rows.
        waitFor(() -> expected.contentEquals(info.tvStorage.getText()));

        // Where the system gives no serial, the row stays empty.
        ShadowBuild.setSerial(Build.UNKNOWN);
        // Going Home and back builds a new Device info screen, so the changed serial is read
        // again.
        open(dashboard, "Home");
        DeviceInfoBinding again = ((DeviceInfoFragment) open(dashboard, "Device info")).binding;
        assertEquals("", again.tvSerial.getText().toString());
    }
}
