/*
 * Passes each accepted value to the stored callback. Kind 0 and every other kind end in the same
 * invoke call, and the default branch first reads DownloadFlags.FLAGS.
 */
package app.storage;

import app.fragments.DownloadFlags;

public final class ConsumerAdapter implements ib.b_2 {
    public final ee.l_2 callback;
    public final int kind;

    public ConsumerAdapter(int kind, ee.l_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object t1) {
        switch (this.kind) {
            case 0: {
                callback.invoke(t1);
                return;
            }
            default: {
                int flags = DownloadFlags.FLAGS;
                callback.invoke(t1);
                return;
            }
        }
    }
}
