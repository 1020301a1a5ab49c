/*
 * Drives the redeem-code screen and the voucher screen as the member signed in before each test,
 * on a fixed 360 by 640 dp xhdpi screen so layout heights and scrolling behave the same in every
 * run. The helper redeem types a code and taps 確定 after scrolling to it; it returns the activity
 * that AppDriver.tap yields, so redeem calls can be chained. The tests check a successful redeem,
 * both on screen and through the backend's history sent through a Parcel. They also check the
 * toasts for a wrong code and a reused code, the 立即使用 path from the side menu into the home
 * screen, and the voucher lists grouped by state with their row labels, colours and clicks.
 */
package com.galvonex.ottPlayer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.menu.model.RedeemInfo;
import com.galvonex.ottPlayer.menu.ui.RedeemActivity;
import com.galvonex.ottPlayer.menu.ui.TicketActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Side menu "優惠兌換" (redeem a code) and "單片抵用券" (vouchers), as the signed-in member. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedeemAndVouchersTest {
    /**
     * The Robolectric application context, used for intents and the saved session.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // Each test starts with the member's login saved.
        Member.logIn(context);
    }

    /**
     * Types the code into the screen, then scrolls 確定 into view before tapping it, since the
     * button may lie below the visible area.
     */
    private Activity redeem(Activity screen, String code) throws Exception {
        AppDriver.type(screen, code);
        return AppDriver.tap(AppDriver.scrollTo(screen, "確定"), "確定");
    }

    @Test
    public void redeemsACodeAndListsItsGrant() throws Exception {
        // NIGHT7 is expected to grant 夜港免費看七天, which the screen then lists.
        Activity screen = redeem(Member.open(new Intent(context, RedeemActivity.class)), "NIGHT7");
        assertTrue(AppDriver.texts(screen).toString(), AppDriver.texts(screen).contains("夜港免費看七天"));
        // The answer's message, which the screen shows, tells what was redeemed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("夜港免費看七天"));
        // The history answer, with its redeemed code and grant, goes through a parcel whole.
        RedeemInfo.Response history = new Gson().fromJson(Member.post("coupon/getCouponRedeemHistory", "session_id=" + AccountManager.getSessionId(context)), RedeemInfo.Response.class);
        // A fresh parcel; the history answer is written into it and read back to check the
        // Parcelable code keeps every field.
        Parcel parcel = Parcel.obtain();
        history.writeToParcel(parcel, 0);
        // Rewinds the parcel to its start; without this, the constructor would read from the end
        // of the written data.
        parcel.setDataPosition(0);
        List<RedeemInfo> restored = new RedeemInfo.Response(parcel).getRedeemInfo();
        // The newest redeem is expected to be the last entry, so this is the NIGHT7 redeem from
        // this test.
        RedeemInfo redeemed = restored.get(restored.size() - 1);
        assertEquals("NIGHT7", redeemed.getRedeemCode());
        // The redeemed grant's first product authorization must point at V003.
        assertEquals("V003", redeemed.getProductAuthorization().get(0).getProductId());
    }

    @Test
    public void wrongAndUsedCodesAreRefused() throws Exception {
        Activity screen = redeem(Member.open(new Intent(context, RedeemActivity.class)), "NOSUCH");
        // An unknown code is refused with the wrong-code toast.
        assertEquals("兌換碼錯誤", ShadowToast.getTextOfLatestToast());
        // The inner call redeems HARBOR3 and the outer one tries it again on the returned screen;
        // only the second attempt's toast is checked.
        redeem(redeem(screen, "HARBOR3"), "HARBOR3");
        assertEquals("兌換碼已使用", ShadowToast.getTextOfLatestToast());
    }

    /** 我的票券 in the side menu: an unused voucher's 立即使用 closes the page and opens the rent-movie tab, the titles sold one by one. */
    @Test
    public void useNowOpensTheRentMovieTab() throws Exception {
        // Starts the app and taps through to the home screen.
        Activity home = AppDriver.tap(AppDriver.launch(), "Demo");
        // The drawer slides open in a second.
        Activity tickets = AppDriver.tap(AppDriver.await(AppDriver.tap(home, "Navigate up"), 1), "我的票券");
        // The side menu's 我的票券 entry must open TicketActivity.
        assertTrue(tickets instanceof TicketActivity);
        // Tapping the unused voucher's tv5 label must close the ticket page and leave the home
        // screen in front after a short wait.
        assertEquals(home, Member.wait(AppDriver.tapId(tickets, "tv5"), 1));
        List<String> texts = AppDriver.texts(home);
        // The rent-movie tab lists these single-sale titles and not 山徑.
        assertTrue(texts.toString(), texts.containsAll(List.of("城市之光", "夜港", "首映夜")));
        assertFalse(texts.toString(), texts.contains("山徑"));
    }

    @Test
    public void vouchersByStateAndUsedOnesGreyOnceTheirViewingEnds() throws Exception {
        // Opens the voucher screen directly, without the side menu.
        Activity screen = Member.open(new Intent(context, TicketActivity.class));
        // The tab labels carry each state's count: 1 unused, 2 used, 1 expired.
        assertTrue(AppDriver.texts(screen).containsAll(List.of("未使用(1)", "已使用(2)", "已過期(1)")));
        ListView used = screen.findViewById(com.galvonex.ottPlayer.menu.R.id.list2);
        // The used list must be shown and laid out, not only present.
        assertTrue(used.isShown() && used.getHeight() > 0);
        // currentTime past authEndTime: greyed and no longer opens the title
        View ended = used.getAdapter().getView(0, null, used);
        // The label spells its text one character per line.
        TextView label = ended.findViewById(com.galvonex.ottPlayer.menu.R.id.tv5);
        assertEquals("已\n使\n用", label.getText().toString());
        // The ended voucher's label is drawn in grey #666666.
        assertEquals(Color.parseColor("#666666"), label.getCurrentTextColor());
        // With no click listener, tapping the ended row does nothing.
        assertFalse(ended.hasOnClickListeners());
        // A one-element array lets the anonymous listener store the chosen id, because a captured
        // local must be effectively final.
        String[] chosen = new String[1];
        // The listener is static on TicketActivity; the row's click reports the chosen title
        // through godetail.
        TicketActivity.setOnSelectListener(new TicketActivity.OnSelectListener() {
            public void setup(String s) {
            }

            public void godetail(String productId) {
                chosen[0] = productId;
            }
        });
        View watching = used.getAdapter().getView(1, null, used);
        // A voucher still within its viewing time offers 繼續觀看 instead of 已使用.
        assertEquals("繼\n續\n觀\n看", ((TextView) watching.findViewById(com.galvonex.ottPlayer.menu.R.id.tv5)).getText().toString());
        watching.performClick();
        // Clicking that row must report V004 to the listener.
        assertEquals("V004", chosen[0]);
    }
}
