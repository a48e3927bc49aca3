/*
 * Checks the Xiaomi adapter against the MiCommplatform stub, whose answers each test sets before
 * calling. Joining the adapter to a Host in a field initializer runs its start-up, which calls
 * MiCommplatform.Init. Because of that, sdk is declared after xiaomi, since getInstance returns
 * null before Init. Results arrive in host.results as a code, a space and a payload.
 */
package com.renvanex.ymnsdk.xiaomi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvanex.Host;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class XiaomiInterfaceTest {
    private final Host host = new Host();
    private final XiaomiInterface xiaomi = host.join(new XiaomiInterface());
    private final MiCommplatform sdk = MiCommplatform.getInstance();

    @Test
    public void initSends100Then205() {
        assertEquals("2882303761500000001 5700000000001", sdk.appInfo.appId + " " + sdk.appInfo.appKey);
        // Nothing arrives in 999 ms of main-looper time, and both start-up results appear at
        // exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, host.results.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("100 null", "205 null"), host.results);
    }

    @Test
    public void loginAnswersEachCode() {
        // This first call gets the stub's default -12, which gives "106 取消登录". Five calls yield
        // four results, so the last code, -1, adds none, and code 0 turns the account into JSON.
        xiaomi.login();
        int[] codes = {-102, -18006, 0, -1};
        for (int code : codes) {
            sdk.setLoginResult(code, new MiAccountInfo(3150001L, "小米玩家", "s-77"));
            xiaomi.login();
        }
        assertEquals(Arrays.asList("106 取消登录", "105 登录失败", "105 正在执行，请不要重复操作",
                "102 {\"uid\":\"3150001\",\"nickName\":\"小米玩家\",\"session\":\"s-77\"}"), host.results);
    }

    @Test
    public void payHandsOrderAndAnswersEachCode() {
        Map<String, String> orders = Map.of("order_id", "o-1", "ext_arg", "ext", "total_price", "6.9", "server_id", "s1",
                "client_callback", "cb");
        xiaomi.pay(orders);
        MiBuyInfo buyInfo = sdk.buyInfo;
        // total_price "6.9" arrives as amount 6, so the fraction is dropped. server_id lands in
        // the extras under serverName.
        assertEquals("o-1 ext 6 s1", buyInfo.cpOrderId + " " + buyInfo.cpUserInfo + " " + buyInfo.amount
                + " " + buyInfo.extraInfo.getString("serverName"));
        int[] codes = {0, -18004, -18006, -1};
        for (int code : codes) {
            sdk.setPayResult(code);
            xiaomi.pay(orders);
        }
        // The first entry comes from the stub's default -18003. Code 0 answers with
        // client_callback, and failures carry their code after "|".
        assertEquals(Arrays.asList("201 支付失败|-18003", "200 cb", "202 取消支付|-18004", "207 操作正在进行中|-18006",
                "201 支付失败|-1"), host.results);
    }

    @Test
    public void exitSends112() {
        // The stub always confirms exit with 10001, which the adapter reports as 112 with no
        // payload.
        xiaomi.exit();
        assertEquals(Arrays.asList("112 null"), host.results);
    }
}
