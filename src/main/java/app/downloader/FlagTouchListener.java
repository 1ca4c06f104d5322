/*
 * Touch listener whose mode picks the target fragment, and both branches return false so the
 * touched view still handles the event. Mode 0 lets a FileFragment run handleBack for a pending
 * back press once per handler, then marks the handler handled and clears the pending flag. Other
 * modes flush a MainFragment's pending state, but only while it has a session.
 */
package app.downloader;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.fileactions.HandlerState;

public final class FlagTouchListener implements View.OnTouchListener {

    public final int mode;

    public final Fragment fragment;

    public FlagTouchListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0:
                FileFragment fileFragment = (FileFragment) this.fragment;
                int defaultFlag = FileFragment.DEFAULT_FLAG;
                fe.UiActionRunnable.f(fileFragment, "this$0");
                HandlerState fileHandler = fileFragment.fileHandler;
                // With no handler, neither handled nor backPending changes, so a pending back
                // press survives this touch.
                if (fileHandler != null) {

                    if (fileFragment.backPending && !fileHandler.handled) {
                        fileFragment.handleBack();
                    }
                    // Set even when handleBack did not run, so any later touch skips handleBack
                    // until handled is cleared elsewhere.
                    fileHandler.handled = true;
                    fileFragment.backPending = false;
                }
                return false;
            default:
                MainFragment mainFragment = (MainFragment) this.fragment;
                // Nothing happens without a session, even when state.pending is true.
                if (mainFragment.session != null) {
                    if (mainFragment.state.pending) {
                        mainFragment.flushPending();
                        // Cleared after the flush, so the next touch does not flush again unless
                        // pending is set anew.
                        mainFragment.state.pending = false;
                    }
                }
                return false;
        }
    }
}
