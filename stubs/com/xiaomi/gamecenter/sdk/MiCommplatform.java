// Stand-in for the Xiaomi game-center SDK (sign-in and billing), which can't be had here: it keeps what
// it is given and answers through the listeners, login cancelled (-12) and pay unpaid (-18003) unless a
// test sets another answer, exit confirmed (10001).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static MiCommplatform instance;
    public final MiAppInfo appInfo;
    public MiBuyInfo buyInfo;
    private int loginCode = -12;
    private MiAccountInfo account;
    private int payCode = -18003;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Application application, MiAppInfo appInfo) {
        instance = new MiCommplatform(appInfo);
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void setLoginResult(int code, MiAccountInfo account) {
        loginCode = code;
        this.account = account;
    }

    public void setPayResult(int code) {
        payCode = code;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(loginCode, account);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        listener.onExit(10001);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) throws RemoteException {
        this.buyInfo = buyInfo;
        listener.finishPayProcess(payCode);
    }
}
