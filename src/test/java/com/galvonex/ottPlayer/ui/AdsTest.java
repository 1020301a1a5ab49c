package com.galvonex.ottPlayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.model.Ad;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.velvozo.ad.AdSize;
import com.velvozo.ad.AdView;
import com.velvozo.ad.ByteArrayHttpClient;
import com.velvozo.ad.Listener.AdViewListener;
import com.velvozo.ad.Listener.PreRollViewLinstener;
import com.velvozo.ad.PreRollAdView;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import backend.Backend;

/** Ads on the home screen against the ad-server stand-in (no fill), and who is shown them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        MainActivity.mMeglevAd = null;
        MainActivity.adMaglev = null;
        MainActivity.waitformeglavinit = 0;
        MainActivity.ProductAuthorizationResult.clear();
        MainActivity.queryAuthorization_called = false;
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Ad ad(String type, String applyUser) {
        return new Gson().fromJson("{\"type\":\"" + type + "\",\"updateDate\":\"2025-01-01 00:00:00\",\"ads\":[{\"menuId\":\"\","
                + "\"internetAdIdApp\":\"39\",\"childShowType\":\"0\",\"childApplyUser\":\"" + applyUser + "\","
                + "\"startDate\":\"0\",\"endDate\":\"4102444800\"}]}", Ad.class);
    }

    @Test
    public void unfilledAdsShowNothing() throws Exception {
        Activity home = AppDriver.launch();
        // the maglev ad: the request ends in onFailToAdMaglev; onSuccessToAdMaglev would mark it shown
        MainActivity.mMeglevAd = ad(Ad.Type.MAGLEV, Ad.ApplyUser.ALL);
        MainActivity.showMeglevAdDialog((MainActivity) home, "");
        assertEquals(1, MainActivity.waitformeglavinit);
        for (int i = 0; i < 250 && MainActivity.waitformeglavinit != 0; i++) {
            idle();
        }
        assertEquals(0, MainActivity.waitformeglavinit);
        assertTrue(ShadowLog.getLogsForTag("Velvozo").stream().anyMatch(log -> log.msg.equals("onFailToAdMaglev")));
        assertFalse(home.getSharedPreferences("adwidget_preference", Context.MODE_PRIVATE).contains("2025-01-01 00:00:00"));

        // the banner: no fill reaches the listener's fail callback
        AdView banner = new AdView(home);
        AtomicReference<String> result = new AtomicReference<>();
        banner.setOnAdViewLoaded(new AdViewListener() {
            @Override
            public void OnAdViewLoadSuccess() {
                result.set("loaded");
            }

            @Override
            public void OnAdViewLoadFail() {
                result.set("failed");
            }

            @Override
            public void OnAdViewClickToAd() {
            }
        });
        banner.getAd(39, AdSize.MA320X50);
        for (int i = 0; i < 250 && result.get() == null; i++) {
            idle();
        }
        assertEquals("failed", result.get());
    }

    /** The server's ads: the 電影 tab's GAM row asks the ad SDK; the widget ad opens the title it names. */
    @Test
    public void serverAdsRunFromTheHomeScreen() throws Exception {
        MainActivity home = (MainActivity) AppDriver.tap(AppDriver.launch(), "電影");
        assertTrue(find(home.getWindow().getDecorView(), AdManagerAdView.class));
        assertEquals(View.VISIBLE, home.mBtnAd.getVisibility());
        home.mAdImageView.performClick();
        Activity detail = AppDriver.settle(home);
        assertTrue(detail instanceof VideoDetailActivity);
        assertTrue(AppDriver.texts(detail).contains("山徑"));
    }

    /** The SDK's byte fetch sends the URL as given: an encoded '&' stays inside its value. */
    @Test
    public void byteFetchKeepsEncodedQueryValues() throws Exception {
        Backend.start();
        byte[] body = ByteArrayHttpClient.get("https://ad.adserver.example/adserver/app.json?z=A%26B");
        assertTrue(new String(body, StandardCharsets.UTF_8).contains("no ad for zone A&B"));
    }

    private static boolean find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (find(((ViewGroup) view).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void adsForNonPayingUsersOnlyAfterAuthorizationIsKnownAndEmpty() {
        Ad free = ad(Ad.Type.TEXT, Ad.ApplyUser.NON_PAYING_USER);
        Ad all = ad(Ad.Type.TEXT, Ad.ApplyUser.ALL);
        assertFalse(free.needShow(null, "movie"));
        assertTrue(all.needShow(null, "movie"));
        MainActivity.queryAuthorization_called = true;
        assertTrue(free.needShow(null, "movie"));
        MainActivity.ProductAuthorizationResult.add(new ProductAuthorization());
        assertFalse(free.needShow(null, "movie"));
        assertTrue(all.needShow(null, "movie"));
    }

    /**
     * The pre-roll: the view builds its ad player and hands the VMAP of the ad tags to IMA (its
     * stand-in), which fetches each tag from the ad server; their empty VAST is IMA's no-ad error, and
     * the view hands over to the content.
     */
    @Test
    public void preRollWithoutAdHandsOverToTheContent() throws Exception {
        Backend.start();
        Activity player = Robolectric.setupActivity(Activity.class);
        PreRollAdView preRoll = new PreRollAdView(player);
        AtomicReference<String> result = new AtomicReference<>();
        preRoll.setOnPreRollViewLoaded(new PreRollViewLinstener() {
            @Override
            public void onStartPlayVideo() {
                result.set("content");
            }

            @Override
            public void onMidRollPlayStartContentPause() {
            }

            @Override
            public void onFailedToPreRollAd() {
                result.set("failed");
            }
        });
        preRoll.setVMAPAdPlay(player, Arrays.asList("39", "40"));
        assertEquals(2, preRoll.getChildCount());
        // the advertising-ID look-up (no Play services: "0") ends, then the request goes to IMA
        for (int i = 0; i < 250 && result.get() == null; i++) {
            idle();
        }
        assertEquals("failed", result.get());
        assertTrue(ShadowLog.getLogsForTag("ImaMessage").stream().anyMatch(log -> log.msg.contains("VAST_EMPTY_RESPONSE")));
        assertEquals(View.GONE, preRoll.getVisibility());
        assertEquals(0, preRoll.getChildCount());
    }

    /** The pre-roll's volume observer goes with its view: off when the view leaves the screen, on again when it comes back. */
    @Test
    public void preRollViewHoldsItsVolumeObserverOnlyWhileShown() {
        Activity player = Robolectric.setupActivity(Activity.class);
        int before = observers();
        PreRollAdView preRoll = new PreRollAdView(player);
        player.setContentView(preRoll);
        assertEquals(before + 1, observers());
        ((ViewGroup) preRoll.getParent()).removeView(preRoll);
        assertEquals(before, observers());
        player.setContentView(preRoll);
        assertEquals(before + 1, observers());
    }

    private static int observers() {
        return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size();
    }
}
