/*
 * Rebinds the history rows whenever the edit toggle flips, so each row shows or hides its delete
 * button.
 */
package com.melvolin.main;

import android.widget.CompoundButton;

final class EditModeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final HistoryTab tab;

  EditModeCheckListener(HistoryTab tab)
  {
    this.tab = tab;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    this.tab.refreshList();
  }
}
