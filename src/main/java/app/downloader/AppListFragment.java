/*
 * Shows the AppItem list from AppListLoader in a RecyclerView inside a FileManagerActivity,
 * filtered to system or user apps by the "isSystemAppOnly" argument. onCreateView inflates the
 * layout and stores the root view, and getRecyclerView searches that view. So onCreateView must
 * run before onViewCreated. onViewCreated records a fragment-view analytics event, builds the
 * adapter and scroll listener, sets the toolbar title, hides the activity's extra view and wires
 * the RecyclerView. It ends by reusing or creating loader 0 and attaching this fragment to it as
 * an observer.
 */
package app.downloader;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.filemanager.ui.activities.FileManagerActivity;
import com.purple.tools.R;

import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import adapters.AppListAdapter;
import analytics.EventTracker;
import app.fileactions.FileActionHandler;
import application.AppApplication;
import loaders.AppListLoader;
import ly.count.android.sdk.Countly;
import model.AppItem;
import viewholder.ItemViewHolder;

public final class AppListFragment extends Fragment implements p1.a_2.a_3<List<AppItem>>, ViewHolderCallback {
    public FileActionHandler adapter;
    public f4.b_2<String> scrollListener;
    public LinearLayoutManager layoutManager;
    public View rootView;
    /**
     * Passed to the AppListLoader constructor; it stays true unless changed before onViewCreated
     * runs.
     */
    public boolean loadFlag = true;
    public boolean systemAppOnly = false;
    public AppListAdapter itemAdapter;

    /**
     * Searches rootView on every call; before onCreateView has set rootView this throws
     * NullPointerException.
     */
    public final RecyclerView getRecyclerView() {
        return this.rootView.findViewById(R.id.list_view);
    }

    @Override
    public void onItemBound(@NonNull RecyclerView.ViewHolder holder, FileManagerActivity host) {
        ItemViewHolder path = (ItemViewHolder) holder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_app_list, container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException under any other activity type, and requireNonNull
        // throws when the fragment is detached, so the code below may use the activity freely.
        FileManagerActivity fileManagerActivity = (FileManagerActivity) getActivity();
        Objects.requireNonNull(fileManagerActivity);

        // getArguments() must be non-null here; a Bundle without the key yields false, which
        // selects user apps.
        systemAppOnly = getArguments().getBoolean("isSystemAppOnly");
        Map<String, Object> segmentation = new HashMap<>();
        segmentation.put("name", "Appslist");
        segmentation.put("flavour", EventTracker.flavour);
        Countly countly = Countly.sharedInstance();
        // The event is sent only after Countly has been initialized; otherwise this screen is
        // simply not recorded.
        if (countly.isInitialized()) {
            countly.events().recordEvent("FRAGMENT", segmentation);
        }

        AppApplication appApplication = ((AppApplication) (fileManagerActivity).getApplication());
        appApplication.getUtilsProvider();

        itemAdapter = new AppListAdapter(this, false);
        b5.m_2 comparator = new b5.m_2<>();
        f5.d_2 glideRequests = (f5.d_2) com.bumptech.glide.c_2.f(this);
        this.scrollListener = new f4.b_2<>(glideRequests, itemAdapter, comparator, 100);

        this.layoutManager = new LinearLayoutManager(this.getContext());

        // Example: isSystemAppOnly true gives the system_apps title, and a missing or false
        // argument gives user_apps.
        int titleId = (systemAppOnly) ? R.string.system_apps : R.string.user_apps;

        Toolbar toolbar = fileManagerActivity.binding.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(titleId);
        }
        fileManagerActivity.binding.content.extraView.setVisibility(View.GONE);

        // Forces the activity's options menu to be rebuilt for this screen.
        fileManagerActivity.supportInvalidateOptionsMenu();

        getRecyclerView().addOnScrollListener(scrollListener);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(itemAdapter);

        u1.a_2.a(getActivity());

        // Create the app list loader (id 0) unless one exists, then observe it with this fragment.
        p1.b_2 loaderManager = p1.a_2.a(this);
        if (loaderManager.b.e) {
            throw new IllegalStateException("Called while creating a loader");
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("initLoader must be called on the main thread");
        }
        // Null means no loader with id 0 exists yet, so one is created. Otherwise the existing one
        // is reused with its current state.
        p1.b_2.a_2 loaderInfo = (p1.b_2.a_2) loaderManager.b.d.e(0, null);
        if (loaderInfo == null) {
            try {
                loaderManager.b.e = true;
                AppListLoader loader = new AppListLoader(getContext(), loadFlag);
                // A non-static inner class would keep an implicit reference to its enclosing
                // instance, so such a loader class is refused.
                if (AppListLoader.class.isMemberClass() && !Modifier.isStatic(AppListLoader.class.getModifiers())) {
                    throw new IllegalArgumentException("Object returned from onCreateLoader must not be a non-static inner member class: "
                            + loader);
                }
                loaderInfo = new p1.b_2.a_2<>(loader);
                loaderManager.b.d.f(0, loaderInfo);
            } finally {
                loaderManager.b.e = false;
            }
        }
        androidx.lifecycle.t owner = loaderManager.a;
        p1.b_2.b_3 observer = new p1.b_2.b_3<>(loaderInfo.n, this);
        loaderInfo.d(owner, observer);
        // The observer stored before this call is handed to h, and then o and p are replaced, so
        // only the newest owner and observer pair stays recorded.
        p1.b_2.b_3 previousObserver = loaderInfo.p;
        if (previousObserver != null) {
            loaderInfo.h(previousObserver);
        }
        loaderInfo.o = owner;
        loaderInfo.p = observer;
    }
}
