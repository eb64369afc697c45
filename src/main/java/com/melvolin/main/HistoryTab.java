/*
 * Presents the conference history tab: a list backed by HistoryHelper's records, a title with the
 * record count, an empty view and an edit toggle. It registers itself with HistoryHelper so that
 * record changes call onChanged, which redraws the rows and the title. Toggling edit and renaming
 * only redraw rows; removing or clearing records redraws both. Long-press menu choices from
 * HistoryContextMenuListener come back through onMenuItemSelected by item id.
 */
package com.melvolin.main;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.history.HistoryConfInfo;
import com.melvolin.history.HistoryHelper;
import com.melvolin.history.HistoryChangeListener;
import com.melvolin.model.ActivityView;
import com.melvolin.model.ViewPresenter;
import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;

import java.util.ArrayList;

public final class HistoryTab extends ViewPresenter
  implements HistoryChangeListener
{
  private TextView titleView;
  private ListView listView;
  private View noHistoryView;
  ToggleButton editButton;

  HistoryTab(ActivityView view)
  {
    super(view);

    HistoryHelper.getInstance().setListener(this);

    this.titleView = ((TextView)this.view.findViewById(R.id.history_title));
    this.listView = ((ListView)this.view.findViewById(R.id.history_list));
    this.editButton = ((ToggleButton)this.view.findViewById(R.id.edit_button));
    this.noHistoryView = this.view.findViewById(R.id.no_history);
    // The adapter is built on the list that getRecords() returns, so refreshes show whatever that
    // list holds.
    this.listView.setAdapter(new HistoryListAdapter(this, this.context, HistoryHelper.getInstance().getRecords()));

    this.listView.setOnItemClickListener(new OpenHistoryDetailListener(this));
    this.listView.setOnCreateContextMenuListener(new HistoryContextMenuListener(this));

    this.editButton.setOnCheckedChangeListener(new EditModeCheckListener(this));
    refreshList();
    updateTitle();
  }

  /**
   * Null is ignored. The record is removed by confId, then the rows and the title count are
   * refreshed.
   */
  final void removeHistory(HistoryConfInfo historyConfInfo) {
    if (historyConfInfo != null) {
      HistoryHelper.getInstance().removeRecord(historyConfInfo.confId);
      refreshAll();
    }
  }

  /**
   * The edit toggle is hidden when there are no records; the title shows the count, for example 3
   * records in the history_title string.
   */
  private void updateTitle() {
    if ((this.titleView != null) && (this.listView != null)) {
      int count = this.listView.getAdapter().getCount();
      this.editButton.setVisibility(count > 0 ? 0 : 8);
      this.titleView.setText(this.context.getString(R.string.history_title, new Object[] { Integer.valueOf(count) }));
    }
  }

  /**
   * Redraws the rows and shows the empty view when there are no records. Hiding the edit button in
   * that case is left to updateTitle.
   */
  final void refreshList() {
    if (this.listView != null) {
      BaseAdapter adapter = (BaseAdapter)this.listView.getAdapter();
      if (adapter != null) {
        adapter.notifyDataSetChanged();
        if (adapter.getCount() > 0) {
          this.editButton.setVisibility(0);
          this.noHistoryView.setVisibility(8);
        } else {
          this.noHistoryView.setVisibility(0);
        }
      }
    }
  }

  private void refreshAll()
  {
    refreshList();
    updateTitle();
  }

  @Override
  public final void onChanged()
  {
    AppLogger.info("TabHistory", "onHistoryChanged");
    refreshList();
    updateTitle();
  }

  public final boolean onMenuItemSelected(MenuItem item) {
    boolean handled = true;
    // Stays -1 when the menu item carries no menu info.
    int position = -1;
    AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
    if (menuInfo != null) {
      position = menuInfo.position;
    }
    HistoryConfInfo historyConfInfo = (HistoryConfInfo)this.listView.getAdapter().getItem(position);

    switch (item.getItemId()) {
    // Replaces the contact list with the record's members, adds them to the conference room and
    // switches to that tab.
    case 0:
      if ((historyConfInfo == null) || (historyConfInfo.members == null))
      {
        AppLogger.warn("TabHistory", "addMembersToConference ( HistoryConfInfo  or confMembers is null )");
      } else {
        ContactListManager.getInstance().clearContacts();
        for (Conference.Invitee conferee : (ArrayList<Conference.Invitee>) historyConfInfo.members) {
          ContactListManager.getInstance().addContact(conferee);
        }
        ConferenceRoomControl.getInstance().addMembers();
        this.view.showTab(MainTab.tab_conferenceroom.toString());
      }
      break;
    case 1:
      removeHistory(historyConfInfo);
      break;
    case 2:
      HistoryHelper.getInstance().clearHistory();
      refreshAll();
      break;
    case 3:
      EditText editApp = new EditText(this.context);
      // Input type 1 is InputType.TYPE_CLASS_TEXT. The cursor is placed after the current name.
      editApp.setInputType(1);

      editApp.setText(historyConfInfo.confName);
      if (historyConfInfo.confName != null) {
        editApp.setSelection(historyConfInfo.confName.length());
      }

      AlertDialog.Builder inputDialog = new AlertDialog.Builder(this.context).setTitle(R.string.change_conference_name).setView(editApp).setIcon(R.drawable.ic_launcher).setPositiveButton(R.string.ok, new RenameConferenceListener(this, historyConfInfo, editApp)).setNegativeButton(R.string.cancel, null);

      AlertDialog dialog = inputDialog.create();
      // Soft input mode 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens with the dialog.
      dialog.getWindow().setSoftInputMode(4);
      dialog.show();
      break;
    // Unknown ids return false so that other handlers can take the item.
    default:
      handled = false;
    }

    return handled;
  }

  /**
   * Redraws the rows only; the title count is updated through onChanged or after a removal.
   */
  public final void onResume()
  {
    AppLogger.info("TabHistory", "onResume");
    refreshList();
  }
}
