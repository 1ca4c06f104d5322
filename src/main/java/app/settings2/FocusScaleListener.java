/*
 * Enlarges a view to 1.2 times its size in both directions over 100 ms when it gains focus, and
 * returns it to normal size when it loses focus.
 */
package app.settings2;

import android.view.View;
import android.view.ViewParent;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean z) {
        if (z) {
            v.animate().setDuration(100L).scaleX(1.2f).scaleY(1.2f).start();
            // After each scale change the parent, if there is one, is asked to lay out again; a
            // view with no parent skips that step.
            ViewParent parent = v.getParent();
            if (parent == null) {
                return;
            }
            parent.requestLayout();
            return;
        }
        v.animate().setDuration(100L).scaleX(1.0f).scaleY(1.0f).start();
        ViewParent parent2 = v.getParent();
        if (parent2 == null) {
            return;
        }
        parent2.requestLayout();
    }
}
