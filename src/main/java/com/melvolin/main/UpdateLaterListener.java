/*
 * Update-later button of the new-version dialog. When the do-not-remind box is shown and ticked,
 * it stores the latest version under noprompt_version in the default preferences. onCheckFinish
 * compares against that value to suppress that version's prompt. The downloader is reset either
 * way.
 */
package com.melvolin.main;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

final class UpdateLaterListener implements DialogInterface.OnClickListener
{
	final UpdateHelper owner;
	
	UpdateLaterListener(UpdateHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (this.owner.noPromptBox != null)
		{
			if (this.owner.noPromptBox.getVisibility() == View.VISIBLE)
			{
				if (this.owner.noPromptBox.isChecked())
				{
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.owner.context);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("noprompt_version", this.owner.downloader.getLatestVersion());
					editor.commit();
				}
			}
		}

		this.owner.downloader.reset();
	}
}
