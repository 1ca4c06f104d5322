/*
 * Runs one HTTP request with OkHttp and reports the outcome to a TaskListener. onPreExecute shows
 * the optional view and calls onStart. doInBackground builds the request and sends it through a
 * client with its own TLS specs, timeouts and logging hostname verifier; it hands a non-empty 200
 * or 401 body to onResponse and records success or failure in the result field. onPostExecute then
 * reads that field to call onSuccess or onError, so result is the only channel between the two
 * steps, and both must run on the same instance in that order.
 */
package app.data;

import android.content.Context;
import android.view.View;

import com.purple.tools.R;

import okhttp3.ConnectionSpec;
import okhttp3.CipherSuite;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;

import kotlin.jvm.internal.Intrinsics;
import com.blankj.utilcode.util.NetworkUtils;
import logging.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class HttpAsyncTask extends BaseAsyncTask<Object, Object> {
    /**
     * Request kind: 11111 sends a POST with requestBody and any other value sends a GET. The only
     * constructor sets 11011.
     */
    public final int mode;
    public final TaskListener listener;

    /**
     * Extra request headers; entries whose value is null are skipped when the request is built.
     */
    public HashMap<String, String> headers;
    public RequestBody requestBody;
    /**
     * Weak handle checked in onPostExecute, so listener callbacks are skipped once the Context is
     * gone; the strong context below is what the error-string lookups use.
     */
    public WeakReference<Context> contextRef;
    public final Context context;
    public final View view;
    public final String url;
    /**
     * Set to 1 after a body reached onResponse and to 0 on any failure. It starts at 0, so a run
     * that never sends a request also ends in onError.
     */
    public int result;

    public HttpAsyncTask(Context context, TaskListener listener) {
        this.context = context;
        // The system property tools.config.url points the config load elsewhere (the README names it).
        this.url = System.getProperty("tools.config.url", "https://api.sample.example/v1/gp.json");
        this.mode = 11011;
        this.view = null;
        this.listener = listener;
        contextRef = new WeakReference<>(context);
        Logger.D("MyAsyncClass", "MyAsyncClass: requestUrl " + this.url);
    }

    @Override
    public final Integer doInBackground() {
        // Only URLs containing "http" are requested, https ones included. Any other URL skips
        // straight to the final return with result still 0.
        if (url != null && url.contains("http")) {
            if (listener != null) {
                listener.onReset();
                requestBody = null;
            }
            if (listener != null) {
                listener.onCleared();
                headers = null;
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            if (mode == 11111) {
                Intrinsics.checkNotNull(requestBody, "body");
                requestBuilder.method("POST", requestBody);
            } else {
                requestBuilder.method("GET", null);
            }
            try {
                Logger.D("MyAsyncClass", "doInBackground: requestBody" + requestBuilder.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.D("MyAsyncClass", "doInBackground: catch " + e.getMessage());
            }
            if (headers != null) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                    if (value != null) {
                        requestBuilder.addHeader(key, value);
                    }
                }
            }
            Request request = requestBuilder.build();
            // A restricted spec with the listed TLS versions and cipher suites, then the two stock specs
            ArrayList<ConnectionSpec> connectionSpecs = new ArrayList<>();
            ConnectionSpec connectionSpec = ConnectionSpec.MODERN_TLS;
            ConnectionSpec.Builder connectionSpecBuilder = new ConnectionSpec.Builder(connectionSpec);
            connectionSpecBuilder.supportsTlsExtensions(true);
            connectionSpecBuilder.tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
            connectionSpecBuilder.cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256, CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA, CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA);
            connectionSpecs.add(connectionSpecBuilder.build());
            // CLEARTEXT lets plain http URLs connect, and the stock MODERN_TLS spec follows the
            // restricted one in the list.
            connectionSpecs.addAll(Arrays.asList(connectionSpec, ConnectionSpec.CLEARTEXT));
            try {
                // A new client is built on every run; connecting gives up after 5 s, while reads
                // and writes may each take up to 3 min.
                OkHttpClient okhttpClient = new OkHttpClient.Builder()
                        .hostnameVerifier(new LoggingHostnameVerifier())
                        .connectionSpecs(connectionSpecs)
                        .connectTimeout(5L, TimeUnit.SECONDS)
                        .readTimeout(3L, TimeUnit.MINUTES)
                        .writeTimeout(3L, TimeUnit.MINUTES)
                        .build();
                Response response = okhttpClient.newCall(request).execute();
                // A response without a network part or without a body skips the status handling
                // and ends below with result 0.
                if (!(response.networkResponse() == null || response.body() == null)) {
                    int statusCode = response.networkResponse().code();
                    Logger.D("response_status", String.valueOf(statusCode));
                    // Both 200 and 401 have their body read. For example, a 200 with body {"a":1}
                    // goes to onResponse and sets result to 1, while a 500 closes the response and
                    // sets result to 0.
                    if (statusCode == 200 || statusCode == 401) {
                        String responseText = response.body().string();
                        // An empty body counts as a failure even when the status is 200.
                        if (!responseText.equalsIgnoreCase("")) {
                            Logger.D("response_res", responseText);
                            // Without a listener the body has nowhere to go, so the run counts as
                            // failed.
                            TaskListener onTaskListener = this.listener;
                            if (onTaskListener != null) {
                                onTaskListener.onResponse(responseText);
                                this.result = 1;
                            } else {
                                result = 0;
                                if (NetworkUtils.isConnected()) {
                                    context.getString(R.string.str_error_internal_server_error);
                                } else {
                                    context.getString(R.string.str_error_no_internet_connection);
                                }
                            }
                        } else {
                            result = 0;
                            if (NetworkUtils.isConnected()) {
                                context.getString(R.string.str_error_unknown);
                            } else {
                                context.getString(R.string.str_error_no_internet_connection);
                            }
                        }
                    } else {
                        response.close();
                        result = 0;
                        if (NetworkUtils.isConnected()) {
                            context.getString(R.string.str_error_internal_server_error);
                        } else {
                            context.getString(R.string.str_error_no_internet_connection);
                        }
                    }
                    // Every path returns -1; callers learn the outcome only from result in
                    // onPostExecute.
                    return -1;
                }
                result = 0;
                if (NetworkUtils.isConnected()) {
                    context.getString(R.string.str_error_unknown);
                    return -1;
                }
                context.getString(R.string.str_error_no_internet_connection);
                return -1;
            } catch (Exception e) {
                result = 0;
                e.printStackTrace();
                Logger.D("response_eeeee", String.valueOf(e));
                if (NetworkUtils.isConnected()) {
                    context.getString(R.string.str_error_internal_server_error);
                } else {
                    context.getString(R.string.str_error_no_internet_connection);
                }
            }
        }
        return -1;
    }

    @Override
    public final void onPostExecute() {
        // No view change or listener call happens once the Context has been collected.
        if (contextRef.get() != null) {
            View view2 = this.view;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            TaskListener onTaskListener = this.listener;
            if (onTaskListener != null) {
                int state = this.result;
                // A result of 1 maps to onSuccess; 0 and any other value map to onError.
                if (state == 1) {
                    onTaskListener.onSuccess();
                } else if (state == 0) {
                    onTaskListener.onError();
                } else {
                    context.getString(R.string.str_error_unknown);
                    this.listener.onError();
                }
            }
        }
    }

    /**
     * Runs before doInBackground: it shows the progress view when one is set, then calls onStart.
     */
    @Override
    public final void onPreExecute() {
        View view2 = this.view;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
        }
        TaskListener onTaskListener = this.listener;
        if (onTaskListener != null) {
            onTaskListener.onStart();
        }
    }

    /**
     * onStart comes first, then onReset, onCleared and possibly onResponse from doInBackground,
     * and finally one of onSuccess or onError from onPostExecute.
     */
    public interface TaskListener {
        void onError();

        void onCleared();

        void onResponse(String response);

        void onStart();

        void onReset();

        void onSuccess();
    }
}
