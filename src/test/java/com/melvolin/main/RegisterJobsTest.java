/*
 * Covers the register screen's three steps against the web server stub. It submits a phone number,
 * types the SMS code the server sent, then reads the finish prompt with the password. Registering
 * and resetting a forgotten password use the same RegisterPasswordActivity, reached from two
 * login-screen links. In both flows the expected password is read back from the server account
 * rather than assumed.
 */
package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;
import com.melvolin.model.RegisterMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Register by phone and SMS code, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest extends WebJobs {

    /** Opens the register screen from a login-screen link and submits the phone number. */
    private static RegisterPasswordActivity submitPhone(int link, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The screen is built from the intent the link started, so it gets whatever extras that
        // link set.
        RegisterPasswordActivity screen = Robolectric.buildActivity(RegisterPasswordActivity.class, intent).setup().get();
        type(screen, R.id.commit_phone_number, phone);
        screen.findViewById(R.id.commit_phone).performClick();
        return screen;
    }

    /** Types the SMS code into step 2 and waits for step 3. */
    private static String enterSmsCode(RegisterPasswordActivity screen, String phone) {
        // Step 2 becomes visible only after the server accepts the number, hence the wait before
        // typing.
        waitFor(() -> screen.findViewById(R.id.register_step2_layout).getVisibility() == View.VISIBLE);
        // smsCode reads back the code the server stub sent to this phone.
        type(screen, R.id.idenfy_code_input, smsCode(phone));
        screen.findViewById(R.id.identify_phone).performClick();
        waitFor(() -> screen.findViewById(R.id.register_step3_layout).getVisibility() == View.VISIBLE);
        // Step 3's prompt is returned so each test can compare it with its own finish text.
        return ((TextView) screen.findViewById(R.id.identify_finish_prompt)).getText().toString();
    }

    @Test
    public void register_phoneThenSmsCode_makesAnAccountWithADefaultPassword() {
        String phone = newPhone();
        RegisterPasswordActivity screen = submitPhone(R.id.register, phone);
        String prompt = enterSmsCode(screen, phone);
        // The server makes the default password, so the test reads it from there. It then expects
        // that password in the prompt and in the saved login.
        String password = server.account(phone).password;
        assertEquals(str(R.string.register_finish_text, PhoneFormatter.format(phone), password), prompt);
        assertEquals(password, AccountPrefs.getPassword());
        // Enter must log in with the new account and open the main screen.
        screen.findViewById(R.id.enter).performClick();
        assertTrue(CloudApp.getInstance().isLoggedIn());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void register_alreadyRegisteredNumber_offersThePasswordReset() {
        String phone = newPhone();
        server.addAccount(phone, "secret1");
        RegisterPasswordActivity screen = submitPhone(R.id.register, phone);
        String registered = str(R.string.commit_mobile_registered_error);
        // An already registered number brings up an alert instead of step 2, and its positive
        // button leads to the reset flow.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && registered.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent reset = shadowOf(screen).getNextStartedActivity();
        // The reset screen gets the ForgetPassword mode and the same number in its extras. The
        // refused registration must not have sent any SMS code.
        assertEquals(RegisterMode.ForgetPassword.toString(), reset.getStringExtra("IdentifyType"));
        assertEquals(phone, reset.getStringExtra("mobile"));
        assertEquals(null, server.lastSms(phone));
    }

    @Test
    public void forgottenPassword_smsCodeGivesANewPassword() {
        String phone = newPhone();
        server.addAccount(phone, "old-secret");
        RegisterPasswordActivity screen = submitPhone(R.id.forget_password, phone);
        String prompt = enterSmsCode(screen, phone);
        String password = server.account(phone).password;
        // The reset must replace the old password with one the server made.
        assertNotEquals("old-secret", password);
        assertEquals(str(R.string.forgetpassword_finish_text, PhoneFormatter.format(phone), password), prompt);
        assertEquals(password, AccountPrefs.getPassword());
    }
}
