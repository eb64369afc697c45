/*
 * Binds conference members to list rows, where each item is an InviteeEntry, MediaInfo or Invitee.
 * getView inflates a row or reuses one, keeps a ConfereeViewHolder in the row's tag, and lets only
 * row 0 open the change-host dialog. It then calls updateView, which chooses the icon, the title,
 * the phone and state text, and up to two action buttons. These depend on the conference state
 * from ConferenceRoomControl, on whether the item is the current user, and on the item's call
 * state code. Each button's tag is set to its row's item, so a single instance of each click
 * listener serves every row and finds the member on click.
 */
package com.melvolin.main;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.conference.ConferenceState;
import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;
import com.common.util.NameFormatter;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;

import java.util.List;

final class ConferenceMemberAdapter extends ArrayAdapter
{
  /**
   * All seven listeners are shared by every row; each one reads the clicked view's tag, which
   * updateView or the row itself supplies.
   */
  private View.OnClickListener callListener = new CallClickListener(this);
  private View.OnClickListener endCallListener = new EndCallClickListener(this);
  private View.OnClickListener soundOffListener = new SoundOffClickListener(this);
  private View.OnClickListener soundOnListener = new SoundOnClickListener(this);
  private View.OnClickListener deleteListener = new RemoveMemberClickListener(this);
  private View.OnLongClickListener changeHostLongClickListener = new ChangeHostLongClickListener(this);
  private View.OnClickListener changeHostClickListener = new ChangeHostClickListener(this);
  final ConferenceRoomTab page;
  // index 0: offline, 1-3: calling, 4: online, 5: mute
  public final int[] hostIcons = new int[] { R.drawable.icon_host_offline, R.drawable.icon_host_calling_1, R.drawable.icon_host_calling_2, R.drawable.icon_host_calling_3, R.drawable.icon_host_online, R.drawable.icon_host_mute };
  /**
   * Uses the same index layout as hostIcons. updateView reads only indices 0, 4 and 5; calling
   * rows use a separate animated drawable instead.
   */
  public final int[] memberIcons = new int[] { R.drawable.icon_member_offline, R.drawable.icon_member_calling_1, R.drawable.icon_member_calling_2, R.drawable.icon_member_calling_3, R.drawable.icon_member_online, R.drawable.icon_member_mute };
  private int itemLayout = R.layout.conference_member_list_item;

