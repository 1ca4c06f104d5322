/*
 * Logs each host name the HTTP client asks about, then leaves the decision to the platform's
 * default HttpsURLConnection hostname verifier and returns its answer unchanged.
 */
package app.data;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import logging.Logger;

public final class LoggingHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        Logger.D("MyAsyncClass", "verify: " + str);
        return hostnameVerifier.verify(str, sSLSession);
    }
}
