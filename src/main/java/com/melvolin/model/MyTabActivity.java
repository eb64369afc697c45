/*
 * Activity base that pairs a row of tab buttons in a MyTabLayout with pages in a ScrollLayout,
 * linked by index. addTab puts the tab and its page at the same index and maps the tag to that
 * index. A tab click or a swipe scrolls the ScrollLayout, whose page callback then highlights the
 * tab and calls onTabChanged. onCreate must run before addTab, since it looks up both containers.
 */
package com.melvolin.model;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmeetingphone.main.R;

import java.util.HashMap;

public class MyTabActivity extends CloudActivity
{

    MyTabLayout tabLayout;
    ScrollLayout contentLayout;
    /**
     * Tag to child index, filled by addTab and read by selectTab and TabClickListener.
     */
    HashMap      tagToIndex = new HashMap();
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    protected void onTabChanged(int index, String tag)
    {
    }

    /**
     * Adds a tab button with the given icon and label, and the page inflated from pageLayoutId.
     */
    public final void addTab(String tag, int pageLayoutId, int iconResId, int labelResId)
    {
    	View v;
        View contentView;
        v = getLayoutInflater().inflate(R.layout.tab_view_layout, null);
        ImageView icon = v.findViewById(R.id.tab_icon);
        TextView label = v.findViewById(R.id.tab_text);
        icon.setImageResource(iconResId);
        label.setText(labelResId);
        contentView = getLayoutInflater().inflate(pageLayoutId, null);
        android.widget.LinearLayout.LayoutParams layout = (android.widget.LinearLayout.LayoutParams)v.getLayoutParams();
        if(layout == null)
            layout = new android.widget.LinearLayout.LayoutParams(-1, -1, 1.0F);
        else
            layout.width = -1;
        layout.height = -1;
        layout.weight = 1.0F;
        v.setBackgroundResource(tabLayout.getNormalBgResId());
        tabLayout.addView(v, layout);
        // The first tab added becomes the highlighted one.
        if(tabLayout.getChildCount() == 1)
            tabLayout.setCurrentTab(0);
        int index = tabLayout.indexOfChild(v);
        tagToIndex.put(tag, Integer.valueOf(index));
        // The page is inserted at the tab's index, so tab i and page i stay aligned.
        contentLayout.addView(contentView, index);
        v.setTag(tag);
        v.setOnClickListener(tabClickListener);
    }

    protected final void selectTab(String tag)
    {
        // The tag must have been added; for an unknown tag, get returns null and the unboxing
        // throws.
        int index = ((Integer)tagToIndex.get(tag)).intValue();
        contentLayout.scrollToPage(index, true);
    }

    protected void onCreate(Bundle bundle)
    {
        // The subclass must already have set a content view holding both ids, or the lookups
        // return null and setting the listener throws.
        super.onCreate(bundle);
        contentLayout = findViewById(R.id.mytabcontent);
        tabLayout = findViewById(R.id.mytabs);
        contentLayout.setOnPageChangeListener(new TabSelectListener(this));
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

}
