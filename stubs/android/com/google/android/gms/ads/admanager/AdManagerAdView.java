/* Plain stand-in for Google Mobile Ads (play-services-ads, not served here), holding only the
 * members the app calls. No ad server exists here: no ad is ever delivered. */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdManagerAdView extends AdView {
    public AdManagerAdView(Context context) {
        super(context);
    }

    /**
     * Only the first size is kept here, while the real view keeps them all.
     */
    public void setAdSizes(AdSize... adSizes) {
        setSize(adSizes.length > 0 ? adSizes[0] : null);
    }
}
