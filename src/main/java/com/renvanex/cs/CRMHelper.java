/*
 * Holds one process-wide customer service client. It keeps the user given to setUserInfo and, for
 * each send, posts a JSON message on a new thread to the URL in the bfcs_cs_url string resource,
 * then passes the returned message list to the given CSPage on the main thread. Text and an
 * optional image go in one request, and the image is read whole from its content Uri and
 * Base64-encoded. Any exception is only printed, so the page is then left unchanged.
 */
package com.renvanex.cs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.renvanex.cs.common.ResourceManger;
import com.renvanex.cs.ui.CSPage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class CRMHelper {
    private static CRMHelper instance = null;

    /**
     * Creates the instance lazily with double-checked locking; the second null check inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static CRMHelper getInstance() {
        if (instance == null) {
            synchronized (CRMHelper.class) {
                if (instance == null) instance = new CRMHelper();
            }
        }
        return instance;
    }

    private String userId;
    private String nickName;
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The fields are read when each message is built, so this changes the sender of later sends
     * only; with org.json, putting a null value removes the key, so a null nickName leaves it out
     * of the message.
     */
    public void setUserInfo(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }

    public void send(Context context, String text, Uri image, CSPage page) {
        new Thread(() -> {
            try {
                JSONObject msg = new JSONObject().put("userId", userId).put("nickName", nickName).put("text", text);
                if (image != null) {
                    InputStream in = context.getContentResolver().openInputStream(image);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Copies the image in 8 KB chunks until read stops returning bytes.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    msg.put("image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(context.getString(
                        ResourceManger.getId(context, "bfcs_cs_url", "string"))).openConnection();
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(msg.toString().getBytes("UTF-8"));
                out.close();
                // The \A delimiter matches only at the start of input, so next() returns the whole
                // response body as one token.
                JSONArray list = new JSONObject(new Scanner(conn.getInputStream(), "UTF-8")
                        .useDelimiter("\\A").next()).getJSONArray("list");
                // Posted to the main looper because showConversation changes views.
                handler.post(() -> page.showConversation(list));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