  ConferenceMemberAdapter(ConferenceRoomTab page, Context context, List objects) {
    super(context, R.layout.conference_member_list_item, objects);
    this.page = page;
  }
  /**
   * Does nothing unless view and item are non-null and the view's tag holds a holder, which
   * getView always sets. Child views always follow the list's enabled state, but when the list is
   * disabled the row keeps its previous content.
   */
  public final void updateView(View view, Object item) {
    if ((item != null) && (view != null)) {
      ConfereeViewHolder holder = (ConfereeViewHolder)view.getTag();
      if (holder != null) {
        ConferenceRoomTab.setViewEnabledRecursive(view, this.page.mListView.isEnabled());
        if (this.page.mListView.isEnabled()) {
          if ((holder != null) && (item != null)) {
            ImageView icon = holder.icon;
            TextView title = holder.title;
            TextView phoneText = holder.phoneText;
            TextView stateText = holder.stateText;
            ImageView button1 = holder.button1;
            ImageView button2 = holder.button2;
            ConferenceRoomControl.getInstance();
            // isHost picks the icon set, the title, whether the host prompt shows, and whether the
            // delete and end-call buttons are offered.
            boolean isHost = ConferenceRoomControl.isCurrentUser(item);
            AppLogger.debug("ConferenceMemberAdapter", "isHost = " + isHost);
            int[] icons = null;
            if (isHost) {
              icons = this.hostIcons;
              // Visibility 0 is View.VISIBLE and 8 is View.GONE.
              holder.hostPrompt.setVisibility(0);
            } else {
              icons = this.memberIcons;
              holder.hostPrompt.setVisibility(8);
            }

            // Rows are recycled, so both buttons are hidden and the icon is reset to offline
            // first. The branches below then show only what this item needs; without this reset, a
            // reused row would keep the last member's buttons.
            button1.setVisibility(8);
            button2.setVisibility(8);
            icon.setImageResource(icons[0]);
            icon.getViewTreeObserver().removeOnPreDrawListener(null);
            String phone = null;
            String nickName = null;
            // -1 stays for a plain Invitee or an unknown type, so both switches below fall to
            // their default cases.
            int state = -1;
            Conference.ConferenceStatus audioStatus = null;
            // An InviteeEntry takes its state code from priority. A MediaInfo is always state 3
            // (connected) and carries an audio status. An Invitee has no state.
            if ((item instanceof Conference.InviteeEntry)) {
              phone = PhoneFormatter.format(((Conference.InviteeEntry)item).invitee.address);
              nickName = ((Conference.InviteeEntry)item).invitee.name;
              state = ((Conference.InviteeEntry)item).priority;
            } else if ((item instanceof Conference.MediaInfo)) {
              phone = PhoneFormatter.format(((Conference.MediaInfo)item).owner);
              nickName = ((Conference.MediaInfo)item).label;
              state = 3;
              audioStatus = ((Conference.MediaInfo)item).quality;
            } else if ((item instanceof Conference.Invitee)) {
              phone = PhoneFormatter.format(((Conference.Invitee)item).address);
              nickName = ((Conference.Invitee)item).name;
            } else {
              AppLogger.warn("ConferenceMemberAdapter", "updateView  (err Conference member type !)");
            }

            ConferenceRoomControl.getInstance();
            ConferenceState conferenceState = ConferenceRoomControl.getConferenceState();
            nickName = NameFormatter.format(nickName);
            // The name is compared after formatting, against the already formatted phone. While
            // the conference is running, an empty or duplicate name becomes the phone. Otherwise
            // it becomes null, so the title shows the phone alone.
            if (StringUtil.isEmpty(nickName) || nickName.equals(phone)) {
              if (conferenceState == ConferenceState.conferenceBegan)
                nickName = PhoneFormatter.format(phone);
              else
                nickName = null;
            }

            // The host row's title is always the host string, whatever name the item carries.
            if (isHost) {
              nickName = getContext().getString(R.string.host);
            }

            StringBuffer logText = new StringBuffer();
            logText.append("updateView  (conferenceState = ").append(conferenceState).append("  phone = ").append(phone).append("  nickName = ").append(nickName).append("  state = ").append(state).append("  audioStatus = ").append(audioStatus).append(")");

            AppLogger.debug("ConferenceMemberAdapter", logText.toString());
            // With a name, the title shows the name and the second line shows the phone. Without a
            // name, the phone moves into the title and the second line is removed.
            if (nickName != null) {
              title.setText(nickName);
              phoneText.setText(phone);
              phoneText.setVisibility(View.VISIBLE);
            } else {
              title.setText(phone);
              phoneText.setVisibility(View.GONE);
            }

            // The state text appears only while the conference has begun. For example, state 2
            // shows "(" plus call_state_ring plus ")". Codes with no case, such as -1 or 9, show
            // call_state_prepare.
            if (conferenceState == ConferenceState.conferenceBegan) {
              stateText.setVisibility(View.VISIBLE);
              StringBuilder stateBody = new StringBuilder("(");
              switch (state) {
              case 1:
                stateBody.append(getContext().getString(R.string.call_state_calling)).append(")");
                break;
              case 2:
                stateBody.append(getContext().getString(R.string.call_state_ring)).append(")");
                break;
              case 3:
                stateBody.append(getContext().getString(R.string.call_state_connected)).append(")");
                break;
              case 4:
                stateBody.append(getContext().getString(R.string.call_state_hung)).append(")");
                break;
              case 5:
                stateBody.append(getContext().getString(R.string.call_state_noanswer)).append(")");
                break;
              case 6:
                stateBody.append(getContext().getString(R.string.call_state_reject)).append(")");
                break;
              case 7:
                stateBody.append(getContext().getString(R.string.call_state_connect_err)).append(")");
                break;
              case 8:
                stateBody.append(getContext().getString(R.string.call_state_busy)).append(")");
                break;
              case 100:
                stateBody.append(getContext().getString(R.string.call_state_aaa_acount)).append(")");
                break;
              case 101:
                stateBody.append(getContext().getString(R.string.call_state_aaa_nopermit)).append(")");
                break;
              case 102:
                stateBody.append(getContext().getString(R.string.call_state_aaa_balance)).append(")");
                break;
              case 10:
                stateBody.append(getContext().getString(R.string.call_state_hunging)).append(")");
                break;
              default:
                stateBody.append(getContext().getString(R.string.call_state_prepare)).append(")");
              }
              stateText.setText(stateBody.toString());

            }
            else
            {
              stateText.setVisibility(View.GONE);
            }

            // This is true when the conference has not begun, unless it is beginning and the row
            // is the host. In that branch, members get only a delete button and the host gets
            // none. The per-state buttons below apply once the conference has begun, or to the
            // host row while it is beginning.
            if ((conferenceState != ConferenceState.conferenceBegan) && ((conferenceState != ConferenceState.conferenceBegining) || !isHost)) {
              if (!isHost) {
                button2.setVisibility(0);
                button2.setImageResource(R.drawable.delete);
                button2.setOnClickListener(this.deleteListener);
              }
            } else {
              // State 10 shows the offline icon with delete. States 1 and 2 show the animated
              // calling icon with end call. State 3 shows the audio toggle. Any other state shows
              // call, plus delete for members.
              switch (state) {
              case 10:
                icon.setImageResource(icons[0]);
                if (!isHost) {
                  button2.setVisibility(0);
                  button2.setImageResource(R.drawable.delete);
                  button2.setOnClickListener(this.deleteListener);
                }
                break;
              case 1:
              case 2:
                if (isHost)
                {
                  icon.setImageResource(R.drawable.host_calling_state);
                }
                else {
                  icon.setImageResource(R.drawable.member_calling_state);
                }
                // The calling drawables are cast to AnimationDrawable. Animation is started from
                // AnimationStarter's pre-draw callback rather than here.
                AnimationDrawable anim = (AnimationDrawable)icon.getDrawable();
                icon.getViewTreeObserver().addOnPreDrawListener(new AnimationStarter(this, anim));
                button1.setVisibility(0);
                button1.setImageResource(R.drawable.endcall);
                button1.setOnClickListener(this.endCallListener);
                break;
              case 3:
                button2.setVisibility(0);
                // AOPEN shows the online icon and a sound-off button that closes the mic.
                // AOPENING, and any other status including null, shows the mute icon with a button
                // that opens the mic.
                if (audioStatus == Conference.ConferenceStatus.AOPEN) {
                  icon.setImageResource(icons[4]);
                  button2.setImageResource(R.drawable.sound_off);
                  button2.setOnClickListener(this.soundOffListener);
                } else if (audioStatus == Conference.ConferenceStatus.AOPENING) {
                  icon.setImageResource(icons[5]);
                  button2.setImageResource(R.drawable.sound_opening);
                  button2.setOnClickListener(this.soundOnListener);
                } else {
                  icon.setImageResource(icons[5]);
                  button2.setImageResource(R.drawable.sound_on);
                  button2.setOnClickListener(this.soundOnListener);
                }
                // A connected host row offers only the audio button; member rows also get end
                // call.
                if (!isHost) {
                  button1.setVisibility(0);
                  button1.setImageResource(R.drawable.endcall);
                  button1.setOnClickListener(this.endCallListener);
                }
                break;
              default:
                button1.setVisibility(0);
                button1.setImageResource(R.drawable.call);
                button1.setOnClickListener(this.callListener);
                if (!isHost) {
                  button2.setVisibility(0);
                  button2.setImageResource(R.drawable.delete);
                  button2.setOnClickListener(this.deleteListener);
                }
              }
            }
            // Tags are set on every path, hidden buttons included, so any listener attached to a
            // button can resolve its member.
            button1.setTag(item);
            button2.setTag(item);
            // The host prompt hides whenever a button is shown. It stays only on a host row
            // without buttons, such as a host row before the conference begins.
            if ((button1.getVisibility() == 0) || (button2.getVisibility() == 0))
              holder.hostPrompt.setVisibility(8);
          }
          else {
            AppLogger.warn("ConferenceMemberAdapter", "updateView  (view  or mem is null)");
          }
        }
      }
    }
  }

