/*
 * Progress record shared between threads. The volatile fields let a reader see the latest total,
 * done, status and message without locking.
 */
package app.filemanager;

public final class ProgressState {

    public volatile ProgressListener listener;
    public volatile long total, done;
    public volatile String message;

    public volatile int status, errorCode;
    public volatile boolean cancelled;

    public ProgressState() {
        total = done = 0;
        status = 0;
        errorCode = 0;
        cancelled = false;
        listener = null;
    }

    /**
     * A total of 0 yields 0 instead of dividing by zero; done 50 of total 200 gives 25.0.
     */
    public synchronized float getPercent() {
        return (total == 0) ? 0 : (((float) done / (float) total) * 100);
    }


    public interface ProgressListener {
    }
}
