package com.melvolin.model;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmeetingphone.main.R;

import java.util.HashMap;

/**
 * Tab host that pairs a MyTabLayout row of tab buttons with a ScrollLayout of pages. The
 * tag-to-index map keeps each tab and its page at the same index.
 */
public class MyTabActivity extends CloudActivity
{

    MyTabLayout tabLayout;
    ScrollLayout contentLayout;
    HashMap      tagToIndex = new HashMap();
    private View.OnClickListener tabClickListener = new TabClickListener(this);

    protected void onTabChanged(int i, String s)
    {
    }

    /**
     * s is the tab tag, i the page layout, j the icon resource and k the label string resource.
     */
    public final void addTab(String s, int i, int j, int k)
    {
    	View v;
        View contentView;
        v = getLayoutInflater().inflate(R.layout.tab_view_layout, null);
        ImageView icon_ImageView = (ImageView)v.findViewById(R.id.tab_icon);
        TextView text_TextView = (TextView)v.findViewById(R.id.tab_text);
        icon_ImageView.setImageResource(j);
        text_TextView.setText(k);
        contentView = getLayoutInflater().inflate(i, null);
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
        int l = tabLayout.indexOfChild(v);
        tagToIndex.put(s, Integer.valueOf(l));
        // The page is inserted at its tab button's index, so tab index and page index always
        // match.
        contentLayout.addView(contentView, l);
        v.setTag(s);
        v.setOnClickListener(tabClickListener);
    }

    protected final void selectTab(String s)
    {
        // The tag must have been added by addTab. Otherwise the lookup yields null and unboxing it
        // throws.
        int i = ((Integer)tagToIndex.get(s)).intValue();
        contentLayout.scrollToPage(i, true);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // These views are found only if the subclass set its content view before calling
        // super.onCreate.
        contentLayout = (ScrollLayout)findViewById(R.id.mytabcontent);
        tabLayout = (MyTabLayout)findViewById(R.id.mytabs);
        contentLayout.setOnPageChangeListener(new TabSelectListener(this));
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

}
