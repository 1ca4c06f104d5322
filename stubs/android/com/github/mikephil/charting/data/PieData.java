// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no Maven registry here
// serves. It holds only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.ArrayList;
import java.util.List;

/** A pie chart's data: one data set of slices. */
public class PieData {
    private final List<IPieDataSet> dataSets = new ArrayList<>();

    public PieData(PieDataSet dataSet) {
        dataSets.add(dataSet);
    }

    public List<IPieDataSet> getDataSets() {
        return dataSets;
    }
}
