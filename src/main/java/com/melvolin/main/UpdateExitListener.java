/*
 * Exit button of the important-update dialog: ends the app through CloudApp.onTerminate and then
 * closes the dialog.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class UpdateExitListener implements DialogInterface.OnClickListener
{
	final UpdateHelper owner;
	
	UpdateExitListener(UpdateHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		CloudApp.getInstance().onTerminate();
		this.owner.dismissDialog();
	}
}
