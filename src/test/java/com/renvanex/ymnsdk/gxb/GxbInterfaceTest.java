/*
 * Tests the update plugin under Robolectric. A Host joins the plugin and collects its results as
 * strings that start with a code, and StandInServer serves the update record and the apk. The
 * helper opens the update prompt and waits until it shows, so each test can press its buttons.
 */
package com.renvanex.ymnsdk.gxb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renvanex.Host;
import com.renvanex.stubs.StandInServer;
import com.renvanex.ymnsdk.util.Logger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GxbInterfaceTest {
    private final Host host = new Host();

    /**
     * Resetting first matters. Without it, getLatestAlertDialog would still return an earlier
     * prompt, the wait would end at once, and the test would press a stale dialog.
     */
    private AlertDialog checkUpdate(GxbInterface gxb) throws InterruptedException {
        ShadowAlertDialog.reset();
        gxb.checkUpdate();
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void initUpdateReadsSettingsOnce() {
        GxbInterface gxb = new GxbInterface();
        gxb.initUpdate();
        gxb.checkUpdate();
        host.join(gxb);
        gxb.initUpdate();
        assertNotNull(gxb.updateUtils);
        gxb.initUpdate();
        // The early calls and the repeats after join must leave exactly these two lines under
        // Logger.TAG, in this order.
        assertEquals(Arrays.asList("mContext is null", "gxb plugin already inited, ignore it"),
                Arrays.asList(ShadowLog.getLogsForTag(Logger.TAG).stream().map(log -> log.msg).toArray()));
    }

    @Test
    public void checkUpdateCancelsOrDownloadsApk() throws Exception {
        StandInServer server = host.startServer();
        GxbInterface gxb = host.join(new GxbInterface());
        gxb.initUpdate();
        // Cancelling must not block the next check, which shows the prompt again.
        checkUpdate(gxb).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AlertDialog dialog = checkUpdate(gxb);
        assertEquals("1.0.2 版本：修复登录问题，优化充值体验。", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> host.results.size() == 3);
        // Results are joined with no separator, so "902 901 903" in 11 characters means the first
        // two results are exactly "902 " and "901 ".
        assertEquals("902 901 903", String.join("", host.results).substring(0, 11));
        // Dropping the 4 characters "903 " leaves JSON whose GXB_KEY_URL is the saved file, which
        // is compared byte for byte with the served apk.
        String path = new JSONObject(host.results.get(2).substring(4)).getString("GXB_KEY_URL");
        assertArrayEquals(Files.readAllBytes(Paths.get("src/test/resources/server/game.apk")), Files.readAllBytes(Paths.get(path)));

        dialog = checkUpdate(gxb);
        // The server stops after the prompt shows but before the click, so the download fails with
        // "901 " then "904 ".
        server.stop();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleUntil(() -> host.results.size() == 5);
        assertEquals(Arrays.asList("901 ", "904 "), host.results.subList(3, 5));
    }
}
