/*
 * Shows the row's name as a marquee while the row has focus and truncates it in the middle
 * otherwise; only the ellipsize mode is changed.
 */
package app.fileactions;

import android.text.TextUtils;
import android.view.View;

import app.holder.FileEntryHolder;

public final class EllipsizeFocusListener implements View.OnFocusChangeListener {

    public final FileEntryHolder holder;

    public EllipsizeFocusListener(FileEntryHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        holder.nameView.setEllipsize(focused ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.MIDDLE);
    }
}
