/*
 * Stores a path under apk_path in the private update_apk preferences; apply writes it to disk
 * asynchronously.
 */
package com.renvanex.sdk.update.apkpath;

import android.content.Context;

public class a {
    public static void b(Context context, String path) {
        context.getSharedPreferences("update_apk", Context.MODE_PRIVATE).edit().putString("apk_path", path).apply();
    }
}
