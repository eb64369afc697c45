/*
 * Shows toasts through one shared Toast built on the application context. A new message replaces
 * the text and duration of the previous one instead of stacking another toast.
 */
package com.melvolin.model;

import android.view.Gravity;
import android.widget.Toast;

import com.melvolin.main.CloudApp;

public final class ToastUtil
{

    public static void showToast(int resId, int duration)
    {
        if(toast == null)
        {
            toast = Toast.makeText(CloudApp.getInstance().getApplicationContext(), resId, duration);
            // The gravity is set once, when the shared toast is first created.
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else
        {
            toast.setDuration(duration);
            toast.setText(resId);
        }
        // show is called again on the same object each time.
        toast.show();
    }

    public static void showToast(String text, int duration)
    {
        if(toast == null)
        {
            toast = Toast.makeText(CloudApp.getInstance().getApplicationContext(), text, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else
        {
            toast.setDuration(duration);
            toast.setText(text);
        }
        toast.show();
    }

    /**
     * Shared by both overloads; created on first use and never reset to null.
     */
    private static Toast toast;
}
