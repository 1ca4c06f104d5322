/*
 * Implements a mapper and a filter condition over one captured string, argument. In map, type 0
 * runs argument as SQL on the database, and any other type puts an ActionItem's search screen into
 * a refreshing, searching state using argument as the query. The condition ignores type and tests
 * each string against argument through a LogCatCollector helper.
 */
package app.dispatch3;

import com.filemanager.ui.activities.FileManagerActivity;
import com.purple.tools.R;

import java.util.regex.Pattern;

import databinding.SelectionDialogBinding;
import filter.Condition;
import mapping.Mapper;
import org.acra.collector.LogCatCollector;
import sqlite.SqlDatabase;
import app.downloader.ActionItem;

/**
 * Shared implementation of a mapper and a condition; {@code type} selects the behaviour.
 */
public final class TextActionDispatcher implements Mapper, Condition {

    public final int type;
    public final String argument;
    public TextActionDispatcher(String argument,int type) {
        this.type = type;
        this.argument = argument;

    }

    /**
     * Type 0 expects a SqlDatabase and any other type an ActionItem; both return null.
     */
    @Override
    public Object map(Object o) {
        switch (type) {
            case 0:
                String info = this.argument;
                ((SqlDatabase) o).execSQL(info);
                return null;
            default:
                final String query = this.argument;
                final ActionItem actionItem = (ActionItem) o;
                final Pattern pattern = FileManagerActivity.FILE_PATTERN;
                // The spinner is started and the search box emptied before the status text shows
                // the query.
                actionItem.swipeRefresh.setRefreshing(true);
                actionItem.getBinding().content.selectionDialog.searchInput.setText("");
                final SelectionDialogBinding selectionDialog = actionItem.getBinding().content.selectionDialog;
                final String message = actionItem.getString(R.string.searching, query);
                selectionDialog.statusText.setText(message);
                return null;
        }
    }

    @Override
    public boolean apply(Object o) {
        // The object must be a String, and argument is passed as the first parameter for every
        // type.
        return LogCatCollector.a(argument, (String) o);
    }
}
