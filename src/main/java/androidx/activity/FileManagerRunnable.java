/*
 * Carries an owner object and a kind to a later run. Kind 8 rebuilds the file manager's in-memory
 * path state from three database path lists, and every other kind returns at once. The hidden
 * paths go into a new radix tree that replaces hiddenFileStore.fileIndex whole, while paths from
 * the grid and list tables are written into gridFlags as 1 and 0. Each database read blocks the
 * running thread until it completes, and every store update locks the HiddenFileStore object
 * itself.
 */
package androidx.activity;

// Kept out of the build: no built code posts kinds 9 to 11; app.dialogs.SelectionDialogFragment is not in the tree:
/*
import app.dialogs.SelectionDialogFragment;
*/
import app.filemanager.HiddenFileStore;
// Kept out of the build: no built code posts this kind (HomeFragment has no music start); it calls obfuscated RxJava internals:
/*
import app.settings2.HomeFragment;
*/

// Kept out of the build: no built code posts kind 7; the database viewer activity is not in the tree:
/*
import com.filemanager.ui.activities.DatabaseViewerActivity;
*/
import com.filemanager.ui.activities.FileManagerActivity;
import com.googlecode.concurrenttrees.radix.ConcurrentRadixTree;
import com.googlecode.concurrenttrees.radix.node.concrete.DefaultCharArrayNodeFactory;
import com.googlecode.concurrenttrees.radix.node.concrete.voidvalue.VoidValue;
import com.googlecode.concurrenttrees.radixinverted.ConcurrentInvertedRadixTree;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
// Kept out of the build: no built code posts this kind (HomeFragment has no music start); it calls obfuscated RxJava internals:
/*
import java.util.concurrent.TimeUnit;
*/

/**
 * One Runnable shared by many callers: kind picks the action and target must match that branch's
 * cast. Kinds not listed, 15 among them, fall to the default branch.
 */
public final class FileManagerRunnable implements Runnable {
    /**
     * Picks the branch in run; only 8 does any work.
     */
    public final int kind;
    /**
     * Must be a FileManagerActivity when kind is 8, or run throws ClassCastException.
     */
    public final Object target;

    @Override
    public void run() {
        // Every kind except 8 falls to default and returns without touching target.
        switch (this.kind) {
            // Kept out of the build: no built code posts kind 7; the database viewer activity is not in the tree:
            /*
            case 7:
                DatabaseViewerActivity databaseViewerActivity = (DatabaseViewerActivity) this.target;
                databaseViewerActivity.listView.setAdapter(databaseViewerActivity.adapter);
                return;
            */
            case 8:
                FileManagerActivity fileManagerActivity = (FileManagerActivity) this.target;
                HiddenFileStore hiddenFileStore = fileManagerActivity.hiddenFileStore;
                // getClass is called only for its side effect: a null repository throws
                // NullPointerException here, before any work is done.
                fileManagerActivity.repository.getClass();
                // The index is built outside the store's lock and swapped in whole, so readers
                // never see it half filled.
                ConcurrentRadixTree<VoidValue> fileIndex = new ConcurrentRadixTree<>(new DefaultCharArrayNodeFactory());
                // These database reads run on whichever thread runs this.
                for (String path : (List<String>) fileManagerActivity.repository.database.hiddenDao().observePaths().subscribeOn(Schedulers.io()).blockingGet()) {
                    // Paths are the keys and VoidValue only marks that they are present, so the
                    // tree works as a set; a duplicate path just overwrites itself.
                    fileIndex.put(path, VoidValue.SINGLETON);
                }
                // The lock is the store object itself, the same one the gridFlags writes below
                // take.
                synchronized (hiddenFileStore) {
                    hiddenFileStore.fileIndex = fileIndex;
                }
                // Each of the three steps reads hiddenFileStore again, so a store swapped in
                // during the run receives only the later steps.
                HiddenFileStore flaggedStore = fileManagerActivity.hiddenFileStore;
                fileManagerActivity.repository.getClass();
                // The list is copied and fully read before the lock is taken, so the blocking read
                // never holds the store's monitor.
                ArrayList flaggedPaths = new ArrayList((Collection) fileManagerActivity.repository.database.gridDao().observePaths().subscribeOn(Schedulers.io()).blockingGet());
                synchronized (flaggedStore) {
                    Iterator iterator = flaggedPaths.iterator();
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        // gridFlags is updated in place and never cleared, so a path that is in
                        // neither list keeps whatever value an earlier run gave it.
                        ConcurrentInvertedRadixTree<Integer> counts = flaggedStore.gridFlags;
                        Integer flag = 1;
                        counts.put(path, flag);
                    }
                }
                // Unflagged paths are written after flagged ones, so a path in both lists ends up
                // with 0.
                HiddenFileStore unflaggedStore = fileManagerActivity.hiddenFileStore;
                fileManagerActivity.repository.getClass();
                // Read and copied before locking, as with the flagged list.
                ArrayList unflaggedPaths = new ArrayList((Collection) fileManagerActivity.repository.database.listDao().observePaths().subscribeOn(Schedulers.io()).blockingGet());
                synchronized (unflaggedStore) {
                    Iterator iterator = unflaggedPaths.iterator();
                    while (iterator.hasNext()) {
                        String path = (String) iterator.next();
                        ConcurrentInvertedRadixTree<Integer> counts = unflaggedStore.gridFlags;
                        Integer flag = 0;
                        counts.put(path, flag);
                    }
                }
                // The three updates take the lock separately, with none held across all of them,
                // so a reader in between can see the new index with the old flags.
                return;
            // Kept out of the build: no built code posts kinds 9 to 11; app.dialogs.SelectionDialogFragment is not in the tree:
            /*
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
            */
            default:
                // Kept out of the build: no built code posts this kind (HomeFragment has no music start); it calls obfuscated RxJava internals:
                /*
                HomeFragment homeFragment = (HomeFragment) this.target;
                int initialValue = HomeFragment.initialValue;
                fe.UiActionRunnable.f(homeFragment, "this$0");
                // The timer fires once after one second and is observed on the scheduler from
                // xb.b_2.
                yb.b_2 timer = yb.b_2.f(1L, TimeUnit.SECONDS).i(lc.a_2.b).g(xb.b_2.a());
                fc.c_2 observer = new fc.c_2(new HomeFragment.MusicStartConsumer(homeFragment), HomeFragment.ErrorIgnoreConsumer.INSTANCE);
                timer.a(observer);
                // The observer is kept so the pending start can be disposed if the fragment goes
                // away first.
                homeFragment.disposable = observer;
                return;
                */
                return;
        }
    }

    /**
     * Arguments come as (target, kind), the reverse of the field order; nothing is checked until
     * run casts target.
     */
    public FileManagerRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
