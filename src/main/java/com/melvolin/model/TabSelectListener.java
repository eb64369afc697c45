/*
 * Page callback from the activity's ScrollLayout: highlights the tab at the new index, then passes
 * the index and that tab's tag to onTabChanged.
 */
package com.melvolin.model;

import android.view.View;

final class TabSelectListener
    implements OnPageChangeListener
{
    final MyTabActivity activity;

    TabSelectListener(MyTabActivity mytabactivity)
    {
        activity = mytabactivity;
    }

    @Override
    public final void onPageSelected(int i)
    {
        activity.tabLayout.setCurrentTab(i);
        View view = activity.tabLayout.getChildAt(i);
        // Skipped when no tab exists at that index.
        if(view != null)
            activity.onTabChanged(i, (String)view.getTag());
    }
}
