/*
 * Listener for version-check results, download progress and the finished download's path.
 */
package com.melvolin.main;

public interface UpdateCallback
{
	public void onDownloadProgress(int max, int pos);

	public void onCheckFinish(boolean isComplete, String latestVersion, boolean isForceUpdate, String message);

	public void onDownloadFinish(String filePath);
}
