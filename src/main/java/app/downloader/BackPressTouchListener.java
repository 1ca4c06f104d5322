package app.downloader;

import android.view.MotionEvent;
import android.view.View;

import com.bellatra.activities.DashboardActivity;

// Kept out of the build: no built code creates mode 0; FileFragment and HandlerState are not in the tree:
/*
import app.fileactions.HandlerState;
*/

/**
 * Mode 0 expects a FileFragment and any other mode a DashboardActivity; the wrong target type
 * fails at the cast.
 */
public final class BackPressTouchListener implements View.OnTouchListener {

    public final int mode;

    public final Object target;

    public BackPressTouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            // Kept out of the build: no built code creates mode 0; FileFragment and HandlerState are not in the tree:
            /*
            case 0:
                FileFragment fragment = (FileFragment) this.target;
                int defaultFlag = FileFragment.DEFAULT_FLAG;
                fe.UiActionRunnable.f(fragment, "this$0");
                // handleBack runs at most once per pending back press. It runs only when a handler
                // exists and is not yet handled, and the handler is then marked handled.
                if (fragment.backPending) {
                    HandlerState fileHandler = fragment.fileHandler;
                    boolean shouldHandle = false;
                    if (fileHandler != null && !fileHandler.handled) {
                        shouldHandle = true;
                    }
                    if (shouldHandle) {
                        fragment.handleBack();
                    }

                    HandlerState handlerState = fragment.fileHandler;
                    if (handlerState != null) {
                        handlerState.handled = true;
                    }
                }
                // The pending flag is cleared on every touch, whether or not the back action ran.
                // Returning false lets the view still handle the touch.
                fragment.backPending = false;
                return false;
            */
            default:
                DashboardActivity activity = (DashboardActivity) this.target;
                if (activity.getMenuState() != null) {
                    // The touch is consumed only when a menu state is present.
                    activity.onBackPressed();
                    return true;
                }
                return false;
        }
    }
}
