/*
 * Posts the login result to authUrl as a form field and turns the JSON answer into a UToken. Every
 * failure path returns an empty UToken whose isSuc() is false, so callers check that instead of
 * catching. The call blocks on the network, so it belongs on a worker thread.
 */
package com.u8.sdk.utils;

import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class U8Verify {
    /** The U8 login server's address, the manifest's U8_LOGIN_URL, set at the app's start. */
    public static String authUrl;

    /**
     * Sends the channel's login result to the U8 login server and returns its token. Call it off
     * the main thread.
     */
    public static UToken auth(String result) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(authUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // setDoOutput makes the connection send a body, which turns the request into a POST.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            // A null result is sent as an empty extension. For example, a result of a b is sent as
            // extension=a+b.
            out.write(("extension=" + URLEncoder.encode(result == null ? "" : result, "UTF-8")).getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            JSONObject json = new JSONObject(answer);
            // Only state 1 is accepted. A missing state reads as 0 and is refused.
            if (json.optInt("state") != 1) {
                Log.d("U8SDK", "auth refused: " + json);
                return new UToken();
            }
            JSONObject data = json.getJSONObject("data");
            // Every field but extension is required: a missing one throws JSONException and ends
            // in the catch. A missing extension falls back to an empty string.
            return new UToken(data.getInt("userID"), data.getString("sdkUserID"), data.getString("username"),
                    data.getString("sdkUsername"), data.getString("token"), data.getString("sign"),
                    data.getString("timestamp"), data.optString("extension"));
        } catch (Exception e) {
            Log.e("U8SDK", "auth failed", e);
            return new UToken();
        }
    }
}
