package androidx.activity;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import app.dialogs.SelectionDialogFragment;
import app.filemanager.HiddenFileStore;
import app.settings2.HomeFragment;

import com.filemanager.ui.activities.DatabaseViewerActivity;
import com.filemanager.ui.activities.FileManagerActivity;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * One Runnable shared by many callers: kind picks the action and target must match that branch's
 * cast. Kinds not listed, 15 among them, fall to the default branch.
 */
public final class k_2 implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                l_2.a((l_2) this.target);
                return;
            case 1:
                ((Toolbar) this.target).invalidateMenu();
                return;
            case 2:
                ((androidx.emoji2.text.l_2.b_2) this.target).c();
                return;
            case 3:
                androidx.profileinstaller.c_2.b((Context) this.target, new p.a_2(5), androidx.profileinstaller.c_2.a, false);
                return;
            case 4:
                ((d2.r_2) this.target).getClass();
                Collections.emptyList();
                throw null;
            case 5:
                ((d2.t) this.target).getClass();
                throw null;
            case 6:
                b4.e_2.j_2 task = (b4.e_2.j_2) this.target;
                int unusedState = b4.e_2.j;
                task.b();
                return;
            case 7:
                DatabaseViewerActivity databaseViewerActivity = (DatabaseViewerActivity) this.target;
                databaseViewerActivity.listView.setAdapter(databaseViewerActivity.adapter);
                return;
            case 8:
                FileManagerActivity fileManagerActivity = (FileManagerActivity) this.target;
                HiddenFileStore hiddenFileStore = fileManagerActivity.hiddenFileStore;
                fileManagerActivity.repository.getClass();
                // The index is built outside the store's lock and swapped in whole, so readers
                // never see it half filled.
                p8.a_2<t8.a_2> fileIndex = new p8.a_2<>(new r8.a_2());
                // These database reads run on whichever thread runs this.
                for (String path : (List<String>) fileManagerActivity.repository.database.pathDao().getAll().k(nc.a_2.a).a()) {
                    fileIndex.a(path, t8.a_2.a);
                }
                synchronized (hiddenFileStore) {
                    hiddenFileStore.fileIndex = fileIndex;
                }
                HiddenFileStore flaggedStore = fileManagerActivity.hiddenFileStore;
                fileManagerActivity.repository.getClass();
                ArrayList flaggedPaths = new ArrayList((Collection) fileManagerActivity.repository.database.flaggedPathDao().getAll().k(nc.a_2.a).a());
                synchronized (flaggedStore) {
                    Iterator iterator = flaggedPaths.iterator();
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        v8.a_2 counts = flaggedStore.counts;
                        Integer flag = 1;
                        counts.a.a(path, flag);
                    }
                }
                // Unflagged paths are written after flagged ones, so a path in both lists ends up
                // with 0.
                HiddenFileStore unflaggedStore = fileManagerActivity.hiddenFileStore;
                fileManagerActivity.repository.getClass();
                ArrayList unflaggedPaths = new ArrayList((Collection) fileManagerActivity.repository.database.unflaggedPathDao().getAll().k(nc.a_2.a).a());
                synchronized (unflaggedStore) {
                    Iterator iterator = unflaggedPaths.iterator();
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        v8.a_2 counts = unflaggedStore.counts;
                        Integer flag = 0;
                        counts.a.a(path, flag);
                    }
                }
                return;
            case 9:
                SelectionDialogFragment.HideOverlayListener listener = (SelectionDialogFragment.HideOverlayListener) this.target;
                // 8 is View.GONE. The overlay is hidden before the text is restored.
                listener.outer.overlayView.setVisibility(8);
                SelectionDialogFragment selectionDialogFragment = listener.outer;
                selectionDialogFragment.textView.setText(selectionDialogFragment.text);
                return;
            case 10:
                ((SelectionDialogFragment.ScrollListener) this.target).outer.scrollView.fullScroll(17);
                return;
            case 11:
                ((SelectionDialogFragment.UpdateListener) this.target).outer.scrollView.fullScroll(17);
                return;
            case 12:
                DefaultAnalyticsCollector.f((DefaultAnalyticsCollector) this.target);
                return;
            case 13:
                DashMediaSource.b((DashMediaSource) this.target);
                return;
            case 14:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            case 16:
                com.google.android.material.datepicker.d_2.b((View) this.target);
                return;
            default:
                HomeFragment homeFragment = (HomeFragment) this.target;
                int initialValue = HomeFragment.initialValue;
                fe.j_2.f(homeFragment, "this$0");
                // The timer fires once after one second and is observed on the scheduler from
                // xb.b_2.
                yb.b_2 timer = yb.b_2.f(1L, TimeUnit.SECONDS).i(lc.a_2.b).g(xb.b_2.a());
                fc.c_2 observer = new fc.c_2(new HomeFragment.MusicStartConsumer(homeFragment), HomeFragment.ErrorIgnoreConsumer.INSTANCE);
                timer.a(observer);
                // The observer is kept so the pending start can be disposed if the fragment goes
                // away first.
                homeFragment.disposable = observer;
                return;
        }
    }

    public k_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
