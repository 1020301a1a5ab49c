package com.galvonex.ottPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.ui.MyFavoriteActivity;
import com.galvonex.ottPlayer.menu.ui.MyParentalActivity;
import com.galvonex.ottPlayer.menu.ui.ViewHistoryActivity2;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.ui.MessageActivity;
import com.galvonex.ottPlayer.ui.ShowMessageActivity;
import com.galvonex.ottPlayer.ui.SmartNotificationActivity;
import com.galvonex.ottPlayer.ui.UserProfileEditUserActivity;
import com.galvonex.ottPlayer.ui.UserProfileSelectActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** The member's own screens (side menu): messages, favourites, history, parental list, profiles. */
@RunWith(RobolectricTestRunner.class)
public class PersonalJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The login answer for this test's device, saved as the app's account so that the screens send
     * its session.
     */
    private Login login;
    /**
     * Product JSON of the last play the listener received; it is null until a row is tapped, and
     * the assertions check it for the expected product id.
     */
    private String played;

    @Before
    public void logIn() throws Exception {
        Backend.start();
        // Picasso.get() takes its context from its provider, which this host does not create.
        java.lang.reflect.Field picasso = Class.forName("com.squareup.picasso.PicassoProvider").getDeclaredField("context");
        // The null receiver in set works only because the field is static.
        picasso.setAccessible(true);
        picasso.set(null, context);
        // Both Prefs classes keep the store of the first test's application: let them open this one's.
        Prefs.init(context);
        java.lang.reflect.Field menuPrefs = com.galvonex.ottPlayer.menu.util.Prefs.class.getDeclaredField("prefs");
        menuPrefs.setAccessible(true);
        // Nulling the menu Prefs' cached store makes it open again against this application's
        // context on its next use.
        menuPrefs.set(null, null);
        AccountManager.clearLogin(context);
        // Clears the static product list, which like the Prefs stores would otherwise carry over
        // from an earlier test.
        App.productList = null;
        // Logs in over HTTP rather than through the app's screens, then stores the parsed answer
        // as the app's login, so every screen below runs as this member.
        login = new Gson().fromJson(post("auth/authMemberLogin",
                // The device of the account tests: the member has three device places, and each test class takes one.
                "account=demo&password=demo1234&serial_no=personal-test&device_id=account-test"), Login.class);
        AccountManager.saveLogin(context, login);
        // The side menu sets its listener on each screen before starting it (MainActivity.updateSection).
        OnPlayListener listener = new OnPlayListener() {
            @Override
            public void onPlayProduct(Context c, String productJson) {
                played = productJson;
            }

            @Override
            public void sendLog(String title, String content) {
            }

            @Override
            public long getsystimeoffset() {
                // Answers the screens' time-offset question with App.lastClearTime.
                return App.lastClearTime;
            }
        };
        // The three list screens share one listener, so played records whichever of them played
        // last.
        MyFavoriteActivity.setOnPlayListener(listener);
        ViewHistoryActivity2.setOnPlayListener(listener);
        MyParentalActivity.setOnPlayListener(listener);
    }

    /** Frees the member's device place for the next test. */
    @After
    public void logOut() throws Exception {
        // The session comes from AccountManager at teardown, not from the login answer.
        post("auth/authMemberLogout", session());
    }

    /** A request to the SCC stand-in, as the setup of a job (the app's own screens do the job). */
    private static String post(String api, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://scc.ott.example/api/" + api + ".php").openConnection();
        // setDoOutput makes the request a POST whose body is the UTF-8 form. getInputStream throws
        // on an HTTP error status, so a failed call fails the test here.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private String session() throws Exception {
        // The stored session id is URL-encoded so that other fields can be appended to it with &.
        return "session_id=" + URLEncoder.encode(AccountManager.getSessionId(context), "UTF-8");
    }

    private static Activity open(Intent intent) throws Exception {
        // Settling after the start lets the screen's first requests and layout finish before the
        // test reads it.
        return AppDriver.settle(AppDriver.start(intent));
    }

    /** Runs what the screen posted for later (the session refresh hands its retry on after 5 s). */
    private static Activity wait(Activity activity, int seconds) throws Exception {
        // idleFor moves the paused main looper's clock forward and runs each task that falls due
        // in that span. The favourites test passes 6 s to get past the 5 s retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        return AppDriver.settle(activity);
    }

    /** A row opens its title by a tap, and its delete icon, on screen, removes it from the member's list. */
    private void openThenDelete(Activity screen, String title, String id, String list) throws Exception {
        AppDriver.tap(screen, title);
        // The tap must reach the listener with the row's product id; the message shows what was
        // played if it does not.
        assertTrue(played, played != null && played.contains(id));
        // getGlobalVisibleRect is false when the icon is off screen or hidden, so the click below
        // only counts for a reachable button.
        assertTrue(screen.findViewById(R.id.btn_favorite).getGlobalVisibleRect(new Rect()));
        screen.findViewById(R.id.btn_favorite).performClick();
        AppDriver.settle(screen);
        // Success is judged by re-reading the member's list from the backend, not by the screen.
        assertFalse(post(list, session()).contains(id));
    }

    @Test
    public void messagesListAndReadOnTap() throws Exception {
        Activity screen = open(new Intent(context, MessageActivity.class));
        // The screen's texts serve as the failure message, so a miss shows what was drawn.
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("歡迎"));
        AppDriver.tap(screen, "歡迎");
        assertTrue(post("message/getMyMessage", session()).contains("\"msgId\":\"M001\",\"deliveryId\":\"D001\""));
        // [^}]* keeps the match inside M001's own JSON object, so the status 1 must belong to that
        // message and not to a later one.
        assertTrue(post("message/getMyMessage", session()).matches(".*\"msgId\":\"M001\"[^}]*\"status\":\"1\".*"));
    }

    @Test
    public void favouritesListAfterSessionRefresh() throws Exception {
        // Seeds V001 as a favourite. Then the stored session is replaced with an invalid one, so
        // the screen's first request fails and the list only appears after the refresh's retry.
        post("personal/setMyFavorite", session() + "&product_id=V001&action=set");
        AccountManager.setSessionId(context, "expired");
        Activity screen = wait(open(new Intent(context, MyFavoriteActivity.class)), 6);
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("山徑"));
        openThenDelete(screen, "山徑", "V001", "personal/getMyFavorite");
    }

    @Test
    public void historyListsWhatWasPlayed() throws Exception {
        // S001 is a prefix of the bookmarked content id S001-02, so the contains checks in
        // openThenDelete match this episode's entries.
        post("personal/setMyBookmark", session() + "&content_id=S001-02&bookmark=60000");
        Activity screen = open(new Intent(context, ViewHistoryActivity2.class));
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("海的故事"));
        openThenDelete(screen, "海的故事", "S001", "personal/getMyPlayingRecord");
    }

    /** Kid's parental list: unlocking it takes the parental PIN (1234), not another one. */
    @Test
    public void parentalListShowsLockedTitles() throws Exception {
        // Switches the device to profile P2 and puts V003 on the parental list before the screen
        // loads it.
        post("profile/setDeviceUserProfileId", session() + "&user_profile_id=P2");
        post("profile/setMyParentalProduct", session() + "&product_id=V003");
        Activity screen = open(new Intent(context, MyParentalActivity.class));
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("夜港"));
        AppDriver.tap(screen, "夜港");
        assertTrue(played, played != null && played.contains("V003"));
        // First try 0000: V003 stays on the list (expected true) and the error alert is closed.
        // Second try 1234: V003 is gone (expected false) and the toast below confirms it.
        for (String code : new String[]{"0000", "1234"}) {
            AppDriver.tap(screen, "\u5168\u90e8\u89e3\u7463");
            // The PIN dialog is a DialogFragment found by its tag, so its views are reached
            // through getDialog.
            Dialog pin = ((DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag("mUserProfileEnterPinDialog5")).getDialog();
            assertTrue(pin.findViewById(R.id.tv_commit).getGlobalVisibleRect(new Rect()));
            ((EditText) pin.findViewById(R.id.et_edit)).setText(code);
            pin.findViewById(R.id.tv_commit).performClick();
            assertEquals(code.equals("0000"), post("profile/getMyParentalProduct", session()).contains("V003"));
            if (code.equals("0000")) {
                AppDriver.tap(AppDriver.scrollTo(screen, "確定"), "確定"); // the wrong PIN's alert (密碼錯誤) is closed before the next try
            }
        }
        assertEquals("已解除『家長管控片單』", ShadowToast.getTextOfLatestToast());
        // The emptied list shows its empty view.
        assertEquals(View.VISIBLE, AppDriver.settle(screen).findViewById(R.id.tv_empty).getVisibility());
    }

    /** A forgotten parental PIN: the unlock dialog's 忘記密碼？ opens the reset page for the watching profile (P1). */
    @Test
    public void forgottenParentalPinOpensItsReset() throws Exception {
        post("profile/setMyParentalProduct", session() + "&product_id=V003");
        // Loads the profile list and sets App.userToken to P1; the reset dialog's user_profile_id
        // argument is expected to carry that value.
        OttService.fetchUserProfileList(context);
        App.userToken = "P1";
        Activity screen = open(new Intent(context, MyParentalActivity.class));
        AppDriver.tap(screen, "\u5168\u90e8\u89e3\u7463");
        FragmentManager manager = ((AppCompatActivity) screen).getSupportFragmentManager();
        ((DialogFragment) manager.findFragmentByTag("mUserProfileEnterPinDialog5")).getDialog().findViewById(R.id.tv_forget).performClick();
        AppDriver.settle(screen);
        assertEquals("P1", manager.findFragmentByTag("RESET_PIN_DIALOG").getArguments().getString("user_profile_id"));
    }

    @Test
    public void profilesToChooseFrom() throws Exception {
        // With a null argument, the chooser is expected to list both of the member's profiles.
        Activity screen = open(UserProfileSelectActivity.buildIntent(context, null));
        List<String> texts = AppDriver.texts(screen);
        assertTrue(texts.toString(), texts.contains("Demo") && texts.contains("Kid"));
        AppDriver.tap(screen, "Kid");
        // Tapping Kid makes it the current profile with childMode 1, and the chooser finishes
        // itself.
        assertEquals("1", Utils.getCurrentUserProfile().childMode);
        assertTrue(screen.isFinishing());
    }

    /** Smart reminders: following a tag (baseball needs Sports One, which the member has). */
    @Test
    public void smartReminderFollowsTag() throws Exception {
        // Deleting the subscription first makes the test start unfollowed, whatever an earlier
        // test left.
        post("message/deleteMyMessageSubscription", session() + "&target_id=TAG1");
        Activity screen = open(SmartNotificationActivity.buildIntent(context, "sports"));
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("棒球"));
        // The tag must be drawn within the window, not just present in the view tree, before it is
        // tapped.
        assertTrue(AppDriver.find(screen.getWindow().getDecorView(), "棒球").getGlobalVisibleRect(new Rect()));
        AppDriver.tap(screen, "棒球");
        assertTrue(post("message/getMyMessageSubscription", session()).contains("\"targetId\":\"TAG1\""));
    }

    /** The parental PIN (P1: 1234) that removing a title from the parental list asks for. */
    @Test
    public void parentalPinWrongThenRight() throws Exception {
        Activity screen = open(new Intent(context, MyParentalActivity.class));
        // A one-element array lets the lambda store its result. It stays null after 9999, then
        // holds the answer map with returnCode 1 after 1234.
        Object[] answer = new Object[1];
        UserProfileEditUserActivity.checkParentalPin(screen, "P1", "9999", result -> answer[0] = result);
        AppDriver.settle(screen);
        assertEquals("輸入密碼有誤，請重試", ShadowToast.getTextOfLatestToast());
        assertNull(answer[0]);
        UserProfileEditUserActivity.checkParentalPin(screen, "P1", "1234", result -> answer[0] = result);
        AppDriver.settle(screen);
        assertEquals("1", ((Map<?, ?>) answer[0]).get("returnCode"));
    }

    /** Child mode: the block screen offers to switch to another profile. */
    @Test
    public void childModeBlockOffersProfileSwitch() throws Exception {
        Activity screen = open(new Intent(context, ShowMessageActivity.class));
        // The block screen shows its dialog on start; the latest dialog is taken as that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_next).performClick();
        // Clicking next is expected to start the profile chooser, read from the activity's started
        // intents.
        assertEquals(UserProfileSelectActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Profile rating first, content rating second; true means the PIN is asked (order 2<3<6<4<5). */
    @Test
    public void parentalLevels() {
        // In the order 2<3<6<4<5: profile 2 with content 3, or profile 6 with content 4, is true
        // because the content ranks higher. Equal levels 4 and 4 are also true.
        assertTrue(Utils.isLevelAllowed("2", "3") && Utils.isLevelAllowed("3", "6") && Utils.isLevelAllowed("6", "4")
                && Utils.isLevelAllowed("4", "5") && Utils.isLevelAllowed("4", "4"));
        // Content ranked below the profile, such as profile 4 with content 6, gives false. So do
        // the listed pairs with a 0 or 5 profile or a content level of 1.
        assertFalse(Utils.isLevelAllowed("4", "6") || Utils.isLevelAllowed("6", "3") || Utils.isLevelAllowed("3", "2")
                || Utils.isLevelAllowed("0", "5") || Utils.isLevelAllowed("5", "5") || Utils.isLevelAllowed("2", "1"));
    }
}
