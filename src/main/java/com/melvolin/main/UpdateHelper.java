/*
 * Drives the update flow as a singleton. checkUpdate starts a check through its UpdateDownloader,
 * and onCheckFinish compares versions and picks a dialog. The confirm listener starts the
 * download, onDownloadProgress fills the progress dialog, and onDownloadFinish checks the package
 * signature before starting installation. showDialog closes the previous dialog first, so one is
 * open at a time. checkUpdate sets context and promptType, which all later callbacks read, so it
 * must run first.
 */
package com.melvolin.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvolin.model.ToastUtil;
import com.melvolin.log.AppLogger;
import com.cmeetingphone.main.R;
import com.common.util.DialogHelper;
import com.common.util.StringUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public final class UpdateHelper implements UpdateCallback
{
	private DialogInterface.OnClickListener confirmListener = new DownloadConfirmListener(this);
	private DialogInterface.OnClickListener dismissListener = new UpdateDismissListener(this);
	private DialogInterface.OnClickListener cancelListener = new DownloadCancelListener(this);
	private DialogInterface.OnClickListener exitListener = new UpdateExitListener(this);

	private static UpdateHelper instance;

	UpdateDownloader downloader = new UpdateDownloader(this);

	private UpdateHelper()
	{
	}

	/**
	 * Only drops the singleton reference, so the next getInstance builds a fresh helper and
	 * downloader; System.gc is only a request.
	 */
	public static void releaseInstance()
	{
		instance = null;
		System.gc();
	}

	private Dialog dialog;
	/**
	 * Left from the last type 2 dialog and read by UpdateLaterListener.
	 */
	CheckBox noPromptBox;
	private ProgressBar progressBar;
	private TextView progressText;
	Context context;
	private UpdatePromptType promptType;

	// 0: checking, 1: no update, 2: has update, 3: important update, 4: downloading
	void showDialog(int type)
	{
		// Closing the current dialog first keeps a single dialog open; the new one is stored in
		// dialog and shown after the switch.
		this.dismissDialog();

		switch (type)
		{
			// Keeps the bar and text views so onDownloadProgress can update them.
			case 4:
			{
				View updateView = LayoutInflater.from(this.context).inflate(R.layout.layout_file_download, null);
				this.progressBar = (ProgressBar) updateView.findViewById(R.id.download_progressbar);
				this.progressText = (TextView) updateView.findViewById(R.id.download_text);

				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setIcon(R.drawable.ic_launcher).setTitle(R.string.check_update).setView(updateView).setNegativeButton(R.string.cancel, this.cancelListener);
				this.dialog = builder.create();
			}
				break;
			case 1:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setIcon(R.drawable.ic_launcher).setTitle(R.string.check_update).setMessage(R.string.no_new_version).setNegativeButton(R.string.ok, this.dismissListener).setCancelable(false);
				this.dialog = builder.create();
			}
				break;
			case 3:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setIcon(R.drawable.ic_launcher).setTitle(R.string.check_update).setMessage(R.string.new_version_important).setCancelable(false).setNegativeButton(R.string.exit, this.exitListener)
						.setPositiveButton(R.string.update_now, this.confirmListener);

				this.dialog = builder.create();
				break;
			}
			case 2:
			{
				View updateView = LayoutInflater.from(this.context).inflate(R.layout.update_dialog_layout, null);
				this.noPromptBox = (CheckBox) updateView.findViewById(R.id.noprompt_this_version);
				this.noPromptBox.setText(R.string.noprompt_this_version);
				this.noPromptBox.setTextColor(this.context.getResources().getColor(android.R.color.white));

				AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
				builder.setIcon(R.drawable.ic_launcher).setTitle(R.string.check_update).setMessage(R.string.new_version).setCancelable(false).setView(updateView)
						.setNegativeButton(R.string.update_latter, new UpdateLaterListener(this)).setPositiveButton(R.string.update_now, this.confirmListener);

				this.dialog = builder.create();

				// Under PromptHasUpdate the do-not-remind box is hidden, so UpdateLaterListener
				// saves nothing; the other types let the user skip this version.
				if (this.promptType == UpdatePromptType.PromptHasUpdate)
				{
					this.noPromptBox.setVisibility(View.GONE);
				}
				break;
			}
			case 0:
			{
				ProgressDialog progressDialog = new ProgressDialog(this.context);
				progressDialog.setCancelable(false);
				progressDialog.setMessage(this.context.getString(R.string.update_checking));
				this.dialog = progressDialog;
			}
				break;

		}

		this.dialog.show();
	}

	public static UpdateHelper getInstance()
	{
		if (instance == null)
		{
			instance = new UpdateHelper();
		}

		return instance;
	}

	final void dismissDialog()
	{
		if (this.dialog != null)
		{
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

	@Override
	public final void onDownloadProgress(int max, int pos)
	{
		// Progress arriving with no dialog open, such as after Cancel closed it, is dropped. The
		// bar and text are those of the last type 4 dialog.
		if (this.dialog == null)
			return;

		this.progressBar.setMax(max);
		this.progressBar.setProgress(pos);

		this.progressText.setText(StringUtil.formatSize(pos) + "/" + StringUtil.formatSize(max));
		try
		{
			this.dialog.show();
		}
		catch (Exception e)
		{
		}
	}

	public final void checkUpdate(Context context, UpdatePromptType type)
	{
		// A cycle still marked as running blocks a new check only while its dialog is open. With
		// no dialog, the stale cycle is reset and the check proceeds.
		if (this.downloader.isDownloading())
		{
			if (this.dialog != null)
			{
				ToastUtil.showToast(R.string.updating, Toast.LENGTH_SHORT);
				return;
			}
			else
			{
				this.downloader.reset();
			}
		}

		if (this.downloader.checkForUpdate())
		{
			this.context = context;
			this.promptType = type;

			// PromptHasUpdate has ordinal 0, so only that type shows the checking dialog; the
			// other two check silently.
			if (this.promptType.ordinal() <= UpdatePromptType.PromptHasUpdate.ordinal())
			{
				showDialog(0);
			}
		}
	}

	@Override
	public final void onDownloadFinish(String filePath)
	{
		AppLogger.debug("UpdateHelp", "onDownloadFinish");

		File file = new File(filePath);

		AppLogger.info("UpdateHelp", "installApk   " + file.getAbsolutePath());

		// Installation starts only for an existing file whose signatures match the installed
		// app's. Otherwise the dialog just closes.
		if (file.exists() && hasAppSignature(file))
		{
			try
			{
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.context.startActivity(intent);
				CloudApp.getInstance().onTerminate();
			}
			catch (Exception e)
			{
				AppLogger.errorThrowable("UpdateHelp", e);
				ToastUtil.showToast(R.string.install_fail, Toast.LENGTH_LONG);
			}
		}

		this.dismissDialog();
		// Clearing the singleton here means the next check builds a fresh helper and downloader.
		instance = null;
		System.gc();
	}

	/**
	 * Compares the package's signatures with the installed app's as sets, so their order does not
	 * matter. A missing archive, missing or empty signatures, or any exception gives false. A
	 * mismatching file is also deleted.
	 */
	private boolean hasAppSignature(File apkFile)
	{
		try
		{
			PackageManager pm = this.context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(this.context.getPackageName(), PackageManager.GET_SIGNATURES);

			if (archive == null || archive.signatures == null || archive.signatures.length == 0 || installed.signatures == null)
			{
				AppLogger.warn("UpdateHelp", "apk signature missing");
				return false;
			}

			boolean matches = new HashSet<Signature>(Arrays.asList(archive.signatures)).equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));

			if (!matches)
			{
				AppLogger.warn("UpdateHelp", "apk signature mismatch");
				apkFile.delete();
			}

			return matches;
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public final void onCheckFinish(boolean isComplete, String latestVersion, boolean isForceUpdate, String message)
	{
		AppLogger.debug("UpdateHelp", "checkFinish");

		if (isComplete)
		{
			if (latestVersion != null)
			{
				String currentVersion = DialogHelper.getAppVersion(this.context);
				// Compares at most four dot-separated integer sections, a missing one counting as
				// 0. Latest 2.1.3 against current 2.1 reads 2=2, 1=1, then 3>0, so it is newer;
				// 2.0.9 against 2.1 stops at 0<1.
				String[] latestVerStr = latestVersion.split("\\.");
				String[] currentVerStr = currentVersion.split("\\.");
				boolean hasNewVersion = false;

				for (int idx = 0; idx < 4; ++idx)
				{
					int section1 = 0;
					int section2 = 0;

					if (latestVerStr.length > idx)
					{
						section1 = Integer.parseInt(latestVerStr[idx]);
					}

					if (currentVerStr.length > idx)
					{
						section2 = Integer.parseInt(currentVerStr[idx]);
					}

					if (section1 > section2)
					{
						hasNewVersion = true;
						break;
					}
					else if (section1 < section2)
					{
						break;
					}
				}

				if (hasNewVersion)
				{
					// A forced update shows the type 3 dialog and leaves the cycle running for its
					// buttons.
					if (isForceUpdate)
					{
						showDialog(3);
						return;
					}

					AppLogger.debug("UpdateHelp", "");
					// This flag is true for PromptMustUpdate, or under PromptNeedUpdate when the
					// user chose to skip exactly this version. Then no dialog is shown, and the
					// cycle ends below like an up-to-date result.
					boolean showUpdate = (this.promptType == UpdatePromptType.PromptNeedUpdate && latestVersion.equals(PreferenceManager.getDefaultSharedPreferences(this.context).getString("noprompt_version", null))) || this.promptType == UpdatePromptType.PromptMustUpdate;

					if (!showUpdate)
					{
						showDialog(2);
						return;
					}
				}
				else if (this.promptType.ordinal() <= UpdatePromptType.PromptHasUpdate.ordinal())
				{
					// Only a PromptHasUpdate check reports that no newer version exists.
					showDialog(1);
					return;
				}
			}
		}
		else
		{
			// Failures are toasted only for PromptHasUpdate.
			if (this.promptType.ordinal() <= UpdatePromptType.PromptHasUpdate.ordinal())
			{
				ToastUtil.showToast(message, Toast.LENGTH_LONG);
			}
		}

		// Paths that open no new dialog end here, closing the checking dialog and resetting the
		// downloader so the next check can start.
		this.dismissDialog();

		this.downloader.reset();
	}
}
