/*
 * Presenter base that keeps an ActivityView and caches its context at construction.
 */
package com.melvolin.model;

import android.content.Context;

public abstract class ViewPresenter
{

    public ViewPresenter(ActivityView activityView)
    {
        view = activityView;
        context = view.getContext();
    }

    public Context context;
    public ActivityView view;
}
