/*
 * Turns a chart highlight into an entry: the data set comes from highlight.dataSetIndex and the
 * entry from x truncated to an int, so x 2.7 picks entry 2.
 */
package chart;

import datasets.EntryDataSet;
import highlight.Highlight;

public final class Highlighter extends ChartData<EntryDataSet> {
    @Override
    public final BaseEntry getEntryForHighlight(Highlight highlight) {
        EntryDataSet barData = (EntryDataSet) this.getDataSetAt(highlight.dataSetIndex);
        float x = highlight.x;

        BaseEntry entry = barData.getEntryForIndex((int) x);
        return entry;
    }
}
