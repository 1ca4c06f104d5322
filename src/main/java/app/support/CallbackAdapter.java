package app.support;

import com.google.android.gms.ads.MobileAds;
import com.bellatra.activities.DashboardActivity;

import ads.ConsentManager;
import app.ui.handlers.AdsInitializationListener;

/**
 * One callback object for many call sites: each callback works on the captured target,
 * and {@code kind} selects the behaviour where one interface serves several call sites.
 **/
public final class CallbackAdapter implements ConsentManager.ConsentListener {
    /**
     * Selects the behaviour of the shared callbacks
     */
    public final int kind;
    public final Object target;

    /**
     * Constructor of CallbackAdapter
     *
     * @param target Object the callbacks work on
     * @param kind   Selects the behaviour of the shared callbacks
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Initializes the ads SDK once ads may be requested.
     */
    public final void onConsentReady() {
        DashboardActivity activity = (DashboardActivity) this.target;
        ConsentManager consentManager = activity.getConsentManager();
        // Without a consent manager, or while ads may not be requested, the ads SDK is not
        // initialized here.
        if (consentManager != null && consentManager.getConsentInfo().canRequestAds()) {
            MobileAds.initialize(activity, new AdsInitializationListener());
        }
    }

    /**
     * Case-insensitive check whether the name contains the query.
     */
    public final boolean matches(String name) {
        String query = (String) this.target;
        // Both sides are lower-cased with the default locale. An empty query matches every name.
        return name.toLowerCase().contains(query.toLowerCase());
    }
}
