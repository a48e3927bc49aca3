/*
 * The chat page. Text from the message box, or an image picked through ACTION_GET_CONTENT, is sent
 * through the CRMHelper singleton, which calls showConversation on the main thread with the
 * conversation list the server returns. The left button and the back key both switch the
 * PageSupport to page 0. The right button starts the picker, whose result comes back through
 * onActivityResultCallback.
 */
package com.renvanex.cs.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanex.cs.CRMHelper;
import com.renvanex.ymnsdk.plugin.cs.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSPage extends BasePage {
    private static final int REQUEST_PHOTO = 1;
    private final EditText etMessage;
    private final LinearLayout llConversation;

    public CSPage(PageSupport support) {
        super(support, R.layout.bfcs_page_cs);
        etMessage = getView().findViewById(R.id.etMessage);
        llConversation = getView().findViewById(R.id.llConversation);
        getView().findViewById(R.id.btnSend).setOnClickListener(v -> {
            String text = etMessage.getText().toString();
            // Empty input sends nothing; clearing the box first means a second click on the same
            // input finds it empty.
            if (!TextUtils.isEmpty(text)) {
                etMessage.setText("");
                CRMHelper.getInstance().send(activity, text, null, this);
            }
        });
    }

    @Override
    public String getTitle() {
        return "在线客服";
    }

    @Override
    public String getLeftButtonText() {
        return "常见问题";
    }

    @Override
    public String getRightButtonText() {
        return "图片";
    }

    @Override
    public void onLeftButtonClicked(View v) {
        support.changeToPage(0);
    }

    @Override
    public void onRightButtonClicked(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    public void onActivityResultCallback(int requestCode, int resultCode, Intent data) {
        // Only a successful result of this page's own request that carries a Uri is sent; the null
        // text removes the text key, so the message carries the image alone.
        if (requestCode == REQUEST_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            CRMHelper.getInstance().send(activity, null, data.getData(), this);
        }
    }

    @Override
    public boolean onClickBackKey(KeyEvent event) {
        support.changeToPage(0);
        // Returning true reports the back key as handled after moving to page 0.
        return true;
    }

    public void showConversation(JSONArray list) {
        // The list is treated as the whole conversation, so old rows are removed and every message
        // is rebuilt from it.
        llConversation.removeAllViews();
        for (int i = 0; i < list.length(); i++) {
            JSONObject msg = list.optJSONObject(i);
            // A message with an image key becomes a decoded bitmap; any other becomes "nickName:
            // text", using 我 when nickName is missing.
            if (msg.has("image")) {
                byte[] image = Base64.decode(msg.optString("image"), Base64.DEFAULT);
                ImageView iv = new ImageView(activity);
                iv.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                llConversation.addView(iv);
            } else {
                TextView tv = new TextView(activity);
                tv.setText(msg.optString("nickName", "我") + ": " + msg.optString("text"));
                llConversation.addView(tv);
            }
        }
    }
}
