// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

/** The slices of a pie with their colours, and how their value labels are written. */
public class PieDataSet implements IPieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    final List<PieEntry> entries;
    final String label;
    List<Integer> colors = new ArrayList<>();
    ValueFormatter formatter;
    int valueTextColor;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * This setter and the ones down to setSelectionShift are ignored here, while MPAndroidChart
     * stores them to place the value labels and to space and shift the slices.
     */
    public void setXValuePosition(ValuePosition position) {
    }

    public void setYValuePosition(ValuePosition position) {
    }

    public void setSliceSpace(float spaceDp) {
    }

    public void setAutomaticallyDisableSliceSpacing(boolean enabled) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setSelectionShift(float shiftDp) {
    }

    @Override
    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }
}
