/*
 * Chart entry that adds only a deprecated getY reading the inherited y field.
 */
package chart;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public final class EmptyEntry extends BaseEntry {
    @Override
    @Deprecated
    public final float getY() {
        return super.y;
    }
}
