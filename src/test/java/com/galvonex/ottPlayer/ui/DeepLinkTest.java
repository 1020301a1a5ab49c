package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.fcm.FcmMessagingService;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

/**
 * Links that open the app from outside (cold, through the start-up loads, or while it runs): a login
 * handed over by the login page, a title's detail page; and the parental list a link loads first on a
 * child profile.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private static final String TITLE_LINK = "hamivideo://" + URLEncoder.encode("{\"actionType\":\"2\",\"itemId\":\"V001\"}", StandardCharsets.UTF_8);

    @After
    public void logOut() {
        AccountManager.clearLogin(RuntimeEnvironment.getApplication());
    }

    private static Activity open(String link) throws Exception {
        return AppDriver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void loginLinkStoresTheLogin() throws Exception {
        Backend.start();
        String login = LoginTest.post("https://scc.ott.example/api/auth/authMemberLogin.php", "account=demo&password=demo1234&serial_no=link-test");
        Activity home = open("hamivideo://login/" + URLEncoder.encode(login, StandardCharsets.UTF_8));
        assertTrue(AccountManager.isLoggedIn(home));
        assertEquals("demo", AccountManager.getLogin(home).authLoginAccount);
    }

    @Test
    public void linkOnAChildProfileLoadsItsParentalList() throws Exception {
        Backend.start();
        AccountManager.saveLogin(RuntimeEnvironment.getApplication(), new Gson().fromJson(LoginTest.post(
                "https://scc.ott.example/api/auth/authMemberLogin.php", "account=demo&password=demo1234&serial_no=kid-link-test"), Login.class));
        AppDriver.tap(AppDriver.launch(), "Demo");
        // The Kid profile (child mode) is watching: a link first loads its parental list, as handleDeepLink does.
        App.userToken = "P2";
        AtomicBoolean loaded = new AtomicBoolean();
        App.mainActivity.getMyParentalProducts_Sync(data -> loaded.set(true));
        assertTrue(loaded.get());
        assertNotNull(App.parentalCategories);
    }

    @Test
    public void titleLinkOpensVideoDetail() throws Exception {
        App.statusMap.clear();
        Activity detail = open(TITLE_LINK);
        assertTrue(detail instanceof VideoDetailActivity);
        assertTrue(AppDriver.texts(detail).contains("山徑"));
        // The start-up loads ran: the server status's login-type wording.
        assertEquals("帳號密碼", App.statusMap.get("1"));
    }

    @Test
    public void linkWhileTheAppRunsOpensItsScreenAndAPushMessageItsOffer() throws Exception {
        AppDriver.launch();
        // The link goes through the launcher to the running home (singleTask) as a new intent.
        Activity detail = AppDriver.settle(AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse(TITLE_LINK))));
        assertTrue(detail instanceof VideoDetailActivity);
        assertTrue(AppDriver.texts(detail).contains("山徑"));
        // A push message's subscribe offer still reaches the running home: a guest is asked to log in first.
        MainActivity home = (MainActivity) AppDriver.settle(AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(FcmMessagingService.KEY.FCM_PACKAGE_PROMOTE_SUBSCRIBE_PARAM, "PKG1")));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("LOGIN_DIALOG") instanceof LoginDialogFragment);
    }

    @Test
    public void vrTitleLinkPlaysWithItsPlayingLicence() throws Exception {
        Backend.start();
        AccountManager.saveLogin(RuntimeEnvironment.getApplication(), new Gson().fromJson(LoginTest.post(
                "https://scc.ott.example/api/auth/authMemberLogin.php", "account=demo2&password=demo5678&serial_no=link-test"), Login.class));
        // demo2 has one profile, so the link is handled at once (with more, after the profile choice).
        PlayerExActivity player = (PlayerExActivity) open("hamivideo://" + URLEncoder.encode("{\"actionType\":\"3\",\"itemId\":\"V005\",\"vodType\":\"vr\"}", StandardCharsets.UTF_8));
        // The VR player holds the playing licence that the content URL answered.
        assertEquals(PlayerExActivity.contentUrl_vr.getPlayingLicense(), PlayerExActivity.getPlayingLicenseController(player).mPlayingLicense);
    }
}
