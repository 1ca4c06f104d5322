/*
 * Keeps a live collection of the application's activities through lifecycle callbacks that are
 * registered once, in the constructor. Each created activity is added and each destroyed one is
 * removed. The other callbacks only touch the ACRA logger when dev logging is on. Removal takes
 * the collection's monitor and calls notify, so a thread waiting on that collection wakes when an
 * activity goes away.
 */
package crash.handler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import collections.TrackedCollection;

import org.acra.ACRA;

public final class ActivityTracker {
    public final TrackedCollection<Activity> activities;

    public ActivityTracker(Application application) {
        // The collection is assigned before the callbacks are registered because the callbacks
        // reference it.
        activities = new TrackedCollection<>();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (ACRA.DEV_LOGGING) {
                    ACRA.log.getClass();
                }
                activities.add(activity);
            }

            public final void onActivityStarted(Activity activity) {
                if (ACRA.DEV_LOGGING) {
                    ACRA.log.getClass();
                }
            }

            public final void onActivityResumed(Activity activity) {
                if (ACRA.DEV_LOGGING) {
                    ACRA.log.getClass();
                }
            }

            public final void onActivityPaused(Activity activity) {
                if (ACRA.DEV_LOGGING) {
                    ACRA.log.getClass();
                }
            }

            public final void onActivityStopped(Activity activity) {
                if (ACRA.DEV_LOGGING) {
                    ACRA.log.getClass();
                }
            }

            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                if (ACRA.DEV_LOGGING) {
                    ACRA.log.getClass();
                }
            }

            public final void onActivityDestroyed(Activity activity) {
                if (ACRA.DEV_LOGGING) {
                    ACRA.log.getClass();
                }
                synchronized (activities) {
                    // Removal and notify share one synchronized block because notify must be
                    // called while holding the collection's monitor.
                    activities.remove(activity);
                    // notify wakes at most one thread waiting on the collection, not every waiter.
                    activities.notify();
                }
            }
        });
    }
}
