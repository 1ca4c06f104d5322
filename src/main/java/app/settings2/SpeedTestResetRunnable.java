/*
 * Resets the speed-test screen in one of two ways, chosen by type. Type 0 handles a missing
 * connection: it shows a long toast with the no-internet message, enables the start button again
 * and relabels it with the restart-test string. Any other type sets the ping, download and upload
 * readouts back to "0 ms", "0 Mbps" and "0 Mbps".
 */
package app.settings2;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;
import android.widget.Toast;

import com.purple.tools.R;

public final class SpeedTestResetRunnable implements Runnable {
    public final int type;

    public final SpeedTestFragment fragment;

    public SpeedTestResetRunnable(SpeedTestFragment speedTestFragment, int i) {
        this.type = i;
        this.fragment = speedTestFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0: {
                Context context = fragment.getParentActivity();
                Resources resources;
                String message;
                // Each string is read through the parent activity's resources and is null when
                // there is no activity. The button label is looked up separately, fetching the
                // activity a second time.
                if (context != null && (resources = context.getResources()) != null) {
                    message = resources.getString(R.string.str_error_no_internet);
                } else {
                    message = null;
                }
                Toast.makeText(context, message, 1).show();
                fragment.getBinding().startButton.setEnabled(true);
                TextView textView = fragment.getBinding().startButton;
                Context current = fragment.getParentActivity();
                String label = null;
                if (current != null) {
                    Resources currentResources = current.getResources();
                    if (currentResources != null) {
                        label = currentResources.getString(R.string.restart_test);
                    }
                }
                textView.setText(label);
                return;
            }
            default: {
                fragment.getBinding().pingText.setText("0 ms");
                fragment.getBinding().downloadText.setText("0 Mbps");
                fragment.getBinding().uploadText.setText("0 Mbps");
                return;
            }
        }
    }
}
