package com.melvolin.main;

import android.view.View;

import com.melvolin.conference.ConferenceRoomControl;
import com.common.util.PhoneFormatter;

final class ChangeHostLongClickListener
  implements View.OnLongClickListener
{
  final ConferenceMemberAdapter adapter;

  ChangeHostLongClickListener(ConferenceMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * Opens the change-host dialog with the formatted host phone. Returning true consumes the long
   * click, so the same touch does not also open the dialog through ChangeHostClickListener.
   */
  @Override
  public final boolean onLongClick(View v) {
    ConferenceRoomControl.getInstance();
    String hostPhone = PhoneFormatter.format(ConferenceRoomControl.getHostPhone());
    DefaultHostHelper.getInstance().showChangeHostDialog(this.adapter.getContext(), hostPhone);
    return true;
  }
}
