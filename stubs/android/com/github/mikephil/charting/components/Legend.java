// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.components;

/** The chart's legend: when enabled, the chart draws each data set's colour and label. */
public class Legend extends ComponentBase {
}
