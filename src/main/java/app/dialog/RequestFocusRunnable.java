/*
 * Runnable that focuses its EditText and then schedules a DispatchRunnable, built with 6, the
 * application context and the view, to run 100 milliseconds later on the view. Both mode branches
 * do exactly the same.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.filemanager.ui.activities.FileManagerActivity;

import app.dispatch2.DispatchRunnable;

public final class RequestFocusRunnable implements Runnable {
    public final int mode;
    public final EditText view;
    public final FileManagerActivity activity;

    public RequestFocusRunnable(EditText editText, FileManagerActivity fileManagerActivity, int mode) {
        this.mode = mode;
        this.view = editText;
        this.activity = fileManagerActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    View view = this.view;
                    // Only the application context is passed on, not the activity.
                    Context applicationContext = this.activity.getApplicationContext();
                    // Focus is requested before the delayed task is posted, so that task runs
                    // against a field that has already asked for focus.
                    view.requestFocus();
                    view.postDelayed(new DispatchRunnable(6, applicationContext, view), 100L);
                    return;
                }
            default:
                {
                    View view = this.view;
                    Context applicationContext = this.activity.getApplicationContext();
                    view.requestFocus();
                    view.postDelayed(new DispatchRunnable(6, applicationContext, view), 100L);
                    return;
                }
        }
    }
}
