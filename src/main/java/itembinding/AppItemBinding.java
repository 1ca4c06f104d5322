/*
 * Holds the three views of one app list row, found by the caller and read through the final
 * fields. It looks up nothing itself.
 */
package itembinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of app_item (AppListAdapter). */
public final class AppItemBinding {
    public final LinearLayout root;
    public final ImageView ivAppIcon;
    public final TextView txtAppName;

    public AppItemBinding(LinearLayout root, ImageView ivAppIcon, TextView txtAppName) {
        this.root = root;
        this.ivAppIcon = ivAppIcon;
        this.txtAppName = txtAppName;
    }
}
