/*
 * Presenter for list screens that adds abstract load, refresh, release and isEnabled hooks on top
 * of BasePresenter's host and context.
 */
package com.melvolin.model;

public abstract class ListPresenter extends BasePresenter
{

    public ListPresenter(ActivityHost activityHost)
    {
        super(activityHost);
    }

    public abstract boolean isEnabled();

    public abstract void load();

    public abstract void refresh();

    public abstract void release();
}
