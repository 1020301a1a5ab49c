package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Switching member, a type-19 row's "more" list, and the VOD filter. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
    @After
    public void logOut() {
        AccountManager.clearLogin(RuntimeEnvironment.getApplication());
    }

    /** Logged in as demo, then demo2: the side menu's account switcher (切換帳號) lists both; picking demo makes it current. */
    @Test
    public void switchMemberMakesPickedAccountCurrent() throws Exception {
        MainActivity home = (MainActivity) AppDriver.launch();
        for (String form : new String[]{"account=demo&password=demo1234", "account=demo2&password=demo5678"}) {
            AccountManager.saveLogin(home, new Gson().fromJson(LoginTest.post("https://scc.ott.example/api/auth/authMemberLogin.php", form), Login.class));
        }
        assertEquals("10000002", AccountManager.getLoginId(home));
        home.showChangeAccountDialog();
        AppDriver.settle(home);
        ChangeAccountFragment dialog = (ChangeAccountFragment) home.getSupportFragmentManager().findFragmentByTag("CHANGE_ACCOUNT_DIALOG");
        // The log-out and add-account rows are shown beside the accounts.
        for (String shown : new String[]{"登出", "新增帳號"}) {
            assertTrue(shown, AppDriver.find(dialog.getDialog().getWindow().getDecorView(), shown).getGlobalVisibleRect(new Rect()));
        }
        View row = AppDriver.find(dialog.getDialog().getWindow().getDecorView(), "d**o");
        while (!row.isClickable()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity profiles = AppDriver.settle(home);
        assertEquals("10000001", AccountManager.getLoginId(home));
        // The refreshed member's profiles are offered next.
        assertTrue(profiles instanceof UserProfileSelectActivity);
        assertTrue(AppDriver.texts(profiles).containsAll(Arrays.asList("Demo", "Kid")));
    }

    /** Logged in as demo, the account switcher's last row (add account) opens the log-in page as a switch: demo2's log-in replaces demo's. */
    @Test
    public void addAccountLogsTheOtherMemberIn() throws Exception {
        MainActivity home = (MainActivity) AppDriver.launch();
        AccountManager.saveLogin(home, new Gson().fromJson(LoginTest.post("https://scc.ott.example/api/auth/authMemberLogin.php",
                "account=demo&password=demo1234"), Login.class));
        home.showChangeAccountDialog();
        AppDriver.settle(home);
        ViewGroup rows = AppDriver.dialogs(home).get(0).findViewById(R.id.ll_root);
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        AppDriver.web(AppDriver.settle(home), "account=demo2&password=demo5678");
        assertEquals("10000002", AccountManager.getLoginId(home));
    }

    /** The movie page's type-19 row "編輯精選": its "more" opens the list of the row's titles. */
    @Test
    public void type19MoreListsRowItems() throws Exception {
        Activity movies = AppDriver.tap(AppDriver.launch(), "電影");
        View header = AppDriver.find(movies.getWindow().getDecorView(), "編輯精選");
        while (header.findViewById(R.id.btn_more) == null) {
            header = (View) header.getParent();
        }
        header.findViewById(R.id.btn_more).performClick();
        Activity more = AppDriver.settle(movies);
        assertTrue(more instanceof Type19GetMoreActivity);
        assertTrue(AppDriver.texts(more).toString(), AppDriver.texts(more).containsAll(Arrays.asList("編輯精選", "山徑", "城市之光", "夜港", "首映夜")));
    }

    /** The home filter button opens the VOD filter; a category lists all its titles, picking a subcategory or a year its titles only. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's height: the titles' list below the filter rows
    public void filterListsMatchingTitles() throws Exception {
        MainActivity home = (MainActivity) AppDriver.launch();
        home.findViewById(R.id.btn_filter).performClick();
        Activity filter = AppDriver.settle(home);
        assertTrue(filter instanceof VodFilterActivity);
        // A category opens on all its titles (every row on 全部).
        AppDriver.find(filter.getWindow().getDecorView(), "電影").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(AppDriver.texts(filter).toString(), AppDriver.texts(AppDriver.settle(filter)).contains("城市之光"));
        // Every option row is on screen, the last year and language included.
        for (String option : new String[]{"2024", "英語"}) {
            assertTrue(option, AppDriver.find(filter.getWindow().getDecorView(), option).getGlobalVisibleRect(new Rect()));
        }
        AppDriver.find(filter.getWindow().getDecorView(), "紀錄片").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<String> texts = AppDriver.texts(AppDriver.settle(filter));
        assertTrue(texts.toString(), texts.contains("山徑"));
        assertFalse(texts.contains("城市之光"));
        // A year is a range of itself: 影劇 lists 海的故事 (2023), which 2022 leaves out and 2023 lists.
        for (String tab : new String[]{"影劇", "2022", "2023"}) {
            AppDriver.find(filter.getWindow().getDecorView(), tab).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            texts = AppDriver.texts(AppDriver.settle(filter));
            assertEquals(texts.toString(), !tab.equals("2022"), texts.contains("海的故事"));
        }
    }
}
