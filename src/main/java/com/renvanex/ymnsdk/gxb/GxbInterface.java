/*
 * Exposes an update-check plugin that wraps UpdateUtils and forwards its events as result codes
 * 901 to 904. Calls must come in order: onInit stores the context, initUpdate builds UpdateUtils
 * with a listener and configures it from properties, and checkUpdate then starts a check.
 * UpdateUtils is created only once, and later initUpdate calls are ignored.
 */
package com.renvanex.ymnsdk.gxb;

import android.content.Context;

import com.renvanex.sdk.update.utils.UpdateListener;
import com.renvanex.sdk.update.utils.UpdateUtils;
import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.Logger;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE)
public class GxbInterface extends YmnPluginWrapper {
    private final static int GXB_FLAG_CLICKRESULT_OK = 901;
    private final static int GXB_FLAG_CLICKRESULT_CANCEL = 902;
    private final static int GXB_FLAG_UPDATERESULT_SUCCESS = 903;
    private final static int GXB_FLAG_UPDATERESULT_FAIL = 904;
    private Context mContext;
    /**
     * Stays null until initUpdate constructs it, and checkUpdate relies on it.
     */
    UpdateUtils updateUtils;
    @Override
    public String getSdkVersion() {
        return "1.0.1";
    }

    @Override
    public String getPluginId() {
        return "17";
    }

    @Override
    public String getPluginName() {
        return "gxb";
    }

    @Override
    public int getPluginVersion() {
        return 4;
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        mContext = context;
    }

    @YFunction(alias = "checkUpdate", name = "gxb_check_update")
    public void checkUpdate() {
        // If initUpdate has not run, the null field throws here, and the catch reports 904 instead
        // of letting the exception escape.
        try {
            updateUtils.checkUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            sendResult(GXB_FLAG_UPDATERESULT_FAIL, "");
        }
    }

    @YFunction(alias = "initUpdate", name = "gxb_init_update")
    public void initUpdate() {
        if (updateUtils != null) {
            Logger.e("gxb plugin already inited, ignore it");
            return;
        }

        if (mContext == null) {
            Logger.e("mContext is null");
            return;
        }

        updateUtils = new UpdateUtils(mContext, new UpdateListener() {
            @Override
            public void onButtonClick(int type) {
                // Button type 0 maps to 901 and type 1 to 902; any other value sends nothing.
                if (type == 0) {
                    sendResult(GXB_FLAG_CLICKRESULT_OK, "");
                } else if (type == 1) {
                    sendResult(GXB_FLAG_CLICKRESULT_CANCEL, "");
                }
            }

            @Override
            public void onPatchApkStatus(String path, int type) {

                // Type 1 reports 903 with the path under GXB_KEY_URL; every other type reports
                // 904.
                if (type == 1) {
                    YmnDataBuilder.createJson(GxbInterface.this).append("GXB_KEY_URL", path).sendResult(GXB_FLAG_UPDATERESULT_SUCCESS, "");
                } else {
                    sendResult(GXB_FLAG_UPDATERESULT_FAIL, "");
                }
            }
        });
        // Each property is parsed with Integer.valueOf, so a missing or non-numeric value throws
        // NumberFormatException here; because updateUtils is already assigned by then, a later
        // initUpdate call is skipped by the guard above.
        updateUtils.init(Integer.valueOf(getPropertie("gxb_areaId")), Integer.valueOf(getPropertie("gxb_gameId")),
                Integer.valueOf(getPropertie("gxb_channelId")), Integer.valueOf(getPropertie("gxb_debug")));
    }
}
