/*
 * Exercises CSInterface and its pages against a locally started server. setUp resets the FAQHelper
 * and CRMHelper singletons by reflection, starts the server, joins the plugin and waits for
 * faq.json to be written. The tests cover the saved config and the FAQ page, text and photo
 * messages with and without a user, switching pages by buttons and the back key, and the toast
 * shown when the fetch fails.
 */
package com.renvanex.cs;

import static com.renvanex.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanex.Host;
import com.renvanex.cs.common.ResourceManger;
import com.renvanex.stubs.StandInServer;
import com.renvanex.ymnsdk.plugin.cs.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class CSInterfaceTest {
    private final Host host = new Host();
    private final File faq = new File(host.activity.getFilesDir(), "faq.json");
    private StandInServer server;
    private CSInterface cs;

    @Before
    public void setUp() throws Exception {
        // Both singletons outlive a single test, so without this reset a user set in one test
        // would still be the sender in the next.
        for (Class<?> helper : new Class<?>[]{FAQHelper.class, CRMHelper.class}) {
            Field instance = helper.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        server = host.startServer();
        cs = host.join(new CSInterface());
        // Waits until the fetched config is on disk before any test reads it.
        Host.idleUntil(() -> faq.length() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The chat page must be showing. The helper types the message, clicks send, waits until the
     * conversation has more children than before, and returns the conversation view.
     */
    private static LinearLayout send(Activity page, String message) throws InterruptedException {
        LinearLayout conversation = page.findViewById(R.id.llConversation);
        int count = conversation.getChildCount();
        ((EditText) page.findViewById(R.id.etMessage)).setText(message);
        page.findViewById(R.id.btnSend).performClick();
        Host.idleUntil(() -> conversation.getChildCount() > count);
        return conversation;
    }

    @Test
    public void initFetchesFaqThenShowWithUserSendsTextAndPhoto() throws Exception {
        assertEquals(ResourceManger.getId(host.activity, "bfcs_activity_main", "layout"), R.layout.bfcs_activity_main);
        // Compared with the server file's compact JSONObject form, so the saved faq.json must be
        // the parsed config written without spacing.
        assertEquals(new JSONObject(Files.readString(Paths.get("src/test/resources/server/faq.json"))).toString(),
                Files.readString(faq.toPath()));
        cs.show("u1001", "小明");
        CSMActivity page = host.open(CSMActivity.class);
        assertEquals("常见问题", text(page.findViewById(R.id.tvTitle)));
        LinearLayout faqs = page.findViewById(R.id.llFaqList);
        // Child 5 is the second heading because the first type takes five rows: its heading (0),
        // then two question and answer pairs (1 to 4).
        assertEquals("账号问题 充值问题", text(faqs.getChildAt(0)) + " " + text(faqs.getChildAt(5)));
        // Child 2 is the first answer, hidden until its question, child 1, is clicked.
        View answer = faqs.getChildAt(2);
        assertEquals(View.GONE, answer.getVisibility());
        faqs.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());

        page.findViewById(R.id.btnRight).performClick();
        assertEquals("在线客服", text(page.findViewById(R.id.tvTitle)));
        LinearLayout conversation = send(page, "充值未到账");
        assertEquals("小明: 充值未到账", text(conversation.getChildAt(0)));
        page.findViewById(R.id.btnRight).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(page.getCacheDir(), "photo.png");
        Files.copy(Paths.get("src/main/res/drawable/bfcs_ic_chat_photo.png"), photo.toPath());
        // Returns the picked file as the activity result; the test then expects a second
        // conversation row that is an ImageView.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Host.idleUntil(() -> conversation.getChildCount() == 2);
        assertTrue(conversation.getChildAt(1) instanceof ImageView);
    }

    @Test
    public void showWithoutUserMovesBetweenPages() throws Exception {
        cs.show();
        CSMActivity page = host.open(CSMActivity.class);
        TextView btnRight = page.findViewById(R.id.btnRight);
        // Index 0 is the left compound drawable: the FAQ page's right button has none, and the
        // chat page's button does.
        assertNull(btnRight.getCompoundDrawables()[0]);
        btnRight.performClick();
        assertNotNull(btnRight.getCompoundDrawables()[0]);
        // An empty box sends nothing, so the first row must be the message sent next.
        page.findViewById(R.id.btnSend).performClick();
        // No user was given, so the sender shows as the default 我.
        assertEquals("我: 你好", text(send(page, "你好").getChildAt(0)));
        page.findViewById(R.id.btnLeft).performClick();
        assertEquals("联系客服", text(btnRight));
        btnRight.performClick();
        // The first back press, on the chat page, returns to the FAQ page; the second, on the FAQ
        // page, finishes the activity; the title reads 常见问题 after each press.
        for (int i = 0; i < 2; i++) {
            assertFalse(page.isFinishing());
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals("常见问题", text(page.findViewById(R.id.tvTitle)));
        }
        assertTrue(page.isFinishing());

        CSMActivity.onAction(host.activity, "u1002", "");
        page = host.open(CSMActivity.class);
        // On the FAQ page the left button finishes the activity, but the test keeps clicking its
        // views.
        page.findViewById(R.id.btnLeft).performClick();
        assertTrue(page.isFinishing());
        page.findViewById(R.id.btnRight).performClick();
        // showConversation rebuilds from the whole reply list, so two rows after one send means
        // the list also held the earlier 你好 message.
        assertEquals(2, send(page, "在吗").getChildCount());
    }

    @Test
    public void failedFetchShowsToast() throws Exception {
        // With the server stopped, the fetch started by this second onInit fails, and the test
        // waits for the toast it expects.
        server.stop();
        cs.onInit(host.activity);
        Host.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("在线获取FAQ配置失败", ShadowToast.getTextOfLatestToast());
    }
}
