/*
 * Robolectric tests of start-up, config loading, the dashboard menu, back handling and Home's live
 * blocks, together with static helpers that other test classes import. resetApp clears
 * process-wide state that would otherwise pass from one test's Application to the next. waitFor
 * advances the main looper while real time passes, so background work can finish. loadConfig
 * blocks on AppData's own load callback. open and shownScreen drive the menu grid and read the
 * fragment in its container. Tests that install an RxJava TestScheduler do so before building the
 * activity and then move time with advanceTimeBy.
 */
package com.purple.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import app.data.AppData;
import com.blankj.utilcode.util.NetworkUtils;
import app.data.SettingsPrefs;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.activities.SplashActivity;
import com.bellatra.models.MenuButton;
import com.bellatra.models.ModelOfConfig;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ui.adapter.MenuAdapter;

/** The start-up chain as a user meets it: splash, config, agreement, intro, dashboard and Home. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest extends StandInTest {

    /** Robolectric makes a new Application per test; the app's process-wide state goes with the old one. */
    public static void resetApp() throws ReflectiveOperationException {
        // Removes scheduler hooks a test installed, such as a TestScheduler or trampoline, so
        // later code runs on the real schedulers again.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.reset();
        // blankj registers its network receiver with the first listener only: drop the old test's listeners.
        java.lang.reflect.Method receiver = NetworkUtils.NetworkChangedReceiver.class.getDeclaredMethod("getInstance");
        receiver.setAccessible(true);
        java.lang.reflect.Field listeners = NetworkUtils.NetworkChangedReceiver.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        ((java.util.Set<?>) listeners.get(receiver.invoke(null))).clear();
        // Stops Koin so the next Application can start its own container; Koin refuses a second
        // start while one is running.
        org.koin.core.context.DefaultContextExtKt.stopKoin();
        // Cleared so the next Application sets up its own AppData, which
        // processStartSetsUpTheStoreKoinAndAppData expects to find.
        AppData.instance = null;
        // Halts the Countly singleton so a later test can initialise it again from its own config.
        ly.count.android.sdk.Countly.sharedInstance().halt();
        // Drops the bus along with whatever the old test's activities left subscribed to it.
        app.data.MessageBus.instance = null;
    }

    /** Lets the main looper run, as time passes, until the condition holds (background loads included). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds, about 2 s of real sleeping and 10 s of looper time in all. Each
        // round sleeps so other threads can progress, then runs every main-looper task due within
        // the next 100 ms.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more after the loop, so a timeout fails with a message instead of passing
        // silently.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static void loadConfig() throws InterruptedException {
        // A one-element array, because the lambda may capture only an effectively final local yet
        // must flip the flag.
        boolean[] done = {false};
        AppData.getInstance().loadConfig(RuntimeEnvironment.getApplication(), () -> {
            done[0] = true;
            // The callback is a Kotlin function returning Unit, so Java code must return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        // Returns only after the callback has run, whether the config came from the server or from
        // the cache.
        waitFor(() -> done[0]);
    }

    static List<String> menuNames(DashboardActivity dashboard) {
        List<String> names = new ArrayList<>();
        // Names come in adapter order, so a name's index is the grid position that open clicks.
        for (MenuButton button : ((MenuAdapter) dashboard.binding.dashGrid.getAdapter()).getMenuButtons()) {
            names.add(button.getName());
        }
        return names;
    }

    /** Taps the menu entry with this name, as a user would, and returns the screen it shows. */
    static Fragment open(DashboardActivity dashboard, String name) throws InterruptedException {
        // indexOf gives -1 for a missing name; no view holder appears at -1, so waitFor fails the
        // test.
        int position = menuNames(dashboard).indexOf(name);
        // Scrolling first lets the grid bind a holder for an entry outside the visible rows.
        dashboard.binding.dashGrid.scrollToPosition(position);
        waitFor(() -> dashboard.binding.dashGrid.findViewHolderForAdapterPosition(position) != null);
        // The click goes through the item view's own listener, as a tap would.
        dashboard.binding.dashGrid.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted, such as the fragment transaction, before the container
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shownScreen(dashboard);
    }

    static Fragment shownScreen(DashboardActivity dashboard) {
        // Returns null when the dashboard's container holds no fragment.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frmContainerDashboard);
    }

    @Test
    public void processStartSetsUpTheStoreKoinAndAppData() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.raltenor.utils.MyApplication", app.getClass().getName());
        // Settings are stored in the app's preferences file under their number written as a string
        // key, as the read-back shows.
        SettingsPrefs.put(8, "Mobile");
        assertEquals("Mobile", app.getSharedPreferences("BellaTra_Pref", 0).getString("8", null));
        assertNotNull(AppData.instance);
        // Resolving ApiRepository shows that Koin was started when the process began.
        assertNotNull(org.koin.java.KoinJavaComponent.get(api.ApiRepository.class));
    }

    @Test
    public void firstStartGoesFromSplashThroughAgreementAndIntroToDashboard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash video ends: the config loads and, on a first start, the agreement panel shows.
        shadowOf(splash.binding.videoView).getOnCompletionListener().onCompletion(null);
        waitFor(() -> splash.binding.agreeGroup.getVisibility() == View.VISIBLE);
        assertFalse(splash.binding.btnIAgree.isEnabled());

        splash.binding.checkBoxFrame.performClick();
        assertTrue(splash.binding.btnIAgree.isEnabled());
        splash.binding.btnIAgree.performClick();
        // Setting 13 records the agreement; secondStartSkipsTheIntro sets it to true in advance.
        assertTrue(SettingsPrefs.getBoolean(13, false));

        waitFor(() -> splash.binding.introFrame.getVisibility() == View.VISIBLE);
        assertEquals(2, splash.fragments.size()); // device type and language: the permissions are granted
        // Next is pressed only once its page is visible, so it acts on the page on screen.
        waitFor(() -> splash.fragments.get(0).isVisible());
        splash.binding.btnNext.performClick();
        waitFor(() -> splash.binding.introPager.getCurrentItem() == 1);
        // Leaving the first page has stored the device type, which on this host is TV.
        assertEquals("TV", SettingsPrefs.getString(8, ""));
        waitFor(() -> splash.fragments.get(1).isVisible());
        splash.binding.btnNext.performClick();

        // getNextStartedActivity takes the intent started by the last Next off Robolectric's
        // queue.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The dashboard is built from that same intent, so it receives whatever the splash put
        // into it.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        // With the default config all eleven entries show, in this order.
        assertEquals(List.of("Home", "Network", "Files", "Device info", "Apps", "Plugins", "Storage",
                "Developer mode", "Speed test", "VPN", "Settings"), menuNames(dashboard));
    }

    @Test
    public void secondStartSkipsTheIntro() throws Exception {
        // Setting the device type and the agreement in advance lets the splash skip both panels.
        SettingsPrefs.put(8, "TV");
        SettingsPrefs.put(13, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash.binding.videoView).getOnCompletionListener().onCompletion(null);
        // getNextStartedActivity removes the intent it returns, so the checks after the wait rely
        // on isFinishing.
        waitFor(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        assertTrue(splash.fragments.isEmpty());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configIsCachedAndUsedWhenTheServerFails() throws Exception {
        loadConfig();
        assertTrue(AppData.getInstance().getConfig().getNetworkInfo());
        assertEquals(server.baseUrl() + "/ip", AppData.getInstance().getConfig().getCheckIp());

        // The server now fails and the in-memory config is cleared, so only a copy cached by the
        // first load can supply the second.
        server.setFailing(true);
        AppData.getInstance().setConfig(null);
        loadConfig();
        ModelOfConfig cached = AppData.getInstance().getConfig();
        assertNotNull(cached);
        assertTrue(cached.getNetworkInfo());
        assertEquals(server.baseUrl() + "/ip", cached.getCheckIp());
    }

    @Test
    public void configWithMissingFieldsKeepsTheDefaults() throws Exception {
        // Sets only network_info, plus one feature entry without sku and one plugin after it, to
        // exercise partial parsing and default values.
        server.setConfig("{\"app_option\":{\"network_info\":true},\"pro_feature\":[{\"title\":\"t\"}],"
                + "\"plugin_list\":[{\"name\":\"p\"}]}");
        loadConfig();
        ModelOfConfig config = AppData.getInstance().getConfig();
        assertTrue(config.getNetworkInfo());
        assertFalse(config.getVpn());
        assertNull(config.getCheckIp());
        assertEquals(-1L, config.getScreenSaverReloadAds());
        // A pro_feature entry without sku stops the parse: the plugin list after it is not read.
        assertTrue(config.getList().isEmpty());
        assertTrue(config.getPluginList().isEmpty());
    }

    @Test
    public void menuFollowsTheFlagsAndLocksPremiumEntries() {
        // Built in code rather than loaded, so only the flags set below are on and the others keep
        // their defaults.
        ModelOfConfig config = new ModelOfConfig();
        config.setVpn(true);
        config.setVpnUrl("http://127.0.0.1/vpn");
        config.setVpnProLock(true);
        config.setStorageInfo(true);
        AppData.getInstance().setConfig(config);
        AppData.getInstance().isPremium = false;
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Home and Settings appear with no flag set here, while Storage and VPN appear because of
        // their flags.
        assertEquals(List.of("Home", "Storage", "VPN", "Settings"), menuNames(dashboard));
        List<MenuButton> buttons = ((MenuAdapter) dashboard.binding.dashGrid.getAdapter()).getMenuButtons();
        // Index 2 is VPN, which vpnProLock locks for a user without premium; Storage at index 1
        // has no lock.
        assertTrue(buttons.get(2).isLocked());
        assertFalse(buttons.get(1).isLocked());

        AppData.getInstance().isPremium = true;
        // A new dashboard is built so its menu is made with premium already set.
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertFalse(((MenuAdapter) dashboard.binding.dashGrid.getAdapter()).getMenuButtons().get(2).isLocked());
    }

    @Test
    public void backReturnsHomeFirstThenAsksToExit() throws Exception {
        loadConfig();
        // Kept as a controller so the activity can be recreated later in the test.
        org.robolectric.android.controller.ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        MenuAdapter adapter = (MenuAdapter) dashboard.binding.dashGrid.getAdapter();
        // Position 1 is the second menu entry, and its holder must be bound before it can be
        // clicked.
        waitFor(() -> dashboard.binding.dashGrid.findViewHolderForAdapterPosition(1) != null);
        dashboard.binding.dashGrid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, adapter.getSelectedPosition());

        // The first back from a screen other than Home selects Home again instead of finishing.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, adapter.getSelectedPosition());
        assertFalse(dashboard.isFinishing());
        assertEquals("Home", ((android.widget.TextView) dashboard.findViewById(R.id.txtHeaderLayoutTitle)).getText().toString());

        // From Home, a phone asks before it exits; Cancel keeps the dashboard.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        app.language.ConfirmDialog exit = (app.language.ConfirmDialog) dashboard.getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertEquals("Exit", exit.binding.tvTitle.getText().toString());
        // btnNo is the Cancel button of the exit question.
        exit.binding.btnNo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dashboard.getSupportFragmentManager().findFragmentByTag("CommonDialog"));
        assertFalse(dashboard.isFinishing());

        // Turned while it asks, the dashboard is made again with the question on it.
        dashboard.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog under its tag.
        controller.recreate();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("CommonDialog"));
    }

    @Test
    public void homeShowsTheMemorySamplesOfTheDashboardTicks() throws Exception {
        loadConfig();
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        // 1 GB free of 4 GB means 75 percent used, which is the value counted below.
        memory.availMem = 1_000_000_000L;
        memory.totalMem = 4_000_000_000L;
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        io.reactivex.rxjava3.schedulers.TestScheduler clock = new io.reactivex.rxjava3.schedulers.TestScheduler();
        // Installed before the dashboard is built, so its 5-second sampling runs on this clock; 11
        // s on it gives ticks at 5 s and 10 s, the two samples waited for.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        assertEquals("app.settings2.HomeFragment", shownScreen(dashboard).getClass().getName());
        // Every 5 s the dashboard samples the memory; Home charts the samples.
        clock.advanceTimeBy(11, java.util.concurrent.TimeUnit.SECONDS);
        // Dashboards of earlier tests may still tick on the real clock: count this one's samples (75 %).
        waitFor(() -> AppData.getInstance().getCpuInfos().stream().filter(c -> Math.abs(c.getMemoryUsagePercent() - 75f) < 0.01f).count() >= 2);
        com.github.mikephil.charting.charts.LineChart chart = dashboard.findViewById(R.id.cpuChart);
        // Dataset 0 is the chart's only line, and two points on it mean both samples reached the
        // chart.
        waitFor(() -> chart.getData() != null
                && ((com.github.mikephil.charting.data.LineDataSet) chart.getData().getDataSetByIndex(0)).getValues().size() >= 2);
    }

    @Test
    public void homeShowsTheWifiBlockAndItsLinkSpeed() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Makes Wi-Fi the connected active network.
        shadowOf((android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                        android.net.NetworkInfo.State.CONNECTED));
        android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
        dhcp.ipAddress = 0x0501A8C0; // 192.168.1.5, little-endian as the system reports it
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) context.getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wifi).setDhcpInfo(dhcp);
        // A 300 Mbps link speed, read later for the link-speed text.
        android.net.wifi.WifiInfo link = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(link).setLinkSpeed(300);
        shadowOf(wifi).setConnectionInfo(link);
        loadConfig();
        io.reactivex.rxjava3.schedulers.TestScheduler clock = new io.reactivex.rxjava3.schedulers.TestScheduler();
        // Installed before the dashboard so that Home's timers run on this clock.
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        app.databinding.FragmentHomeBindingImpl home = ((app.settings2.HomeFragment) shownScreen(dashboard)).getBinding();
        // Home refreshes its network block 15 s after it shows.
        clock.advanceTimeBy(16, java.util.concurrent.TimeUnit.SECONDS);
        // 16 s on the clock passes the 15 s refresh, so the network block has been filled.
        waitFor(() -> "Connected".contentEquals(home.txtWifiStatus.getText()));
        assertEquals("192.168.1.5", home.txtHomeIpAddress.getText().toString());
        assertEquals("Not connected", home.txtLanStatus.getText().toString()); // no Ethernet
        // Ten seconds on, the link speed follows.
        clock.advanceTimeBy(10, java.util.concurrent.TimeUnit.SECONDS);
        // 26 s in all passes the link-speed step, which comes 10 s after the first refresh at 15
        // s.
        waitFor(() -> "300 Mbps".contentEquals(home.txtWifiLinkSpeed.getText()));
    }
}
