/*
 * Inflates the screen saver layout and finds each view once, so the activity reads them as fields;
 * the VAST slot is wrapped in an AdBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.purple.tools.R;
import ads.AdBinding;

/** The views of activity_screen_saver (ScreenSaverActivity): the countdown, the stream's player, its gradient and icon, the VAST slot. */
public final class ActivityScreenSaverBinding {
    public final View root;
    public final TextView tvTimer;
    public final StyledPlayerView playerView;
    public final View gradient;
    public final ImageView ivPurpleMusic;
    public final AdBinding vastAd1;

    private ActivityScreenSaverBinding(View root) {
        this.root = root;
        this.tvTimer = root.findViewById(R.id.tvTimer);
        this.playerView = root.findViewById(R.id.playerView);
        this.gradient = root.findViewById(R.id.gradient);
        this.ivPurpleMusic = root.findViewById(R.id.ivPurpleMusic);
        // The vastAd1 view must be a FrameLayout, since AdBinding casts its root.
        this.vastAd1 = AdBinding.bindVastAd(root.findViewById(R.id.vastAd1));
    }

    public static ActivityScreenSaverBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the caller must pass root to setContentView, and layout
        // params from a parent are not applied.
        return new ActivityScreenSaverBinding(inflater.inflate(R.layout.activity_screen_saver, null, false));
    }
}
