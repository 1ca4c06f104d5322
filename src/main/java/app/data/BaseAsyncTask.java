/*
 * Each execute call runs one task. The shared cached pool reuses idle threads across tasks, and a
 * main-looper Handler carries the last step back to the UI thread.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small AsyncTask: onPreExecute on the calling thread, doInBackground on a background thread,
 * then onPostExecute on the main thread.
 */
public abstract class BaseAsyncTask<Params, Progress> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract void onPreExecute();

    public abstract Integer doInBackground();

    public abstract void onPostExecute();

    public final void execute() {
        onPreExecute();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            // The returned Integer is dropped; if this throws, onPostExecute is never posted.
            doInBackground();
            mainHandler.post(this::onPostExecute);
        });
    }
}
