package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Log in from the home screen or a detail page through the stand-in's login page, the side menu, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void logOut() {
        AccountManager.clearLogin(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginShowsMemberAndLogoutClearsIt() throws Exception {
        MainActivity home = (MainActivity) AppDriver.launch();
        home.findViewById(R.id.btn_login).performClick();
        AppDriver.settle(home);
        LoginDialogFragment dialog = (LoginDialogFragment) home.getSupportFragmentManager().findFragmentByTag("LOGIN_DIALOG");
        WebView page = dialog.getDialog().findViewById(R.id.web_view);
        // The test is the browser: it submits the page's form and hands its alert to the dialog.
        Matcher alert = Pattern.compile("alert\\(\"([^\"]+)\"\\)").matcher(post(shadowOf(page).getLastLoadedUrl(), "account=demo&password=demo1234"));
        assertTrue(alert.find());
        dialog.handleAlert(alert.group(1));
        // The member chooses a profile (the picker covers the home screen), then is back home.
        assertEquals(home, AppDriver.tap(AppDriver.settle(home), "Demo"));
        assertTrue(AccountManager.isLoggedIn(home));
        // The side menu's member area shows the account of the stand-in's login.
        assertEquals("demo", ((TextView) home.findViewById(R.id.account_text)).getText().toString());
        // Its login type is named by the server status's wording.
        assertEquals("帳號密碼登入", ((TextView) home.findViewById(R.id.account_text_extra)).getText().toString());

        home.showLogoutDialog();
        AppDriver.settle(home);
        DialogFragment logout = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("LOGOUT_DIALOG");
        assertNotNull(logout);
        ((AlertDialog) logout.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.settle(home);
        assertFalse(AccountManager.isLoggedIn(home));
        assertEquals("", ((TextView) home.findViewById(R.id.name_text)).getText().toString());
    }

    /** As a member, the menu button opens the side menu and the member stays logged in. */
    @Test
    public void menuOpensForTheMember() throws Exception {
        UserProfileSelectActivity.bSingleton = UserProfileSelectActivity.active = false;
        MainActivity home = (MainActivity) AppDriver.launch();
        home.findViewById(R.id.btn_login).performClick();
        AppDriver.tap(AppDriver.web(AppDriver.settle(home), "account=demo&password=demo1234"), "Demo");
        AppDriver.tap(home, "Navigate up");
        // The drawer slides as it is drawn: a second passes, the window is drawn, the slide ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainActivity.isDrawerOpen());
        assertTrue(AccountManager.isLoggedIn(home));
        assertTrue(AppDriver.dialogs(home).isEmpty());
    }

    /** A guest's 試看 on an 18+ title asks for a log-in; the member then chooses a profile, whose parental PIN the next 試看 asks. */
    @Test
    public void loginOnADetailPageLeadsToTheProfileAndItsPin() throws Exception {
        UserProfileSelectActivity.bSingleton = UserProfileSelectActivity.active = false;
        AppDriver.launch();
        Activity detail = AppDriver.settle(AppDriver.start(VideoDetailActivity.buildIntent(RuntimeEnvironment.getApplication(), "V003", "", "")));
        AppDriver.tap(AppDriver.scrollTo(detail, "試看"), "試看");
        Activity select = AppDriver.web(detail, "account=demo&password=demo1234");
        assertTrue(select instanceof UserProfileSelectActivity);
        assertEquals(detail, AppDriver.tap(select, "Demo"));
        AppDriver.tap(AppDriver.scrollTo(detail, "試看"), "試看");
        assertNotNull(((AppCompatActivity) detail).getSupportFragmentManager().findFragmentByTag("UserProfileEnterPinDialogFragment_parental"));
    }

    /** A member-only request that meets an ended session (-Dbackend.sessionSeconds) refreshes it and retries. */
    @Test
    public void sessionErrorRefreshesSessionAndRetries() throws Exception {
        MainActivity home = (MainActivity) AppDriver.launch();
        System.setProperty("backend.sessionSeconds", "2");
        try {
            Login login = new Gson().fromJson(post("https://scc.ott.example/api/auth/authMemberLogin.php",
                    "account=demo&password=demo1234&serial_no=session-test"), Login.class);
            AccountManager.saveLogin(home, login);
            Thread.sleep(2100);
            boolean[] done = {false};
            home.queryAuthorization("V002", false, () -> done[0] = true);
            AppDriver.settle(home);
            assertTrue(done[0]);
            assertTrue(home.mIsAuthorization);
            assertNotEquals(login.getSessionId(), AccountManager.getLogin(home).getSessionId());
        } finally {
            System.clearProperty("backend.sessionSeconds");
        }
    }

    static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
