/*
 * Downloads the update package in the background. doInBackground streams the URL into
 * saveDir/apkName and publishes (length, total) pairs, and onProgressUpdate forwards them to the
 * downloader's callback. onPostExecute clears the downloader's downloading flag and reports the
 * file path. The params must come as URL, directory, file name, the order
 * UpdateDownloader.startDownload uses.
 */
package com.melvolin.main;

import android.os.AsyncTask;

import com.melvolin.log.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class ApkDownloadTask extends AsyncTask
{
	final UpdateDownloader downloader;

	ApkDownloadTask(UpdateDownloader downloader)
	{
		this.downloader = downloader;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// An initial (0, 0) pair lets the progress view start empty before the connection opens.
		this.publishProgress(0, 0);

		String downlaodUrl = (String) params[0];
		String saveDir = (String) params[1];
		String apkName = (String) params[2];

		try
		{
			URL url = new URL(downlaodUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.connect();

			// getContentLength gives -1 when the server sends no length, and that value is passed
			// on as the progress maximum.
			int fileLength = connection.getContentLength();
			InputStream urlStream = connection.getInputStream();

			File apkFile = new File(saveDir, apkName);
			File targetDir = new File(saveDir);

			if (!targetDir.exists())
			{
				targetDir.mkdirs();
			}

			if (!apkFile.exists())
			{
				apkFile.createNewFile();
			}

			FileOutputStream outputStream = new FileOutputStream(apkFile);

			AppLogger.debug("UpdateUtil", "  create  ");
			int readBytes = 0;
			byte[] buffer = new byte[1024];
			int total = 0;

			// Totals grow by each read: with full 1024-byte reads of a 3000-byte file they go
			// 1024, 2048, 3000. Cancellation is checked only after a chunk is written.
			while ((readBytes = urlStream.read(buffer)) > 0)
			{
				total += readBytes;
				outputStream.write(buffer, 0, readBytes);
				this.publishProgress(fileLength, total);

				if (this.isCancelled())
				{
					break;
				}
			}

			AppLogger.debug("UpdateUtil", "  create  ");
			outputStream.close();
			urlStream.close();
		}
		catch (Exception e)
		{
			// A failure is logged by class name only, and null is still returned, so onPostExecute
			// reports the path.
			AppLogger.warn("UpdateUtil", "downLoadNewVersion  (" + e.getClass().getName() +")");
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		this.downloader.downloading = false;

		if (this.downloader.callback != null)
		{
			File apkFile = new File(UpdateDownloader.saveDir, UpdateDownloader.apkName);
			this.downloader.callback.onDownloadFinish(apkFile.getAbsolutePath());
		}

		super.onPostExecute(result);
	}

	@Override
	protected final void onProgressUpdate(Object... values)
	{
		int max = (Integer) values[0];
		int pos = (Integer) values[1];

		if (this.downloader.callback != null && !this.isCancelled())
		{
			this.downloader.callback.onDownloadProgress(max, pos);
		}

		super.onProgressUpdate(values);
	}
}
