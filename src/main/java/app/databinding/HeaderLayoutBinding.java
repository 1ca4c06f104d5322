/*
 * A plain holder filled with views its caller has already found; it does no lookup or null check,
 * so a view the caller could not find stays null here.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * The two views of the dashboard's included header layout that the code uses: the Wi-Fi-off icon
 * and the separator. Both references are fixed once constructed.
 */
public final class HeaderLayoutBinding {
    public final ImageView ivWifiOff;
    public final View separator;

    public HeaderLayoutBinding(final ImageView ivWifiOff, final View separator) {
        this.ivWifiOff = ivWifiOff;
        this.separator = separator;
    }
}
