/*
 * Base for plugins. onInit stores the Context, setActivity stores an Activity, and
 * setResultListener sets the receiver of every sendResult; while no listener is set, results are
 * dropped. Subclasses supply the id, name and version values.
 */
package com.renvanex.ymnsdk.feature;

import android.app.Activity;
import android.content.Context;

public abstract class YmnPluginWrapper {
    public interface ResultListener {
        void onResult(YmnPluginWrapper plugin, int code, String msg);
    }

    private Context mContext;
    private Activity mActivity;
    private ResultListener mResultListener;

    public abstract String getPluginId();

    public abstract String getPluginName();

    public abstract String getSdkVersion();

    public abstract int getPluginVersion();

    public void onInit(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        // Prefers the init Context when it is itself an Activity, and otherwise uses the one given
        // to setActivity, which may still be null.
        return mContext instanceof Activity ? (Activity) mContext : mActivity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setResultListener(ResultListener listener) {
        mResultListener = listener;
    }

    public String getPropertie(String key) {
        int id = mContext.getResources().getIdentifier(key, "string", mContext.getPackageName());
        // Reads a string resource by name, returning null rather than throwing when no such
        // resource exists.
        return id == 0 ? null : mContext.getString(id);
    }

    public void sendResult(int code, String msg) {
        if (mResultListener != null) {
            mResultListener.onResult(this, code, msg);
        }
    }
}
