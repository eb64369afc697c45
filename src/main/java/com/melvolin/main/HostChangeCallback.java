/*
 * Finishes a host change after DefaultHostHelper has asked the server to stop the conference. Both
 * outcomes first allow the change-host dialog to close again. On success, and on failure codes 3
 * and 4, it clears the conference parameters and invited members, keeps non-host invitees as
 * contacts to invite again, destroys the conference, then saves the new number and closes the
 * dialog. Any other failure shows an error toast, closes the dialog and clears changingHost.
 */
package com.melvolin.main;

import android.content.Context;
import android.widget.Toast;

import com.melvolin.conference.ConferenceParameter;
import com.melvolin.conference.ConferenceRoomControl;
import com.melvolin.log.AppLogger;
import com.melvolin.model.ToastUtil;
import com.melvolin.connection.PstnControl;
import com.melvolin.web.StopConferenceListener;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;

import java.util.List;

final class HostChangeCallback implements StopConferenceListener {

	private final Context context;
	private final String phone;
	final DefaultHostHelper helper;

	HostChangeCallback(DefaultHostHelper helper, Context context, String phone) {
		this.helper = helper;
		this.context = context;
		this.phone = phone;
	}

	@Override
	public final void onSuccess() {
		DialogHelper.allowClose(helper.changeHostDialog);

		ConferenceParameter.getInstance().clear();
		InviteMemberManager.getInstance().reset();
		// The member list is read from ConferenceRoomControl before destroyConference runs later
		// in this method.
		List<?> members = ConferenceRoomControl.getInstance().getMembers();
		AppLogger.info("DefaultHostHelp", "getContactsInfo  (size  = " + members.size() + ")");
		if (members.size() > 0) {
			Conference.CallStatus host = PstnControl.getInstance().getPstnHost();
			for (Object info : members) {
				if (info instanceof Conference.InviteeEntry) {
					// An invitee is kept only when a PSTN host is known and the invitee's inviteId
					// differs from host.code. With no known host, no invitee is carried over.
					if (info != null
							&& ((Conference.InviteeEntry) info).invitee != null
							&& host != null
							&& ((Conference.InviteeEntry) info).invitee.inviteId != host.code
							) {
						ContactListManager.getInstance().addContact(((Conference.InviteeEntry) info).invitee);
					}
				}
			}
			// All collected contacts are passed to InviteMemberManager in one batch through
			// drainContacts, with false as the second argument.
			if (ContactListManager.getInstance().getContacts().size() > 0) {
				InviteMemberManager.getInstance().addMembers(ContactListManager.getInstance().drainContacts(), false);
			}
		}
		
		ConferenceRoomControl.getInstance().destroyConference();
		
		// The dialog stays open if the save fails, for example when the number normalizes to
		// empty. In that case setDefaultHostPhone shows its failure toast, because promptted is
		// true here.
		if (DefaultHostHelper.setDefaultHostPhone(context, phone, true))
		{
			helper.hideChangeHostDialog();
		}
	}

	@Override
	public final void onFailure(int errorId, Exception ex) {
		DialogHelper.allowClose(helper.changeHostDialog);

		// 这两种错误仍按会议已停止处理
		if (errorId == 4 || errorId == 3) {
			// Same cleanup as onSuccess, so these two codes also end with the conference destroyed
			// and the new number stored.
			ConferenceParameter.getInstance().clear();
			InviteMemberManager.getInstance().reset();
			List<?> members = ConferenceRoomControl.getInstance().getMembers();
			AppLogger.info("DefaultHostHelp", "getContactsInfo  (size  = " + members.size() + ")");
			if (members.size() > 0) {
				Conference.CallStatus host = PstnControl.getInstance().getPstnHost();
				for (Object info : members) {
					if (info instanceof Conference.InviteeEntry) {
						if (info != null
								&& ((Conference.InviteeEntry) info).invitee != null
								&& host != null
								&& ((Conference.InviteeEntry) info).invitee.inviteId != host.code
								) {
							ContactListManager.getInstance().addContact(((Conference.InviteeEntry) info).invitee);
						}
					}
				}
				if (ContactListManager.getInstance().getContacts().size() > 0) {
					InviteMemberManager.getInstance().addMembers(ContactListManager.getInstance().drainContacts(), false);
				}
			}
			
			ConferenceRoomControl.getInstance().destroyConference();
			if (DefaultHostHelper.setDefaultHostPhone(context, phone, true))
			{
				helper.hideChangeHostDialog();
			}

		} else {
			AppLogger.info("DefaultHostHelp", "onChangeHostFail");
			ToastUtil.showToast(R.string.change_host_fail, Toast.LENGTH_SHORT);
			helper.hideChangeHostDialog();
			// This path also clears the changingHost flag that doChangeHost set when it sent the
			// stop request.
			helper.changingHost = false;
		}

	}

}
