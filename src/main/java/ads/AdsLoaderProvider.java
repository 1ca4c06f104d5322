/*
 * Gives ExoPlayer the owning VastAdManager's adsLoader for every media item and ignores the ad
 * configuration passed in, so all items share one loader.
 */
package ads;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ads.AdsLoader;

import kotlin.jvm.internal.Intrinsics;

public final class AdsLoaderProvider implements AdsLoader.Provider {

    public final VastAdManager owner;

    @Override
    public final AdsLoader getAdsLoader(MediaItem.AdsConfiguration configuration) {
        VastAdManager owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        return owner.adsLoader;
    }

    public AdsLoaderProvider(VastAdManager owner) {
        this.owner = owner;
    }
}
