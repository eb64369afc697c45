package com.melvolin.core;

import Conference.ConferenceState;

import android.content.Context;
import android.os.Handler;

import com.melvolin.log.AppLogger;

/**
 * Base for modules that run as Handlers. reInit sets initialized and stop clears it.
 */
public abstract class ModuleBase extends Handler
{
  public Context context;
  private boolean initialized;
  
  public abstract Object getData();

  public abstract ModuleType getModuleType();

  public void stop(LineOffReason paramLineOffReason)
  {
    // Only the first stop after reInit logs and clears messages; later calls do nothing until
    // the next reInit.
    if (this.initialized)
    {
      this.initialized = false;
      AppLogger.info("ModuleBase", getModuleType() + " lineOff for " + paramLineOffReason);
      // A null token removes every pending callback and message on this handler.
      removeCallbacksAndMessages(null);
    }
  }

  public boolean reInit(ConferenceState paramConferenceState)
  {
    AppLogger.info("ModuleBase", "reInit  " + getModuleType());
    this.initialized = true;
    return true;
  }

  public abstract void release();
}
