package app.data;

import android.content.Context;
import android.view.View;

import com.purple.tools.R;

import okhttp3.ConnectionSpec;
import okhttp3.CipherSuite;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;
import kotlin.text.Charsets;
import okio.BufferedSource;
import util.Logger;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class HttpAsyncTask extends BaseAsyncTask<Object, Object> {
    public final int mode;
    public final TaskListener listener;

    public HashMap<String, String> headers;
    public RequestBody requestBody;
    public WeakReference<Context> contextRef;
    public final Context context;
    public final View view;
    public final String url;
    public int result;

    public HttpAsyncTask(Context context, ResultCallback.ResultCallbackBuilder resultCallbackBuilder) {
        this.context = context;
        this.url = "https://api.sample.example/v1/gp.json";
        this.mode = 11011;
        this.view = null;
        this.listener = resultCallbackBuilder;
        contextRef = new WeakReference<>(context);
        Logger.D("MyAsyncClass", "MyAsyncClass: requestUrl " + this.url);
    }

    @Override
    public final Integer doInBackground() {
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
            requestBuilder.e(url);
            if (mode == 11111) {
                RequestBody requestBody2 = requestBody;
                Intrinsics.f(requestBody2, "body");
                requestBuilder.c("POST", requestBody2);
            } else {
                requestBuilder.c("GET", null);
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
                        requestBuilder.b(key, value);
                    }
                }
            }
            Request build = requestBuilder.a();
            // A restricted spec with the listed TLS versions and cipher suites, then the two stock specs
            ArrayList arrayList = new ArrayList();
            ConnectionSpec connectionSpec = ConnectionSpec.e;
            ConnectionSpec.Builder connectionSpecBuilder = new ConnectionSpec.Builder(connectionSpec);
            connectionSpecBuilder.d();
            connectionSpecBuilder.e(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0);
            connectionSpecBuilder.b(CipherSuite.o, CipherSuite.q, CipherSuite.j, CipherSuite.t, CipherSuite.k, CipherSuite.l);
            arrayList.add(connectionSpecBuilder.a());
            arrayList.addAll(Arrays.asList(connectionSpec, ConnectionSpec.f));
            try {
                OkHttpClient.Builder okhttpClientBuilder = new OkHttpClient.Builder();
                LoggingHostnameVerifier hostnameVerifier = new LoggingHostnameVerifier();
                if (!Intrinsics.a(hostnameVerifier, okhttpClientBuilder.p)) {
                    okhttpClientBuilder.u = null;
                }
                okhttpClientBuilder.p = hostnameVerifier;
                if (!Intrinsics.a(arrayList, okhttpClientBuilder.n)) {
                    okhttpClientBuilder.u = null;
                }
                okhttpClientBuilder.n = Util.x(arrayList);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                Intrinsics.f(timeUnit, "unit");
                okhttpClientBuilder.r = Util.b(5L, timeUnit);
                TimeUnit timeUnit2 = TimeUnit.MINUTES;
                Intrinsics.f(timeUnit2, "unit");
                long b = Util.b(3L, timeUnit2);
                okhttpClientBuilder.s = b;
                okhttpClientBuilder.t = b;
                OkHttpClient okhttpClient = new OkHttpClient(okhttpClientBuilder);
                Response response = new RealCall(okhttpClient, build, false).f();
                if (!(response.h == null || response.g == null)) {
                    int statusCode = response.h.d;
                    Logger.D("response_status", String.valueOf(statusCode));
                    if (statusCode == 200 || statusCode == 401) {
                        ResponseBody responseBody = response.g;
                        BufferedSource source = responseBody.g();
                        String responseText;
                        try {
                            MediaType contentType = responseBody.c();
                            Charset charset = contentType != null ? contentType.a(Charsets.b) : null;
                            responseText = source.e0(Util.s(source, charset == null ? Charsets.b : charset));
                        } catch (Throwable th) {
                            Logger.w(source, th);
                            throw th;
                        }
                        Logger.w(source, null);
                        if (!responseText.equalsIgnoreCase("")) {
                            Logger.D("response_res", responseText);
                            TaskListener onTaskListener = this.listener;
                            if (onTaskListener != null) {
                                onTaskListener.onResponse(responseText);
                                this.result = 1;
                            } else {
                                result = 0;
                                if (com.blankj.utilcode.util.e_2.d()) {
                                    context.getString(R.string.str_error_internal_server_error);
                                } else {
                                    context.getString(R.string.str_error_no_internet_connection);
                                }
                            }
                        } else {
                            result = 0;
                            if (com.blankj.utilcode.util.e_2.d()) {
                                context.getString(R.string.str_error_unknown);
                            } else {
                                context.getString(R.string.str_error_no_internet_connection);
                            }
                        }
                    } else {
                        result = 0;
                        if (com.blankj.utilcode.util.e_2.d()) {
                            context.getString(R.string.str_error_internal_server_error);
                        } else {
                            context.getString(R.string.str_error_no_internet_connection);
                        }
                    }
                    return -1;
                }
                result = 0;
                if (com.blankj.utilcode.util.e_2.d()) {
                    context.getString(R.string.str_error_unknown);
                    return -1;
                }
                context.getString(R.string.str_error_no_internet_connection);
                return -1;
            } catch (Exception e) {
                result = 0;
                e.printStackTrace();
                Logger.D("response_eeeee", String.valueOf(e));
                if (com.blankj.utilcode.util.e_2.d()) {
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
        if (contextRef.get() != null) {
            View view2 = this.view;
            if (view2 != null) {
                view2.setVisibility(8);
            }
            TaskListener onTaskListener = this.listener;
            if (onTaskListener != null) {
                int state = this.result;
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

    @Override
    public final void onPreExecute() {
        View view2 = this.view;
        if (view2 != null) {
            view2.setVisibility(0);
        }
        TaskListener onTaskListener = this.listener;
        if (onTaskListener != null) {
            onTaskListener.onStart();
        }
    }

    public interface TaskListener {
        void onError();

        void onCleared();

        void onResponse(String str);

        void onStart();

        void onReset();

        void onSuccess();
    }
}
