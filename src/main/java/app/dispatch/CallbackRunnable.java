/*
 * Wraps one of three deferred callbacks as a Runnable, chosen by kind, each handing the stored
 * position and payload to the target. The second constructor fixes kind 2, which reaches the
 * default branch and forwards a DRM session listener to EventDispatcher.f.
 */
package app.dispatch;

import androidx.profileinstaller.b_2;
import androidx.profileinstaller.c_2;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;

import java.io.Serializable;

public final class CallbackRunnable implements Runnable {
    public final Object payload;
    public final int kind;
    public final Object target;
    public final int position;

    public CallbackRunnable(Object target, int position, int kind, Serializable payload) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1 falls to the default branch, so the first constructor given
        // another kind makes run cast target to EventDispatcher.
        switch (this.kind) {
            case 0:
                b_2 writer = (b_2) this.target;
                int i = this.position;
                Object obj = payload;
                writer.c.b(i, obj);
                return;
            case 1:
                ((c_2.c_3) this.target).b(this.position, payload);
                return;
            default:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) payload, this.position);
                return;
        }
    }

    public CallbackRunnable(DrmSessionEventListener.EventDispatcher eventDispatcher, DrmSessionEventListener drmSessionEventListener, int position) {
        this.kind = 2;
        this.target = eventDispatcher;
        this.payload = drmSessionEventListener;
        this.position = position;
    }
}
