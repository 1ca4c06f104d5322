/*
 * Makes one HTTP request off the main thread and passes a JSON body to a DownloadLinkCallback.
 * onPreExecute shows the optional view and calls onStart. doInBackground builds and runs the
 * request and checks the body. onPostExecute hides the view and calls onSuccess or onFailure. The
 * outcome travels in the result field, not the return value, which is always -1.
 */
package app.filemanager;

import android.content.Context;
import android.view.View;

import app.downloader.CodeDownloadCallback;
import utils.Logger;

import com.filemanager.ui.activities.FileManagerActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.purple.tools.R;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class HttpRequestTask extends TaskBase<Object, Object> {

    public final DownloadLinkCallback listener;
    public final View view;
    public int result;
    public final Context context;
    public final String url;
    public final int method;
    public HashMap<String, String> headers;
    public ff.z_2 requestBody;

    /**
     * The method code is fixed at 11011 and view is null, so the visibility calls are skipped.
     * headers and requestBody start null.
     */
    public HttpRequestTask(FileManagerActivity context, String url, CodeDownloadCallback listener) {
        this.context = context;
        this.method = 11011;
        this.url = url;
        this.listener = listener;
        this.view = null;
    }

    @Override
    public final Integer doInBackground() {
        // This early return leaves result at its default 0, so onPostExecute still reports
        // failure.
        if (url == null || method == -1 || !url.contains("http")) {
            return -1;
        }
        // Whenever a listener exists, its link state is cleared and any previously set requestBody
        // and headers are dropped before the request is built.
        if (listener != null) {
            listener.clearLink();
            requestBody = null;
        }
        if (listener != null) {
            listener.resetLink();
            headers = null;
        }

        ff.w_2.a_2 builder = new ff.w_2.a_2();
        builder.e(url);

        // Only method code 11111 sends requestBody with POST; every other code sends a GET with no
        // body.
        if (method == 11111) {
            ff.z_2 requestBody = this.requestBody;
            fe.UiActionRunnable.f(requestBody, "body");
            builder.c("POST", requestBody);
        } else {
            builder.c("GET", null);
        }

        // Headers whose value is null are skipped, and the keep-alive header is added after the
        // custom ones.
        if (headers != null) {
            for (String key : headers.keySet()) {
                String val = headers.get(key);
                if (val != null) {
                    builder.b(key, val);
                }
            }
        }
        builder.b("Connection", "keep-alive");
        ff.w_2 request = builder.a();

        // The list ends up holding the customised entry first, then ff.h.e and ff.h.f, in that
        // order.
        List<ff.h> allSpecs = new ArrayList<>();

        ff.h.a_2 modernBuilder = new ff.h.a_2(ff.h.e);

        modernBuilder.d();
        modernBuilder.e(ff.e0.TLS_1_2, ff.e0.TLS_1_1, ff.e0.TLS_1_0);
        modernBuilder.b(ff.g_2.o, ff.g_2.q, ff.g_2.j, ff.g_2.t, ff.g_2.k, ff.g_2.l);
        allSpecs.add(modernBuilder.a());
        allSpecs.addAll(Arrays.asList(ff.h.e, ff.h.f));

        try {
            rf.b_2 interceptor = new rf.b_2();
            interceptor.c = 1;

            ff.u_2.a_2 clientBuilder = new ff.u_2.a_2();
            HostVerifier verifier = new HostVerifier();
            // A changed verifier or spec list invalidates the cached route data
            if (!fe.UiActionRunnable.a(verifier, clientBuilder.p)) {
                clientBuilder.u = null;
            }
            clientBuilder.p = verifier;

            if (!fe.UiActionRunnable.a(allSpecs, clientBuilder.n)) {
                clientBuilder.u = null;
            }
            clientBuilder.n = gf.b_2.x(allSpecs);

            TimeUnit unit = TimeUnit.SECONDS;
            fe.UiActionRunnable.f(unit, "unit");
            clientBuilder.r = gf.b_2.b(20L, unit);
            clientBuilder.s = gf.b_2.b(20L, unit);
            clientBuilder.t = gf.b_2.b(20L, unit);
            clientBuilder.c.add(interceptor);

            ff.u_2 client = new ff.u_2(clientBuilder);
            jf.e_2 call = new jf.e_2(client, request, false);
            ff.a0_2 response = call.f();
            // If either part of the response is missing, the method stops with result 0.
            if (response.h == null || response.g == null) {
                this.result = 0;
                context.getString(R.string.str_error_unknown);
                return -1;
            }
            int responseCode = response.h.d;
            String.valueOf(responseCode);
            // A 401 body is read just like a 200 body, so it can count as success if it is JSON.
            // Other codes close the body and set result 0.
            if (responseCode == 200 || responseCode == 401) {
                ff.b0_2 body = response.g;
                sf.g_2 s = body.g();
                String bodyString;
                try {
                    ff.s_2 c = body.c();
                    // When the body declares no charset, or it cannot be resolved, me.a_2.b is
                    // used instead.
                    Charset charset = c == null ? null : c.a(me.a_2.b);
                    if (charset == null) {
                        charset = me.a_2.b;
                    }
                    bodyString = s.e0(gf.b_2.s(s, charset));
                } catch (Throwable t) {
                    // Close the source before passing the failure on
                    Logger.closeFinally(s, t);
                    throw t;
                }
                Logger.closeFinally(s, null);
                // An empty body is a failure even with a 200 code.
                if (!bodyString.equalsIgnoreCase("")) {
                    boolean isJSON = true;
                    // Gson parsing into Object is used only to test validity; the parsed value is
                    // discarded, and a JsonSyntaxException marks the body as not JSON.
                    try {
                        Gson gson = new Gson();
                        gson.fromJson(bodyString, Object.class);
                    } catch (JsonSyntaxException ex) {
                        ex.getMessage();
                        isJSON = false;
                    }
                    if (!isJSON) {
                        this.result = 0;
                        context.getString(R.string.str_error_internal_server_error);
                    } else {
                        // Without a listener, a valid body has nowhere to go, so it still counts
                        // as a failure.
                        if (listener != null) {
                            listener.onLinkReceived(bodyString);
                            this.result = 1;
                        } else {
                            this.result = 0;
                            context.getString(R.string.str_error_internal_server_error);
                        }
                    }
                } else {
                    this.result = 0;
                    context.getString(R.string.str_error_unknown);
                }
            } else {
                response.g.close();
                this.result = 0;
                context.getString(R.string.str_error_internal_server_error);
            }
        } catch (Exception ex) {
            ex.getMessage();
            result = 0;
            ex.printStackTrace();
            String.valueOf(ex);
            context.getString(R.string.str_error_internal_server_error);
        }
        return -1;
    }

    @Override
    public final void onPostExecute() {
        if (view != null) view.setVisibility(View.GONE);

        if (listener != null) {
            if (result == 1)
                listener.onSuccess();
            else if (result == 0)
                listener.onFailure();
            else {
                context.getString(R.string.str_error_unknown);
                listener.onFailure();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        if (view != null) view.setVisibility(View.VISIBLE);

        if (listener != null) listener.onStart();
    }

}
