package app.dialog;

import android.content.SharedPreferences;

import app.downloader.MainFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the arguments for a sort choice: the file list, the preferences, the folder set and the folder.
 * The fields are only stored here.
 */
public final class SortPreferenceCallback implements SortDialogFragment.SortListener {
    public final MainFragment fileList;
    public final SharedPreferences preferences;
    public final Set<String> onlyThisFolderPaths;
    public final String folder;

    public SortPreferenceCallback(MainFragment fileList, SharedPreferences preferences, HashSet onlyThisFolderPaths, String folder) {
        this.fileList = fileList;
        this.preferences = preferences;
        this.onlyThisFolderPaths = onlyThisFolderPaths;
        this.folder = folder;
    }
}
