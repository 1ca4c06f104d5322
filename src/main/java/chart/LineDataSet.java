/*
 * Line-chart data set that keeps its styling in public fields, exposes them through the IDataSet
 * getters and sets defaults in the constructor. Entries added later must be LabeledEntry
 * instances.
 */
package chart;

import java.util.List;

import datasets.IDataSet;

public final class LineDataSet extends BaseDataSet implements IDataSet {

    public boolean visible;

    public float offset;

    public float textSize;

    public int valueMode;

    public int drawMode;

    public int color;

    public float lineWidth;

    public float maxVisible;

    public float smoothness;

    public float fillThreshold;

    public boolean drawValues;

    @Override
    public final float getTextSize() {
        return this.textSize;
    }

    @Override
    public final int getValueMode() {
        return this.valueMode;
    }

    @Override
    public final float getOffset() {
        return this.offset;
    }

    @Override
    public final int getColor() {
        return this.color;
    }

    @Override
    public final int getDrawMode() {
        return this.drawMode;
    }

    @Override
    public final boolean isDrawValues() {
        return this.drawValues;
    }

    @Override
    public final void addEntry(BaseEntry entry) {
        // A non-null entry of another BaseEntry subclass throws ClassCastException here; a null
        // entry passes the cast and is skipped.
        LabeledEntry labeledEntry = (LabeledEntry) entry;
        if (labeledEntry != null) {
            includeEntry(labeledEntry);
        }
    }

    @Override
    public final float getMaxVisible() {
        return this.maxVisible;
    }

    @Override
    public final boolean isVisible() {
        return this.visible;
    }

    @Override
    public final float getLineWidth() {
        return this.lineWidth;
    }

    @Override
    public final float getSmoothness() {
        return this.smoothness;
    }

    @Override
    public final float getFillThreshold() {
        return this.fillThreshold;
    }

    @Override
    public final void clearCache() {
    }

    public LineDataSet(List list) {
        super(list, null);
        // These are plain defaults in public fields that can be changed after construction; for
        // example, lineWidth starts at 1 and smoothness at 0.3.
        this.offset = 0.0f;
        this.textSize = 18f;
        this.valueMode = 1;
        this.drawMode = 1;
        // Android color ints pack ARGB channels into one signed int.
        this.color = -16777216;
        this.lineWidth = 1.0f;
        this.maxVisible = 75.0f;
        this.smoothness = 0.3f;
        this.fillThreshold = 0.4f;
        this.drawValues = true;
    }
}
