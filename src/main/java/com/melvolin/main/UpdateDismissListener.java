/*
 * OK button of the no-new-version dialog: resets the downloader so a later check can start.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener
{
	final UpdateHelper owner;
	
	UpdateDismissListener(UpdateHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.owner.downloader.reset();
	}
}
