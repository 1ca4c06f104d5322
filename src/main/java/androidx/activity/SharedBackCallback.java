/*
 * Stores an owner and a kind. On back, onBackInvoked casts the owner to the type that kind expects
 * and calls it.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import com.google.android.material.motion.MaterialBackHandler;

/**
 * Back callback shared by several owners. Kinds 0, 1 and 2 are handled directly, and any other
 * kind is sent to a MaterialBackHandler.
 */
public final class SharedBackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    @Override
    public void onBackInvoked() {
        int kind = this.kind;
        // Any kind other than 0, 1 and 2 reaches MaterialBackHandler; for example, kind 3 calls
        // handleBackInvoked.
        if (kind == 0) {
            ee.a_2 callback = (ee.a_2) this.target;
            fe.UiActionRunnable.f(callback, "$onBackInvoked");
            callback.b();
        } else if (kind == 1) {
            ((i.k_2) this.target).T();
        } else if (kind != 2) {
            ((MaterialBackHandler) this.target).handleBackInvoked();
        } else {
            ((Runnable) this.target).run();
        }
    }

    /**
     * A target of the wrong type is not caught here; the cast fails with ClassCastException only
     * when back is invoked.
     */
    public SharedBackCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
