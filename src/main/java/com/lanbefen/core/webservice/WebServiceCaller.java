package com.lanbefen.core.webservice;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanbefen.core.useful.UtilityMethod;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the added name/value pairs form-encoded to the url given to execute, off the main thread,
 * and hands the reply body to handleResponse on the main thread. While it runs it shows the wait
 * message in AppGlobal.customDialog. A request that fails shows AppGlobal.ApiCallFailMsg instead.
 */
public abstract class WebServiceCaller extends AsyncTask<String, Void, String> {

    Context mContext;
    String waitMessage;
    boolean showWait;
    CustomDialog waitDialog;
    StringBuilder params = new StringBuilder();

    // requestMethod 1 is POST, the only one the callers use
    public WebServiceCaller(int requestMethod, Context context, String waitMessage, boolean showWait) {
        this.mContext = context;
        this.waitMessage = waitMessage;
        this.showWait = showWait;
    }

    public abstract void handleResponse(String response);

    public void addNameValuePair(String name, String value) {
        try {
            if (params.length() > 0) params.append('&');
            params.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        if (showWait) {
            waitDialog = AppGlobal.customDialog = new CustomDialog(mContext, waitMessage);
            waitDialog.show();
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("WebServiceCaller", "request to " + urls[0] + " failed", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // each request closes its own dialog: requests may overlap, as the home screen's tabs do
        if (waitDialog != null && waitDialog.isShowing()) {
            try {
                waitDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (response == null) {
            UtilityMethod.showAlertBox(mContext, AppGlobal.ApiCallFailMsg);
        } else {
            handleResponse(response);
        }
    }
}
