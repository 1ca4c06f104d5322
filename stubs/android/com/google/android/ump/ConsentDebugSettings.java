/* Plain stand-in for Google's User Messaging Platform (not served here), holding only the members
 * the app calls. Consent is not required here: the update succeeds, no form is shown. */
package com.google.android.ump;

import android.content.Context;

public final class ConsentDebugSettings {
    public static final class Builder {
        public Builder(Context context) {
        }

        /**
         * The test device id is dropped here.
         */
        public Builder addTestDeviceHashedId(String id) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
