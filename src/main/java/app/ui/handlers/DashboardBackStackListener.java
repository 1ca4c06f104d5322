/*
 * On each back stack change of the dashboard, looks at the fragment in the dialog container. It
 * passes that fragment to the activity's menu state when it is a TimeFormatFragment, and null
 * otherwise. It also toggles a touch-blocking overlay view.
 */
package app.ui.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.purple.tools.R;
import com.bellatra.activities.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;
import app.settings2.TimeFormatFragment;

public final class DashboardBackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final DashboardActivity activity;

    public DashboardBackStackListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBackStackChanged() {
        DashboardActivity dashboardActivity = this.activity;
        Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
        Fragment findFragmentById = dashboardActivity.getSupportFragmentManager().findFragmentById(R.id.frmDialog);
        // Any other fragment type, or an empty container, yields null, which both resets the menu
        // state and hides the overlay.
        TimeFormatFragment timeFormatFragment = findFragmentById instanceof TimeFormatFragment ? (TimeFormatFragment) findFragmentById : null;
        dashboardActivity.setMenuState(timeFormatFragment);
        View touchBlockView = dashboardActivity.binding.touchBlock;
        Intrinsics.checkNotNullExpressionValue(touchBlockView, "binding.touchBlockView");
        // Block touches while a dialog fragment is shown, except on TV devices.
        touchBlockView.setVisibility((timeFormatFragment != null && !dashboardActivity.isTvDevice()) ? View.VISIBLE : View.GONE);
    }
}
