/*
 * Shows one row per HistoryConfInfo: a title, a time range and a member count. An action button
 * appears in the row only while the tab's edit toggle is checked.
 */
package com.melvolin.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melvolin.history.HistoryConfInfo;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;
import com.common.util.NameFormatter;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

final class HistoryListAdapter extends ArrayAdapter
{
  final HistoryTab tab;

  public HistoryListAdapter(HistoryTab tab, Context context, List objects)
  {
    super(context, android.R.layout.simple_list_item_2, objects);
    this.tab = tab;
  }

  /**
   * Inflates history_list_item only when no row is offered for reuse, then looks up the row's
   * views on every call.
   */
  @Override
  public final View getView(int i, View view, ViewGroup viewgroup) {

    View itemView = view;

    if (itemView == null) {
      LayoutInflater lf = LayoutInflater.from(this.tab.context);
      itemView = lf.inflate(R.layout.history_list_item, null);
    }
    HistoryConfInfo conf = (HistoryConfInfo)getItem(i);
    TextView title = (TextView)itemView.findViewById(R.id.conference_title);

    TextView time = (TextView)itemView.findViewById(R.id.conference_time);

    TextView count = (TextView)itemView.findViewById(R.id.member_count);

    View button = itemView.findViewById(R.id.action_button);
    // In edit mode the button is tagged with this row's record and given a new
    // HistoryActionClickListener on each bind, which removes that record. Outside edit mode it is
    // hidden.
    if (this.tab.editButton.isChecked()) {
      button.setVisibility(0);
      button.setTag(conf);
      button.setOnClickListener(new HistoryActionClickListener(this));
    } else {
      button.setVisibility(8);
    }

    StringBuffer sb = new StringBuffer();
    sb.append(this.tab.context.getString(R.string.conf_title));
    // A stored conference name wins. Otherwise the member names are joined with commas, using the
    // formatted phone for any member without a name. Two members, one named and one not, give
    // "name,phone" after the conf_title prefix. With neither a name nor members, only the prefix
    // shows.
    if (conf.confName != null)
      sb.append(conf.confName);
    else if (conf.members != null) {
      int index = 0;
      for (Conference.Invitee conferee : (ArrayList<Conference.Invitee>) conf.members) {
        if (index > 0)
          sb.append(',');
        if (StringUtil.isEmpty(conferee.name))
          sb.append(PhoneFormatter.format(conferee.address));
        else {
          sb.append(NameFormatter.format(conferee.name));
        }
        index++;
      }

    }

    title.setText(sb.toString());
    // The buffer is cleared and reused for the time line.
    sb.delete(0, sb.length());
    sb.append(this.tab.context.getString(R.string.detail_time_str));
    sb.append(DialogHelper.formatTimeRange(this.tab.context, conf.startTime, conf.endTime));
    time.setText(sb.toString());

    // A null member list counts as 0 members.
    count.setText(this.tab.context.getString(R.string.history_member_count, new Object[] { Integer.valueOf(conf.members == null ? 0 : conf.members.size()) }));

    return itemView;
  }
}
