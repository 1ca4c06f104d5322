/*
 * Robolectric tests of the ad slots, the ads SDK start, app-open ads and analytics. Each test
 * drives the dashboard menu as a user would, through AppFlowTest's loadConfig, open and waitFor.
 * The config comes from two sources. adsConfig makes the served config carry the ad settings and
 * the same two-tag VAST setup for Network and Device info. homeAds loads the default config and
 * then edits it in memory for Home. Assertions therefore look at request counts, the tag index,
 * slot visibility and which screen stays shown.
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
import android.os.Looper;
import android.view.View;
import app.settings2.HomeFragment;
import com.bellatra.activities.ScreenSaverActivity;
import com.bellatra.models.ModelOfConfig;
import com.google.android.exoplayer2.Player;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;
import ads.VastAd;
import androidx.startup.InitializationProvider;
import ads.VastAdEventListener;
import ads.VastAdManager;
import androidx.fragment.app.Fragment;
import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import java.util.Map;
import ads.VastTag;
import app.data.AppData;
import app.data.MessageBus;
import app.databinding.DeviceInfoBinding;
import app.databinding.FragmentNetworkBinding;
import app.settings2.DeviceInfoFragment;
import app.settings2.NetworkFragment;
import com.bellatra.activities.DashboardActivity;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.raltenor.utils.AppOpenManager;
import com.raltenor.utils.MyApplication;
import java.util.List;
import ly.count.android.sdk.Countly;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Ads, consent and analytics: no ad server answers here, so every slot ends in its no-ad outcome. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends StandInTest {
    /**
     * With ad_limit 2 and two tags, the tests wait for a request count of 2 with the tag index
     * back at 0, which means both tags were tried once.
     */
    private static final String TAGS = "{\"ad_limit\":2,\"frequency_cap\":10,\"reload\":0,\"tag\":["
            + "{\"app_vast_ads_s_status\":true,\"app_vast_ads_s\":\"{{BASE}}/vast/1\"},"
            + "{\"app_vast_ads_s_status\":true,\"app_vast_ads_s\":\"{{BASE}}/vast/2\"}]}";

    /**
     * Each call replaces the whole served config, so the next load picks up the new flags. adsOn
     * and placeholder go in as JSON booleans under ads_status and ads_place_holder_status.
     */
    private void adsConfig(boolean adsOn, boolean placeholder) {
        server.setConfig("{\"ads_app_id\":\"ca-app-pub-1~2\",\"app_option\":{\"network_info\":true,\"device_info\":true},"
                + "\"api_key\":{\"analyt_key\":\"tools-countly-key\",\"analyt_server\":\"{{COUNTLY}}\"},"
                + "\"ads_app\":{\"ads_status\":" + adsOn + ",\"ads_place_holder_status\":" + placeholder
                + ",\"ads_banner\":\"banner-unit\",\"ads_native\":\"native-unit\",\"ads_openapp\":\"open-unit\"},\"vast_ads\":{\"network_info\":" + TAGS + ",\"device_info\":" + TAGS + "}}");
    }

    /** The default config (screen saver on, ad reload 15 min) with ads on and two home tags. */
    private void homeAds() throws Exception {
        // The config must be loaded before it can be edited. The edits change the loaded object in
        // place, so a later loadConfig would set a new config over them.
        loadConfig();
        ModelOfConfig config = AppData.getInstance().getConfig();
        config.setAdsStatus(true);
        config.setHomeVastAd(new VastAd(2, 10, 0, List.of(new VastTag(true, server.baseUrl() + "/vast/1"), new VastTag(true, server.baseUrl() + "/vast/2"))));
    }

    /**
     * Loads the served config first so the dashboard is built with it. Returns the activity
     * already created, started and resumed.
     */
    private DashboardActivity dashboard() throws Exception {
        loadConfig();
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void consentIsAskedThenTheAdsSdkStartsOnce() throws Exception {
        adsConfig(true, true);
        // The counter is static and may still hold starts from earlier tests, so it is zeroed
        // before this one dashboard is built.
        MobileAds.initializations = 0;
        dashboard();
        assertEquals(1, MobileAds.initializations);
    }

    @Test
    public void networkWithoutAnAdTriesEachTagUpToTheCapThenShowsThePlaceholder() throws Exception {
        adsConfig(true, true);
        NetworkFragment network = (NetworkFragment) open(dashboard(), "Network");
        FragmentNetworkBinding binding = network.binding;
        // Two requests with the index wrapped back to 0 means each tag was asked once, as ad_limit
        // 2 allows.
        waitFor(() -> network.getAdController().getRequestCount() == 2 && network.getAdController().tagIndex == 0);
        assertEquals(View.VISIBLE, binding.vastAd1.adPlaceHolder.getVisibility());
        assertEquals(View.VISIBLE, binding.vastAd1.root.getVisibility());
        // The banner slot shows a shimmer while it waits. Its placeholder is checked only after
        // the shimmer is gone.
        waitFor(() -> binding.adContainerView1.shimmerView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, binding.adContainerView1.adPlaceHolder.getVisibility());
    }

    @Test
    public void withoutPlaceholdersOrWhenAdFreeTheSlotsHide() throws Exception {
        adsConfig(true, false);
        FragmentNetworkBinding noPlaceholder = ((NetworkFragment) open(dashboard(), "Network")).binding;
        // With ads_place_holder_status false, the banner slot ends hidden instead of showing its
        // placeholder.
        waitFor(() -> noPlaceholder.adContainerView1.shimmerView.getVisibility() == View.GONE);
        assertEquals(View.GONE, noPlaceholder.adContainerView1.adPlaceHolder.getVisibility());

        // The flag is set on the shared AppData before the second dashboard is built, so the
        // screen opened from it sees the flag from the start.
        AppData.getInstance().setBusy(true);
        NetworkFragment adFree = (NetworkFragment) open(dashboard(), "Network");
        assertNull(adFree.getAdController());
        assertEquals(View.GONE, adFree.binding.vastAd1.root.getVisibility());
        assertEquals(View.GONE, adFree.binding.adContainerView1.root.getVisibility());
    }

    @Test
    public void aPurchaseRemovesTheAdsOfTheScreenShown() throws Exception {
        adsConfig(true, true);
        DashboardActivity dashboard = dashboard();
        open(dashboard, "Device info");
        // The flag is set before the message is posted, so whatever handles IN_APP_SUBSCRIPTION
        // already reads the premium state.
        AppData.getInstance().isPremium = true;
        MessageBus.getInstance().post("IN_APP_SUBSCRIPTION");
        // The dashboard rebuilds its menu and shows Home; the screen opened again shows no ads.
        DeviceInfoFragment screen = (DeviceInfoFragment) open(dashboard, "Device info");
        DeviceInfoBinding info = screen.binding;
        waitFor(() -> info.adContainerView1.root.getVisibility() == View.GONE);
        assertNull(screen.getVastAdManager());
    }

    @Test
    public void analyticsStartWithTheConfigAndRecordScreensAndAds() throws Exception {
        adsConfig(true, true);
        loadConfig();
        // Countly starts only after loadConfig, because its key comes from the loaded config; the
        // app_key check below ties the two.
        MyApplication.getInstance().countlySdkInitialize();
        // The manifest's androidx.startup provider, which a device creates at start: the process lifecycle starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        // As MyApplication does on a phone (this host has no telephony, so the app took it for a TV).
        new AppOpenManager(MyApplication.getInstance(), AppData.getInstance());
        // The app-open ad is fetched as the app comes to the foreground; none comes, the dashboard stays.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Opening two screens produces the FRAGMENT events and the Network screen's ad attempts
        // that are checked below.
        open(dashboard, "Settings");
        open(dashboard, "Network");
        List<String> received = countly.received();
        // Runs at most 60 rounds of 200 ms, about 12 s of real time. Each round runs the main
        // looper and sends stored Countly requests, and the loop stops early once the app-open
        // event has been sent.
        for (int i = 0; i < 60 && !String.join("\n", received).contains("Ads_App_Open"); i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            Countly.sharedInstance().requestQueue().attemptToSendStoredRequests();
        }
        String all = String.join("\n", received);
        assertTrue(all.contains("app_key=tools-countly-key"));
        // Events are matched by their JSON key field, for example "key":"Ads_Banner", so the same
        // word elsewhere in a request does not count.
        for (String event : List.of("ACTIVITY", "FRAGMENT", "Ads_App_Open", "Ads_Banner", "Ads_Native", "Ads_Vast")) {
            assertTrue(event, all.contains("\"key\":\"" + event + "\""));
        }
        // At least one recorded ad event must carry the failed_to_load outcome.
        assertTrue(all.contains("failed_to_load"));
        // The app-open attempt must not have moved the user off the Network screen.
        assertTrue(AppFlowTest.shownScreen(dashboard) instanceof NetworkFragment);
    }

    @Test
    public void aScreenWhoseViewIsBuiltAgainStopsTheAdOfItsOldView() throws Exception {
        adsConfig(true, true);
        DashboardActivity dashboard = dashboard();
        // IMA's LOADED event, which a real ad server's answer brings (the stand-in brings none).
        AdEvent loaded = new AdEvent() {
            public Ad getAd() { return null; }
            public AdEvent.AdEventType getType() { return AdEvent.AdEventType.LOADED; }
            public Map<String, String> getAdData() { return null; }
        };
        for (String name : List.of("Network", "Device info")) {
            Fragment screen = open(dashboard, name);
            // Network keeps its VAST manager under getAdController and Device info under
            // getVastAdManager. Either way it is the manager of the view about to be rebuilt.
            VastAdManager old = screen instanceof NetworkFragment n ? n.getAdController() : ((DeviceInfoFragment) screen).getVastAdManager();
            new VastAdEventListener(old).onAdEvent(loaded); // from now on the manager checks on its ad every 50 ms
            // Detaching and re-attaching with commitNow destroys the fragment's view and creates a
            // new one at once, while the fragment object stays.
            dashboard.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
            dashboard.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
            // The old manager must have no retry pending on its handler, or it would keep checking
            // an ad for a view that no longer exists.
            assertFalse(name, old.getHandler().hasCallbacks(old.getRetryRunnable()));
        }
    }

    @Test
    public void theAppOpenAdShowsOverTheActivityLeftWhenTheOneBeforeItFinishes() throws Exception {
        homeAds();
        AppOpenManager manager = new AppOpenManager(MyApplication.getInstance(), AppData.getInstance());
        // Two activities start in turn and the first is then fully destroyed. The manager must
        // still find the second one to show the ad over.
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        first.pause().stop().destroy();
        Activity[] shownOver = {null};
        // The fake ad only records the activity it is shown over, and its callback methods do
        // nothing.
        manager.setAppOpenAd(new AppOpenAd() {
            @Override public FullScreenContentCallback getFullScreenContentCallback() { return null; }
            @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) {}
            @Override public void show(Activity activity) { shownOver[0] = activity; }
        });
        manager.onStart(); // the app comes back to the foreground
        assertEquals(second, shownOver[0]);
    }

    @Test
    public void adsOffInConfigOrOnTvRequestNothing() throws Exception {
        adsConfig(false, true);
        NetworkFragment off = (NetworkFragment) open(dashboard(), "Network");
        assertNull(off.getAdController());
        assertEquals(2, off.binding.adContainerView1.root.getChildCount()); // no banner view added

        adsConfig(true, true);
        // Ads are back on here, so only the TV device type can keep the banner out of the slot.
        AppData.getInstance().setDeviceType("TV");
        NetworkFragment tv = (NetworkFragment) open(dashboard(), "Network");
        assertEquals(2, tv.binding.adContainerView1.root.getChildCount());
    }

    @Test
    public void theFrequencyCapLimitsRequestsPerWindow() {
        VastAdManager manager = new VastAdManager("Network");
        // Sets ad_limit 1 and a 10-minute frequency cap, with one enabled tag whose URL is null.
        manager.init(new VastAd(1, 10, 0, List.of(new VastTag(true, null))), null, null, null, true, null);
        manager.loadNextAd();
        // Forcing the count to the limit of 1 makes the next loadNextAd request nothing, so the
        // count stays at 1.
        manager.setRequestCount(1);
        manager.loadNextAd();
        assertEquals(1, manager.getRequestCount());
        // Past the window (frequency_cap minutes) the count starts again.
        manager.setStartTime(System.currentTimeMillis() - 11 * 60000L);
        // A start time 11 minutes back is past the 10-minute window, so this call opens a new
        // window with the count at 0.
        manager.loadNextAd();
        assertEquals(0, manager.getRequestCount());
    }

    @Test
    public void homeOnATvWithoutAnAdTriesEachTagAtItsReloadAndGoesOn() throws Exception {
        homeAds();
        AppData.getInstance().setDeviceType("TV");
        // Built directly rather than through dashboard(), whose loadConfig would set a new config
        // over homeAds' edits.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        HomeFragment home = (HomeFragment) AppFlowTest.shownScreen(dashboard);
        waitFor(() -> home.getScreenSaverManager() != null);
        // 15 minutes of looper time is the default config's reload interval, so the first screen
        // saver ad request falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        VastAdManager ad = home.getScreenSaverManager();
        waitFor(() -> ad.getRequestCount() == 2 && ad.tagIndex == 0);
        // On a TV, Home's placeholder ends INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, home.getBinding().vastAd1.adPlaceHolder.getVisibility());
        // The failed ads must not have moved the dashboard off Home.
        assertTrue(AppFlowTest.shownScreen(dashboard) == home);
    }

    @Test
    public void theScreenSaverRequestsAnAdAfterItsTimerAndWithoutOneTheStreamPlaysOn() throws Exception {
        homeAds();
        // The computation scheduler becomes the test clock, so the countdown moves only when the
        // test advances it. I/O work runs at once on the calling thread. Both are installed before
        // the activity is built, because its Rx chains take their schedulers when they subscribe.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ScreenSaverActivity saver = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        clock.advanceTimeBy(6, TimeUnit.SECONDS); // the countdown, then the stream
        // Stops one second short of the 15-minute reload, so the step to the ad request is taken
        // task by task below.
        looper.idleFor(Duration.ofMinutes(15).minusSeconds(1));
        Player stream = saver.getPlayer();
        // Runs single main-looper tasks, at most 10000, until the manager appears, so the test
        // catches it before it is dropped again.
        for (int i = 0; i < 10000 && saver.vastAdManager == null; i++) looper.runOneTask();
        VastAdManager ad = saver.vastAdManager;
        waitFor(() -> ad.getRequestCount() == 2 && saver.vastAdManager == null); // both tags tried, then the timer again
        // After both failed ad attempts, the stream must still be playing and still attached to
        // the player view.
        assertTrue(stream.getPlayWhenReady() && saver.binding.playerView.getPlayer() == stream);
    }
}
