/*
 * Recreates or finishes an activity when run as a Runnable. For action 0 on releases before
 * Android 9, it first tries a reflective path: it reads the activity's token and main-thread
 * object through RecreateHelper fields, registers lifecycle callbacks, queues a PostTokenTask,
 * then relaunches or recreates and queues removal of the callbacks. If a needed method is missing,
 * a field yields null or a step throws, it falls back to a plain recreate().
 */
package app.support;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;

import java.lang.reflect.Method;

/**
 * Runs one of two actions on an activity: action 0 recreates it (through reflection on
 * older releases), any other value finishes it.
 */
public final class ActivityAction implements Runnable {

    public final int action;
    public final Activity activity;

    public ActivityAction(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                // An activity that is already finishing is left alone, so action 0 then does
                // nothing.
                if (!activity.isFinishing()) {
                    // Each branch that cannot use the reflective path sets this to false, so the
                    // check at the end falls back to recreate().
                    boolean recreated = true;

                    int sdk = Build.VERSION.SDK_INT;

                    if (sdk >= Build.VERSION_CODES.P) {
                        // Android 9+
                        activity.recreate();
                    } else {
                        // On 26 and 27 the path also needs relaunchMethod. For example, sdk 26
                        // with relaunchMethod null skips straight to the plain recreate().
                        boolean oreo = sdk == 26 || sdk == 27;
                        if ((!oreo || RecreateHelper.relaunchMethod != null)
                                && (RecreateHelper.stopMethod != null || RecreateHelper.legacyStopMethod != null)) {
                            try {
                                Object token = RecreateHelper.tokenField.get(activity);
                                if (token != null) {
                                    Object mainThread = RecreateHelper.mainThreadField.get(activity);
                                    if (mainThread != null) {
                                        Application application = activity.getApplication();
                                        RecreateHelper.LifecycleCallbacks callbacks =
                                                new RecreateHelper.LifecycleCallbacks(activity);
                                        // The callbacks are registered before the relaunch or
                                        // recreate call, so they are in place for the lifecycle
                                        // events it causes.
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        Handler handler = RecreateHelper.mainHandler;
                                        handler.post(new PostTokenTask(callbacks, token));
                                        try {
                                            if (oreo) {
                                                // Android 8.x: relaunch through the main thread object
                                                Method relaunch = RecreateHelper.relaunchMethod;
                                                relaunch.invoke(mainThread, new Object[]{
                                                        token, null, null, 0, Boolean.FALSE,
                                                        null, null, Boolean.FALSE, Boolean.FALSE});
                                            } else {
                                                activity.recreate();
                                            }
                                        } catch (Throwable e) {
                                            // The callbacks are still removed on failure; the
                                            // rethrow reaches the outer catch, which sets
                                            // recreated to false.
                                            RecreateHelper.mainHandler.post(new UnregisterCallbacksTask(application, callbacks));
                                            throw e;
                                        }
                                        // Removal is posted rather than done at once, so it is
                                        // queued behind the PostTokenTask posted earlier on the
                                        // same handler.
                                        handler.post(new UnregisterCallbacksTask(application, callbacks));
                                    } else {
                                        recreated = false;
                                    }
                                } else {
                                    recreated = false;
                                }
                            } catch (Throwable e) {
                                recreated = false;
                            }
                        } else {
                            recreated = false;
                        }
                    }

                    if (!recreated) {
                        // Plain old recreate() as fallback
                        activity.recreate();
                    }
                }
                return;
            // Any action other than 0, such as 1 or -1, finishes the activity.
            default:
                activity.finish();
                return;
        }

    }
}
