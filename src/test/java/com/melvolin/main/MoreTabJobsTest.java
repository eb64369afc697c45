/*
 * Runs the More tab's account actions against the web server stub. Each test logs in a fresh phone
 * through mainScreen and taps an entry with tapMore. It then checks the dialog, the server record,
 * the saved login or the downloaded file. Dialogs appear only after a server reply, so results are
 * read after waitFor sees them.
 */
package com.melvolin.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.cmeetingphone.main.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** From the More tab: balance, change password, update, log out. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabJobsTest extends WebJobs {

    private static Dialog dialogWith(int viewId) {
        // A dialog may already exist from an earlier step, so the wait also requires the wanted
        // view to be inside it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void accountInfo_showsTheBalance() {
        String phone = newPhone();
        MainActivity main = mainScreen(phone);
        // Set after login but before the tap, so the account-info request reads the new value. The
        // stored 2550 is shown as 25.5, one hundredth of it.
        server.account(phone).accountBalance = 2550;
        tapMore(main, MoreAction.ACCOUNT_INFO);
        TextView balance = dialogWith(R.id.account_balance).findViewById(R.id.account_balance);
        assertEquals(str(R.string.money, 25.5d), balance.getText().toString());
    }

    @Test
    public void changePassword_changesItOnTheServiceAndInTheSavedLogin() {
        String phone = newPhone();
        MainActivity main = mainScreen(phone);
        tapMore(main, MoreAction.CHANGE_PASSWORD);
        AlertDialog dialog = (AlertDialog) dialogWith(R.id.old_password);
        ((EditText) dialog.findViewById(R.id.old_password)).setText("secret1");
        ((EditText) dialog.findViewById(R.id.new_password)).setText("secret2");
        ((EditText) dialog.findViewById(R.id.confirm_password)).setText("secret2");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both must change: the server's record and the password saved for the next login. The
        // app's in-memory copy must match as well.
        waitFor(() -> "secret2".equals(server.account(phone).password) && "secret2".equals(AccountPrefs.getPassword()));
        assertEquals("secret2", CloudApp.getInstance().getPassword());
    }

    @Test
    public void checkUpdate_offersTheNewVersion_andDownloadsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = mainScreen(newPhone());
        File apk = new File(UpdateDownloader.saveDir, UpdateDownloader.apkName);
        // Removing an older file makes the length check wait for this download instead of passing
        // at once.
        apk.delete();
        tapMore(main, MoreAction.CHECK_UPDATE);
        ((AlertDialog) dialogWith(R.id.noprompt_this_version)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The length reaching the served size only marks that writing has ended; the byte
        // comparison then checks the content.
        waitFor(() -> apk.length() == server.apk().length);
        assertArrayEquals(server.apk(), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void logOut_endsTheSessionAndReturnsToLogin() {
        MainActivity main = mainScreen(newPhone());
        tapMore(main, MoreAction.LOGOUT);
        // No wait is used, so the session must be gone as soon as the tap returns. The login
        // screen is started with the logout extra, and notification 1 is removed.
        assertFalse(CloudApp.getInstance().isLoggedIn());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("logout", false));
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification(1));
    }
}
