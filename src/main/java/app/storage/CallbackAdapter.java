package app.storage;

import ads.ConsentManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Each method casts target to the one type its interface needs, so an instance only works for the
 * interface that matches the object it was built with. Any other call throws ClassCastException.
 */
public final class CallbackAdapter implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Object target;

    public CallbackAdapter(Object object) {
        this.target = object;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener
    public final void onConsentInfoUpdateFailure(FormError formError) {
        ConsentManager.ConsentListener listener = (ConsentManager.ConsentListener) this.target;
        ((app.support.CallbackAdapter) listener).onConsentReady();
    }
}
