/*
 * Horizontal bar of tab views that keeps one tab highlighted by swapping background drawables.
 * setCurrentTab gives the previous current child the normal background and the new child the
 * selected one. A failed drawable lookup is logged, and that child is then left unchanged.
 */
package com.melvolin.model;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melvolin.log.AppLogger;
import com.melvolin.main.AttrIds;
import com.cmeetingphone.main.R;

public class MyTabLayout extends LinearLayout
{

    private int currentTab;
    private int selectedBgResId;
    private int normalBgResId;

    public MyTabLayout(Context context)
    {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, AttrIds.attrIds);
        // Indices 1 and 0 of AttrIds.attrIds give the selected and normal backgrounds; the two
        // lines after recycle replace both with fixed drawables, and those are what is shown.
        selectedBgResId = typedarray.getResourceId(1, 0);
        normalBgResId = typedarray.getResourceId(0, 0);
        typedarray.recycle();
        selectedBgResId = R.drawable.bottom_button_bar_pressed;
        normalBgResId = R.drawable.bottom_button_bar;
    }

    /**
     * addTab uses this as each new tab's starting background.
     */
    public final int getNormalBgResId()
    {
        return normalBgResId;
    }

    public final void setCurrentTab(int index)
    {
        // currentTab starts at 0, so the first call resets child 0; an index with no child gives
        // null and is skipped.
        View view = getChildAt(currentTab);
        Drawable drawable = null;
        try
        {
            // With an id of 0, as the one-argument constructor leaves it, this throws and is
            // caught below.
            drawable = getResources().getDrawable(normalBgResId);
        }
        catch(Exception exception) {
            AppLogger.warn("MyTabLayout", (new StringBuilder()).append("setCurrentTab  (getDrawable fail  mNormalBgResId = ")
            		.append(normalBgResId).append(")").toString());
        }
        if(view != null && drawable != null)
            view.setBackgroundDrawable(drawable);
        currentTab = index;
        View view1 = getChildAt(currentTab);
        try
        {
            drawable = getResources().getDrawable(selectedBgResId);
        }
        catch(Exception exception1) {
            AppLogger.warn("MyTabLayout", (new StringBuilder()).append("setCurrentTab  (getDrawable fail  mCurrentBgResId = ")
            		.append(selectedBgResId).append(")").toString());
        }
        if(view1 != null && drawable != null)
            view1.setBackgroundDrawable(drawable);
    }
}
