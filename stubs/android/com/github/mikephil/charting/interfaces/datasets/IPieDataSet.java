// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** A pie chart's data set as its data holds it. */
public interface IPieDataSet {
    void setValueFormatter(ValueFormatter formatter);

    void setValueTextColor(int color);
}
