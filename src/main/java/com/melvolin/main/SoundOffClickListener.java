package com.melvolin.main;

import android.view.View;

import com.melvolin.connection.AudioControl;

final class SoundOffClickListener
  implements View.OnClickListener
{
  final ConferenceMemberAdapter adapter;

  SoundOffClickListener(ConferenceMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * Shown while audio is AOPEN. Passes the MediaInfo codec to closeMicEx and ignores other tags.
   */
  @Override
  public final void onClick(View v) {
    Object tag = v.getTag();
    if ((tag != null) && ((tag instanceof Conference.MediaInfo)))
      AudioControl.getInstance().closeMicEx(((Conference.MediaInfo)tag).codec);
  }
}
