/*
 * A plain holder for the properties dialog's views, filled by a caller that found them; it stores
 * each argument unchanged and checks nothing.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;

/** The views of properties_dialog: the storage pie, the name/location/size/date rows and their values t5-t8. */
public final class PropertiesDialogBinding {
    public final ScrollView root;
    public final PieChart chart;
    public final LinearLayout propertiesDialogDate, propertiesDialogLocation, propertiesDialogName, propertiesDialogSize;
    public final TextView t5, t6, t7, t8;

    /**
     * Four LinearLayouts and then four TextViews are passed as runs of one type. Only argument
     * order decides which row or value lands in which field, so a swap compiles and shows the
     * wrong data.
     */
    public PropertiesDialogBinding(ScrollView root, PieChart chart, LinearLayout propertiesDialogDate, LinearLayout propertiesDialogLocation,
            LinearLayout propertiesDialogName, LinearLayout propertiesDialogSize, TextView t5, TextView t6, TextView t7, TextView t8) {
        this.root = root;
        this.chart = chart;
        this.propertiesDialogDate = propertiesDialogDate;
        this.propertiesDialogLocation = propertiesDialogLocation;
        this.propertiesDialogName = propertiesDialogName;
        this.propertiesDialogSize = propertiesDialogSize;
        this.t5 = t5;
        this.t6 = t6;
        this.t7 = t7;
        this.t8 = t8;
    }
}
