/*
 * Receives the callback fired when mobile ads SDK initialization completes and only checks that
 * the reported status is non-null; nothing else is done with it.
 */
package app.ui.handlers;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bellatra.activities.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AdsInitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        Intrinsics.checkNotNullParameter(initializationStatus, "it");
    }
}
