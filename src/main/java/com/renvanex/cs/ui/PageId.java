/*
 * Callbacks received both by pages and by the hosting activity; onClickBackKey returns whether the
 * key was consumed.
 */
package com.renvanex.cs.ui;

import android.content.Intent;
import android.view.KeyEvent;

public interface PageId {
    void onPageSelected(int id);

    void onActivityResultCallback(int requestCode, int resultCode, Intent data);

    void onActivityDestory();

    boolean onClickBackKey(KeyEvent event);
}
