/*
 * Forwards the index of the item picked in a dialog to ConferenceRoomTab.onAddMemberItemSelected,
 * which decides what each position does.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class DialogItemListener
  implements DialogInterface.OnClickListener
{
  final ConferenceRoomTab tab;
  
  DialogItemListener(ConferenceRoomTab paramConferenceRoomTab)
  {
    this.tab = paramConferenceRoomTab;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ConferenceRoomTab.onAddMemberItemSelected(this.tab, paramInt);
  }
}
