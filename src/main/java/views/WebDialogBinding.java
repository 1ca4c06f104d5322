/*
 * Holds the web dialog's views, which the caller supplies already found. Only the root keeps a
 * concrete type, so the web view must be cast before any WebView method can be called on it.
 */
package views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of web_dialog: a close button, a title and the web view. */
public final class WebDialogBinding {
    public final ConstraintLayout root;
    public final View closeButton;
    public final View title;
    public final View webView;
    public final int variant;

    public WebDialogBinding(ConstraintLayout root, View closeButton, View title, View webView, int variant) {
        this.root = root;
        this.closeButton = closeButton;
        this.title = title;
        this.webView = webView;
        this.variant = variant;
    }
}
