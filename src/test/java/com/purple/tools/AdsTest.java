package com.purple.tools;

import static com.purple.tools.AppFlowTest.loadConfig;
import static com.purple.tools.AppFlowTest.open;
import static com.purple.tools.AppFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import app.data.AppData;
import app.databinding.NetworkFragmentBinding;
import app.settings2.NetworkFragment;
import com.bellatra.activities.DashboardActivity;
import com.google.android.gms.ads.MobileAds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ads, consent and analytics: no ad server answers here, so every slot ends in its no-ad outcome. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends StandInTest {
    private static final String TAGS = "{\"ad_limit\":2,\"frequency_cap\":10,\"reload\":0,\"tag\":["
            + "{\"app_vast_ads_s_status\":true,\"app_vast_ads_s\":\"{{BASE}}/vast/1\"},"
            + "{\"app_vast_ads_s_status\":true,\"app_vast_ads_s\":\"{{BASE}}/vast/2\"}]}";

    private void adsConfig(boolean adsOn, boolean placeholder) {
        server.setConfig("{\"ads_app_id\":\"ca-app-pub-1~2\",\"app_option\":{\"network_info\":true,\"device_info\":true},"
                + "\"ads_app\":{\"ads_status\":" + adsOn + ",\"ads_place_holder_status\":" + placeholder
                + ",\"ads_banner\":\"banner-unit\"},\"vast_ads\":{\"network_info\":" + TAGS + ",\"device_info\":" + TAGS + "}}");
    }

    private DashboardActivity dashboard() throws Exception {
        loadConfig();
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void consentIsAskedThenTheAdsSdkStartsOnce() throws Exception {
        adsConfig(true, true);
        MobileAds.initializations = 0;
        dashboard();
        assertEquals(1, MobileAds.initializations);
    }

    @Test
    public void networkWithoutAnAdTriesEachTagUpToTheCapThenShowsThePlaceholder() throws Exception {
        adsConfig(true, true);
        NetworkFragment network = (NetworkFragment) open(dashboard(), "Network");
        NetworkFragmentBinding binding = network.binding;
        waitFor(() -> network.getAdController().getRequestCount() == 2 && network.getAdController().tagIndex == 0);
        assertEquals(View.VISIBLE, binding.vastAd1.adPlaceHolder.getVisibility());
        waitFor(() -> binding.adContainerView1.shimmerView.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, binding.adContainerView1.adPlaceHolder.getVisibility());
    }

    @Test
    public void withoutPlaceholdersOrWhenAdFreeTheSlotsHide() throws Exception {
        adsConfig(true, false);
        NetworkFragmentBinding noPlaceholder = ((NetworkFragment) open(dashboard(), "Network")).binding;
        waitFor(() -> noPlaceholder.adContainerView1.shimmerView.getVisibility() == View.GONE);
        assertEquals(View.GONE, noPlaceholder.adContainerView1.adPlaceHolder.getVisibility());

        AppData.getInstance().setBusy(true);
        NetworkFragment adFree = (NetworkFragment) open(dashboard(), "Network");
        assertNull(adFree.getAdController());
        assertEquals(View.GONE, adFree.binding.vastAd1.root.getVisibility());
        assertEquals(View.GONE, adFree.binding.adContainerView1.root.getVisibility());
    }
}
