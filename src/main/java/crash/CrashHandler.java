/*
 * Uncaught-exception handler that first passes the crash to App Center's Crashes, then hands it to
 * the previous handler or, if there is none, kills the process.
 */
package crash;

import com.microsoft.appcenter.crashes.Crashes;

import java.io.IOException;

import filter.CrashUtils;

import org.json.JSONException;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        Crashes crashes = Crashes.getInstance();
        try {
            // JSON and IO failures while passing on the crash are swallowed, so the handoff or
            // termination below still happens.
            crashes.A(thread, CrashUtils.convertThrowable(e));
        } catch (JSONException e1) {
        } catch (IOException e2) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
            return;
        }

        // No previous handler: terminate the process ourselves
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(10);
    }
}
