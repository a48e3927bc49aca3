/*
 * Connects the Xiaomi game-center SDK to the plugin framework as a channel plugin and turns its
 * callbacks into numeric results sent through sendResult. onInit must run first, because it
 * initialises MiCommplatform with the appId and appKey properties that login, exit and pay then
 * use through getInstance with the current activity. Each SDK callback code is mapped in a switch
 * to a framework result code with an optional message or JSON payload. Codes that are not listed
 * are dropped, except in pay, which reports them as failures.
 */
package com.renvanex.ymnsdk.xiaomi;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Map;

@YPlugin(entrance = YPlugin.Entrance.APPLICATION, strategy = YPlugin.Policy.FORCE)
public class XiaomiInterface extends YmnChannelInterface {

    private boolean isInited = false;

    @Override
    public String getSdkVersion() {
        return "1.5.2";
    }

    @Override
    public String getPluginId() {
        return "10038";
    }

    @Override
    public String getPluginName() {
        return "xiaomi";
    }

    @Override
    public int getPluginVersion() {
        return 2;
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(getPropertie("appId"));
        appInfo.setAppKey(getPropertie("appKey"));
        // The cast requires the passed context to be the Application; any other Context throws
        // ClassCastException.
        MiCommplatform.Init((Application) context, appInfo);
        // Codes 100 and 205 are sent one second later on this Handler's looper rather than inside
        // onInit, and new Handler() needs the calling thread to have a Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendResult(100, null);
                sendResult(205, null);
            }
        }, 1000);
    }

    @Override
    public void login() {

        MiCommplatform.getInstance().miLogin(getActivity(), new OnLoginProcessListener() {

            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Both -18006 and -102 report 105, each with its own message; any code other than
                // the four listed sends nothing, so the caller gets no result.
                switch (code) {
                    case -18006:
                        sendResult(105, "正在执行，请不要重复操作");
                        break;
                    case -102:
                        sendResult(105, "登录失败");
                        break;
                    case -12:
                        sendResult(106, "取消登录");
                        break;
                    case 0:/* login success */
                        // On code 0, the uid, nickname and session id are packed into a JSON
                        // result sent as 102.
                        YmnDataBuilder.createJson(XiaomiInterface.this).append("uid", String.valueOf(accountInfo.getUid()))
                                .append("nickName", accountInfo.getNikename())
                                .append("session", accountInfo.getSessionId()).sendResult(102);
                        break;
                }

            }
        });
    }

    @Override
    @YFunction(name = "exit")
    public void exit() {
        MiCommplatform.getInstance().miAppExit(getActivity(), new OnExitListner() {

            @Override
            public void onExit(int code) {
                // Only code 10001 produces result 112; any other exit code is ignored.
                if (code == 10001) {
                    sendResult(112, null);
                }
            }
        });
    }

    @Override
    public void pay(final Map<String, String> orders) {
        super.pay(orders);
        final MiBuyInfo miBuyInfo = new MiBuyInfo();
        // The order id, extension argument and total come from the parent's helpers, which run
        // after super.pay has received the order map.
        miBuyInfo.setCpOrderId(getOrderId());
        miBuyInfo.setCpUserInfo(getOrderExtArg(orders));
        // The int cast drops any fraction of the total, so 6.9 becomes 6.
        miBuyInfo.setAmount((int)getOrderTotalPrice(orders));
        Bundle bundle = new Bundle();
        // Role fields are copied from the order map by key, so a missing key stores null;
        // serverName takes the server_id value, and vip and partyName are left empty.
        bundle.putString("balance", orders.get("role_balance"));
        bundle.putString("vip", ""); // 用户VIP等级
        bundle.putString("lv", orders.get("role_grade")); // 用户在游戏中的等级
        bundle.putString("partyName", ""); // 用户所属帮派
        bundle.putString("roleName", orders.get("role_name")); // 该游戏角色名称
        bundle.putString("roleId", orders.get("role_id")); // 该游戏用户的角色ID
        bundle.putString("serverName", orders.get("server_id")); // 该游戏用户所属区服
        miBuyInfo.setExtraInfo(bundle); // 设置扩展信息
        try {

            MiCommplatform.getInstance().miUniPay(getActivity(), miBuyInfo, new OnPayProcessListener() {

                @Override
                public void finishPayProcess(int code) {
                    // Codes that are not listed fall to default and report 201 like -18003, and
                    // every failure message has the code appended after a '|' separator.
                    switch (code) {
                        case -18003:// 支付失败
                            sendResult(201, "支付失败|" + code);
                            break;
                        case 0:// 支付成功
                            // On success, the order's client_callback value is returned as the
                            // message instead of a status text.
                            sendResult(200, orders.get("client_callback"));
                            break;
                        case -18004:// 取消支付
                            sendResult(202, "取消支付|" + code);
                            break;
                        case -18006:
                            sendResult(207, "操作正在进行中|" + code);
                            break;
                        default:
                            sendResult(201, "支付失败|" + code);
                            break;
                    }
                }

            });
        } catch (RemoteException e) {
            // A RemoteException from miUniPay is reported as 201 without a code suffix.
            e.printStackTrace();
            sendResult(201, "支付失败");
        }

    }

}
