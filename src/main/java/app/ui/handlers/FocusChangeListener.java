/*
 * Logs global focus moves for one of two activities, writing the previously and newly focused
 * views as two debug lines under that activity's tag. The variant given at construction decides
 * which activity type the owner is cast to, so owner and variant must agree.
 */
package app.ui.handlers;

import android.view.View;
import android.view.ViewTreeObserver;

import base.BaseActivity;
import com.bellatra.activities.DashboardActivity;
import com.bellatra.activities.SplashActivity;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

public final class FocusChangeListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    // 0 logs for DashboardActivity, any other value for SplashActivity.
    public final int variant;
    public final BaseActivity owner;

    public FocusChangeListener(BaseActivity owner, int variant) {
        this.variant = variant;
        this.owner = owner;
    }

    @Override
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        switch (this.variant) {
            case 0:
                // This cast throws ClassCastException when variant is 0 but the owner is not a
                // DashboardActivity; the default branch has the same requirement for
                // SplashActivity.
                DashboardActivity activity = (DashboardActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String tag = activity.tag;
                Intrinsics.checkNotNullExpressionValue(tag, "TAG");
                // Either view may be null, which string concatenation prints as null; the onCreate
                // prefix appears whenever focus moves, not only during creation.
                Logger.debug(tag, "onCreate: oldFocus -> " + oldFocus);
                String tag2 = activity.tag;
                Intrinsics.checkNotNullExpressionValue(tag2, "TAG");
                Logger.debug(tag2, "onCreate: newFocus -> " + newFocus);
                return;
            default:
                SplashActivity activity2 = (SplashActivity) this.owner;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                String tag3 = activity2.tag;
                Intrinsics.checkNotNullExpressionValue(tag3, "TAG");
                Logger.debug(tag3, "onCreate: oldFocus -> " + oldFocus);
                String tag4 = activity2.tag;
                Intrinsics.checkNotNullExpressionValue(tag4, "TAG");
                Logger.debug(tag4, "onCreate: newFocus -> " + newFocus);
                return;
        }
    }
}
