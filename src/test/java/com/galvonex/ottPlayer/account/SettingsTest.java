/*
 * Drives the side menu's settings hub and the screens its rows open, as the member signed in
 * before each test. hub() opens OtherSettingActivity with a JSON map of two tabs whose ids equal
 * their names, 影劇 and 直播. tapRow clicks a row by view id and returns the activity that
 * AppDriver.settle yields, which is the screen the row opened. The tests cover clearing the
 * response cache, the login-records screen and its three-month filter, saving the contact phone
 * through the profile endpoint, and storing the home tab. They also toggle picture-in-picture and
 * low-latency modes on and off, and check the device page URL and the studio-device binding
 * dialog.
 */
package com.galvonex.ottPlayer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.model.LoginRecord;
import com.galvonex.ottPlayer.menu.ui.LLHLSSettingActivity;
import com.galvonex.ottPlayer.menu.ui.LoginRecordActivity;
import com.galvonex.ottPlayer.menu.ui.OtherSettingActivity;
import com.galvonex.ottPlayer.menu.ui.PictureInPictureSettingActivity;
import com.galvonex.ottPlayer.menu.ui.SetDeviceActivity;
import com.galvonex.ottPlayer.menu.ui.SetHollywoodDeviceActivity;
import com.galvonex.ottPlayer.menu.ui.SetPhoneNoActivity;
import com.galvonex.ottPlayer.menu.ui.SettingMyHomeActivity;
import com.galvonex.ottPlayer.menu.util.Prefs;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Side menu "設定" (OtherSettingActivity) and the screens its rows open, as the signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The Robolectric application context, shared by the intents, Prefs and AccountManager calls.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // Each test starts with the member's session saved.
        Member.logIn(context);
    }

    private Activity hub() throws Exception {
        // In each tab entry the id and the name are the same string, so the home-tab screen stores
        // a tab's label text as its id.
        return Member.open(OtherSettingActivity.buildIntent(context, "{\"1\":{\"id\":\"影劇\",\"name\":\"影劇\"},\"2\":{\"id\":\"直播\",\"name\":\"直播\"}}"));
    }

    private static Activity tapRow(Activity screen, int id) throws Exception {
        // The row is clicked directly by id, so the test does not depend on the row's text.
        screen.findViewById(id).performClick();
        return AppDriver.settle(screen);
    }

    @Test
    public void clearEmptiesTheResponseCacheAndTheRecordsRowShowsTheLogins() throws Exception {
        Activity hub = hub();
        // Stores a response under a URL first, so the clear has an entry to remove; the 600
        // argument is passed to CachePut as given.
        App.cacheManager.CachePut("https://scc.ott.example/api/any.php", 600, "{}");
        AppDriver.tap(hub, "清除");
        assertEquals("已清除快取", ShadowToast.getTextOfLatestToast());
        // CacheCheck must report the URL as gone after 清除.
        assertFalse(App.cacheManager.CacheCheck("https://scc.ott.example/api/any.php"));
        Activity records = tapRow(hub, R.id.login_record_rl);
        assertTrue(records instanceof LoginRecordActivity);
        // The records screen lists the login under the masked account d**o.
        assertTrue(AppDriver.texts(records).contains("d**o"));
    }

    @Test
    public void loginRecordsKeepTheLastThreeMonths() throws Exception {
        // The cast exposes the activity, which is passed to the static filter below.
        LoginRecordActivity screen = (LoginRecordActivity) Member.open(new Intent(context, LoginRecordActivity.class));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One day in milliseconds is 86,400,000; the long literal keeps 150 * day at
        // 12,960,000,000 from overflowing int, whose limit is 2,147,483,647.
        long day = 24L * 3600 * 1000;
        // The four records are logins from now, 60 days ago and 150 days ago, plus one whose time
        // is not a date.
        List<LoginRecord> records = Arrays.asList(new Gson().fromJson("[{\"loginTime\":\"" + format.format(new Date()) + "\"},{\"loginTime\":\""
                + format.format(new Date(System.currentTimeMillis() - 60 * day)) + "\"},{\"loginTime\":\"" + format.format(new Date(System.currentTimeMillis() - 150 * day))
                + "\"},{\"loginTime\":\"yesterday\"}]", LoginRecord[].class));
        // Only the first two survive, in their order: the 150-day login is older than three months
        // and the unparseable one is dropped.
        assertEquals(records.subList(0, 2), LoginRecordActivity.getRecentLoginRecords(screen, records));
    }

    @Test
    public void contactPhoneIsSavedOnTheAccount() throws Exception {
        Activity hub = hub();
        String session = "session_id=" + AccountManager.getSessionId(context);
        // Each number is saved in turn; the loop ends on 0900000000, the phone that
        // profileOfTheLoggedInMember expects.
        for (String number : new String[]{"0912345678", "0900000000"}) {
            // The row is reopened on each pass because the previous phone screen closed itself.
            Activity phone = tapRow(hub, R.id.setting_my_phone_rl);
            AppDriver.type(phone, number);
            AppDriver.tap(phone, "確定");
            // The backend's profile must now contain the number, which proves it was saved on the
            // account and not only on screen.
            assertTrue(Member.post("personal/getMyProfile", session).contains(number));
            // The "設定成功" dialog's confirm closes the screen.
            assertEquals(hub, AppDriver.tap(phone, "確定"));
        }
    }

    @Test
    public void homeTabPictureInPictureAndLowLatencyAreStored() throws Exception {
        Activity hub = hub();
        // The hub must show all five rows before any of them is opened.
        assertTrue(AppDriver.texts(hub).containsAll(Arrays.asList("我的首頁", "聯絡電話", "登入紀錄", "低延遲直播", "登入裝置")));
        Activity home = tapRow(hub, R.id.setting_my_home_rl);
        assertTrue(home instanceof SettingMyHomeActivity);
        android.view.ViewGroup rows = home.findViewById(R.id.setting_my_home_radio_group);
        // Clicking the third row's radio stores 直播 under my_home_id.
        rows.getChildAt(2).findViewById(R.id.radio_button).performClick();
        assertEquals("直播", Prefs.getString(context, "my_home_id"));
        // A finger on a row's label (it lies over its radio and takes no tap) checks that radio.
        TextView label = rows.getChildAt(1).findViewById(R.id.radio_text_view);
        // Holds the label's x and y in window coordinates.
        int[] at = new int[2];
        label.getLocationInWindow(at);
        // A down and then an up at the label's centre, sent through the decor view, so normal
        // hit-testing decides which view receives the tap.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down time and event time are both 0, with no meta state; only the action and the
            // position matter here.
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + label.getWidth() / 2f, at[1] + label.getHeight() / 2f, 0));
        }
        AppDriver.settle(home);
        // Since each tab's id equals its name, the stored id must equal the touched row's label
        // text.
        assertEquals(label.getText().toString(), Prefs.getString(context, "my_home_id"));
        // The picture-in-picture screen is opened directly, not from a hub row.
        Activity pip = Member.open(new Intent(context, PictureInPictureSettingActivity.class));
        pip.findViewById(R.id.enablePIPButton).performClick();
        assertTrue(API.isPictureInPictureMode(pip));
        Activity llhls = tapRow(hub, R.id.llhls_rl);
        // Tapping 開啟 switches low-latency mode on.
        AppDriver.tap(llhls, "開啟");
        assertTrue(API.isLlhlsMode(llhls));
        llhls.findViewById(R.id.disableLLHLSButton).performClick();
        pip.findViewById(R.id.disablePIPButton).performClick();
        // Both modes are switched off again, and the check passes only if neither remains on.
        assertFalse(API.isLlhlsMode(llhls) || API.isPictureInPictureMode(pip));
    }

    @Test
    public void devicePagesCarryTheSessionAndStudioDevicesAreListed() throws Exception {
        // The device row opens a page whose WebView is read below.
        Activity devices = tapRow(hub(), R.id.setting_my_device_rl);
        WebView page = devices.findViewById(R.id.web_view);
        // The URL must be the account-management page with this member's session id appended.
        assertEquals("https://video.example/app/personal/accountMgt.do?sessionId=" + AccountManager.getSessionId(context), shadowOf(page).getLastLoadedUrl());
        // The page lists the devices that the member is logged in on, this one marked.
        String listed = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The page is fetched straight from its URL, since the shadow WebView only records the
        // URL; the listing must show an android login line with this device marked.
        assertTrue(listed, listed.contains("<li>device（android）登入於 ") && listed.contains(" 本裝置</li>"));
        // The studio screen's static sessionid is set to this member's session before the screen
        // opens.
        SetHollywoodDeviceActivity.sessionid = AccountManager.getSessionId(context);
        // The studio texts, as the home screen stores them.
        com.galvonex.ottPlayer.util.Prefs.put(context, "HollywoodCopywrite", com.galvonex.ottPlayer.OttService.getHollywoodCopywrite(context, "1"));
        Activity studio = Member.open(new Intent(context, SetHollywoodDeviceActivity.class));
        // Both device places and the add entry must be listed, and the list must have a height.
        assertTrue(AppDriver.texts(studio).containsAll(Arrays.asList("影城裝置綁定", "裝置 1", "裝置 2", "新增裝置")));
        assertTrue(studio.findViewById(R.id.ll_devicelist).getHeight() > 0);

        // Adding a logged-in device to place 1 fills that place.
        View place = AppDriver.find(studio.getWindow().getDecorView(), "裝置 1");
        // The add dialog marks this device among the logged-in ones by its ANDROID_ID.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        ((View) place.getParent()).findViewById(R.id.tv_adddevice).performClick();
        // Lets the add click open its dialog.
        AppDriver.settle(studio);
        Dialog add = ShadowDialog.getLatestDialog();
        // The latest dialog must be the add-binding dialog.
        assertEquals("新增綁定裝置", ((TextView) add.findViewById(R.id.tv_title)).getText().toString());
        ((ViewGroup) add.findViewById(R.id.ll_devicelist)).getChildAt(0).performClick();
        // Confirms the chosen device, then the follow-up alert's positive button completes the
        // binding.
        add.findViewById(R.id.tv_ok).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        List<String> texts = AppDriver.texts(AppDriver.settle(studio));
        // After binding, place 1 is no longer offered empty, place 2 still is, and a 綁定時間 line
        // shows when the device was bound.
        assertTrue(texts.toString(), texts.contains("裝置 2") && !texts.contains("裝置 1") && texts.stream().anyMatch(t -> t.startsWith("綁定時間 ")));
    }
}
