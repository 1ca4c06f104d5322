package app.dialog;

import android.content.SharedPreferences;

import app.downloader.MainFragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the arguments for a sort choice: the adapter, the preferences, the folder set and the tag.
 * The fields are only stored here.
 */
public final class SortPreferenceCallback implements SortDialogFragment.SortListener {
    public final MainFragment downloadedVideoAdapter;
    public final SharedPreferences settings;
    public final Set<String> sortinpref;
    public final String tag;

    public SortPreferenceCallback(MainFragment downloadedVideoAdapter, SharedPreferences sharedPreferences, HashSet hashSet, String tag) {
        this.downloadedVideoAdapter = downloadedVideoAdapter;
        this.settings = sharedPreferences;
        this.sortinpref = hashSet;
        this.tag = tag;
    }
}
