/*
 * Fetches the FAQ configuration for one type on the calling thread, from the bfcs_faq_url string
 * resource with a type query parameter, and reports through Callback. A reply other than 200 gives
 * onFail with the HTTP status and message, any thrown exception gives onFail with -1 and the
 * exception text, and otherwise onSuccess receives the body's time field and the parsed JSON.
 */
package com.renvanex.cs.net;

import android.content.Context;

import com.renvanex.cs.common.ResourceManger;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class FaqConfigRequest {
    public interface Callback {
        void onSuccess(long timeStamp, JSONObject json);

        void onFail(int errorcode, String message);
    }

    private final Context context;
    private final Callback callback;
    private final int type;

    public FaqConfigRequest(Context context, Callback callback, int type) {
        this.context = context;
        this.callback = callback;
        this.type = type;
    }

    public void doRequestSync() {
        JSONObject json;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(
                    ResourceManger.getId(context, "bfcs_faq_url", "string")) + "?type=" + type).openConnection();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.onFail(conn.getResponseCode(), conn.getResponseMessage());
                return;
            }
            json = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            callback.onFail(-1, e.toString());
            return;
        }
        // Called outside the try, so an exception thrown by onSuccess is not turned into onFail;
        // optLong yields 0 when time is missing or not a number.
        callback.onSuccess(json.optLong("time"), json);
    }
}
