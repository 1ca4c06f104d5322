/*
 * Runs one deferred UI action chosen by kind. Kind 5 scrolls a HorizontalScrollView fully, kind 9
 * moves an EditText's cursor to the start, kind 15 focuses the dashboard grid's first item, and
 * kind 16 is the screen saver's ad step. That step builds a fresh VastAdManager when ads may play,
 * and otherwise sets the ad slot's visibility from its placeholder. It then asks whichever manager
 * the activity holds to load its next ad.
 */
package androidx.activity;

// Set aside with the branches that use it: import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import kotlin.jvm.internal.Intrinsics;
import android.widget.HorizontalScrollView;
// Set aside with the branches that use it: import android.widget.ImageView;
import android.widget.TextView;


import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.activities.ScreenSaverActivity;
import com.bellatra.models.ModelOfConfig;

import ads.VastAd;
import ads.VastAdManager;

import app.data.AppData;
import app.databinding.ActivityScreenSaverBinding;
// Set aside with the branches that use it: import app.dialogs.SelectionDialogFragment;
import logging.Logger;
import app.ui.handlers.ScreenSaverAdListener;

import java.util.Collection;


/**
 * One Runnable shared by many callers: kind picks the action and target must be the type that
 * branch casts to, or the cast throws ClassCastException.
 */
public final class UiActionRunnable implements Runnable {
    /**
     * Chooses the branch in run; kinds not listed pass through the switch and do nothing.
     */
    public final int kind;
    public final Object target;

