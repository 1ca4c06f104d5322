/*
 * Implements the global focus callback with an empty body, so installing it changes nothing when
 * focus moves.
 */
package app.settings2;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Registered as a global focus listener; the old and new focus views are both ignored.
 */
public final class NoOpFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        // Focus changes are observed but not acted upon.
    }
}
