/* Plain stand-in for Google Mobile Ads (play-services-ads, not served here), holding only the
 * members the app calls. No ad server exists here: no ad is ever delivered. */
package com.google.android.gms.ads;

/** Carries the real constructor and getters so the error a callback receives can be read. */
public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
