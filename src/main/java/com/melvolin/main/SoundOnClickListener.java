/*
 * Opens the microphone for the member's MediaInfo codec when the sound-on button is pressed; tags
 * that are not MediaInfo are ignored.
 */
package com.melvolin.main;

import android.view.View;

import com.melvolin.connection.AudioControl;

final class SoundOnClickListener
  implements View.OnClickListener
{
  final ConferenceMemberAdapter adapter;

  SoundOnClickListener(ConferenceMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    Object tag = v.getTag();
    if ((tag != null) && ((tag instanceof Conference.MediaInfo))) {
      AudioControl.getInstance().openMic(((Conference.MediaInfo)tag).codec);
    }
  }
}
