/*
 * Drives the login screen against the web server stub from WebJobs, covering failed and successful
 * logins, the remember-password and auto-login boxes, the notification posted after login and the
 * timed process exit after Back. Each test registers its own fresh phone account through
 * server.addAccount, so accounts never clash between tests. The shared helpers type, logIn,
 * waitFor and str come from WebJobs, and waitFor polls a condition while background replies
 * arrive.
 */
package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cmeetingphone.main.R;
import com.melvolin.web.WebLoginRequest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Log in, remember password and auto-login, the logged-in notification, the delayed exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends WebJobs {

    /**
     * Builds a new login screen on each call, so a failed attempt leaves nothing behind for the
     * next one. The expected toast is the generic failure text with the reason string inserted,
     * for example err_password for a wrong password.
     */
    private static void failsWith(String account, String password, int reason) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        String message = str(R.string.fail_web_login, str(reason));
        waitFor(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Checked only after the toast has appeared, so the failed reply has already been handled.
        assertFalse(CloudApp.getInstance().isLoggedIn());
    }

    @Test
    public void logIn_opensMainScreen_wrongPasswordAndUnknownAccountAreTold() {
        String phone = newPhone();
        server.addAccount(phone, "secret1");
        failsWith(phone, "wrong1", R.string.err_password);
        failsWith(newPhone(), "secret1", R.string.err_unexist_acount);

        LoginActivity login = logIn(phone, "secret1");
        // A successful login must start the main screen and finish the login screen. The app's
        // account must also map to the same server account that was registered.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(server.account(phone), server.account(CloudApp.getInstance().getAccount()));
    }

    @Test
    public void rememberedPassword_logsInAtNextStart_andSilentReloginRestoresTheSession() {
        String phone = newPhone();
        server.addAccount(phone, "secret1");
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CheckBox remember = first.findViewById(R.id.remenber_password);
        CheckBox auto = first.findViewById(R.id.auto_login);
        // The two boxes are coupled: unchecking remember leaves auto-login off, and checking
        // auto-login turns remember back on.
        remember.setChecked(false);
        assertFalse(auto.isChecked());
        auto.setChecked(true);
        assertTrue(remember.isChecked());
        logIn(phone, "secret1");

        // Dropping the token makes the app count as logged out, so the next login screen has to
        // log in on its own with the saved password.
        CloudApp.getInstance().setToken(null);
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("secret1", ((TextView) next.findViewById(R.id.password)).getText().toString());
        // The automatic login shows up as a started activity; it is only peeked, so it stays
        // queued.
        waitFor(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertTrue(CloudApp.getInstance().isLoggedIn());

        // The session is dropped again, and this time it is restored through
        // WebLoginRequest.autoLogin, which the test expects to return true and to end with the
        // success toast.
        CloudApp.getInstance().setToken(null);
        assertTrue(WebLoginRequest.getInstance().autoLogin());
        waitFor(() -> CloudApp.getInstance().isLoggedIn());
        assertEquals(str(R.string.auto_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loggingIn_postsTheLoggedInNotification() {
        String phone = newPhone();
        server.addAccount(phone, "secret1");
        logIn(phone, "secret1");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is where the test expects the login notification. FLAG_NO_CLEAR keeps it from being
        // swiped away, and its content intent opens the main screen.
        Notification notification = shadowOf(manager).getNotification(1);
        assertNotNull(notification);
        assertTrue((notification.flags & Notification.FLAG_NO_CLEAR) != 0);
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void leaving_exitsTheProcessFiveSecondsLater_unlessLoginShowsAgain() {
        // A Back at 0 s would exit at 5 s. The second login screen at 4 s cancels that, and its
        // own Back restarts the count. So at 8 s the process still lives, and by 10 s it has been
        // killed.
        Robolectric.buildActivity(LoginActivity.class).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Robolectric.buildActivity(LoginActivity.class).setup().get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
