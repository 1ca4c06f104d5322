/*
 * Handles an IMA ad error by hiding the ad and showing the placeholder. It then moves to the next
 * ad tag and loads it, records a failed-load analytics event and notifies the listener.
 */
package ads;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

import analytics.AdType;
import analytics.EventTracker;

import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import ly.count.android.sdk.Countly;

public final class VastAdErrorListener implements AdErrorEvent.AdErrorListener {

    public final VastAdManager owner;

    @Override
    public final void onAdError(AdErrorEvent errorEvent) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(errorEvent, "adErrorEvent");
        // Cleared first, so anything that checks adReady during the callbacks below already sees
        // no ad.
        this.owner.adReady = false;
        VastAdManager.VastAdListener visibilityListener = this.owner.listener;
        if (visibilityListener != null) {
            visibilityListener.onAdVisibilityChanged(false);
        }

        Objects.toString(errorEvent.getError());
        this.owner.setPlaceholderVisible(true);
        VastAdManager manager = this.owner;
        int currentIndex = this.owner.tagIndex;
        int tagCount = this.owner.tags.size();
        // Steps through the tags in a cycle: with 3 tags, index 2 wraps to 0. The tag list must
        // not be empty, because a size of zero makes the remainder throw ArithmeticException.
        manager.tagIndex = (currentIndex + 1) % tagCount;
        // The next load starts before the event is recorded and before onAdFailed, so the listener
        // hears of the failure after the retry has begun.
        this.owner.loadNextAd();
        String from = this.owner.location;
        Intrinsics.checkNotNullParameter(from, "from");
        HashMap<String, Object> eventData = new HashMap<>();
        eventData.put("ads_status", "failed_to_load");
        eventData.put("ads_type", AdType.VAST_ADS);
        eventData.put("ads_location", from);
        eventData.put("flavour", EventTracker.flavour);
        Countly countly = Countly.sharedInstance();
        // The event is recorded only when the Countly SDK is initialized; otherwise it is dropped.
        if (countly.isInitialized()) {
            countly.events().recordEvent("Ads_Vast", eventData);
        }

        VastAdManager.VastAdListener failureListener = this.owner.listener;
        if (failureListener != null) {
            failureListener.onAdFailed();
        }
    }

    public VastAdErrorListener(VastAdManager owner) {
        super();
        this.owner = owner;
    }
}
