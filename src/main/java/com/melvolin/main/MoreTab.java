/*
 * Builds the More tab's grid of actions and runs the chosen one. The constructor collects MoreItem
 * entries, adding the recharge, update, hotline and about cells only when their AppConfig flags
 * are set, and hands them to MoreAdapter. A click goes through MoreItemClickListener, which reads
 * the action tag, into performAction, which opens dialogs, starts activities or logs out.
 * onViewClick handles the separate share button, which the constructor hides when sharing is
 * switched off.
 */
package com.melvolin.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvolin.conference.AppConfig;
import com.melvolin.model.ActivityView;
import com.melvolin.model.ToastUtil;
import com.melvolin.model.ViewPresenter;
import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;
import com.common.util.PhoneFormatter;
import com.toolkit.util.WxShareHelper;

import java.util.ArrayList;
import java.util.List;

public final class MoreTab extends ViewPresenter
{
	private GridView gridView;

	MoreTab(ActivityView activityView)
	{
		super(activityView);

		AppLogger.debug("TabMore", "initView");

		// With the button gone, onViewClick only receives share clicks when sharing is enabled.
		if (!AppConfig.canWxShare)
		{
			View shareButton = view.findViewById(R.id.share_button);
			shareButton.setVisibility(View.GONE);
		}

		this.gridView = (GridView) view.findViewById(R.id.more_grid);

		// List order is grid order; with every flag off the grid holds set host, change password,
		// account info, help and logout.
		List<MoreItem> items = new ArrayList<MoreItem>();

		items.add(new MoreItem(this, MoreAction.SET_HOST, R.string.set_host_phone, R.drawable.icon_host));

		items.add(new MoreItem(this, MoreAction.CHANGE_PASSWORD, R.string.change_password, R.drawable.icon_change_password));

		items.add(new MoreItem(this, MoreAction.ACCOUNT_INFO, R.string.account_info, R.drawable.icon_account_info));

		if (AppConfig.canRecharge)
		{
			items.add(new MoreItem(this, MoreAction.RECHARGE, R.string.recharge, R.drawable.icon_recharge));
		}

		if (AppConfig.canUpdate)
		{
			items.add(new MoreItem(this, MoreAction.CHECK_UPDATE, R.string.check_update, R.drawable.icon_update));
		}

		if (AppConfig.hasHotline)
		{
			items.add(new MoreItem(this, MoreAction.CALL_HOTLINE, R.string.call_hotline, R.drawable.icon_calll));
		}

		items.add(new MoreItem(this, MoreAction.HELP, R.string.help_info, R.drawable.icon_help));

		if (AppConfig.showCompanyInfo)
		{
			items.add(new MoreItem(this, MoreAction.ABOUT, R.string.about, R.drawable.icon_about));
		}

		items.add(new MoreItem(this, MoreAction.LOGOUT, R.string.logout, R.drawable.icon_logout));

		this.gridView.setAdapter(new MoreAdapter(this, this.context, items));
		// 设置事件监听
		this.gridView.setOnItemClickListener(new MoreItemClickListener(this));
	}

	/**
	 * Each case works on this presenter's context. The constructor never adds TICKLING or
	 * CLOUD_CONTACTS to the grid; TICKLING opens the same help screen as HELP, and CLOUD_CONTACTS
	 * does nothing.
	 */
	public final void performAction(MoreAction action)
	{
		switch (action)
		{
			case SET_HOST:
			{
				// The saved default host number is formatted before the dialog shows it as the
				// current value.
				String phone = PhoneFormatter.format(DefaultHostHelper.getInstance().getDefaultHostPhone(this.context));
				DefaultHostHelper.getInstance().showChangeHostDialog(this.context, phone);
			}
				break;
			case CHANGE_PASSWORD:
			{
				(new ChangePasswordDialog()).showChangePassword(this.context, null);
			}
				break;
			case CHECK_UPDATE:
			{
				// PromptHasUpdate is the type under which UpdateHelper shows the checking dialog,
				// the no-new-version dialog and failure toasts.
				UpdateHelper.getInstance().checkUpdate(this.context, UpdatePromptType.PromptHasUpdate);
			}
				break;
			case HELP:
			{
				Intent intent = new Intent(this.context, HelpInfoActivity.class);
				this.context.startActivity(intent);
			}
				break;
			case ABOUT:
			{
				View aboutView = LayoutInflater.from(this.context).inflate(R.layout.about_layout, null);

				((TextView) aboutView.findViewById(R.id.appname)).setText(R.string.app_name);
				((TextView) aboutView.findViewById(R.id.appversion)).setText(DialogHelper.getAppVersion(this.context));

				// Without company info, all three company rows are hidden. Otherwise the texts are
				// filled first, and the homepage and hotline rows are then hidden separately by
				// their own flags.
				if (!AppConfig.showCompanyInfo)
				{
					aboutView.findViewById(R.id.about_company).setVisibility(View.GONE);
					aboutView.findViewById(R.id.about_homepage).setVisibility(View.GONE);
					aboutView.findViewById(R.id.about_hotline).setVisibility(View.GONE);
				}
				else
				{
					TextView homePage = (TextView) aboutView.findViewById(R.id.homepage);
					TextView hotLine = (TextView) aboutView.findViewById(R.id.hotline);

					homePage.setText(AccountPrefs.getHomepageUri());
					hotLine.setText(AppConfig.hotline);

					if (!AppConfig.hasHomepage)
					{
						aboutView.findViewById(R.id.about_homepage).setVisibility(View.GONE);
					}
					if (!AppConfig.hasHotline)
					{
						aboutView.findViewById(R.id.about_hotline).setVisibility(View.GONE);
					}
				}

				(new AlertDialog.Builder(this.context)).setIcon(R.drawable.ic_launcher).setView(aboutView).setTitle(R.string.about).setPositiveButton(R.string.ok, null).show();
			}

				break;

			case LOGOUT:
			{
				CloudApp.getInstance().logout();
			}
				break;

			case CALL_HOTLINE:
			{
				// ACTION_DIAL opens the dialer with the hotline number filled in; the user still
				// places the call.
				Uri uri = Uri.parse("tel:" + AppConfig.hotline);
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				this.context.startActivity(intent);
			}
				break;
			case ACCOUNT_INFO:
			{
				(new AccountInfoHelper()).showAccountInfo(this.context, true);
			}
				break;
			case RECHARGE:
			{
				Intent intent = new Intent(this.context, RechargeActivity.class);
				this.context.startActivity(intent);
			}
				break;
			case TICKLING:
			{
				Intent intent = new Intent(this.context, HelpInfoActivity.class);
				this.context.startActivity(intent);
			}
				break;
			case CLOUD_CONTACTS:
			{
				break;
			}
			default:
			{
				ToastUtil.showToast(R.string.function_not_acheive, Toast.LENGTH_LONG);
			}
				break;
		}
	}

	public final void onViewClick(View v)
	{
		// Only the share button is handled; without the sharing app installed, a toast is shown
		// instead.
		if (v.getId() == R.id.share_button)
		{
			if (WxShareHelper.getInstance().isWxInstalled())
			{
				WxShareHelper.getInstance().share();
			}
			else
			{
				ToastUtil.showToast(R.string.no_wx, Toast.LENGTH_LONG);
			}
		}
	}
}
