/*
 * Handles a click on the first member row: gets the host phone from ConferenceRoomControl, formats
 * it, and opens the change-host dialog through DefaultHostHelper in the adapter's context.
 */
package com.melvolin.main;

import android.view.View;

import com.melvolin.conference.ConferenceRoomControl;
import com.common.util.PhoneFormatter;

final class ChangeHostClickListener
  implements View.OnClickListener
{
  final ConferenceMemberAdapter adapter;

  ChangeHostClickListener(ConferenceMemberAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    ConferenceRoomControl.getInstance();
    String hostPhone = PhoneFormatter.format(ConferenceRoomControl.getHostPhone());
    DefaultHostHelper.getInstance().showChangeHostDialog(this.adapter.getContext(), hostPhone);
  }
}
