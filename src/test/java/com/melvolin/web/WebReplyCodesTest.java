/*
 * Feeds each web handler a JSON reply string directly, without any network, and checks what it
 * reports through a single Result object that implements all of their listener interfaces. Failing
 * codes are compared against string resources resolved through the same application context the
 * handlers use, so the tests do not depend on the message wording. The tests also show that a
 * reply with a success code but a missing field counts as a format error. A successful login
 * writes the session, the user and the log server into the CloudApp and LogReportConfig
 * singletons.
 */
package com.melvolin.web;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cmeetingphone.main.R;
import com.common.util.PhoneFormatter;
import com.melvolin.log.LogReportConfig;
import com.melvolin.main.CloudApp;
import com.melvolin.model.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The reply codes and fields each web handler turns into the app's results and messages. */
@RunWith(RobolectricTestRunner.class)
public class WebReplyCodesTest {
    /**
     * The Robolectric application, used to resolve the expected messages with the same format
     * arguments the handlers pass.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what a handler reported, as "method args". */
    static final class Result implements LoginCallback, CommitMobileListener, IdentifyPhoneListener, IdentifyForgetListener,
            AccountInfoListener, ChangePasswordListener, VersionUpdateListener, CreateConferenceListener, StopConferenceListener {
        /**
         * Each callback overwrites text, so every assertion reads only the latest report; only
         * onAccountInfo sets info, and it leaves text unchanged.
         */
        String text;
        AccountInfo info;
        public void onLoginFail(int code, Exception e) { text = "fail " + code + " " + name(e); }
        public void onLoginSuccess(String token) { text = "ok " + token; }
        public void onSuccess(boolean registered) { text = "ok " + registered; }
        public void onFailure(int code, Exception e) { text = "fail " + code + " " + name(e); }
        public void onSuccess(String a, String b) { text = "ok " + a + " " + b; }
        public void onFailure(String message) { text = "fail " + message; }
        public void onFail(String message) { text = "fail " + message; }
        public void onAccountInfo(AccountInfo fix) { info = fix; }
        public void onSuccess() { text = "ok"; }
        public void onSuccess(String version, String url, boolean must) { text = "ok " + version + " " + url + " " + must; }
        public void onSuccess(int code) { text = "ok " + code; }
        /**
         * A null exception prints as "-", so "fail 3 -" means code 3 was reported without an
         * exception.
         */
        private static String name(Exception e) { return e == null ? "-" : e.getClass().getSimpleName(); }
    }

    private String s(int id, Object... args) {
        return context.getString(id, args);
    }

    @Test
    public void login_codesGiveTheirMessages_andSuccessStoresSessionUserAndLogServer() {
        Result r = new Result();
        // A known failing code goes to onLoginFail as a bare code; the message is built separately
        // by buildLoginMessage, where an unlisted code such as 7 falls back to err_web_unkonw
        // inside fail_web_login.
        WebLoginRequest.handleLoginResponse("{\"retCode\":3}", r);
        assertEquals("fail 3 -", r.text);
        assertEquals(s(R.string.fail_web_login, s(R.string.err_web_unkonw)), WebLoginRequest.buildLoginMessage(7, null, context));
        // A reply with no retCode is reported as code -1 with an ErrorFormatException.
        WebLoginRequest.handleLoginResponse("{\"sessionId\":\"s\"}", r);
        assertEquals("fail -1 ErrorFormatException", r.text);

        WebLoginRequest.handleLoginResponse("{\"retCode\":0,\"sessionId\":\"s1\",\"phone\":\"13900000001\",\"accessToken\":\"CRMT:x\","
                + "\"logCfg\":\"0;127.0.0.1:14064:3366\"}", r);
        assertEquals("ok CRMT:x", r.text);
        assertEquals("s1", CloudApp.getInstance().getToken());
        assertEquals(PhoneFormatter.format("13900000001"), CloudApp.getInstance().getAppUserId());
        assertEquals("http://127.0.0.1:3366/logsvr/reporterr", LogReportConfig.getInstance().getReportUrl());
    }

