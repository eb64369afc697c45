/*
 * Base for register-flow steps: keeps the RegisterHost and its context, requires execute and
 * offers an empty click hook.
 */
package com.melvolin.model;

import android.content.Context;
import android.view.View;

public abstract class ViewController
{

    public ViewController(RegisterHost registerHost)
    {
        host = registerHost;
        context = host.getContext();
    }

    public abstract void execute();

    public void onViewClick(View view)
    {
    }

    public Context context;
    public RegisterHost host;
}
