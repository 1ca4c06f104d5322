/*
 * Exercises the speed test screen under Robolectric against a local ConfigServer and
 * SpeedTestServer, whose URLs reach the app through system properties set before each test and
 * cleared after it. runTest loads the config, builds the dashboard, opens the "Speed test" menu
 * entry and taps start. It then polls until the start button is enabled again, which marks the end
 * of a run whether it succeeded or failed. The scenario tests set the location, connectivity or
 * host failure first and then read the labels left on the screen. The last test calls the speed
 * conversion, needle and host-choice helpers directly.
 */
package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import app.data.AppData;
import app.databinding.FragmentSpeedTestBinding;
import app.settings2.SpeedTestFragment;
import app.settings3.SpeedTestHosts;
import app.settings3.DownloadThread;
import app.settings3.UploadThread;
import com.bellatra.activities.DashboardActivity;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.ConfigServer;
import stubs.SpeedTestServer;

/** The speed test screen, opened from the dashboard's menu, against the local speed-test hosts. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {
    /**
     * Instance fields, so JUnit gives every test method its own pair of servers.
     */
    private final ConfigServer server = new ConfigServer();
    private final SpeedTestServer hosts = new SpeedTestServer();

    @Before
    public void startServers() throws Exception {
        server.start();
        hosts.start();
        // The URLs are taken from the running servers, so the properties can only be set after
        // start().
        System.setProperty("tools.config.url", server.configUrl());
        System.setProperty("tools.ipapi.url", server.ipapiUrl());
        System.setProperty("tools.speedtest.url", hosts.listUrl());
    }

    @After
    public void stopServers() throws Exception {
        // Properties are cleared and both servers stopped before resetApp, so no later test sees
        // this test's URLs or app state.
        System.clearProperty("tools.config.url");
        System.clearProperty("tools.ipapi.url");
        System.clearProperty("tools.speedtest.url");
        hosts.stop();
        server.stop();
        AppFlowTest.resetApp();
    }

    /**
     * Only latitude and longitude are set; the provider name is just a label.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Lets the main looper run while the workers measure (up to a minute), until the button comes back. */
    private static void waitForButton(TextView button) throws InterruptedException {
        // At most 600 passes of a 100 ms real sleep, about a minute. Each pass idles the main
        // looper so that UI updates posted by the worker threads run and can re-enable the button.
        // The loop ends early once the button is enabled.
        for (int i = 0; i < 600 && !button.isEnabled(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the test did not end", button.isEnabled());
    }

    /** Opens the screen, taps start and lets the test run until the button comes back. */
    private FragmentSpeedTestBinding runTest() throws Exception {
        // The config is loaded before the dashboard activity is built.
        loadConfig();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // open returns the fragment behind the menu entry; its binding gives the test direct
        // access to the screen's views.
        FragmentSpeedTestBinding screen = ((SpeedTestFragment) open(dashboard, "Speed test")).binding;
        assertEquals("Start test", screen.startButton.getText().toString());
        screen.startButton.performClick();
        waitForButton(screen.startButton);
        // The label turns to "Restart test" after every run, including the no-network and
        // failing-host runs below.
        assertEquals("Restart test", screen.startButton.getText().toString());
        return screen;
    }

    @Test
    public void startMeasuresPingDownloadAndUploadAgainstTheNearestHost() throws Exception {
        // The status regex only accepts a distance of 400 to 499 km.
        AppData.getInstance().location = at(48.86, 2.35); // Paris: Frankfurt is nearest
        FragmentSpeedTestBinding screen = runTest();
        assertTrue(screen.statusText.getText().toString(), screen.statusText.getText().toString()
                .matches("Testing with host Frankfurt at 4\\d\\d(\\.\\d+)? km"));
        String ping = screen.pingText.getText().toString();
        // At most two decimals, and not exactly "0 ms", which is the value left when nothing was
        // measured.
        assertTrue(ping, ping.matches("\\d+(\\.\\d{1,2})? ms") && !ping.equals("0 ms"));
        for (String speed : List.of(screen.downloadText.getText().toString(), screen.uploadText.getText().toString())) {
            assertTrue(speed, speed.matches("\\d+(\\.\\d{1,2})? Mbps") && !speed.equals("0 Mbps"));
        }
        // Restart runs it again from zero.
        screen.startButton.performClick();
        // This is read right after the click, before the looper is idled, so the reset to zero
        // happens inside the click handler itself.
        assertEquals("0 Mbps", screen.downloadText.getText().toString());
        waitForButton(screen.startButton);
        assertNotEquals("0 Mbps", screen.uploadText.getText().toString());
    }

    @Test
    public void withoutInternetTheScreenSaysSoAndOffersARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes ConnectivityManager report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentSpeedTestBinding screen = runTest();
        // The message arrives as a toast. The ping label stays at "0 ms" because no measurement
        // ran.
        assertEquals("No internet connection. Connect and restart the test.", ShadowToast.getTextOfLatestToast());
        assertEquals("0 ms", screen.pingText.getText().toString());
    }

    @Test
    public void anUnreachableHostIsReportedAndOffersARestart() throws Exception {
        // The host server is told to fail; the status text carries the error and the download
        // speed stays at zero.
        hosts.setFailing(true);
        FragmentSpeedTestBinding screen = runTest();
        assertEquals("There was a problem reaching the test host.", screen.statusText.getText().toString());
        assertEquals("0 Mbps", screen.downloadText.getText().toString());
    }

    @Test
    public void speedsNeedleAndHostChoiceRules() {
        // Mbps from bytes per second: 1.25 MB/s is 10 Mbps; two decimals.
        assertEquals(10.0, DownloadThread.toMbps(1_250_000), 0);
        // 15,000 B/s × 8 = 120,000 bit/s = 0.12 Mbps, which is exact at two decimals.
        assertEquals(0.12, DownloadThread.toMbps(15_000), 0);
        // 3.146 rounds up to 3.15 at the second decimal.
        assertEquals(3.15, UploadThread.roundTwoDecimals(3.146), 0);
        // The needle: 30 degrees per Mbps up to 1, then slower steps up to 240 at 100 Mbps; above, 240 too.
        assertEquals(List.of(0, 15, 56, 120, 165, 240, 240), Arrays.stream(new double[] {0, 0.5, 5, 20, 40, 100, 150})
                .mapToObj(SpeedTestFragment::progressFromSpeed).toList());
        // The nearest host wins; with no known place, the first on the list.
        SpeedTestHosts list = new SpeedTestHosts(List.of(List.of("50.11", "8.68", "Frankfurt", "f"), List.of("35.68", "139.69", "Tokyo", "t")));
        // Rows hold latitude, longitude, name and a fourth field, so get(2) is the name. Seoul
        // lies nearer to Tokyo than to Frankfurt.
        assertEquals("Tokyo", list.choose(at(37.57, 126.98)).get(2)); // Seoul
        // choose leaves the winning distance in metres: about 1,150 km, with a tolerance of ±10
        // km.
        assertEquals(1150, list.distance / 1000, 10);
        assertEquals("Frankfurt", list.choose(null).get(2));
        // With no location, distance is set to -1 instead of a measured value.
        assertEquals(-1, list.distance, 0);
    }
}
