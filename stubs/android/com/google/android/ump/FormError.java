/* Plain stand-in for Google's User Messaging Platform (not served here), holding only the members
 * the app calls. Consent is not required here: the update succeeds, no form is shown. */
package com.google.android.ump;

/**
 * Empty here; the platform's FormError has getErrorCode and getMessage.
 */
public final class FormError {
}
