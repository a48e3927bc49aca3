/*
 * Lists the FAQ grouped by type. Each time the page is selected, it asks the FAQHelper singleton
 * to load its config and rebuilds the list: a larger heading for each type, followed by that
 * type's questions, each with a hidden answer that a tap on the question reveals. The left button
 * finishes the activity and the right button switches to page 1.
 */
package com.renvanex.cs.ui;

import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvanex.cs.FAQHelper;
import com.renvanex.cs.entity.FAQuestion;
import com.renvanex.ymnsdk.plugin.cs.R;

public class FAQPage extends BasePage {
    private final LinearLayout faqList;

    public FAQPage(PageSupport support) {
        super(support, R.layout.bfcs_page_faq);
        faqList = getView().findViewById(R.id.llFaqList);
    }

    @Override
    public String getTitle() {
        return "常见问题";
    }

    @Override
    public String getLeftButtonText() {
        return "关闭";
    }

    @Override
    public String getRightButtonText() {
        return "联系客服";
    }

    @Override
    public void onLeftButtonClicked(View v) {
        activity.finish();
    }

    @Override
    public void onRightButtonClicked(View v) {
        support.changeToPage(1);
    }

    @Override
    public void onPageSelected(int id) {
        FAQHelper helper = FAQHelper.getInstance();
        helper.loadFaqConfig();
        SparseArray<String> types = helper.getFaqTypes();
        faqList.removeAllViews();
        // Types follow SparseArray key order, and the full question list is scanned once for each
        // type, so a question whose typeId matches no type is never shown.
        for (int i = 0; i < types.size(); i++) {
            addText(types.valueAt(i)).setTextSize(18);
            for (FAQuestion faq : helper.getFaqList()) {
                if (faq.typeId != types.keyAt(i)) {
                    continue;
                }
                TextView question = addText(faq.title);
                TextView answer = addText(faq.content);
                answer.setVisibility(View.GONE);
                // Only reveals; tapping the question again leaves the answer visible.
                question.setOnClickListener(v -> answer.setVisibility(View.VISIBLE));
            }
        }
    }

    private TextView addText(String text) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setPadding(24, 12, 24, 12);
        faqList.addView(tv);
        return tv;
    }
}
