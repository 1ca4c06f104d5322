/*
 * Chart data with a single line data set at index 0, lookup of a highlight by truncated x index,
 * and a sum of entry values.
 */
package chart;

import datasets.IBaseDataSet;
import datasets.IDataSet;
import highlight.Highlight;

public final class CombinedData extends ChartData {

    @Override
    public final IBaseDataSet getDataSetAt(int n) {
        // Any index other than 0 returns null instead of throwing.
        return n == 0 ? this.getDataSet() : null;
    }

    @Override
    public final BaseEntry getEntryForHighlight(Highlight highlight) {
        // x is truncated to an entry index, so 3.9 picks entry 3.
        return this.getDataSet().getEntryForIndex((int) highlight.x);
    }

    public final IDataSet getDataSet() {
        return (IDataSet) this.dataSets.get(0);
    }

    public final float getSumValues() {
        float sum = 0f;
        for (int i = 0; i < this.getDataSet().getEntryCount(); i++) {
            // Every entry must be a LabeledEntry or the cast throws ClassCastException; an empty
            // set sums to 0.
            sum += ((LabeledEntry) this.getDataSet().getEntryForIndex(i)).value;
        }
        return sum;
    }

    public CombinedData() {
    }

    public CombinedData(LineDataSet dataSet) {
        super(new IDataSet[]{dataSet});
    }
}
