/*
 * Keeps the app-wide list of people to invite to a conference, with the default host's phone
 * number as the selected member. A lazily created singleton holds the application context;
 * construction calls reset, which clears the list and puts the host back. Callers add members at
 * the front, remove them, or refresh the host, and each change is announced by a broadcast limited
 * to this app's package.
 */
package com.melvolin.main;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.util.NameFormatter;
import com.common.util.PhoneFormatter;
import com.common.util.StringUtil;
import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class InviteMemberManager {
	private static InviteMemberManager instance;
	private Conference.Invitee selectedMember;
	/**
	 * Returned as is by getMembers, so callers see and alter this same list.
	 */
	private List members = new ArrayList();
	private Context context;

	private InviteMemberManager(Context ctx) {
		super();
		context = ctx;
		// context is assigned before reset, since reset looks up the host phone through it.
		reset();
	}

	public final static InviteMemberManager getInstance() {
		if (instance == null) {
			CloudApp app = CloudApp.getInstance();
			instance = new InviteMemberManager(app.getApplicationContext());
		}
		return instance;
	}

	public final List getMembers() {
		return members;
	}

	/**
	 * Finds the member whose normalized address equals the normalized default host phone, or
	 * builds a new one named by its display format, and makes it the selected member at the end of
	 * the list; nothing changes when no host phone is set.
	 */
	public final void updatePstnHost(boolean needNotify) {
		DefaultHostHelper.getInstance();
		String phone = DefaultHostHelper.getDefaultHostPhone(context);
		phone = PhoneFormatter.normalize(phone);
		if (!TextUtils.isEmpty(phone)) {
			Conference.Invitee inviteMember = null;
			if (!TextUtils.isEmpty(phone)) {
				Iterator iterator = members.iterator();
				do {
					if (!iterator.hasNext()) {
						break;
					}
					Conference.Invitee invitee = (Conference.Invitee) iterator
							.next();
					if (phone.equals(PhoneFormatter.normalize(invitee.address))) {
						inviteMember = invitee;
						break;
					}
				} while (true);
			}
			if (inviteMember == null) {
				inviteMember = new Conference.Invitee();
				inviteMember.address = PhoneFormatter.normalize(phone);
				inviteMember.name = PhoneFormatter.formatDisplay(inviteMember.address);
			}
			if (inviteMember != null) {
				// On the first call selectedMember is null, and ArrayList.remove(null) simply
				// returns false. The host is always moved to the end, a reused member is not copied.
				members.remove(selectedMember);
				members.remove(inviteMember);
				selectedMember = inviteMember;
				members.add(selectedMember);
			}
			if (needNotify) {
				Intent intent = new Intent(
						"LocalContacts.ACTION_PSTNHOST_CHANGED");
				intent.setPackage(context.getPackageName());
				context.sendBroadcast(intent);
			}
		}
	}

	public final void reset() {
		members.clear();
		updatePstnHost(false);
	}

	public final Conference.Invitee getSelectedMember() {
		return selectedMember;
	}

	public final boolean hasSelectedMember() {
		return selectedMember != null;
	}

	public final boolean addMembers(final List inviteList, boolean needNotify) {
		final String tag = "LocalConference";
		int inteviteCount = inviteList.size();
		if (inviteList == null || inteviteCount <= 0) {
			AppLogger.warn(tag, "addContacts (addContacts has no content)");
		}
		Iterator iterator = inviteList.iterator();
		while (iterator.hasNext()) {
			Conference.Invitee invitee = (Conference.Invitee) iterator.next();
			// Each added invitee gets inviteId 0 and is inserted at index 0, so the batch ends up
			// reversed ahead of the existing members: adding [A, B] to [H] gives [B, A, H].
			invitee.inviteId = 0;
			members.add(0, invitee);
		}
		int count = inviteList.size();
		// The message counts every entry of the input list.
		String info = context.getString(R.string.add_invite_success,
				Integer.valueOf(count));
		Intent intent = new Intent("LocalContacts.ADD_MEMBERS_SUCCESS");
		intent.putExtra("info", info);
		intent.putExtra("needPrompt", needNotify);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
		return true;
	}

	public final boolean removeMember(Conference.Invitee member) {
		members.remove(member);
		// The removal message names the member by formatted name, or by formatted phone number
		// when the name is empty; the broadcast is sent even if the member was not in the list.
		String memberName = null;
		if (StringUtil.isEmpty(member.name)) {
			memberName = member.address;
			memberName = PhoneFormatter.formatDisplay(memberName);
		} else {
			memberName = member.name;
			memberName = NameFormatter.format(memberName);
		}
		String info = context.getString(R.string.remove_invite_success,
				memberName);
		Intent intent = new Intent("LocalContacts.REMOVE_MEMBERS_SUCCESS");
		intent.putExtra("info", info);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
		return true;
	}
}
