/*
 * Click handler that opens the selection-criteria popup over the action mode view. The popup is
 * anchored to the current search query and themed with PopupMenuTheme. It hides the select-similar
 * entry when the selection is large, makes the popup handle its own clicks, and shows it.
 */
package app.filemanager;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.i_2;

import com.filemanager.ui.activities.FileManagerActivity;
import com.purple.tools.R;

import java.util.ArrayList;

import app.fileactions.SelectionManager;
import fragments.MainViewModel;
import popup.SelectionPopupMenu;

public final class SelectionMenuClickListener implements View.OnClickListener {

    public final SelectionManager adapter;
    public final MainViewModel viewModel;
    public final FileManagerActivity activity;
    public final ContextualActionModeCallback itemHolder;

    public SelectionMenuClickListener(SelectionManager adapter, ContextualActionModeCallback argument, MainViewModel viewModel, FileManagerActivity mainActivity) {
        this.adapter = adapter;
        this.itemHolder = argument;
        this.viewModel = viewModel;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        SelectionManager adapter = this.adapter;
        ContextualActionModeCallback modeCallback = this.itemHolder;
        MainViewModel mainFragmentViewModel = this.viewModel;
        Context mainActivity = this.activity;
        fe.UiActionRunnable.f(adapter, "$adapter");
        fe.UiActionRunnable.f(modeCallback, "this$0");
        fe.UiActionRunnable.f(mainFragmentViewModel, "$mainFragmentViewModel");
        fe.UiActionRunnable.f(mainActivity, "$mainActivity");

        // The popup needs the action mode's view as its anchor and the view model's searchQuery as
        // its path; both come from the objects passed in at construction.
        View view = modeCallback.actionModeView;
        fe.UiActionRunnable.c(view);
        String path = mainFragmentViewModel.searchQuery;
        fe.UiActionRunnable.c(path);
        n.c_2 contextWrapper = new n.c_2(mainActivity.getApplicationContext(), R.style.PopupMenuTheme);
        SelectionPopupMenu popupMenu = new SelectionPopupMenu(adapter, view, path, contextWrapper);


        n.f_2 byListMenu = new n.f_2(contextWrapper);
        byListMenu.inflate(R.menu.selection_criteria, popupMenu.menu);

        ArrayList checkedItems = adapter.getCheckedItems();
        // The cut-off is strict: 501 checked items hide select_similar, while 500 keep it visible.
        if (checkedItems != null && checkedItems.size() > 500) {
            popupMenu.menu.findItem(R.id.select_similar).setVisible(false);
        }
        // The popup is set as its own click listener, so it handles the choices itself.
        popupMenu.clickListener = popupMenu;
        i_2 byListPopupHelper = popupMenu.popupHelper;
        boolean shown = true;
        // If b() returns false, d(0, 0, false, false) runs only when the helper's f is non-null; a
        // null f ends in the IllegalStateException below.
        if (!byListPopupHelper.b()) {
            if (byListPopupHelper.f == null) {
                shown = false;
            } else {
                byListPopupHelper.d(0, 0, false, false);
            }
        }
        if (!shown) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }


}
