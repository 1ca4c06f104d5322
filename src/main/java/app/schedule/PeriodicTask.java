/*
 * Base for a job that runs repeatedly. The constructor schedules the subclass's run method on its
 * own new scheduled pool, with the given initial delay and a period of one unit of timeUnit.
 * cancelTask stops further runs, and its flag decides whether a run already in progress is
 * interrupted.
 */
package app.schedule;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class PeriodicTask implements Runnable {

    public final ScheduledFuture future;

    public PeriodicTask(long jobInWaitingMills, TimeUnit timeUnit) {
        future = Executors
                .newScheduledThreadPool(0)
                .scheduleAtFixedRate(this, jobInWaitingMills, 1L, timeUnit);
    }

    public final void cancelTask(boolean force) {
        future.cancel(force);
    }

}
