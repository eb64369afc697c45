/*
 * Starts the animated calling icon that ConferenceMemberAdapter attaches to a calling row, once on
 * every pre-draw pass. Returning true lets each draw go ahead.
 */
package com.melvolin.main;

import android.graphics.drawable.AnimationDrawable;
import android.view.ViewTreeObserver;

public final class AnimationStarter
  implements ViewTreeObserver.OnPreDrawListener
{
  final ConferenceMemberAdapter adapter;
  private AnimationDrawable drawable;

  AnimationStarter(ConferenceMemberAdapter adapter, AnimationDrawable drawable)
  {
    this.adapter = adapter;
    this.drawable = drawable;
  }

  @Override
  public final boolean onPreDraw() {
    if (this.drawable != null) {
      this.drawable.start();
    }
    return true;
  }
}
