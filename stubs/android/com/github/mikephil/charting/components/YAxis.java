// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.components;

/** A value axis at the left or right side of the chart. */
public class YAxis extends AxisBase {
}
