/*
 * Base for presenters: the constructor keeps the host and caches its context, and onViewClick is
 * an empty hook that subclasses override.
 */
package com.melvolin.model;

import android.content.Context;
import android.view.View;

public abstract class BasePresenter
{

    public BasePresenter(ActivityHost activityHost)
    {
        host = activityHost;
        context = host.getContext();
    }

    public void onViewClick(View view)
    {
    }

    public Context context;
    protected ActivityHost host;
}
