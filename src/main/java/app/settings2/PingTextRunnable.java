/*
 * Updates the speed test's status text for two stages, chosen by type. Type 0 shows the
 * selecting-ping message, and any other type shows the problem-getting-host message.
 */
package app.settings2;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.purple.tools.R;

public final class PingTextRunnable implements Runnable {
    public final int type;

    public final SpeedTestFragment fragment;

    public PingTextRunnable(SpeedTestFragment speedTestFragment, int i) {
        this.type = i;
        this.fragment = speedTestFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                // This path reads the string through the fragment itself, which requires the
                // fragment to be attached to a context.
                fragment.getBinding().statusText.setText(fragment.getString(R.string.speed_test_selecting_ping));
                return;
            }
            default: {
                TextView textView = fragment.getBinding().statusText;
                Context context = fragment.getParentActivity();
                Resources resources;
                String text;
                // The error path reads the string through the parent activity instead. Without an
                // activity the text is set to null, which a TextView shows as empty.
                if (context != null && (resources = context.getResources()) != null) {
                    text = resources.getString(R.string.speed_test_problem_getting_host);
                } else {
                    text = null;
                }
                textView.setText(text);
                return;
            }
        }
    }
}
