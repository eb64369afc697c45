/*
 * Bridges the version-check request to the downloader. Results are stored on the downloader and
 * passed to its UpdateCallback through onCheckFinish, with null version on failure.
 */
package com.melvolin.main;

import com.melvolin.log.AppLogger;
import com.melvolin.web.VersionUpdateListener;

final class UpdateCheckCallback implements VersionUpdateListener
{
	final UpdateDownloader downloader;
	
	UpdateCheckCallback(UpdateDownloader downloader)
	{
		this.downloader = downloader;
	}

	@Override
	public final void onFailure(String message)
	{
		AppLogger.debug("UpdateUtil", "onCheckFail    " + message);

		if (this.downloader.callback != null)
		{
			this.downloader.callback.onCheckFinish(false, null, false, message);
		}
	}

	@Override
	public final void onSuccess(String version, String luFile, boolean lointer)
	{
		// Stored so startDownload can use the URL and UpdateLaterListener can save the version.
		downloader.latestVersion = version;
		downloader.downloadUrl = luFile;

		if (downloader.callback != null)
		{
			downloader.callback.onCheckFinish(true, version, lointer, null);
		}
	}
}
