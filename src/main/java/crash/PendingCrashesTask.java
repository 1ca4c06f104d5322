/*
 * Runnable that checks a size on the given Crashes instance and, when it is non-zero, calls r with
 * a new a_2 built from that instance while holding the Crashes monitor.
 */
package crash;

import com.microsoft.appcenter.crashes.Crashes;
import com.microsoft.appcenter.crashes.a_2;

public final class PendingCrashesTask implements Runnable {

    public final Crashes crashes;
    /**
     * When true, r runs without the extra check on n made on the other path.
     */
    public final boolean immediate;

    public PendingCrashesTask(Crashes crashes, boolean immediate) {
        this.crashes = crashes;
        this.immediate = immediate;
    }

    @Override
    public final void run() {
        if (this.crashes.d.size() > 0) {
            if (this.immediate) {
                Crashes crashes = this.crashes;
                // The monitor is taken twice on the same object; Java monitors are reentrant, so
                // the inner block never waits.
                synchronized(crashes) {
                    a_2 callback = new a_2(crashes);
                    synchronized(crashes) {
                        crashes.r(callback, null, null);
                    }
                }
            } else {
                Crashes crashes2 = this.crashes;
                // On the non-immediate path nothing happens unless n is true.
                if (crashes2.n) {
                    crashes2.k.getClass();
                    Crashes crashes = this.crashes;
                    synchronized(crashes) {
                        a_2 callback = new a_2(crashes);
                        synchronized(crashes) {
                            crashes.r(callback, null, null);
                        }
                    }
                }
            }
        }
    }
}
