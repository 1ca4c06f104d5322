/*
 * Takes the result of a list load for a MainFragment, stops its pull-to-refresh indicator and,
 * when items arrived, copies the items, the query and the storage type into the fragment's view
 * model before calling updateList. A null result or a null item list is logged as a cancelled load
 * and nothing else changes.
 */
package app.downloader;

import java.util.List;

import fe.UiActionRunnable;
import fragments.MainViewModel;
import model.FileItem;
import results.LoadResult;
import app.filemanager.HiddenFileStore;
import app.filemanager.ResultCallback;
import storage.model.StorageType;
import utils.Logger;

public final class ListLoadCallback implements ResultCallback {
    public final MainFragment owner;
    public final String query;
    public final boolean refresh;

    public ListLoadCallback(MainFragment mainFragment, String str, boolean z) {
        this.owner = mainFragment;
        this.query = str;
        this.refresh = z;
    }

    @Override // app.filemanager.ResultCallback
    public final void onResult(Object obj) {
        LoadResult loadResult;

        MainFragment mainFragment = owner;
        String str = query;
        boolean z = refresh;
        loadResult = (LoadResult)obj;

        // Refreshing is switched off before the null check, so the indicator clears even when the
        // load was cancelled.
        mainFragment.swipeRefreshLayout.setRefreshing(false);
        if (loadResult == null || loadResult.items == null) {
            Logger.logWarning("MainFragment", "Load list operation cancelled");
            return;
        }
        // z2 is true only when the stored flag for this query equals 1; any other value gives
        // false, and z2 becomes the third argument to updateList.
        boolean z2 = HiddenFileStore.SingletonHolder.INSTANCE.getGridFlag(str) == 1;
        List<FileItem> list = (List) loadResult.items;
        StorageType storageType = (StorageType) loadResult.storageType;
        if (list != null) {
            MainViewModel mainViewModel = mainFragment.viewModel;
            mainViewModel.getClass();
            mainViewModel.visibleItems = list;
            MainViewModel mainViewModel2 = mainFragment.viewModel;
            mainViewModel2.searchQuery = str;
            // UiActionRunnable.f is called with the storage type and the label "<set-?>" before
            // the value is stored in status.
            UiActionRunnable.f(storageType, "<set-?>");
            mainViewModel2.status = storageType;
            // updateList runs only after the view model holds the new items, query and storage
            // type; z is the refresh flag this callback was built with.
            mainFragment.updateList(z, false, z2);
            return;
        }
        mainFragment.loadFolder(mainFragment.viewModel.currentFolder, true, StorageType.FILE, false);
    }
}
