/* Plain stand-in for Google Mobile Ads (play-services-ads, not served here), holding only the
 * members the app calls. No ad server exists here: no ad is ever delivered. */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
