/*
 * Chart entry that holds a text label alongside the inherited coordinates.
 */
package chart;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public final class LabeledEntry extends BaseEntry {

    public String label;

    @Override
    @Deprecated
    public final float getY() {
        return y;
    }

    public LabeledEntry(String label, float y) {
        // x is fixed at 0, so entries built this way differ only in y and label.
        super(0f, y);
        this.label = label;
    }

    public LabeledEntry(float x, String label, String label2) {
        // label2 goes to the superclass while label is stored here.
        super(x, label2);
        this.label = label;
    }
}
