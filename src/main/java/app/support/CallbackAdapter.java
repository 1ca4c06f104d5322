package app.support;

import com.google.android.gms.ads.MobileAds;
import com.bellatra.activities.DashboardActivity;

// Kept out of the build:
/*
no built code creates these kinds; they need other versions' types:
*/
/*
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.filemanager.asynchronous.services.ExtractService;
import com.filemanager.ui.activities.FileManagerActivity;
import com.filemanager.ui.activities.texteditor.TextEditorActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.microsoft.appcenter.analytics.Analytics;
import com.purple.tools.R;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.activities.SplashActivity;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import accessibility.DragCallback;
import action.ActionListener;
*/
import ads.ConsentManager;
// Kept out of the build:
/*
no built code creates these kinds; they need other versions' types:
*/
/*
import analytics.AdType;
import analytics.AppFlavor;
import app.data.NativeAdHolder;
import app.downloader.ActionItem;
import app.downloader.AppListFragment;
import app.downloader.DownloadFragment;
import app.filemanager.AppUtils;
import app.filemanager.ItemCallback;
import app.filemanager.ResultCallback;
import app.menu.ActionBarController;
import app.menu.MenuItemState;
import app.settings2.StorageFragment;
*/
import app.ui.handlers.AdsInitializationListener;
// Kept out of the build:
/*
no built code creates these kinds; they need other versions' types:
*/
/*
import application.AppApplication;
import dialogs.AppDialog;
import editor.EditorViewModel;
import editor.FileItem;
import filesystem.FileEntry;
import logging.Logger;
import search.SearchFilter;
import store.Store;
import tasks.DispatchTask;

import ly.count.android.sdk.Countly;
*/

/**
 * One callback object for many call sites: each callback works on the captured target,
 * and {@code kind} selects the behaviour where one interface serves several call sites.
 **/
public final class CallbackAdapter implements ConsentManager.ConsentListener {
    /**
     * Selects the behaviour of the shared callbacks
     */
    public final int kind;
    public final Object target;

