/*
 * Builds the long-press menu for history list rows.
 */
package com.melvolin.main;

import android.view.ContextMenu;
import android.view.View;

import com.cmeetingphone.main.R;

final class HistoryContextMenuListener
  implements View.OnCreateContextMenuListener
{
  final HistoryTab tab;

  HistoryContextMenuListener(HistoryTab tab)
  {
    this.tab = tab;
  }

  @Override
  public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    menu.setHeaderIcon(R.drawable.ic_launcher);
    menu.setHeaderTitle(R.string.operation_history);
    // Item ids 0 to 3 match the cases of HistoryTab.onMenuItemSelected: add members, delete one
    // record, delete all, rename.
    menu.add(0, 0, 0, R.string.addall_to_conferenceroom);
    menu.add(0, 1, 1, R.string.delete_history);
    menu.add(0, 2, 2, R.string.delete_all_history);
    menu.add(0, 3, 3, R.string.change_conference_name);
  }
}
