/*
 * Opens HistoryDetailActivity for a tapped history row. The row index goes in the "position"
 * extra, and the activity is started for a result with request code 0 from the tab's view.
 */
package com.melvolin.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvolin.log.AppLogger;

final class OpenHistoryDetailListener
  implements AdapterView.OnItemClickListener
{
  final HistoryTab tab;

  OpenHistoryDetailListener(HistoryTab tab)
  {
    this.tab = tab;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    AppLogger.debug("TabHistory", "onItemClick");
    Intent intent = new Intent(this.tab.context, HistoryDetailActivity.class);
    intent.putExtra("position", position);
    this.tab.view.startActivityForResult(intent, 0);
  }
}
