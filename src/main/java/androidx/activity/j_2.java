package androidx.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.m1;

import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.activities.ScreenSaverActivity;
import com.bellatra.models.ModelOfConfig;

import ads.VastAd;
import ads.VastAdManager;

import app.data.AppData;
import app.databinding.SettingsAdapter;
import app.dialogs.SelectionDialogFragment;
import app.logging.Logger;
import app.ui.handlers.ScreenSaverAdListener;

import java.nio.MappedByteBuffer;
import java.util.Collection;

import org.acra.ACRA;

/**
 * One Runnable shared by many callers: kind picks the action and target must be the type that
 * branch casts to, or the cast throws ClassCastException.
 */
public final class j_2 implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public void run() {
        int kind = this.kind;
        // Defaults for the screen saver branch: 0 is View.VISIBLE for the ad root, and 1 means the
        // placeholder counts as shown until checked.
        int rootVisibility = 0;
        int placeholderShown = 1;
        // Stays null if the package lookup in the last branch fails, which makes the version read
        // as 0.
        PackageInfo packageInfo = null;
        switch (kind) {
            case 0:
                ComponentActivity.f_2 holder = (ComponentActivity.f_2) this.target;
                // The held runnable runs at most once. It is cleared only after it returns, so if
                // it throws it stays set and a later run tries it again.
                Runnable runnable = holder.b;
                if (runnable != null) {
                    runnable.run();
                    holder.b = null;
                    return;
                }
                return;
            case 1:
                ((m1) this.target).a();
                return;
            case 2:
                androidx.emoji2.text.l_2.b_2 loader = (androidx.emoji2.text.l_2.b_2) this.target;
                // A null callback under the lock means no one is waiting for the result, so the
                // font is not loaded at all.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    r0.m_2 font = loader.d();
                    int resultCode = font.e;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Only result 0 goes on. Any other code is thrown and reaches the catch below,
                    // which reports it through the failure callback.
                    if (resultCode == 0) {
                        androidx.emoji2.text.n_2 metadata;
                        try {
                            int traceState = q0.l_2.a;
                            q0.l_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            androidx.emoji2.text.l_2.a_2 fontHelper = loader.c;
                            Context context = loader.a;
                            fontHelper.getClass();
                            Typeface typeface = l0.h.a.b(context, new r0.m_2[]{font}, 0);
                            MappedByteBuffer buffer = l0.p_2.e(loader.a, font.a);
                            // A missing buffer or typeface is treated like any other load failure
                            // and reported to the callback.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                q0.l_2.a_2.a("EmojiCompat.MetadataRepo.create");
                                metadata = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                            } catch (Throwable error) {
                                int innerTraceState = q0.l_2.a;
                                q0.l_2.a_2.b();
                                throw error;
                            }
                            q0.l_2.a_2.b();
                        } catch (Throwable error) {
                            int outerTraceState = q0.l_2.a;
                            q0.l_2.a_2.b();
                            throw error;
                        }
                        q0.l_2.a_2.b();
                        // The callback is read again under the lock because it may have been
                        // cleared while the font loaded. Metadata goes only to a callback still
                        // registered.
                        synchronized (loader.d) {
                            androidx.emoji2.text.f_2.h callback = loader.h;
                            if (callback != null) {
                                callback.b(metadata);
                            }
                        }
                        // Runs on both the success and the failure path.
                        loader.b();
                        return;
                    } else {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                } catch (Throwable failure) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h failureCallback = loader.h;
                        if (failureCallback != null) {
                            failureCallback.a(failure);
                        }
                    }
                    loader.b();
                    return;
                }
            case 3:
                b4.e_2.j_2 task = (b4.e_2.j_2) this.target;
                int unusedState = b4.e_2.j;
                task.a();
                return;
            case 4:
                ((j6.z_2.b) this.target).outer.a(true);
                return;
            case 5:
                ((HorizontalScrollView) this.target).fullScroll(66);
                return;
            case 6:
                ((SelectionDialogFragment.ScrollListener) this.target).outer.scrollView.fullScroll(66);
                return;
            case 7:
                ((SelectionDialogFragment.ChangeListener) this.target).outer.scrollView.fullScroll(66);
                return;
            case 8:
                ((SelectionDialogFragment.UpdateListener.Callback) this.target).outerParent.outer.scrollView.fullScroll(66);
                return;
            case 9:
                ((EditText) this.target).setSelection(0);
                return;
            case 10:
                DashMediaSource.a((DashMediaSource) this.target);
                return;
            case 11:
                ((HlsSampleStreamWrapper.Callback) this.target).onPrepared();
                return;
            case 12:
                SsMediaSource.a((SsMediaSource) this.target);
                return;
            case 13:
                BottomAppBar.a((View) this.target);
                return;
            case 14:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 15:
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                int flag = DashboardActivity.DEFAULT_FLAG;
                fe.j_2.f(dashboardActivity, "this$0");
                dashboardActivity.getBinding().gridView.requestFocus();
                dashboardActivity.getBinding().gridView.setSelectedPosition(0);
                return;
            case 16:
                ScreenSaverActivity screenSaverActivity = (ScreenSaverActivity) this.target;
                int defaultIndex = ScreenSaverActivity.DEFAULT_INDEX;
                fe.j_2.f(screenSaverActivity, "this$0");
                Logger.debug(screenSaverActivity.tag, "vastAdRunnable: called");
                // Nothing happens while the activity is paused, not even loading the next ad.
                if (!screenSaverActivity.wasPaused) {
                    // An ad that starts playing skips the placeholder handling below
                    adStarted:
                    {
                        AppData appData = screenSaverActivity.appState;
                        // A new ad manager is built only when the app is not busy, ads are on in
                        // the config, and the ad has at least one tag.
                        if (!appData.isBusy) {
                            ModelOfConfig config = appData.config;
                            if (config != null && config.getAdsStatus()) {
                                Collection collection = null;
                                VastAd vastAd = (VastAd) screenSaverActivity.lazyVastAdInfo.getValue();
                                if (vastAd != null) {
                                    collection = vastAd.getTagList();
                                }
                                if (!(collection == null || collection.isEmpty())) {
                                    VastAdManager vastAdManager = new VastAdManager("Screen saver");
                                    screenSaverActivity.vastAdHelper = vastAdManager;
                                    vastAdManager.enabled = false;
                                    vastAdManager.muted = false;
                                    VastAd currentAd = (VastAd) screenSaverActivity.lazyVastAdInfo.getValue();
                                    fe.j_2.c(currentAd);
                                    SettingsAdapter binding = screenSaverActivity.binding;
                                    if (binding != null) {
                                        vastAdManager.init(currentAd, (StyledPlayerView) binding.vastAd1.playerView, screenSaverActivity, null, false, new ScreenSaverAdListener(screenSaverActivity));
                                        // A started ad skips the placeholder handling and goes
                                        // straight to loading the next ad.
                                        break adStarted;
                                    } else {
                                        // binding must be set before this runs. If it is not,
                                        // every path that needs it ends in an exception.
                                        fe.j_2.l("binding");
                                        throw null;
                                    }
                                }
                            }
                        }
                        // 4 is View.INVISIBLE. While busy, the placeholder keeps whatever
                        // visibility it had.
                        if (!screenSaverActivity.appState.isBusy) {
                            SettingsAdapter binding = screenSaverActivity.binding;
                            if (binding != null) {
                                TextView placeHolder = (TextView) binding.vastAd1.adPlaceHolder;
                                fe.j_2.e(placeHolder, "binding.vastAd1.adPlaceHolder");
                                placeHolder.setVisibility(4);
                            } else {
                                fe.j_2.l("binding");
                                throw null;
                            }
                        }
                        SettingsAdapter rootBinding = screenSaverActivity.binding;
                        if (rootBinding != null) {
                            View root = rootBinding.vastAd1.getRoot();
                            fe.j_2.e(root, "binding.vastAd1.root");
                            SettingsAdapter placeholderBinding = screenSaverActivity.binding;
                            if (placeholderBinding != null) {
                                TextView placeHolderView = (TextView) placeholderBinding.vastAd1.adPlaceHolder;
                                fe.j_2.e(placeHolderView, "binding.vastAd1.adPlaceHolder");
                                // For example, a placeholder at INVISIBLE (4) gives
                                // placeholderShown 0, so the root becomes 8 (View.GONE). A VISIBLE
                                // placeholder leaves the root at 0.
                                if (placeHolderView.getVisibility() != 0) {
                                    placeholderShown = 0;
                                }
                                if (placeholderShown == 0) {
                                    rootVisibility = 8;
                                }
                                root.setVisibility(rootVisibility);
                            } else {
                                fe.j_2.l("binding");
                                throw null;
                            }
                        } else {
                            fe.j_2.l("binding");
                            throw null;
                        }
                    }
                    // This may also be a manager left from an earlier run when no new one was
                    // built here.
                    VastAdManager adManager = screenSaverActivity.vastAdHelper;
                    if (adManager != null) {
                        VastAdManager.loadNextAd(adManager);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                za.b_2 indicator = (za.b_2) this.target;
                int indicatorState = za.b_2.h;
                fe.j_2.f(indicator, "this$0");
                // Makes the dot list match the pager count. With 3 dots and a count of 5, a(...)
                // is called twice. With 6 dots and 5, f() is called once.
                if (indicator.a.size() < indicator.g.getCount()) {
                    int count = indicator.g.getCount() - indicator.a.size();
                    for (int index = 0; index < count; index++) {
                        indicator.a(index);
                    }
                } else if (indicator.a.size() > indicator.g.getCount()) {
                    int surplus = indicator.a.size() - indicator.g.getCount();
                    for (int index = 0; index < surplus; index++) {
                        indicator.f();
                    }
                }
                int dotCount = indicator.a.size();
                for (int index = 0; index < dotCount; index++) {
                    indicator.d(index);
                }
                for (ImageView imageView : indicator.a) {
                    // The float size is cast to int and truncated, so 12.7 becomes a width of 12.
                    int width = (int) indicator.d;
                    fe.j_2.f(imageView, "<this>");
                    imageView.getLayoutParams().width = width;
                    imageView.requestLayout();
                }
                if (indicator.g.d()) {
                    indicator.g.e();
                    za.c_2 listener = indicator.b();
                    za.b_2.a_2 pager = indicator.g;
                    fe.j_2.c(pager);
                    pager.c(listener);
                    listener.b(0.0F, indicator.g.a());
                    return;
                }
                return;
            default:
                og.a_2 processor = (og.a_2) this.target;
                fg.f_2 acraConfig = processor.b;
                // The version check runs only when the config flag i is set.
                if (acraConfig.i) {
                    Context appContext = processor.a;
                    // A null context here means ACRA was not initialised first, so this throws
                    // instead of reading preferences.
                    if (appContext != null) {
                        // An empty name selects the app's default shared preferences file.
                        SharedPreferences preferences = !"".equals(acraConfig.b) ? appContext.getSharedPreferences(acraConfig.b, 0) : PreferenceManager.getDefaultSharedPreferences(appContext);
                        int lastVersion = preferences.getInt("acra.lastVersionNr", 0);
                        Context packageContext = processor.a;
                        PackageManager packageManager = packageContext.getPackageManager();
                        if (packageManager != null) {
                            try {
                                packageInfo = packageManager.getPackageInfo(packageContext.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException unused) {
                                ig.a_2 log = ACRA.log;
                                packageContext.getPackageName();
                                log.getClass();
                            } catch (Exception ignored) {
                            }
                        }
                        // A failed lookup gives 0. That never exceeds the stored default of 0, so
                        // nothing runs.
                        int versionCode = packageInfo == null ? 0 : packageInfo.versionCode;
                        // For example, stored 41 and installed 42 runs both calls and then stores
                        // 42. The next start also sees 42 and skips. The version is written last,
                        // so a crash before the write repeats the calls on the next start.
                        if (versionCode > lastVersion) {
                            processor.c.b(true);
                            processor.c.b(false);
                            preferences.edit().putInt("acra.lastVersionNr", versionCode).apply();
                        }
                    } else {
                        throw new IllegalStateException("Cannot call ACRA.getACRASharedPreferences() before ACRA.init().");
                    }
                }
                return;
        }
    }

    public j_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
