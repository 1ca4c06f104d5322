/*
 * A plain holder for one plugin row's views, filled by whoever creates it; the constructor stores
 * the arguments unchanged, with no lookup or null check.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of plugin_list_item (PluginAdapter). */
public final class PluginListItemBinding {
    public final ConstraintLayout rootLayout;
    public final Button btnInstall;
    public final ImageView pluginIcon;
    public final TextView pluginName;
    public final TextView pluginVersion;

    /**
     * pluginName and pluginVersion are both TextViews and sit next to each other, so swapped
     * arguments still compile.
     */
    public PluginListItemBinding(ConstraintLayout rootLayout, Button btnInstall, ImageView pluginIcon,
            TextView pluginName, TextView pluginVersion) {
        this.rootLayout = rootLayout;
        this.btnInstall = btnInstall;
        this.pluginIcon = pluginIcon;
        this.pluginName = pluginName;
        this.pluginVersion = pluginVersion;
    }
}
