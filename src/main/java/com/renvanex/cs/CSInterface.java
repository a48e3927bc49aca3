/*
 * Plugin entry point: on init it starts a background FAQ download and then resets the static
 * fields of the R resource classes by looking each one up by name at runtime. Its cs_show
 * functions open CSMActivity, with or without a user id and name in the intent extras.
 */
package com.renvanex.cs;

import android.content.Context;
import android.content.Intent;

import com.renvanex.cs.common.ResourceManger;
import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.plugin.cs.R;

import java.lang.reflect.Field;

@YPlugin(entrance = YPlugin.Entrance.CONTEXT,strategy = YPlugin.Policy.LAZY )
public class CSInterface extends YmnPluginWrapper
{
    /**
     * Extra keys read back by CSMActivity.setUserInfo, which passes the pair on only when both
     * values are non-empty.
     */
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_NAME = "userName";

    @Override
    public String getPluginId() {
        return "";
    }

    @Override
    public String getPluginName() {
        return "cs";
    }

    @Override
    public int getPluginVersion() {
        return 4;
    }

    /**
     * 得到SDK版本号
     * @return 版本号
     */
    @Override
    public String getSdkVersion() {
        return "2.0.0";
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        // Starts the FAQ fetch with type 0 on a pool thread and returns at once, so initR runs
        // without waiting for the download.
        FAQHelper.getInstance().requestFaqConfig(context, 0);
        initR(context);
    }

    public void initR(Context context) {
        setIds(context, R.layout.class);
        setIds(context, R.id.class);
        setIds(context, R.anim.class);
        setIds(context, R.dimen.class);
        setIds(context, R.color.class);
        setIds(context, R.drawable.class);
    }

    private void setIds(Context context, Class<?> cls) {
        for (Field fld : cls.getDeclaredFields()) {
            fld.setAccessible(true);
            try {
                // The fields are static, so the target is null; the resource type is the R class's
                // simple name, for example "layout" for R.layout. A field that fails is printed
                // and skipped, and the loop goes on.
                fld.set(null, ResourceManger.getId(context, fld.getName(), cls.getSimpleName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @YFunction(name = "cs_show")
    public void show(String userId, String userName) {
        Intent intent = new Intent();
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_USER_NAME, userName);
        intent.setClass(getContext(), CSMActivity.class);
        getContext().startActivity(intent);
    }
    /**
     * Same exposed name as the two-argument overload, but it sends no user extras, so the activity
     * never calls CRMHelper.setUserInfo.
     */
    @YFunction(name = "cs_show")
    public void show() {
        Intent intent = new Intent();
        intent.setClass(getContext(), CSMActivity.class);
        getContext().startActivity(intent);
    }
}
