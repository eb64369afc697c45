/*
 * Owns one update cycle. checkForUpdate sends the version request with an UpdateCheckCallback,
 * startDownload runs an ApkDownloadTask into the static saveDir and apkName, and reset or
 * cancelDownload end the cycle. The downloading flag is set as soon as a check request is
 * accepted, not only during the download. reset, cancelDownload and the task's completion clear
 * it.
 */
package com.melvolin.main;

import android.os.AsyncTask;

import com.melvolin.conference.AppConfig;
import com.melvolin.conference.AppEnv;
import com.melvolin.log.AppLogger;
import com.melvolin.web.VersionUpdateRequest;
import com.melvolin.web.WebLoginRequest;

import java.io.File;

public final class UpdateDownloader
{
	UpdateCallback callback;
	boolean downloading = false;
	private AsyncTask downloadTask;
	String downloadUrl;
	String latestVersion;

	static String saveDir = AppEnv.appDir;
	static String apkName = AppConfig.oemKey.toLowerCase() + ".apk";

	UpdateDownloader(UpdateCallback pageCallback)
	{
		this.callback = pageCallback;
		File target = new File(saveDir);

		if (!target.exists())
		{
			target.mkdirs();
		}
	}

	public final boolean isDownloading()
	{
		return downloading;
	}

	public final boolean checkForUpdate()
	{
		if (!WebLoginRequest.getInstance().autoLogin())
		{
			if (VersionUpdateRequest.getInstance().checkUpdate(new UpdateCheckCallback(this)))
			{
				this.downloading = true;
				return true;
			}
		}

		return false;
	}

	public final void reset()
	{
		this.downloading = false;
		this.downloadUrl = null;
		this.latestVersion = null;
	}

	public final String getLatestVersion()
	{
		return this.latestVersion;
	}

	public final void cancelDownload()
	{
		AppLogger.info("UpdateUtil", "cancelDownload");
		// downloadTask is set only by startDownload, so this expects a download to have begun.
		this.downloadTask.cancel(true);
		this.downloading = false;
	}

	public final void startDownload()
	{
		this.downloadTask = (new ApkDownloadTask(this)).execute(new String[] { this.downloadUrl, saveDir, apkName });
	}
}
