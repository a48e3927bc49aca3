/*
 * Checks for and downloads a new app build. init stores the query ids, and checkUpdate fetches
 * JSON from the gxb_update_url string resource on a background thread; when the reply has a url,
 * it shows a dialog on the main thread. Cancel reports button type 1 to the listener, and the
 * positive button is handed to UpdateClickListener. download saves to update.apk in the files
 * directory on its own thread, then reports the file path with status 1, or the source URL with
 * status 0 on failure.
 */
package com.renvanex.sdk.update.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Scanner;

public class UpdateUtils {
    final Context k;
    final UpdateListener R;
    private int areaId;
    private int gameId;
    private int channelId;
    private int debug;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateUtils(Context context, UpdateListener listener) {
        k = context;
        R = listener;
    }

    /**
     * Must run before checkUpdate, which reads these ids into its query string; ids never set are
     * sent as 0.
     */
    public void init(int areaId, int gameId, int channelId, int debug) {
        this.areaId = areaId;
        this.gameId = gameId;
        this.channelId = channelId;
        this.debug = debug;
    }

    public void checkUpdate() {
        final String url = k.getString(k.getResources().getIdentifier("gxb_update_url", "string", k.getPackageName()))
                + "?areaId=" + areaId + "&gameId=" + gameId + "&channelId=" + channelId + "&debug=" + debug;
        new Thread(() -> {
            try {
                JSONObject update = new JSONObject(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next());
                // optString returns an empty string when url is missing, so a reply without a url
                // shows no dialog.
                if (!update.optString("url").isEmpty()) {
                    handler.post(() -> new AlertDialog.Builder(k).setTitle("发现新版本").setMessage(update.optString("description"))
                            .setPositiveButton("立即更新", new UpdateClickListener(this, update.optString("url"), update.optInt("type")))
                            .setNegativeButton("取消", (dialog, which) -> R.onButtonClick(1)).show());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    static void access$6200(UpdateUtils updateUtils, String path, int type) {
        // Lets other classes in the package start download for a URL.
        updateUtils.download(path);
    }

    private void download(String path) {
        new Thread(() -> {
            File file = new File(k.getFilesDir(), "update.apk");
            try (InputStream in = new URL(path).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Called from the download thread, so a listener that touches views must switch to
                // the main thread itself.
                R.onPatchApkStatus(path, 0);
                return;
            }
            R.onPatchApkStatus(file.getPath(), 1);
        }).start();
    }
}
