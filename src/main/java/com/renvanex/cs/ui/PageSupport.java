/*
 * Keeps pages in the order they were added and shows one at a time in a container whose Context
 * must be an Activity; indexes passed to getPage and changeToPage are positions in that order.
 */
package com.renvanex.cs.ui;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PageSupport {
    private final ViewGroup container;
    private final List<BasePage> pages = new ArrayList<BasePage>();
    /**
     * Starts at 0, so getCurrentPage returns the first page before any changeToPage.
     */
    private int current;

    public PageSupport(ViewGroup container) {
        this.container = container;
    }

    public Activity getActivity() {
        return (Activity) container.getContext();
    }

    public void addPage(BasePage page) {
        pages.add(page);
    }

    public BasePage getPage(int i) {
        return pages.get(i);
    }

    public int getPageSize() {
        return pages.size();
    }

    public BasePage getCurrentPage() {
        return pages.get(current);
    }

    public void changeToPage(int i) {
        current = i;
        container.removeAllViews();
        container.addView(pages.get(i).getView());
        // The page is told first, then the activity, which must implement PageId or the cast
        // throws ClassCastException.
        pages.get(i).onPageSelected(i);
        ((PageId) getActivity()).onPageSelected(i);
    }
}
