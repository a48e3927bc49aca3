/*
 * Base for the pages that a PageSupport switches between. Each page inflates its layout once in
 * the constructor and supplies a title, two button labels and their click handlers. The PageId
 * callbacks do nothing by default, and onClickBackKey returns false, so the back key is not
 * reported as handled.
 */
package com.renvanex.cs.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BasePage implements PageId {
    protected final PageSupport support;
    protected final Activity activity;
    private final View view;

    public BasePage(PageSupport support, int layoutId) {
        this.support = support;
        activity = support.getActivity();
        // Inflated without a parent; PageSupport adds this view to its container when the page is
        // selected.
        view = LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public View getView() {
        return view;
    }

    public abstract String getTitle();

    public abstract String getLeftButtonText();

    public abstract String getRightButtonText();

    public abstract void onLeftButtonClicked(View v);

    public abstract void onRightButtonClicked(View v);

    @Override
    public void onPageSelected(int id) {
    }

    @Override
    public void onActivityResultCallback(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityDestory() {
    }

    @Override
    public boolean onClickBackKey(KeyEvent event) {
        return false;
    }
}
