/*
 * Writes the chosen speed-test host and its distance into the status text. In the host-location
 * string template, "##" is replaced by the third entry of host and "%%" by the distance divided by
 * 1000, formatted with at most two decimals.
 */
package app.settings2;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import com.purple.tools.R;

import java.text.DecimalFormat;
import java.util.List;

public final class HostLocationRunnable implements Runnable {
    public final List host;

    public final SpeedTestFragment fragment;

    public final double distance;

    public HostLocationRunnable(SpeedTestFragment speedTestFragment, List list, double d) {
        this.fragment = speedTestFragment;
        this.host = list;
        this.distance = d;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TextView textView = fragment.getBinding().statusText;
        Context context = fragment.getParentActivity();
        Resources resources;
        String template;
        String text;
        // If the fragment has no parent activity, or the resources or the template are missing,
        // the status text is set to null instead.
        if (context != null && (resources = context.getResources()) != null
                && (template = resources.getString(R.string.speed_test_host_location)) != null) {
            // host needs at least three entries, and the third must be a String, or the get or
            // the cast throws.
            String withHost = template.replace("##", (String) host.get(2));
            // For example, a distance of 1500 gives "1.5", and 2000 gives "2" because the pattern
            // drops trailing zeros.
            String format = new DecimalFormat("#.##").format(distance / 1000);
            text = withHost.replace("%%", format);
        } else {
            text = null;
        }
        textView.setText(text);
    }
}
