/*
 * Holds the consent dialog's views, which the caller passes in already found. Only the root keeps
 * a concrete layout type, and the other five are plain View references. variant is stored exactly
 * as given, and nothing here checks it against the views.
 */
package views;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/** The views of user_consent_dialog: the consent switch, a close button, the scrolling text and its title. */
public final class UserConsentDialogBinding {
    public final ConstraintLayout root;
    public final View switchUserConsent;
    public final View closeButton;
    public final View fastScroller;
    public final View title;
    public final View consentText;
    public final int variant;

    public UserConsentDialogBinding(ConstraintLayout root, View switchUserConsent, View closeButton, View fastScroller,
            View title, View consentText, int variant) {
        this.root = root;
        this.switchUserConsent = switchUserConsent;
        this.closeButton = closeButton;
        this.fastScroller = fastScroller;
        this.title = title;
        this.consentText = consentText;
        this.variant = variant;
    }
}
