/*
 * Gathers what crash reporting needs: the context, config, report data, reporter, scheduler and
 * activity tracker, plus the uncaught-exception handler that was installed before. The constructor
 * also loads the enabled ReportingAdministrator plugins. handleUncaughtException passes the crash
 * on to the earlier handler if there is one; otherwise it only touches the log. The enabled flag
 * starts false and is not read here.
 */
package crash.handler;

import android.content.Context;

import binding.NativeAdBinding;

import configuration.CoreConfig;

import java.util.ArrayList;

import org.acra.ACRA;
import org.acra.config.ReportingAdministrator;

import util.Reporter;

public final class CrashHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;
    public final CoreConfig config;
    public final ArrayList administrators;
    public final Context context;
    public final org.acra.data.b_2 reportData;
    public final ActivityTracker activityTracker;
    public boolean enabled = false;
    public final Reporter reporter;
    public final NativeAdBinding scheduler;

    public CrashHandler(Context context, CoreConfig config, org.acra.data.b_2 reportData,
        Thread.UncaughtExceptionHandler defaultHandler, Reporter reporter, NativeAdBinding scheduler,
        ActivityTracker activityTracker) {
        this.context = context;
        this.config = config;
        this.reportData = reportData;
        this.defaultHandler = defaultHandler;
        this.reporter = reporter;
        // The administrators come from config.pluginLoader, so config must have a plugin loader
        // before this handler is built.
        administrators = config.pluginLoader.loadEnabled(config, ReportingAdministrator.class);
        this.scheduler = scheduler;
        this.activityTracker = activityTracker;
    }

    /**
     * Passes the exception on to the previous default handler, if there is one.
     */
    public final void handleUncaughtException(Thread thread, Throwable throwable) {
        // defaultHandler is null when no earlier handler was supplied.
        if (defaultHandler != null) {
            ACRA.log.getClass();
            // Chaining to the earlier handler means that handler still does whatever it does with
            // the crash.
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            ACRA.log.getClass();
            throwable.getClass();
            ACRA.log.getClass();
        }
    }
}
