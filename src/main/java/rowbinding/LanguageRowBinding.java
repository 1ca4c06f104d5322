/*
 * Holds the views of one language row. They are passed in already found and typed only as View.
 * variant is kept exactly as given, and nothing here checks it against the views.
 */
package rowbinding;

import android.view.View;

/** The views of one row_select_language row; variant tells which view is the row's root. */
public final class LanguageRowBinding {
    public final View rootLayout;
    public final View imgLanguageSelector;
    public final View rowLayout;
    public final View txtLanguageTitle;
    public final int variant;

    public LanguageRowBinding(View rootLayout, View imgLanguageSelector, View rowLayout, View txtLanguageTitle, int variant) {
        this.rootLayout = rootLayout;
        this.imgLanguageSelector = imgLanguageSelector;
        this.rowLayout = rowLayout;
        this.txtLanguageTitle = txtLanguageTitle;
        this.variant = variant;
    }
}
