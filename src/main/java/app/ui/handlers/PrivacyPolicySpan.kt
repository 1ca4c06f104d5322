/*
 * Marks the "privacy policy" words on the splash agreement text.
 */
package app.ui.handlers

import android.text.style.ClickableSpan
import android.view.View

class PrivacyPolicySpan : ClickableSpan() {
    override fun onClick(widget: View) {
    }
}
