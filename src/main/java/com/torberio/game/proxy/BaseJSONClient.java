/*
 * Runs one form POST per request on a fresh background thread, then returns to the main looper to
 * deliver the parsed answer. request reads the URL, form and loading message from the subclass on
 * the calling thread. post builds the urlencoded body, sends it with 15-second connect and read
 * timeouts, and parses the whole answer as one JSON object; any I/O or JSON error becomes null. On
 * the main thread the dialog is dismissed before getResult turns that JSON, or null, into R. A
 * null R raises the failure toast and is still passed to the listener.
 */
package com.torberio.game.proxy;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A request to the proxy server: posts the parameters made from a P as a form off the UI thread
 * and hands the R made from the JSON answer back on the UI thread. A progress dialog shows the
 * loading message while it runs, and a toast the failed message when the result is null.
 */
public abstract class BaseJSONClient<P, R> {

    private static final String TAG = "XM";
    /**
     * Used for both the progress dialog and the toast, and ProgressDialog.show needs a context
     * that can host a window, such as an activity.
     */
    private final Context context;

    public interface OnResultListener<R> {
        void onResult(R result);
    }

    public BaseJSONClient(Context context) {
        this.context = context;
    }

    /**
     * Called on the calling thread before the worker starts. Each entry becomes one form field in
     * the map's iteration order, and a null value is sent as an empty string.
     */
    abstract Map<String, String> collectParameters(P parameters);

    /**
     * json is null when the request failed or the answer was no JSON.
     */
    abstract R getResult(JSONObject json);

    abstract String getLoadingMessage();

    abstract String getFailedMessage();

    abstract String getUrl();

    public void request(P parameters, final OnResultListener<R> listener) {
        final String url = getUrl();
        final Map<String, String> form = collectParameters(parameters);
        String loadingMessage = getLoadingMessage();
        // A null or empty message skips the dialog, which is why the main-thread step checks
        // progressDialog for null before dismissing it.
        final ProgressDialog progressDialog = TextUtils.isEmpty(loadingMessage) ? null
                : ProgressDialog.show(context, null, loadingMessage);
        // Bound to the main looper, so the answer is handled on the UI thread whichever thread
        // called request.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocks only this worker thread, and never throws for I/O or JSON errors; both
                // come back as null.
                final JSONObject json = post(url, form);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        R result = getResult(json);
                        // null covers both a failed post and a subclass that rejects the answer.
                        // The listener is called in either case, so it must accept null.
                        if (result == null) {
                            Toast.makeText(context, getFailedMessage(), Toast.LENGTH_LONG).show();
                        }
                        listener.onResult(result);
                    }
                });
            }
        }).start();
    }

    private static JSONObject post(String url, Map<String, String> form) {
        try {
            StringBuilder body = new StringBuilder();
            // Example: a=1 followed by b="x y" gives a=1&b=x+y. The '&' goes before every field
            // except the first.
            for (Map.Entry<String, String> field : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = field.getValue() == null ? "" : field.getValue();
                body.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            Log.i(TAG, "post " + url + " : " + body);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(body.toString().getBytes("UTF-8"));
            outputStream.close();
            // HttpURLConnection throws IOException here for an HTTP error status, so such answers
            // end in the catch and yield null.
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = inputStream.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            inputStream.close();
            // The whole body must be a single JSON object; an array or plain text throws
            // JSONException and gives null.
            return new JSONObject(answer.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "post " + url + " failed : " + e.toString());
            return null;
        }
    }
}
