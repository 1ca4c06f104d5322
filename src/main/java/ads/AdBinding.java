/*
 * Looks up the ad views inside one inflated ad layout once, when the binding is built, so screens
 * can read them as fields. Both factories build the same binding from whatever root they are
 * given.
 */
package ads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.purple.tools.R;

/**
 * Holder for the two ad slots that screens include: the banner container (layout_ad_banner:
 * shimmerView while a banner loads) and the VAST slot (layout_vast_ad: playerView for the ad video).
 * The field a slot does not have is null.
 */
public final class AdBinding {
    public final FrameLayout root;
    public final ShimmerFrameLayout shimmerView;
    public final StyledPlayerView playerView;
    public final TextView adPlaceHolder;

    private AdBinding(View root) {
        // The root must be a FrameLayout, or this cast throws ClassCastException before any lookup
        // runs.
        this.root = (FrameLayout) root;
        this.shimmerView = root.findViewById(R.id.shimmerView);
        this.playerView = root.findViewById(R.id.adPlayer);
        this.adPlaceHolder = root.findViewById(R.id.adPlaceHolder);
    }

    public static AdBinding bindAdContainer(View root) {
        return new AdBinding(root);
    }

    /**
     * Works the same as bindAdContainer; only the layout passed in differs.
     */
    public static AdBinding bindVastAd(View root) {
        return new AdBinding(root);
    }
}