    @Test
    public void registerAndReset_needTheirFields_andWrongCodeIsToldPlainly() {
        Result r = new Result();
        // A retCode of 0 without isRegistered is still a failure: code 0 with an
        // ErrorFormatException.
        CommitMobileRequest.handleResponse("{\"retCode\":0}", r);
        assertEquals("fail 0 ErrorFormatException", r.text);
        CommitMobileRequest.handleResponse("{\"retCode\":0,\"isRegistered\":true}", r);
        assertEquals("ok true", r.text);
        // Code 2 of a registration commit gives err_mobile_number on its own, not wrapped in an
        // outer message.
        assertEquals(s(R.string.err_mobile_number), CommitMobileRequest.buildCommitMessage(true, 2, null, context));

        // A missing defaultPassword is reported as err_wrong_format_response inside
        // identify_mobile_error; the success callback receives the password first and then the
        // session.
        IdentifyPhoneRequest.handleResponse("{\"retCode\":0,\"sessionId\":\"s\"}", r);
        assertEquals("fail " + s(R.string.identify_mobile_error, s(R.string.err_wrong_format_response)), r.text);
        IdentifyPhoneRequest.handleResponse("{\"retCode\":0,\"sessionId\":\"s\",\"defaultPassword\":\"123456\"}", r);
        assertEquals("ok 123456 s", r.text);
        // Code 3 gives err_identify_code plainly, while code 2 is wrapped in
        // identify_mobile_error.
        IdentifyForgetRequest.handleResponse("{\"retCode\":3}", r);
        assertEquals("fail " + s(R.string.err_identify_code), r.text);
        IdentifyForgetRequest.handleResponse("{\"retCode\":2}", r);
        assertEquals("fail " + s(R.string.identify_mobile_error, s(R.string.err_accountinfo_validate)), r.text);
        IdentifyForgetRequest.handleResponse("{\"retCode\":0,\"password\":\"654321\",\"sessionId\":\"s2\"}", r);
        assertEquals("ok 654321 s2", r.text);
    }

    @Test
    public void accountReplies_fillBalanceFields_andMapPasswordAndVersionCodes() {
        Result r = new Result();
        // The expiration time is read from the reply's setExpirationTime field; the balances are
        // compared with a delta of 0.
        AccountInfoRequest.handleResponse("{\"retCode\":0,\"accountBalance\":2550,\"commuBalance\":300,\"setExpirationTime\":86400000,\"charges\":0.5}", r);
        assertEquals(2550, r.info.accountBalance, 0);
        assertEquals(300, r.info.commuBalance, 0);
        assertEquals(86400000L, r.info.expirationTime);
        assertEquals(0.5, r.info.charges, 0);
        // A failing code sets only text, so info still holds the earlier reply's values.
        AccountInfoRequest.handleResponse("{\"retCode\":2}", r);
        assertEquals("fail " + s(R.string.fail_selecting_account_info, s(R.string.err_accountinfo_validate)), r.text);

        // reportError takes the code directly: 2 gives err_old_password plainly, while 3 is
        // wrapped in change_password_fail.
        ChangePasswordRequest.reportError(2, null, r);
        assertEquals("fail " + s(R.string.err_old_password), r.text);
        ChangePasswordRequest.reportError(3, null, r);
        assertEquals("fail " + s(R.string.change_password_fail, s(R.string.err_accountinfo_validate)), r.text);

        // versionInfo is itself a JSON object encoded as an escaped string, which the handler
        // parses a second time.
        VersionUpdateRequest.handleResponse("{\"retCode\":0,\"versionInfo\":\"{\\\"version\\\":\\\"2.1.0\\\",\\\"url\\\":\\\"http://h/a.apk\\\",\\\"mustUpdate\\\":true}\"}", r);
        assertEquals("ok 2.1.0 http://h/a.apk true", r.text);
        VersionUpdateRequest.handleResponse("{\"retCode\":4}", r);
        assertEquals("fail " + s(R.string.update_check_fail, s(R.string.err_versoncode)), r.text);
    }

    @Test
    public void conferenceReplies_createAndStopCodesHaveMessages() {
        Result r = new Result();
        // The handler is built with a null first argument; retCode 0 without the conference fields
        // reads as a wrong-format reply.
        new CreateConferenceResponseHandler(null, r).onSuccess("{\"retCode\":0}");
        assertEquals("fail " + s(R.string.fail_create_conference, s(R.string.err_wrong_format_response)), r.text);
        new CreateConferenceResponseHandler(null, r).onSuccess("{\"retCode\":7}");
        assertEquals("fail " + s(R.string.fail_create_conference, s(R.string.err_conf_nohost)), r.text);

        // The stop handler passes code 4 through as is; buildStopMessage turns it into
        // err_conf_ended inside fail_stop_conference.
        StopConferenceRequest.handleResponse("{\"retCode\":4}", r);
        assertEquals("fail 4 -", r.text);
        assertEquals(s(R.string.fail_stop_conference, s(R.string.err_conf_ended)), StopConferenceRequest.buildStopMessage(4, null, context));
    }
}