    @Override
    public void run() {
        int kind = this.kind;
        // Defaults for kind 16: the ad root stays VISIBLE (0) unless the placeholder turns out not
        // to be shown.
        int rootVisibility = 0;
        int placeholderShown = 1;
        switch (kind) {
            case 5:
                ((HorizontalScrollView) this.target).fullScroll(66);
                return;
            // Kept out of the build: no built code posts these kinds; app.dialogs.SelectionDialogFragment is not in the tree:
            /*
            case 6:
                ((SelectionDialogFragment.ScrollListener) this.target).outer.scrollView.fullScroll(66);
                return;
            */
            // Kept out of the build: no built code posts these kinds; app.dialogs.SelectionDialogFragment is not in the tree:
            /*
            case 7:
                ((SelectionDialogFragment.ChangeListener) this.target).outer.scrollView.fullScroll(66);
                return;
            */
            // Kept out of the build: no built code posts these kinds; app.dialogs.SelectionDialogFragment is not in the tree:
            /*
            case 8:
                ((SelectionDialogFragment.UpdateListener.Callback) this.target).outerParent.outer.scrollView.fullScroll(66);
                return;
            */
            case 9:
                ((EditText) this.target).setSelection(0);
                return;
            case 15:
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                int flag = DashboardActivity.DEFAULT_FLAG;
                // Kotlin's null check on the owner; it throws before any view is touched.
                Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
                dashboardActivity.getBinding().dashGrid.requestFocus();
                dashboardActivity.getBinding().dashGrid.setSelectedPosition(0);
                return;
            case 16:
                // The target must be the screen saver activity; this is the only branch that loads
                // ads.
                ScreenSaverActivity screenSaverActivity = (ScreenSaverActivity) this.target;
                int defaultIndex = ScreenSaverActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(screenSaverActivity, "this$0");
                Logger.debug(screenSaverActivity.tag, "vastAdRunnable: called");
                // Nothing happens while the activity is paused, not even loading the next ad.
                if (!screenSaverActivity.wasPaused) {
                    // An ad that starts playing skips the placeholder handling below
                    adStarted:
                    {
                        // appState is read once for the checks that decide whether a new manager
                        // is built. The placeholder step below calls isBusy again, so a change in
                        // between is seen there.
                        AppData appData = screenSaverActivity.appState;
                        // A new ad manager is built only when the app is not busy, ads are on in
                        // the config, and the ad has at least one tag.
                        if (!appData.isBusy()) {
                            // A null config counts as ads off, the same as getAdsStatus returning
                            // false.
                            ModelOfConfig config = appData.getConfig();
                            if (config != null && config.getAdsStatus()) {
                                Collection collection = null;
                                // A null VastAd or an empty tag list skips building a manager; for
                                // example, an ad with zero tags goes straight to the placeholder
                                // step.
                                VastAd vastAd = (VastAd) screenSaverActivity.lazyVastAdInfo.getValue();
                                if (vastAd != null) {
                                    collection = vastAd.getTagList();
                                }
                                if (!(collection == null || collection.isEmpty())) {
                                    // Each run that passes the checks stores a new manager in
                                    // vastAdManager, replacing the one an earlier run left.
                                    VastAdManager vastAdManager = new VastAdManager("Screen saver");
                                    screenSaverActivity.vastAdManager = vastAdManager;
                                    vastAdManager.enabled = false;
                                    vastAdManager.setMuted(false);
                                    // The lazy value is read a second time; checkNotNull throws if
                                    // this read gives null.
                                    VastAd currentAd = (VastAd) screenSaverActivity.lazyVastAdInfo.getValue();
                                    Intrinsics.checkNotNull(currentAd);
                                    // binding is read only after the tag check, so a null binding
                                    // throws here only when a manager is about to be initialised.
                                    ActivityScreenSaverBinding binding = screenSaverActivity.binding;
                                    if (binding != null) {
                                        // The ad plays in the VAST slot's player view, and
                                        // ScreenSaverAdListener receives the activity for the ad's
                                        // callbacks.
                                        vastAdManager.init(currentAd, (StyledPlayerView) binding.vastAd1.playerView, screenSaverActivity, null, false, new ScreenSaverAdListener(screenSaverActivity));
                                        // A started ad skips the placeholder handling and goes
                                        // straight to loading the next ad.
                                        break adStarted;
                                    } else {
                                        // binding must be set before this runs. If it is not,
                                        // every path that needs it ends in an exception.
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            }
                        }
                        // 4 is View.INVISIBLE. While busy, the placeholder keeps whatever
                        // visibility it had.
                        if (!screenSaverActivity.appState.isBusy()) {
                            // When the app is not busy, the placeholder is always made INVISIBLE
                            // here, so on this path the root step below always ends at GONE.
                            ActivityScreenSaverBinding binding = screenSaverActivity.binding;
                            if (binding != null) {
                                TextView placeHolder = (TextView) binding.vastAd1.adPlaceHolder;
                                Intrinsics.checkNotNullExpressionValue(placeHolder, "binding.vastAd1.adPlaceHolder");
                                placeHolder.setVisibility(4);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        // When the app is busy, the root follows the placeholder's earlier state:
                        // a VISIBLE placeholder gives a VISIBLE root, and anything else gives
                        // GONE.
                        ActivityScreenSaverBinding rootBinding = screenSaverActivity.binding;
                        if (rootBinding != null) {
                            View root = rootBinding.vastAd1.root;
                            Intrinsics.checkNotNullExpressionValue(root, "binding.vastAd1.root");
                            ActivityScreenSaverBinding placeholderBinding = screenSaverActivity.binding;
                            if (placeholderBinding != null) {
                                TextView placeHolderView = (TextView) placeholderBinding.vastAd1.adPlaceHolder;
                                Intrinsics.checkNotNullExpressionValue(placeHolderView, "binding.vastAd1.adPlaceHolder");
                                // For example, a placeholder at INVISIBLE (4) gives
                                // placeholderShown 0, so the root becomes 8 (View.GONE). A VISIBLE
                                // placeholder leaves the root at 0.
                                if (placeHolderView.getVisibility() != 0) {
                                    placeholderShown = 0;
                                }
                                // placeholderShown is only ever 1 or 0 here, so the root ends at 0
                                // (VISIBLE) or 8 (GONE), never at INVISIBLE.
                                if (placeholderShown == 0) {
                                    rootVisibility = 8;
                                }
                                root.setVisibility(rootVisibility);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // This may also be a manager left from an earlier run when no new one was
                    // built here.
                    VastAdManager adManager = screenSaverActivity.vastAdManager;
                    // Null when no manager has been set; then no ad is loaded and the step ends.
                    if (adManager != null) {
                        // Any manager present loads its next ad on every unpaused run, whether or
                        // not the placeholder step ran.
                        adManager.loadNextAd();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Arguments come as (target, kind); a target of the wrong type shows up only when run casts
     * it.
     */
    public UiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
