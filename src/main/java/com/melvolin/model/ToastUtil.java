package com.melvolin.model;

import android.widget.Toast;

import com.melvolin.main.CloudApp;

/**
 * Reuses a single Toast so a new message replaces the one showing instead of queuing behind it.
 */
public final class ToastUtil
{

    public static void showToast(int i, int j)
    {
        if(toast == null)
        {
            toast = Toast.makeText(CloudApp.getInstance().getApplicationContext(), i, j);
            // 17 is Gravity.CENTER. It is set once, when the shared toast is first created.
            toast.setGravity(17, 0, 0);
        } else
        {
            toast.setDuration(j);
            toast.setText(i);
        }
        toast.show();
    }

    public static void showToast(String s, int i)
    {
        if(toast == null)
        {
            toast = Toast.makeText(CloudApp.getInstance().getApplicationContext(), s, i);
            toast.setGravity(17, 0, 0);
        } else
        {
            toast.setDuration(i);
            toast.setText(s);
        }
        toast.show();
    }

    private static Toast toast;
}
