/*
 * Shrinks a view to 0.9 times its size over 100 ms when it loses focus, and brings it back to full
 * size when it gains focus. The unfocused views become smaller, while the focused one stays at
 * normal size.
 */
package app.settings2;

import android.view.View;
import android.view.ViewParent;

public final class ReverseFocusScaleListener implements View.OnFocusChangeListener {
    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean z) {
        if (z) {
            v.animate().setDuration(100L).scaleX(1.0f).scaleY(1.0f).start();
            // After each change the parent, if any, is asked to lay out again.
            ViewParent parent = v.getParent();
            if (parent == null) {
                return;
            }
            parent.requestLayout();
            return;
        }
        v.animate().setDuration(100L).scaleX(0.9f).scaleY(0.9f).start();
        ViewParent parent2 = v.getParent();
        if (parent2 == null) {
            return;
        }
        parent2.requestLayout();
    }
}
