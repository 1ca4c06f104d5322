/*
 * Lets one function object serve as both an ib.b_2 and a Play Services OnSuccessListener. accept
 * and onSuccess each pass the received value unchanged to function.invoke.
 */
package app.downloader;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellatra.activities.DashboardActivity;

public final class FunctionListener implements ib.b_2, OnSuccessListener {

    public final ee.l_2 function;

    /**
     * function must be non-null, because both callbacks check it with UiActionRunnable.f before
     * invoking it.
     */
    public FunctionListener(ee.l_2 function) {
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        ee.l_2 function = this.function;
        int defaultFlag = FileFragment.DEFAULT_FLAG;
        fe.UiActionRunnable.f(function, "$tmp0");
        function.invoke(obj);
    }

    @Override
    public final void onSuccess(Object obj) {
        ee.l_2 function = this.function;
        int defaultFlag = DashboardActivity.DEFAULT_FLAG;
        fe.UiActionRunnable.f(function, "$tmp0");
        function.invoke(obj);
    }
}
