/*
 * Hosts FAQ and chat pages inside a PageSupport container and passes title-bar clicks, the back
 * key, activity results and destruction on to the pages. onCreate reads user info from the intent,
 * then builds the views, adds the pages and switches to page 0. onPageSelected refreshes the title
 * and button texts from the current page and picks button icons by page index. Each handler
 * reaches the pages through support, so support must be built before any of these events arrive.
 */
package com.renvanex.cs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvanex.cs.ui.BasePage;
import com.renvanex.cs.ui.CSPage;
import com.renvanex.cs.ui.FAQPage;
import com.renvanex.cs.ui.PageId;
import com.renvanex.cs.ui.PageSupport;
import com.renvanex.ymnsdk.plugin.cs.R;

public class CSMActivity extends Activity implements PageId, View.OnClickListener {
    private TextView tvTitle;
    private TextView btnLeft;
    private TextView btnRight;

    private PageSupport support;
    private String userId;
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bfcs_activity_main);

        setUserInfo();

        initViews();
    }

    private void setUserInfo() {
        userId = getIntent().getStringExtra(CSInterface.KEY_USER_ID);
        nickName = getIntent().getStringExtra(CSInterface.KEY_USER_NAME);
        // Both extras must be non-empty; the no-argument cs_show sends neither, so CRMHelper is
        // not called.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickName)) {
            CRMHelper.getInstance().setUserInfo(userId, nickName);
        }
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tvTitle);
        btnLeft = findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        btnRight = findViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);

        ViewGroup container = findViewById(R.id.container);
        support = new PageSupport(container);
        // The pages are added in this order: FAQPage first, then CSPage.
        support.addPage(new FAQPage(support));

        support.addPage(new CSPage(support));

        support.changeToPage(0);
    }

    @Override
    public void onClick(View v) {
        // The buttons have no behavior of their own; the current page decides what left and right
        // do.
        if (v.getId() == R.id.btnLeft) {
            support.getCurrentPage().onLeftButtonClicked(v);
        } else if (v.getId() == R.id.btnRight) {
            support.getCurrentPage().onRightButtonClicked(v);
        }
    }

    @Override
    public void onPageSelected(int id) {
        BasePage page = support.getCurrentPage();
        tvTitle.setText(page.getTitle());
        btnLeft.setText(page.getLeftButtonText());
        btnRight.setText(page.getRightButtonText());
        // Icons depend only on the index. 0 puts a close icon on the left and clears the right,
        // and 1 shows an FAQ arrow and a photo icon. Any other index keeps the old icons, though
        // the texts still update.
        if (id == 0) {
            btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bfcs_ic_close, 0, 0, 0);
            btnRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (id == 1) {
            btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bfcs_ic_arrow_faq_btn, 0, 0, 0);
            btnRight.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bfcs_ic_chat_photo, 0, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the page that is current now, not to the page that started the
        // request if the user has since switched.
        onActivityResultCallback(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResultCallback(int requestCode, int resultCode, Intent data) {
        support.getCurrentPage().onActivityResultCallback(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        onActivityDestory();
    }

    @Override
    public void onActivityDestory() {
        // Every page, not just the current one, is told of destruction, by walking indexes 0 to
        // getPageSize minus 1.
        int size = support.getPageSize();
        for (int i = 0; i < size; i++) {
            support.getPage(i).onActivityDestory();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled on key-up. If the current page returns true, it has consumed the key
            // and the default back handling is skipped.
            if (onClickBackKey(event)) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onClickBackKey(KeyEvent event) {
        return support.getCurrentPage().onClickBackKey(event);
    }

    /**
     * Static launcher that builds the same intent as CSInterface.show(userId, userName), but from
     * the caller's Context.
     */
    public static void onAction(Context context, String userId, String userName) {
        Intent intent = new Intent();
        intent.putExtra(CSInterface.KEY_USER_ID, userId);
        intent.putExtra(CSInterface.KEY_USER_NAME, userName);
        intent.setClass(context, CSMActivity.class);
        context.startActivity(intent);
    }

}
