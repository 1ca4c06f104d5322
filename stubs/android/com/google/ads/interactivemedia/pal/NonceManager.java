/* Plain stand-in for the Programmatic Access Library (play-services-pal, not served here), holding
 * only the members the app calls. Nothing is asked of a server: the nonce manager comes at once
 * with an empty nonce. */
package com.google.ads.interactivemedia.pal;

public final class NonceManager {
    public String getNonce() {
        return "";
    }
}
