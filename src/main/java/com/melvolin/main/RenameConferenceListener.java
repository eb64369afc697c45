/*
 * Runs on the rename dialog's OK button. It saves the edited text as the record's name under its
 * confId, then redraws the rows so the title shows the new name.
 */
package com.melvolin.main;

import android.content.DialogInterface;
import android.widget.EditText;

import com.melvolin.history.HistoryConfInfo;
import com.melvolin.history.HistoryHelper;

final class RenameConferenceListener
  implements DialogInterface.OnClickListener
{
  final HistoryTab tab;
  private final HistoryConfInfo historyInfo;
  private final EditText nameEditText;

  RenameConferenceListener(HistoryTab tab, HistoryConfInfo info, EditText editText)
  {
    this.tab = tab;
    this.historyInfo = info;
    this.nameEditText = editText;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    HistoryHelper.getInstance().updateConfName(this.historyInfo.confId, this.nameEditText.getEditableText().toString());
    this.tab.refreshList();
  }
}
