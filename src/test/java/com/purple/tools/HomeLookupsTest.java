/*
 * Checks what the dashboard's home screen fetches from the local test server: the public IP, a
 * location taken from the device or derived from that IP, weather for that location, and the
 * header's offline icon. The @Before and @After pair point the IP lookup at server.ipapiUrl
 * through a system property and remove the property again afterwards. networkChanges sets the
 * active network, broadcasts the connectivity change and advances the main looper. denyLocation
 * refuses the home's location request, which leaves the IP answer to supply the location. Results
 * are read from the AppData singleton and from the home binding.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import app.data.AppData;
import app.databinding.FragmentHomeBindingImpl;
import app.settings2.HomeFragment;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.models.PublicIpResponse;
import com.google.gson.JsonObject;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Home's look-ups against the stand-in servers: public IP, location and weather, and the header's offline icon. */
@RunWith(RobolectricTestRunner.class)
public class HomeLookupsTest extends StandInTest {
    /**
     * Both location permissions, granted together in one test and refused together in others;
     * denyLocation's results array has one entry for each.
     */
    private final String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Before
    public void pointTheIpLookUpAtTheStandIn() {
        // Set before each test, so the lookup made when the dashboard starts goes to the local
        // server.
        System.setProperty("tools.ipapi.url", server.ipapiUrl());
    }

    @After
    public void clearTheIpLookUp() {
        // Cleared after each test, so the property does not carry over to other tests in the same
        // JVM.
        System.clearProperty("tools.ipapi.url");
    }

    private static HomeFragment home(DashboardActivity dashboard) {
        // Casts whatever screen the dashboard shows; callers use it only while home is shown.
        return (HomeFragment) AppFlowTest.shownScreen(dashboard);
    }

    /** The system reports a network change: blankj's receiver checks the type a second later. */
    private static void networkChanges(NetworkInfo info) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Two seconds of looper time cover the receiver's one-second delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void denyLocation(HomeFragment home, String[] permissions) {
        // Delivers a refusal straight to the fragment's callback, as the system would after the
        // permission dialog.
        home.onRequestPermissionsResult(1020, permissions, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void offlineShowsTheIconThatOpensTheInternetPanelAndAReconnectMakesHomeFetchThePublicIpAgain() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        FragmentHomeBindingImpl home = home(dashboard).getBinding();
        View offlineIcon = dashboard.binding.header.ivWifiOff;
        waitFor(() -> "127.0.0.1".contentEquals(home.txtHomePublicIp.getText()));
        assertEquals(View.GONE, offlineIcon.getVisibility());

        // Clearing the text lets the later wait show that a new lookup wrote it again.
        home.txtHomePublicIp.setText("");
        shadowOf((WifiManager) dashboard.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        networkChanges(null);
        assertEquals(View.VISIBLE, offlineIcon.getVisibility());
        // Its click opens the system's Internet panel.
        offlineIcon.performClick();
        assertEquals(android.provider.Settings.Panel.ACTION_INTERNET_CONNECTIVITY, shadowOf(dashboard).getNextStartedActivity().getAction());

        // One connected Wi-Fi NetworkInfo is reused for both reconnects; each time the icon hides
        // and a new IP lookup fills the text.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        networkChanges(wifi);
        assertEquals(View.GONE, offlineIcon.getVisibility());
        waitFor(() -> "127.0.0.1".contentEquals(home.txtHomePublicIp.getText()));

        // A second disconnect and reconnect do the same.
        home.txtHomePublicIp.setText("");
        networkChanges(null);
        assertEquals(View.VISIBLE, offlineIcon.getVisibility());
        networkChanges(wifi);
        assertEquals(View.GONE, offlineIcon.getVisibility());
        waitFor(() -> "127.0.0.1".contentEquals(home.txtHomePublicIp.getText()));
    }

    @Test
    public void aKnownLocationGetsTheWeatherForItsCoordinates() throws Exception {
        // The permissions and a GPS location of 50.0, 8.5 are set before the dashboard starts, so
        // its first location request finds them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.0);
        fix.setLongitude(8.5);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        loadConfig();
        Robolectric.buildActivity(DashboardActivity.class).setup();
        // No fused location here: the settings check fails and the LocationManager's last fix is taken.
        waitFor(() -> AppData.getInstance().weatherJson != null);
        JsonObject weather = AppData.getInstance().weatherJson;
        // The weather JSON's coord block carries the given latitude and longitude, showing that
        // the request used them.
        assertEquals(50.0, weather.getAsJsonObject("coord").get("lat").getAsDouble(), 1e-9);
        assertEquals(8.5, weather.getAsJsonObject("coord").get("lon").getAsDouble(), 1e-9);
        assertEquals(0.0, weather.getAsJsonObject("main").get("temp").getAsDouble(), 1e-9);
    }

    @Test
    public void withoutALocationTheIpLookUpSetsIt() throws Exception {
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Waiting for the IP first means it is already stored when the refusal below is delivered.
        waitFor(() -> AppData.getInstance().getPublicIp() != null);
        denyLocation(home(dashboard), location);
        waitFor(() -> AppData.getInstance().weatherJson != null);
        // 127.0.0.1 as the stand-in places it: (127 * 256 + 0) % 18000 / 100 - 90, (0 * 256 + 1) / 100 - 180.
        assertEquals(55.12, AppData.getInstance().location.getLatitude(), 1e-9);
        assertEquals(-179.99, AppData.getInstance().location.getLongitude(), 1e-9);
        assertEquals(55.12, AppData.getInstance().weatherJson.getAsJsonObject("coord").get("lat").getAsDouble(), 1e-9);
    }

    @Test
    public void aFailingIpServerLeavesNoPublicIpAndNoLocation() throws Exception {
        // check_ip points at /missing, which the server does not serve, while weather_api stays
        // valid, so only the IP lookup fails.
        server.setConfig("{\"api_key\":{\"check_ip\":\"{{BASE}}/missing\",\"weather_api\":\"{{BASE}}/weather\"}}");
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        denyLocation(home(dashboard), location);
        // With nothing to poll for, a fixed real-time sleep lets the background request fail, and
        // looper time then runs any work it posted.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(AppData.getInstance().getPublicIp());
        // Home shows a dash when no public IP is known.
        assertEquals("-", home(dashboard).getBinding().txtHomePublicIp.getText().toString());
        assertNull(AppData.getInstance().location);
        assertNull(AppData.getInstance().weatherJson);
    }

    @Test
    public void anIpAnswerWithoutCoordinatesLeavesTheLocationUnset() throws Exception {
        loadConfig();
        // An answer with only an ip field and no coordinates; storing it with a null location must
        // start no weather fetch.
        PublicIpResponse answer = new com.google.gson.Gson().fromJson("{\"ip\":\"unknown\"}", PublicIpResponse.class);
        AppData.getInstance().setPublicIp(answer);
        AppData.getInstance().setLocation(null);
        // Allows time for any background fetch to run before the location and weather are checked.
        Thread.sleep(1500);
        assertNull(AppData.getInstance().location);
        assertNull(AppData.getInstance().weatherJson);
        assertEquals(31 * "unknown".hashCode(), answer.hashCode()); // the missing country hashes as 0
    }
}
