/*
 * Update-now button handler. With external storage mounted it starts the download and then opens
 * the type 4 progress dialog; otherwise it only closes the dialog and no download starts.
 */
package com.melvolin.main;

import android.content.DialogInterface;
import android.os.Environment;

final class DownloadConfirmListener implements DialogInterface.OnClickListener
{
	final UpdateHelper owner;

	DownloadConfirmListener(UpdateHelper owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			this.owner.downloader.startDownload();
			this.owner.showDialog(4);
		}
		else
		{
			this.owner.dismissDialog();
		}
	}
}
