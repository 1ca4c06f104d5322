/*
 * Drives list reloads of one ActionItem from two callbacks. a loads the list with the text of
 * dialog.g as the query; c, by mode, either calls reload(true) or loads again with the view
 * model's stored query and status.
 */
package app.dialog;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.downloader.ActionItem;

import fragments.MainViewModel;

import storage.model.StorageType;

public final class RefreshListener implements h3.g_2.d_2, SwipeRefreshLayout.f_2 {
    public final int mode;
    public final ActionItem owner;

    public RefreshListener(ActionItem downloadedVideoAdapter, int mode) {
        this.mode = mode;
        this.owner = downloadedVideoAdapter;
    }

    @Override
    public final void a(h3.g_2 dialog) {
        this.owner.loadList(dialog.g.getText().toString(), false, StorageType.UNKNOWN, false);
    }

    @Override
    public final void c() {
        switch (this.mode) {
            case 1:
                {
                    ActionItem owner = this.owner;
                    int loadCounter = ActionItem.loadCounter;
                    owner.reload(true);
                    return;
                }
            default:
                {
                    ActionItem downloadedVideoAdapter = this.owner;
                    MainViewModel viewModel = downloadedVideoAdapter.viewModel;
                    downloadedVideoAdapter.loadList(viewModel.searchQuery, false, viewModel.status, false);
                    // The refresh indicator is cleared only after loadList returns, so it stays
                    // shown while that call runs.
                    downloadedVideoAdapter.swipeRefreshLayout.setRefreshing(false);
                    return;
                }
        }
    }
}
