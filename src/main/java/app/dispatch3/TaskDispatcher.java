/*
 * Serves as a mapper, dialog callback, synchronization critical section, analytics listener event
 * and track-info factory, working on two captured objects, first and second. Their classes depend
 * on the final type value. In map, type 0 runs SQL with bind arguments, and any other type drives
 * the file-manager save flow, which either saves and closes the activity or stores a pending
 * request while storage access is checked. In onClick, type 1 tears down a failed extraction task,
 * and any other type opens a file. The track-info, critical-section and analytics methods pass
 * first and second straight to library helpers, so callers must supply objects of exactly the
 * classes each branch casts to.
 */
package app.dispatch3;

import android.net.Uri;
import android.widget.Toast;

import com.filemanager.asynchronous.services.ExtractService;
import com.filemanager.ui.activities.FileManagerActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.purple.tools.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import application.AppApplication;
import app.support.CallbackAdapter;
import dialog.ActionDialog;
import files.StorageHelper;
import mapping.Mapper;
import sqlite.SqlDatabase;
import storage.model.StorageType;
import app.downloader.ActionItem;

/**
 * Shared implementation of several callback interfaces over two captured values;
 * {@code type} selects the behaviour.
 */
public final class TaskDispatcher implements Mapper, ActionDialog.ButtonCallback, SynchronizationGuard.CriticalSection, ListenerSet.Event<AnalyticsListener>, DefaultTrackSelector.TrackInfo.Factory {

    /**
     * The same number is read by map, onClick and invoke, each with its own cases.
     */
    public final int type;
    /**
     * Its class depends on type and the method called; a mismatch fails with ClassCastException at
     * the cast.
     */
    public final Object first;
    public final Object second;

    public TaskDispatcher(int type , Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object map(Object o) {
        switch (type) {
            case 0:
                // Type 0 expects first to be the SQL string, second the bind arguments, and o the
                // database.
                final String name = (String) this.first;
                final Object[] args = (Object[]) this.second;
                ((SqlDatabase) o).execSQL(name, args);
                return null;
            default:
                final FileManagerActivity activity = (FileManagerActivity) this.first;
                final ArrayList files = (ArrayList) this.second;
                final ActionItem item = (ActionItem) o;
                final Pattern pattern = FileManagerActivity.FILE_PATTERN;
                // A null or empty file list dispatches callback code 5 and returns while the
                // activity stays open.
                final boolean b = files != null && files.size() > 0;
                if (!b) {
                    activity.dispatchCallback(new CallbackAdapter(activity, 5), false);
                    return null;
                } else {
                    final File file = new File(item.getFilePath());
                    // An access result of 1 saves the files and closes the activity. Any other
                    // result stores pending request 8 and the files on the activity, repeats the
                    // access check and returns without a toast.
                    if (activity.actionController.checkAccess(file.getAbsolutePath(), StorageType.FILE, activity) == 1) {
                        StorageHelper.saveFiles(activity.getContentResolver(), activity, item.getFilePath(), files);
                        activity.finish();
                    } else {
                        activity.pendingRequest = 8;
                        activity.pendingFiles = files;
                        activity.actionController.checkAccess(file.getAbsolutePath(), StorageType.FILE, activity);
                        return null;
                    }
                }
                // Reached only on the save path. For example, the message reads the saving string
                // followed by " to " and the item's file path.
                Toast.makeText(activity, activity.getResources().getString(R.string.saving) + " to " + item.getFilePath(), Toast.LENGTH_LONG).show();
                activity.finish();
                return null;

        }
    }

    @Override
    public void onClick(ActionDialog dialog) {
        // Type 1 expects an ExtractTask and an IOException; any other type expects the activity
        // and a File to open.
        switch (type) {
            case 1:
                final ExtractService.ExtractTask task = (ExtractService.ExtractTask) this.first;
                final IOException error = (IOException) this.second;
                final int i = ExtractService.ExtractTask.NOTIFICATION_ID;
                dialog.dismiss();
                // The message is formatted with the archive name and the exception's localized
                // message.
                Toast.makeText(task.service.getApplicationContext(), AppApplication.getInstance().getResources().getString(R.string.cannot_extract_archive, task.archiveName, error.getLocalizedMessage()), Toast.LENGTH_LONG).show();
                // The task is cancelled and its state marked finished before the service stops,
                // and the running flag is cleared last.
                task.cancel(true);
                task.state.finished = true;
                task.service.stopSelf();
                task.running = false;
                return;
            default:
                FileManagerActivity fileManagerActivity = (FileManagerActivity) this.first;
                File file = (File) this.second;
                // The file is opened through its file URI in string form.
                fileManagerActivity.openFileUri(Uri.fromFile(file).toString());
        }
    }

    @Override
    public List create(int i, TrackGroup trackGroup, int[] iArr) {
        // first must be DefaultTrackSelector.Parameters and second an int[]; both go to the
        // selector helper with the track group arguments.
        return DefaultTrackSelector.c((DefaultTrackSelector.Parameters) this.first, (int[]) this.second, i, trackGroup, iArr);
    }

    @Override
    public Object execute() {
        // first must be the Uploader and second a Map, and the helper's result is returned
        // unchanged.
        return Uploader.c((Uploader) this.first, (Map) this.second);
    }

    @Override
    public void invoke(AnalyticsListener listener) {
        // Types 5 to 8 send device info, track-selection parameters, video size or a cue group
        // with the event time in first. Any other type sends second as a List.
        switch (this.type) {
            case 5:
                DefaultAnalyticsCollector.m((AnalyticsListener.EventTime) this.first, (DeviceInfo) this.second, listener);
                return;
            case 6:
                DefaultAnalyticsCollector.g((AnalyticsListener.EventTime) this.first, (TrackSelectionParameters) this.second, listener);
                return;
            case 7:
                DefaultAnalyticsCollector.h((AnalyticsListener.EventTime) this.first, (VideoSize) this.second, listener);
                return;
            case 8:
                DefaultAnalyticsCollector.N((AnalyticsListener.EventTime) this.first, (CueGroup) this.second, listener);
                return;
            default:
                DefaultAnalyticsCollector.s((AnalyticsListener.EventTime) this.first, (List) this.second, listener);
                return;
        }
    }
}
