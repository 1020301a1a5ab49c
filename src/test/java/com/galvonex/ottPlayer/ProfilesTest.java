/*
 * Drives the profile screens in Robolectric against the backend that the app's requests reach, and
 * checks each result by reading the profile list back from the server instead of trusting the
 * screen. Setup clears static state left by earlier tests, logs the demo member in and creates a
 * profile with a PIN whose id the tests share. Teardown deletes every profile named Temp, Teen or
 * Tom and then logs out, so each test starts from the same account. The private helpers post a
 * form, add the stored session id, fetch the list and pick one profile from it, so they all depend
 * on the login made in setup.
 */
package com.galvonex.ottPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.ui.MainActivity;
import com.galvonex.ottPlayer.ui.UserProfileDeleteDialogFragment;
import com.galvonex.ottPlayer.ui.UserProfileEditUserActivity;
import com.galvonex.ottPlayer.ui.UserProfileRecommendActivity;
import com.galvonex.ottPlayer.ui.UserProfileSelectActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;
import io.reactivex.subscribers.TestSubscriber;

/** Profiles (U17): add, edit (name, rating), delete, switch behind the profile PIN, recommendations. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {
    /**
     * Robolectric's application, used to start screens and by AccountManager, whose stored session
     * id the helpers send.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /** A profile with a privacy PIN (4321) that each test may use; removed afterwards. */
    private String temp;

    /**
     * Static fields of the app outlive a single test in the same run, so they are reset here
     * before the new login is stored.
     */
    @Before
    public void logIn() throws Exception {
        // Started first, because the login and profile creation at the end of this method post
        // requests at once.
        Backend.start();
        // Fills PicassoProvider's static context directly, because the content provider that would
        // normally set it is never set up here; screens that load images rely on it.
        java.lang.reflect.Field picasso = Class.forName("com.squareup.picasso.PicassoProvider").getDeclaredField("context");
        picasso.setAccessible(true);
        picasso.set(null, context);
        Prefs.init(context);
        // The menu module's Prefs keeps a static instance, and setting it to null keeps that
        // instance from carrying into this test.
        java.lang.reflect.Field menuPrefs = com.galvonex.ottPlayer.menu.util.Prefs.class.getDeclaredField("prefs");
        menuPrefs.setAccessible(true);
        menuPrefs.set(null, null);
        // Any login and product list from an earlier test are dropped before the new login is
        // saved.
        AccountManager.clearLogin(context);
        App.productList = null;
        // Robolectric does not destroy the screens of earlier tests, whose onDestroy would clear these.
        UserProfileSelectActivity.bSingleton = false;
        UserProfileRecommendActivity.bSingleton = false;
        // Set by the home screen of an earlier test, which a chosen profile would reload.
        UserProfileSelectActivity.mnextlistener_getmainmenu = null;
        // Logs in through the same API the app uses and stores the response as the app's login, so
        // the app's own calls and session() both use this session.
        AccountManager.saveLogin(context, new Gson().fromJson(post("auth/authMemberLogin",
                "account=demo&password=demo1234&serial_no=profiles-test&device_id=account-test"), Login.class));
        // Creates Temp with PIN 4321 and keeps only its id; tests call info(temp) whenever they
        // need its current fields.
        temp = JsonParser.parseString(post("profile/createUserProfile", session() + "&userProfileName=Temp&userProfilePin=4321"))
                .getAsJsonObject().get("userProfileId").getAsString();
    }

    @After
    public void logOut() throws Exception {
        // Deletes by name, not by id, so profiles made or renamed by a test (Teen, Tom) go too;
        // the list is fetched again for each name, after the deletes of the names before it.
        for (String name : new String[]{"Temp", "Teen", "Tom"}) {
            for (com.google.gson.JsonElement p : profiles().getAsJsonArray("userProfileList")) {
                if (name.equals(p.getAsJsonObject().get("userProfileName").getAsString())) {
                    post("profile/deleteUserProfile", session() + "&user_profile_id=" + p.getAsJsonObject().get("userProfileId").getAsString());
                }
            }
        }
        // Logout comes last because the deletes above still need the session.
        post("auth/authMemberLogout", session());
        AccountManager.clearLogin(context);
    }

    /**
     * Sends the form as the request body and returns the response as UTF-8 text; a value starting
     * with http is used as the full URL, any other value becomes a .php path under the API base.
     */
    private static String post(String api, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(api.startsWith("http") ? api : "https://scc.ott.example/api/" + api + ".php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status here, so a refused request fails the test
        // instead of returning a body.
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * The id is URL-encoded because it goes into a form body, and it is read from AccountManager,
     * so it is valid only after the login in setup.
     */
    private String session() throws Exception {
        return "session_id=" + URLEncoder.encode(AccountManager.getSessionId(context), "UTF-8");
    }

    private JsonObject profiles() throws Exception {
        return JsonParser.parseString(post("profile/getUserProfileList", session())).getAsJsonObject();
    }

    /**
     * Returns the server's current copy of one profile, or null once the list no longer holds that
     * id, which the delete test uses as its check.
     */
    private UserProfileInfo info(String id) throws Exception {
        for (com.google.gson.JsonElement p : profiles().getAsJsonArray("userProfileList")) {
            if (id.equals(p.getAsJsonObject().get("userProfileId").getAsString())) {
                return new Gson().fromJson(p, UserProfileInfo.class);
            }
        }
        return null;
    }

    @Test
    public void addProfileFromSelectScreen() throws Exception {
        Activity select = AppDriver.settle(AppDriver.start(UserProfileSelectActivity.buildIntent(context, null)));
        // The add entry opens a new screen, which tap returns.
        Activity add = AppDriver.tap(select, "新增成員");
        assertTrue(add.findViewById(R.id.edit_input_name).getGlobalVisibleRect(new Rect()) && add.findViewById(R.id.tv_next).getGlobalVisibleRect(new Rect()));
        ((EditText) add.findViewById(R.id.edit_input_name)).setText("Teen");
        // Next is pressed three times, with the screen settled after each press so the next press
        // acts on the step that follows; the check below reads the server, not the screen.
        for (int step = 0; step < 3; step++) {
            add.findViewById(R.id.tv_next).performClick();
            AppDriver.settle(add);
        }
        assertTrue(profiles().toString(), profiles().toString().contains("\"userProfileName\":\"Teen\""));
    }

    @Test
    public void editProfileName() throws Exception {
        Activity edit = AppDriver.settle(AppDriver.start(UserProfileEditUserActivity.buildIntent(context, info(temp), p -> { })));
        EditText name = edit.findViewById(R.id.edit_input_name);
        name.setText("Tom");
        // The IME done action is what submits the new name, and the server is read afterwards to
        // see it saved.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppDriver.settle(edit);
        assertEquals("Tom", info(temp).userProfileName);
    }

    /** The rating (here R15, "6") changes only behind the parental PIN (P1: 1234), and one PIN serves one change. */
    @Test
    public void editRatingBehindParentalPin() throws Exception {
        // P1 is an existing profile; its parental PIN is 1234, as the test's description says.
        Activity edit = AppDriver.settle(AppDriver.start(UserProfileEditUserActivity.buildIntent(context, info("P1"), p -> { })));
        edit.findViewById(R.id.fl_sb_r15).performClick();
        AppDriver.settle(edit);
        // Tapping the R15 option opens the PIN dialog, taken here as the most recent dialog.
        Dialog pin = ShadowDialog.getLatestDialog();
        EditText field = pin.findViewById(R.id.et_edit);
        // The PIN is typed hidden, as in the other PIN dialogs; the dialog's words stand under it.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, field.getInputType());
        // Each label of the dialog must be visible and have its top at or below the bottom of this
        // field box.
        Rect box = new Rect();
        field.getGlobalVisibleRect(box);
        for (String word : new String[]{"忘記密碼？", "取消", "確定"}) {
            Rect at = new Rect();
            assertTrue(word, AppDriver.find(pin.getWindow().getDecorView(), word).getGlobalVisibleRect(at) && at.top >= box.bottom);
        }
        field.setText("1234");
        AppDriver.tap(edit, "確定");
        // The finally block puts P1's rating back to 4 with its PIN, even if an assertion fails,
        // so later tests see P1 unchanged.
        try {
            assertEquals("6", info("P1").parentalRating);
            // A second change (R12, "3") without the PIN is refused.
            TestSubscriber<OttResponse> again = OttService.updateUserProfile(context, AccountManager.getSessionId(context), "P1", null, null, null,
                    null, null, null, "3", null, null).test();
            // The call goes through the app's own service; settling the screen up to 400 times
            // lets its queued work run until the call reports either an error or a value.
            for (int i = 0; i < 400 && again.errorCount() + again.valueCount() == 0; i++) {
                AppDriver.settle(edit);
            }
            // The refusal is recognised by the response body carried in the ResponseException.
            assertEquals("22008-105", ((ResponseException) again.errors().get(0)).getResponseBody());
            assertEquals("6", info("P1").parentalRating);
        } finally {
            post("profile/updateUserProfile", session() + "&user_profile_id=P1&parental_pin=1234&parentalRating=4");
        }
    }

    /** Manage, open the member, delete, confirm, and log in again on the page the dialog shows (its member's password only). */
    @Test
    public void deleteProfileAfterLoginCheck() throws Exception {
        Activity select = AppDriver.settle(AppDriver.start(UserProfileSelectActivity.buildIntent(context, null)));
        assertTrue(AppDriver.find(select.getWindow().getDecorView(), "管理成員").getGlobalVisibleRect(new Rect()));
        // After 管理成員, tapping Temp opens its edit screen, which tap returns.
        AppDriver.tap(select, "管理成員");
        Activity edit = AppDriver.tap(select, "Temp");
        // Below the settings, in the screen's scroll area.
        assertTrue(AppDriver.find(edit.getWindow().getDecorView(), "刪除成員").getHeight() > 0);
        // scrollTo brings the entry into view first, since it sits below the visible part of the
        // scroll area.
        AppDriver.tap(AppDriver.scrollTo(edit, "刪除成員"), "刪除成員");
        // Both dialogs in this flow are found through their fragment tags on the edit screen.
        Dialog confirm = ((DialogFragment) ((AppCompatActivity) edit).getSupportFragmentManager().findFragmentByTag("USERPROFILE_DIALOG")).getDialog();
        assertTrue(confirm.findViewById(R.id.delete_user_positive_btn).getGlobalVisibleRect(new Rect()));
        confirm.findViewById(R.id.delete_user_positive_btn).performClick();
        AppDriver.settle(edit);
        // The login dialog shows a web page, so the test posts to the page's last loaded URL
        // rather than typing into the form.
        WebView page = ((DialogFragment) ((AppCompatActivity) edit).getSupportFragmentManager().findFragmentByTag("LOGIN_DIALOG")).getDialog().findViewById(R.id.web_view);
        // A wrong password gets the form again and no login for the dialog.
        assertFalse(post(shadowOf(page).getLastLoadedUrl(), "account=demo&password=demo5678").contains("alert("));
        // With the right password the page contains an alert("..."); its text is handed to the
        // WebView's chrome client as a page alert would be, and the dialog reacts to that.
        Matcher alert = Pattern.compile("alert\\(\"([^\"]+)\"\\)").matcher(post(shadowOf(page).getLastLoadedUrl(), "account=demo&password=demo1234"));
        assertTrue(alert.find());
        shadowOf(page).getWebChromeClient().onJsAlert(page, "", alert.group(1), new JsResult(result -> { }));
        AppDriver.settle(select);
        // null means the server no longer lists the profile.
        assertEquals(null, info(temp));
    }

    /** The delete confirmation that the system recreates after ending the process still names its member, and 取消 closes it. */
    @Test
    public void deleteConfirmationOutlivesTheProcess() throws Exception {
        Intent intent = UserProfileEditUserActivity.buildIntent(context, info(temp), p -> { });
        // setup takes the screen through create, start and resume before the delete entry is
        // tapped.
        ActivityController<UserProfileEditUserActivity> before = Robolectric.buildActivity(UserProfileEditUserActivity.class, intent).setup();
        AppDriver.tap(AppDriver.scrollTo(AppDriver.settle(before.get()), "刪除成員"), "刪除成員");
        Bundle saved = new Bundle();
        // State is saved after stop and before destroy, as the system does before the process is
        // ended.
        before.pause().stop().saveInstanceState(saved).destroy();
        // The process ends: the dialog's statics are gone.
        for (Field field : UserProfileDeleteDialogFragment.class.getDeclaredFields()) {
            // Only non-final statics are cleared, since a static final field cannot be set this
            // way.
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // setup(saved) rebuilds the screen from the bundle, so the confirmation comes back under
        // the same tag, and the name it shows can come only from saved state.
        UserProfileEditUserActivity after = Robolectric.buildActivity(UserProfileEditUserActivity.class, intent).setup(saved).get();
        DialogFragment confirm = (DialogFragment) after.getSupportFragmentManager().findFragmentByTag("USERPROFILE_DIALOG");
        assertEquals("Temp", ((TextView) confirm.getDialog().findViewById(R.id.tv_name)).getText().toString());
        confirm.getDialog().findViewById(R.id.delete_user_negative_btn).performClick();
        AppDriver.settle(after);
        assertFalse(confirm.isAdded());
    }

    /** Choosing a profile runs the opener's main-menu refresh, then its header and default-tab update, and closes. */
    @Test
    public void choosingAProfileRunsTheOpenersListeners() throws Exception {
        List<String> ran = new ArrayList<>();
        // The menu listener records itself, then calls onNext(true) on the listener it is given;
        // the recorded order shows that the tab update runs only after that.
        OnNextListener menu = done -> {
            ran.add("menu");
            ((OnNextListener<Boolean>) done).onNext(true);
        };
        Activity select = AppDriver.settle(AppDriver.start(UserProfileSelectActivity.buildIntent(context, tab -> ran.add("tab " + tab), menu)));
        AppDriver.tap(select, "Kid");
        // P2 is Kid's id, as the next test also shows.
        assertEquals("[menu, tab P2]", ran.toString());
        assertTrue(select.isFinishing());
    }

    @Test
    public void switchToProfileBehindPin() throws Exception {
        Activity select = AppDriver.settle(AppDriver.start(UserProfileSelectActivity.buildIntent(context, null)));
        AppDriver.tap(select, "Temp");
        // Temp has a PIN, so tapping it opens a PIN dialog instead of switching at once.
        Dialog pin = ((DialogFragment) ((AppCompatActivity) select).getSupportFragmentManager().findFragmentByTag("USERPROFILE_DIALOG")).getDialog();
        ((EditText) pin.findViewById(R.id.et_edit)).setText("4321");
        assertTrue(pin.findViewById(R.id.tv_commit).getGlobalVisibleRect(new Rect()));
        pin.findViewById(R.id.tv_commit).performClick();
        AppDriver.settle(select);
        // After the right PIN, App.userToken holds the chosen profile's id.
        assertEquals(temp, App.userToken);
        assertTrue(select.isFinishing());
    }

    /**
     * 切換成員 in the side menu: the picker covers the home screen, which stops; choosing Kid closes it and the home screen reloads in
     * child mode, offering only what Kid's rating (general audiences) allows: not 夜港 (限制級), which Demo's home offers.
     */
    @Test
    public void choosingAProfileReloadsTheStoppedHomeScreen() throws Exception {
        // launch starts the app from its launcher screen, and tapping Demo reaches the home
        // screen.
        MainActivity home = (MainActivity) AppDriver.tap(AppDriver.launch(), "Demo");
        assertTrue(AppDriver.texts(AppDriver.scrollTo(home, "夜港")).contains("夜港"));
        home.findViewById(R.id.btn_switch_account).performClick();
        // Settling after the menu tap returns the screen now on top, which must be the picker.
        Activity select = AppDriver.settle(home);
        assertTrue(select instanceof UserProfileSelectActivity);
        // Once the picker finishes, tap returns the home screen again.
        assertEquals(home, AppDriver.tap(select, "Kid"));
        assertTrue(select.isFinishing());
        assertEquals("P2", App.userToken);
        assertEquals(View.GONE, home.findViewById(R.id.tabs).getVisibility());
        // The list is scrolled as far as 極光, and 夜港 must not appear anywhere on the way.
        List<String> texts = AppDriver.texts(AppDriver.scrollTo(home, "極光"));
        assertFalse(texts.toString(), texts.contains("夜港"));
    }

    /** A profile rated "0" (no limit) is recommended titles too. */
    @Test
    public void recommendationsShowTitles() throws Exception {
        // The rating is set and this device bound to Temp before the screen opens, so the screen
        // loads for Temp.
        post("profile/updateUserProfile", session() + "&user_profile_id=" + temp + "&parentalRating=0");
        post("profile/setDeviceUserProfileId", session() + "&user_profile_id=" + temp);
        // userVod is static, so it is reset before the screen starts, in case an earlier test set
        // it.
        UserProfileRecommendActivity.userVod = "";
        Activity screen = AppDriver.settle(AppDriver.start(UserProfileRecommendActivity.buildIntent(context, v -> { })));
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("山徑"));
    }
}
