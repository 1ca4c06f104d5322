/*
 * Runs a VAST ad's lifecycle from IMA ad events. Each event is stored on the VastAdManager, and
 * depending on its type the handler updates adReady, holds playback, hides the player view and
 * passes matching callbacks to the manager's listener. LOADED also records analytics.
 * ALL_ADS_COMPLETED restores the placeholder and, while the manager is enabled, requests the next
 * ad. The listener, player and playerView are read from the manager on each event, so changes to
 * them between events are picked up.
 */
package ads;

import android.graphics.Color;
import android.view.View;

import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.microsoft.appcenter.analytics.Analytics;

import analytics.AdType;
import analytics.EventTracker;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import ly.count.android.sdk.Countly;

public final class VastAdEventListener implements AdEvent.AdEventListener {

    public final VastAdManager owner;

    @Override
    public final void onAdEvent(final AdEvent adEvent) {

        VastAdManager manager = this.owner;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(adEvent, "adEvent");
        try {
            // Stored on the manager as the latest event of any type, before any type check runs.
            manager.adEvent = adEvent;
            Objects.toString(adEvent.getType());
            // The type checks are separate ifs, not a chain, but an event has only one type, so at
            // most one branch acts on each call.
            if (adEvent.getType() == AdEvent.AdEventType.LOADED) {
                Analytics.trackEvent("Vast - Loaded");
                String from = manager.location;
                Intrinsics.checkNotNullParameter(from, "from");
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("ads_status", "loaded");
                eventData.put("ads_type", AdType.VAST_ADS);
                eventData.put("ads_location", from);
                eventData.put("flavour", EventTracker.flavour);
                Countly countly = Countly.sharedInstance();
                // When the Countly instance is not initialized, the loaded event reaches only App
                // Center Analytics.
                if (countly.isInitialized()) {
                    countly.events().recordEvent("Ads_Vast", eventData);
                }

                // adReady is true from load and while buffering or progressing, and false after
                // completion, skip, all ads completed or any error here.
                manager.adReady = true;
                Player player = manager.player;
                if (player != null) {
                    // Playback is held on load; onAdPreLoaded then runs before onAdLoaded.
                    player.setPlayWhenReady(false);
                }
                VastAdManager.VastAdListener preLoadListener = manager.listener;
                if (preLoadListener != null) {
                    preLoadListener.onAdPreLoaded();
                }

                // Reading the ad details has its own catch, so a missing ad or pod info is only
                // printed and onAdLoaded still runs.
                try {
                    Objects.toString(adEvent.getAd());
                    Objects.toString(adEvent.getAdData());
                    Objects.toString(adEvent.getAd().getAdPodInfo());
                    adEvent.getAd().getAdPodInfo().getTotalAds();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                VastAdManager.VastAdListener loadedListener = manager.listener;
                if (loadedListener != null) {
                    loadedListener.onAdLoaded();
                }
            }
            if (adEvent.getType() == AdEvent.AdEventType.AD_BUFFERING || adEvent.getType() == AdEvent.AdEventType.AD_PROGRESS) {
                // This fires on every buffering and progress event, so onAdBufferingOrProgress can be called
                // many times for one ad.
                manager.adReady = true;
                VastAdManager.VastAdListener progressListener = manager.listener;
                if (progressListener != null) {
                    progressListener.onAdBufferingOrProgress();
                }
            }
            if (adEvent.getType() == AdEvent.AdEventType.COMPLETED) {
                manager.adReady = false;
            }
            if (adEvent.getType() == AdEvent.AdEventType.SKIPPED) {
                manager.adReady = false;
                // Intrinsics.checkNotNull throws NullPointerException when playerView is null; the
                // outer catch then takes over, and hiding the view, clearing the background and
                // onAdVisibilityChanged are all skipped.
                StyledPlayerView playerView = manager.playerView;
                Intrinsics.checkNotNull(playerView);
                playerView.setVisibility(View.GONE);
                StyledPlayerView backgroundView = manager.playerView;
                Intrinsics.checkNotNull(backgroundView);
                backgroundView.setBackgroundColor(Color.TRANSPARENT);

                VastAdManager.VastAdListener visibilityListener = manager.listener;
                if (visibilityListener != null) {
                    visibilityListener.onAdVisibilityChanged(false);
                }
            }
            if (adEvent.getType() == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
                manager.adReady = false;
                StyledPlayerView playerView = manager.playerView;
                Intrinsics.checkNotNull(playerView);
                playerView.setVisibility(View.GONE);
                StyledPlayerView backgroundView = manager.playerView;
                Intrinsics.checkNotNull(backgroundView);
                backgroundView.setBackgroundColor(Color.TRANSPARENT);

                // Only this branch restores the placeholder and calls onAllAdsCompleted.
                manager.setPlaceholderVisible(true);
                // onAdVisibilityChanged(false) comes before onAllAdsCompleted, and both run before
                // any next ad is requested.
                VastAdManager.VastAdListener visibilityListener = manager.listener;
                if (visibilityListener != null) {
                    visibilityListener.onAdVisibilityChanged(false);
                }
                VastAdManager.VastAdListener completionListener = manager.listener;
                if (completionListener != null) {
                    completionListener.onAllAdsCompleted();
                }
                // With enabled false, no further ad is requested here after the last one finishes.
                if (manager.enabled) {
                    manager.loadNextAd();
                }
            }
        } catch (Exception ex) {
            // Any failure above resets adReady and is not rethrown.
            manager.adReady = false;
            ex.getMessage();
            ex.printStackTrace();
        }
    }

    public VastAdEventListener(VastAdManager owner) {
        super();
        this.owner = owner;
    }
}
