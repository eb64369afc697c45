/*
 * Drives the More tab entries that open other screens or outside apps: recharge through a stubbed
 * PayTask, plus help, about, hotline and share. The open helper taps an entry, takes the intent
 * the main screen started and builds that activity from it. Server balances are kept in
 * hundredths, so 1000 shows as 10, and paying 100 makes it 11000. Outside apps are checked through
 * the intents they would receive.
 */
package com.melvolin.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.cmeetingphone.main.R;

import java.io.InputStream;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recharge, and help, about, hotline and share, from the More tab. */
@RunWith(RobolectricTestRunner.class)
public class RechargeAndInfoJobsTest extends WebJobs {

    /**
     * Asserts the started screen's class before building it, so a wrong entry fails here rather
     * than later on a cast or a missing view.
     */
    private static <T extends Activity> T open(MainActivity main, MoreAction action, Class<T> type) {
        tapMore(main, action);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void recharge_picksAnAmount_paysIt_andShowsTheNewBalance() {
        String phone = newPhone();
        MainActivity main = mainScreen(phone);
        server.account(phone).accountBalance = 1000;
        RechargeActivity recharge = open(main, MoreAction.RECHARGE, RechargeActivity.class);
        // View id 4 is one of the amount choices. The test expects it to fill in 200.0 and show a
        // total of 320.
        recharge.findViewById(4).performClick();
        assertEquals("200.0", text(recharge.findViewById(R.id.amount_input)));
        assertEquals(str(R.string.recharge_amount, str(R.string.recharge_amount_all, 320f)), text(recharge.findViewById(R.id.amount)));
        recharge.findViewById(R.id.amount_else).performClick();
        // A lone "." is treated as 0 rather than rejected, so the total reads 0 while the user is
        // still typing.
        type(recharge, R.id.amount_input, "."); // on the way to ".5": counts as 0
        assertEquals(str(R.string.recharge_amount, str(R.string.recharge_amount_all, 0f)), text(recharge.findViewById(R.id.amount)));
        type(recharge, R.id.amount_input, "100");
        // Typing 100 shows a total of 150.
        assertEquals(str(R.string.recharge_amount, str(R.string.recharge_amount_all, 150f)), text(recharge.findViewById(R.id.amount)));

        // Makes the stubbed PayTask report the next payment for this phone as paid. Without this
        // call the payment fails, which the next test relies on.
        PayTask.markNextPaid(phone);
        recharge.findViewById(R.id.next_step).performClick();
        // The expected message takes the paid 100, the new balance 110 (1000/100 + 100) and an
        // empty last argument.
        String paid = str(R.string.recharge_success, 100f, 110d, "");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && paid.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // 11000 is 1000 plus 100 × 100 in stored hundredths.
        assertEquals(11000, server.account(phone).accountBalance, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work, so the button's effects, finishing included, have
        // happened before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void recharge_unpaid_stopsBeforeCompletingTheOrder() {
        String phone = newPhone();
        MainActivity main = mainScreen(phone);
        RechargeActivity recharge = open(main, MoreAction.RECHARGE, RechargeActivity.class);
        // There is no markNextPaid here, so the payment fails. The order must stay open, the
        // balance unchanged and the progress dialog cleared.
        recharge.findViewById(R.id.next_step).performClick();
        waitFor(() -> str(R.string.recharge_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.order(recharge.rechargeInfo.orderId).done);
        assertEquals(0, server.account(phone).accountBalance, 0);
        assertNull(recharge.progressDialog);
    }

    @Test
    public void help_showsTheHelpText() throws Exception {
        HelpInfoActivity help = open(mainScreen(newPhone()), MoreAction.HELP, HelpInfoActivity.class);
        try (InputStream raw = help.getResources().openRawResource(R.raw.apphelpinfo)) {
            // The help text is stored as GBK bytes in a raw resource, and decoding it the same way
            // must give exactly the shown text.
            assertEquals(new String(raw.readAllBytes(), Charset.forName("GBK")), text(help.findViewById(R.id.help_info)));
        }
    }

    @Test
    public void about_dialogAndScreen_showNameVersionHomepageAndHotline() throws Exception {
        MainActivity main = mainScreen(newPhone());
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        tapMore(main, MoreAction.ABOUT);
        // The about dialog from the More tab and the standalone AboutActivity must show the same
        // four values.
        assertAbout(ShadowDialog.getLatestDialog().getWindow().getDecorView(), version);
        assertAbout(Robolectric.buildActivity(AboutActivity.class).setup().get().getWindow().getDecorView(), version);
    }

    private static void assertAbout(View about, String version) {
        assertEquals(str(R.string.app_name), text(about.findViewById(R.id.appname)));
        assertEquals(version, text(about.findViewById(R.id.appversion)));
        assertEquals(AccountPrefs.getHomepageUri(), text(about.findViewById(R.id.homepage)));
        assertEquals(str(R.string.default_hotline), text(about.findViewById(R.id.hotline)));
    }

    @Test
    public void hotline_opensTheDialerWithTheNumber() {
        MainActivity main = mainScreen(newPhone());
        tapMore(main, MoreAction.CALL_HOTLINE);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:" + str(R.string.default_hotline)), dial.getData());
    }

    @Test
    public void share_needsTheShareApp_thenHandsItTheAppAndHomepage() {
        MainActivity main = mainScreen(newPhone());
        // The share button sits on the More tab's page, reached through the tab's tag rather than
        // through tapMore.
        main.getWindow().getDecorView().findViewWithTag(MainTab.tab_more.toString()).performClick();
        main.findViewById(R.id.share_button).performClick();
        // Without the share app's package installed, the button only shows the no_wx toast and
        // starts nothing.
        assertEquals(str(R.string.no_wx), ShadowToast.getTextOfLatestToast());
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(main.getPackageManager()).installPackage(wx);
        main.findViewById(R.id.share_button).performClick();
        // Read from the application, where the test expects the share intent to be started.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(AccountPrefs.getHomepageUri()));
    }
}
