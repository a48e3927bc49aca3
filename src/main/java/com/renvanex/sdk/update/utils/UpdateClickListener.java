/*
 * Dialog click handler that, when a button is pressed, reports 0 through onButtonClick on the
 * callback held by UpdateUtils if one is set, then passes the stored path and type on to
 * UpdateUtils.
 */
package com.renvanex.sdk.update.utils;

import android.content.DialogInterface;

final class UpdateClickListener implements DialogInterface.OnClickListener {
    UpdateClickListener(UpdateUtils updateUtils, String path, int type) {
        this.updateUtils = updateUtils;
        this.path = path;
        this.type = type;
    }

    final UpdateUtils updateUtils;
    private final String path;
    private final int type;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (updateUtils.R != null)
            updateUtils.R.onButtonClick(0);
        com.renvanex.sdk.update.apkpath.a.b(updateUtils.k, this.path);
        UpdateUtils.access$6200(updateUtils, this.path, this.type);
    }
}
