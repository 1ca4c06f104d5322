/*
 * Handles the closing of a consent form by telling the stored listener that consent gathering is
 * finished.
 */
package ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.support.CallbackAdapter;

import ads.ConsentManager.ConsentListener;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentListener gatheringListener;

    /**
     * The FormError is ignored, so onConsentReady runs whether or not the form closed with an
     * error.
     */
    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentListener listener = this.gatheringListener;
        Intrinsics.checkNotNullParameter(listener, "$onConsentGatheringCompleteListener");
        // The listener must be a CallbackAdapter; any other ConsentListener throws
        // ClassCastException here.
        CallbackAdapter adapter = (CallbackAdapter) listener;
        adapter.onConsentReady();
    }

    public ConsentDismissListener(ConsentListener listener) {
        super();
        this.gatheringListener = listener;
    }
}
