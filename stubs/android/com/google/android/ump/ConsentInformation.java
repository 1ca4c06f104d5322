/* Plain stand-in for Google's User Messaging Platform (not served here), holding only the members
 * the app calls. Consent is not required here: the update succeeds, no form is shown. */
package com.google.android.ump;

import android.app.Activity;

/**
 * The User Messaging Platform's interface also has getConsentStatus, reset and
 * isConsentFormAvailable.
 */
public interface ConsentInformation {
    boolean canRequestAds();

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