    /**
     * Constructor of CallbackAdapter
     *
     * @param target Object the callbacks work on
     * @param kind   Selects the behaviour of the shared callbacks
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    // Kept out of the build:
    /*
    no built code creates these kinds; they need other versions' types:
    */
    /*
    }

    /**
     * Stores the entered text for the task's path and resumes the task.
     *
     * @param dialog is the dialog that is shown
     */
    /*
    @Override
    public final void onClick(AppDialog dialog) {
        ExtractService.RenameTask task = (ExtractService.RenameTask) this.target;
        EditText text = (EditText) dialog.view.findViewById(R.id.singleedittext_input);
        Store store = Store.Holder.INSTANCE;
        String path = task.archivePath;
        String input = text.getText().toString();
        // The input is stored under the archive path before waitingForInput is cleared, so the
        // task finds it when it resumes.
        store.values.put(path, input);
        task.serviceReference.get().pendingEntries.clear();
        task.waitingForInput = false;
        dialog.dismiss();
    }

    @Override
    public final Object apply(Object input) {
        // Kind 1 runs the dispatch task. Every other kind treats the target as the file manager
        // activity and the input as an action item. Both branches return null.
        switch (this.kind) {
            case 1:
                {
                    DispatchTask task = (DispatchTask) this.target;
                    task.process();
                    return null;
                }
            default:
                {
                    // Joins the shared subject and text and hands them to a background job
                    FileManagerActivity activity = (FileManagerActivity) this.target;
                    ActionItem item = (ActionItem) input;
                    BaseBundle extras = activity.sharedIntent.getExtras();
                    StringBuilder builder = new StringBuilder();
                    // The subject comes first and the text follows after a newline. Subject "Hi"
                    // with text "there" gives "Hi\nthere". Text alone gives "\nthere", because the
                    // newline is appended even without a subject. With neither, the builder stays
                    // empty.
                    if (!AppUtils.isEmpty(extras.getString("android.intent.extra.SUBJECT"))) {
                        builder.append(extras.getString("android.intent.extra.SUBJECT"));
                    }
                    if (!AppUtils.isEmpty(extras.getString("android.intent.extra.TEXT"))) {
                        builder.append("\n");
                        builder.append(extras.getString("android.intent.extra.TEXT"));
                    }
                    // The timestamp is the current time in milliseconds as a decimal string.
                    String timestamp = Long.toString(System.currentTimeMillis());
                    AppApplication.getInstance().runInBackground(
                            new androidx.emoji2.text.g_2(builder, 1, item, timestamp));
                    return null;
                }
        }
    }

    /**
     * Prepares the transaction that shows the list of installed apps.
     */
    /*
    @Override
    public final void onStateChanged() {
        ActionBarController controller = (ActionBarController) this.target;
        FragmentManager supportFragmentManager = controller.activity.getSupportFragmentManager();
        androidx.fragment.app.a_2 transaction =
                android.support.v4.media.c_2.g(supportFragmentManager, supportFragmentManager);
        Fragment fragment = new AppListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSystemAppOnly", false);
        fragment.setArguments(bundle);
        transaction.e(R.id.content_frame, fragment, null);
        // The transaction is stored before the controller either commits it now or defers it,
        // depending on deferCommit.
        controller.pendingTransaction = transaction;
        if (!controller.deferCommit) {
            controller.commitTransaction();
        } else {
            controller.deferTransaction();
        }
    }

    @Override
    public final void onRefresh() {
        DownloadFragment fragment = (DownloadFragment) this.target;
        fragment.refresh(fragment.currentMode);
    }

    /**
     * Shows the search results in the editor, if it is still alive.
     */
    /*
    @Override
    public final void onResult(Object result) {
        // The editor is held only weakly, so a pending search does not keep it alive. If it has
        // been collected, the result is dropped.
        Reference<TextEditorActivity> reference = (WeakReference<TextEditorActivity>) this.target;
        List<FileItem> list = (List<FileItem>) result;
        TextEditorActivity activity = reference.get();
        if (activity != null) {
            EditorViewModel viewModel = new ViewModelProvider(activity).get(EditorViewModel.class);
            viewModel.results = list;
            for (FileItem item : list) {
                activity.addSearchResult(item);
            }
            // If there are results, both navigation buttons are enabled and a click on next is
            // simulated to move to the first result. If there are none, both stay disabled.
            if (list.size() != 0) {
                activity.previousButton.setEnabled(true);
                activity.nextButton.setEnabled(true);
                activity.onClick(activity.nextButton);
            } else {
                activity.previousButton.setEnabled(false);
                activity.nextButton.setEnabled(false);
            }
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kind 15 only continues the splash startup. Every other kind reads the result as a map of
        // permission to grant state.
        switch (this.kind) {
            case 15:
                {
                    SplashActivity activity = (SplashActivity) this.target;
                    activity.continueStartup();
                    return;
                }
            default:
                {
                    StorageFragment fragment = (StorageFragment) this.target;
                    Map<String, Boolean> results = (Map<String, Boolean>) result;
                    // The permission is treated as granted if at least one request was granted,
                    // not all of them. For example, {A=true, B=false} still calls
                    // onPermissionGranted.
                    Map<String, Boolean> granted = new LinkedHashMap<>();
                    for (Map.Entry<String, Boolean> entry : results.entrySet()) {
                        if (entry.getValue()) {
                            granted.put(entry.getKey(), entry.getValue());
                        }
                    }
                    if (!granted.isEmpty()) {
                        fragment.onPermissionGranted();
                    }
                    return;
                }
        }
    */
    }

    /**
     * Initializes the ads SDK once ads may be requested.
     */
    public final void onConsentReady() {
        DashboardActivity activity = (DashboardActivity) this.target;
        ConsentManager consentManager = activity.getConsentManager();
        // Without a consent manager, or while ads may not be requested, the ads SDK is not
        // initialized here.
        if (consentManager != null && consentManager.getConsentInfo().canRequestAds()) {
            MobileAds.initialize(activity, new AdsInitializationListener());
        }
    // Kept out of the build:
    /*
    no built code creates these kinds; they need other versions' types:
    */
    /*
    }

    /**
     * Counts the handled entries.
     */
    /*
    @Override
    public final void onItem(FileEntry entry) {
        AtomicInteger counter = (AtomicInteger) this.target;
        // The increment is atomic, so the count stays correct when entries are handled on several
        // threads.
        counter.incrementAndGet();
    */
    }

    /**
     * Case-insensitive check whether the name contains the query.
     */
    // Kept out of the build:
    /*
    no built code creates these kinds; they need other versions' types:
    */
    /*
    @Override
    */
    public final boolean matches(String name) {
        String query = (String) this.target;
        // Both sides are lower-cased with the default locale. An empty query matches every name.
        return name.toLowerCase().contains(query.toLowerCase());
    // Kept out of the build:
    /*
    no built code creates these kinds; they need other versions' types:
    */
    /*
    }

    /**
     * Keeps the loaded ad, reports the event and passes the ad on.
     */
    /*
    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        NativeAdHolder.Listener listener = (NativeAdHolder.Listener) this.target;
        // The static field keeps only the most recently loaded ad and is set before the listener
        // is told.
        NativeAdHolder.nativeAd = nativeAd;
        Logger.debug("HAWujAds", "OnNativeAdLoadedListener : ");
        Analytics.v("Native - Loaded");
        HashMap<String, Object> map = new HashMap<>();
        map.put("ads_status", "loaded");
        map.put("ads_type", AdType.VAST_ADS);
        map.put("ads_location", "");
        map.put("flavour", AppFlavor.current);
        Countly countly = Countly.sharedInstance();
        // The event is recorded only once Countly is initialized. Earlier loads are not reported.
        if (countly.isInitialized()) {
            countly.events().recordEvent("Ads_Native", map);
        }
        // The target may be null, in which case the ad is only stored and reported.
        if (listener != null) {
            listener.onAdLoaded(nativeAd);
        }
    }

    @Override
    public final Object execute() {
        // Kind 9 cleans up the event store, kind 10 goes to the uploader, and every other kind
        // goes to the work initializer.
        switch (this.kind) {
            case 9:
                return ((EventStore) this.target).cleanUp();
            case 10:
                return Uploader.i((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public final boolean perform(View view, DragCallback.State arguments) {
        return BottomSheetDragHandleView.c((BottomSheetDragHandleView) this.target, view, arguments);
    }

    @Override
    public final void run(Canvas canvas) {
        MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
    */
    }
}
