/*
 * Writes error messages to the Android log under the YmnSdk tag.
 */
package com.renvanex.ymnsdk.util;

import android.util.Log;

public class Logger {
    public static final String TAG = "YmnSdk";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
