/* Plain stand-in for Google's User Messaging Platform (not served here), holding only the members
 * the app calls. Consent is not required here: the update succeeds, no form is shown. */
package com.google.android.ump;

public final class ConsentRequestParameters {
    /**
     * Setters drop their arguments; the platform's Builder applies them.
     */
    public static final class Builder {
        public Builder setAdMobAppId(String id) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
