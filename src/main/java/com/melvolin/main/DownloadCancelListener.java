/*
 * Cancel button of the download progress dialog: cancels the running task, which clears the
 * downloading flag, and closes the dialog.
 */
package com.melvolin.main;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener
{
	final UpdateHelper owner;
	
	DownloadCancelListener(UpdateHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.owner.downloader.cancelDownload();
		this.owner.dismissDialog();
	}
}