  @Override
  public final int getCount()
  {
    return super.getCount();
  }

  @Override
  public final Object getItem(int position)
  {
    return super.getItem(position);
  }

  /**
   * Inflates with a null parent. A fresh row gets a new holder whose fields are found once. A
   * recycled row keeps the holder already in its tag, which updateView reads.
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    Object item = getItem(position);
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(getContext());
      convertView = inflater.inflate(this.itemLayout, null);
      ConfereeViewHolder holder = new ConfereeViewHolder(this);
      convertView.setTag(holder);
      holder.icon = convertView.findViewById(R.id.conferee_icon);
      holder.title = convertView.findViewById(R.id.text1);
      holder.phoneText = convertView.findViewById(R.id.text2);
      holder.stateText = convertView.findViewById(R.id.text3);
      holder.button1 = convertView.findViewById(R.id.operation_button1);

      holder.button2 = convertView.findViewById(R.id.operation_button2);

      holder.hostPrompt = convertView.findViewById(R.id.host_prompt);
    } else {
      convertView.getTag();
    }

    // Only row 0, and only when it is not a MediaInfo, opens the change-host dialog on click or
    // long click. Other rows clear both listeners because a recycled view may still carry them
    // from row 0.
    if ((position != 0) || ((item instanceof Conference.MediaInfo))) {
      convertView.setOnLongClickListener(null);
      convertView.setOnClickListener(null);
    } else {
      convertView.setOnLongClickListener(this.changeHostLongClickListener);
      convertView.setOnClickListener(this.changeHostClickListener);
    }

    updateView(convertView, item);
    return convertView;
  }
  /**
   * The click listeners call this after an action so that every visible row goes through
   * updateView again.
   */
  @Override
  public final void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }
}
