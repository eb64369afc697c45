/*
 * Click handler on each tab view: reads the tab's tag, finds its index in the activity's map and
 * jumps the page container there without animation, which then fires the page callback.
 */
package com.melvolin.model;

import android.view.View;

final class TabClickListener
    implements android.view.View.OnClickListener
{
    final MyTabActivity activity;

    TabClickListener(MyTabActivity mytabactivity)
    {
        activity = mytabactivity;
    }

    @Override
    public final void onClick(View v)
    {
        int index;
        index = ((Integer)(activity.tagToIndex.get(v.getTag()))).intValue();
        activity.contentLayout.scrollToPage(index, false);
    }
}
