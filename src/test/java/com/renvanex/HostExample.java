/*
 * Drives every plugin in one test that prints what happens instead of asserting. It encodes a
 * Vec2, joins CSInterface and opens its pages with and without a user, sending one message on the
 * chat page. It then runs the update check from GxbInterface and presses the dialog's positive
 * button, and finally logs in, pays and exits through XiaomiInterface. The server started first is
 * stopped at the end.
 */
package com.renvanex;

import static com.renvanex.Host.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renvanex.base.c.Vec2;
import com.renvanex.base.c.h;
import com.renvanex.cs.CSInterface;
import com.renvanex.cs.CSMActivity;
import com.renvanex.stubs.StandInServer;
import com.renvanex.ymnsdk.gxb.GxbInterface;
import com.renvanex.ymnsdk.plugin.cs.R;
import com.renvanex.ymnsdk.xiaomi.XiaomiInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

// The start: the game and the SDK's host, running every job of the plugins against the stand-in server.
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private final Host host = new Host();

    @Test
    public void run() throws Exception {
        StandInServer server = host.startServer();
        Vec2 vec = new Vec2();
        vec.y = 4.5;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        vec.a(new h(bytes));
        // Prints c() beside the written bytes so the two can be compared.
        System.out.println("[vec2] c() = " + vec.c() + ", written " + Arrays.toString(bytes.toByteArray()));

        CSInterface cs = host.join(new CSInterface());
        // Joining CSInterface fetches the FAQ config in the background; waiting for a non-empty
        // faq.json keeps the pages opened next from racing that fetch.
        Host.idleUntil(() -> new File(host.activity.getFilesDir(), "faq.json").length() > 0);
        cs.show("u1001", "小明");
        CSMActivity page = open();
        // Moves to the chat page first, because the message box and send button are only in the
        // container while that page is shown.
        page.findViewById(R.id.btnRight).performClick();
        ((EditText) page.findViewById(R.id.etMessage)).setText("充值未到账怎么办？");
        page.findViewById(R.id.btnSend).performClick();
        LinearLayout conversation = page.findViewById(R.id.llConversation);
        // The conversation fills only after the background send returns and its main-thread post
        // has run.
        Host.idleUntil(() -> conversation.getChildCount() > 0);
        print(page, R.id.llConversation);
        // A second show without a user; open then builds and prints the next started activity.
        cs.show();
        open();

        GxbInterface gxb = host.join(new GxbInterface());
        gxb.initUpdate();
        gxb.checkUpdate();
        Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        System.out.println("[gxb] dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Continues once two results have been recorded, from any plugin joined so far.
        Host.idleUntil(() -> host.results.size() == 2);

        XiaomiInterface xiaomi = host.join(new XiaomiInterface());
        // Advances the main looper by one second, running tasks posted with delays up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        xiaomi.login();
        xiaomi.pay(Map.of("order_id", "o-20261216-1", "total_price", "6.9"));
        xiaomi.exit();
        server.stop();
    }

    private CSMActivity open() {
        CSMActivity page = host.open(CSMActivity.class);
        System.out.println("[cs] opened, user " + page.getIntent().getStringExtra(CSInterface.KEY_USER_NAME));
        print(page, R.id.llFaqList);
        return page;
    }

    /**
     * Prints the title and both button labels, then the text of each child of the given list;
     * every child must be a TextView, or text() throws ClassCastException.
     */
    private static void print(CSMActivity page, int rows) {
        System.out.println("[cs]   " + text(page.findViewById(R.id.tvTitle)) + " | " + text(page.findViewById(R.id.btnLeft))
                + " | " + text(page.findViewById(R.id.btnRight)));
        LinearLayout list = page.findViewById(rows);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("[cs]     " + text(list.getChildAt(i)));
        }
    }
}
