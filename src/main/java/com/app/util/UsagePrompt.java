package com.app.util;

import android.content.Context;
import android.content.Intent;

import com.melvolin.main.CloudApp;
import com.melvolin.main.HelpInfoActivity;

/**
 * Shows a user who has used the app a couple of times how to use it: opens the help screen.
 */
public final class UsagePrompt
{
  private static UsagePrompt instance;

  public static UsagePrompt getInstance()
  {
    if (instance == null)
      instance = new UsagePrompt();
    return instance;
  }

  public void show()
  {
    Context context = CloudApp.getInstance().getApplicationContext();
    context.startActivity(new Intent(context, HelpInfoActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }
}
