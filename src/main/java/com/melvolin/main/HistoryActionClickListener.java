/*
 * Deletes the history record stored in a row's action button tag; HistoryListAdapter sets that tag
 * only in edit mode.
 */
package com.melvolin.main;

import android.view.View;

import com.melvolin.history.HistoryConfInfo;

final class HistoryActionClickListener
  implements View.OnClickListener
{
  final HistoryListAdapter adapter;

  HistoryActionClickListener(HistoryListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    HistoryConfInfo confInfo = (HistoryConfInfo)v.getTag();
    this.adapter.tab.removeHistory(confInfo);
  }
}
