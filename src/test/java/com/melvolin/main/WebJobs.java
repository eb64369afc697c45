package com.melvolin.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.cmeetingphone.main.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.web.WebServer;

/** Steps shared by the web-service job tests: the stand-in, the app's background requests, the screens. */
abstract class WebJobs {
    static WebServer server;
    private static int count;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WebServer.start();
    }

    static String newPhone() {
        return String.format("139%08d", (System.currentTimeMillis() * 10 + ++count) % 100000000L);
    }

    /** Runs the main looper (and its clock) until done holds; the app's HTTP threads post their replies to it. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static String str(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String smsCode(String phone) {
        Matcher m = Pattern.compile("\\d{6}").matcher(server.lastSms(phone));
        assertTrue(m.find());
        return m.group();
    }

    /** Logs in from the login screen and returns it once it has started the main screen. */
    static LoginActivity logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.account, account);
        type(login, R.id.password, password);
        login.findViewById(R.id.login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return login;
    }

    /** A logged-in user on the main screen, its startup update checks answered. */
    static MainActivity mainScreen(String phone) {
        server.addAccount(phone, "secret1");
        Intent main = shadowOf(logIn(phone, "secret1")).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitFor(() -> !UpdateHelper.getInstance().downloader.isDownloading());
        return activity;
    }

    /** Taps the More tab's grid cell of an action. */
    static void tapMore(MainActivity main, MoreAction action) {
        main.getWindow().getDecorView().findViewWithTag(MainTab.tab_more.toString()).performClick();
        GridView grid = (GridView) main.findViewById(R.id.more_grid);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid);
            if (cell.getTag() == action) {
                grid.performItemClick(cell, i, adapter.getItemId(i));
                return;
            }
        }
        throw new AssertionError("no cell for " + action);
    }
}
