/*
 * Receives update dialog button clicks and the download's result path with its status.
 */
package com.renvanex.sdk.update.utils;

public interface UpdateListener {
    void onButtonClick(int type);

    void onPatchApkStatus(String path, int type);
}
