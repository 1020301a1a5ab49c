/*
 * Drives the purchase screens of the app as a member whose login Member.logIn saves before each
 * test, opening activities with Member.open and reading or tapping their views through AppDriver.
 * The tests check the records pager and the layout of its single monthly row, a free first episode
 * for a second account, and the empty-records message. They also cover the subscribe dialog's web
 * page, where one plan has no store product and another starts an order and the store's flow. Both
 * subscribe tests end by asking the backend's queryAuthorization endpoint and assert that V003 is
 * absent, so no title was granted. State shared across steps lives in AccountManager's saved login
 * and in the static SubscribeDialogFragment.orderNo.
 */
package com.galvonex.ottPlayer.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.StorePayment;
import com.galvonex.ottPlayer.AppDriver;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.ui.PurchaseRecordActivity;
import com.galvonex.ottPlayer.ui.SubscribeDialogFragment;
import com.galvonex.ottPlayer.ui.VideoDetailActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Side menu "購買紀錄" (purchase records), the subscribe dialog, whose Play Billing answers unpaid, and a free episode that needs no plan. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * The Robolectric application context, used to build intents and to reach the login that
     * AccountManager saves.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // Every test starts as the default member; tests that need demo2 overwrite the saved login
        // afterwards.
        Member.logIn(context);
    }

    @Test
    public void recordsListTheMonthlyOrder() throws Exception {
        Activity records = Member.open(PurchaseRecordActivity.buildIntent(context));
        ViewPager pager = records.findViewById(R.id.view_pager);
        // A non-zero height shows the activity has been laid out, so the pager's pages and their
        // views exist.
        assertTrue(pager.getHeight() > 0);
        // The pager's first page holds the monthly orders.
        RecyclerView monthly = pager.getChildAt(0).findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = monthly.getAdapter();
        assertEquals(1, adapter.getItemCount());
        // The row is created and bound straight through the adapter at position 0, so the test
        // holds the item view itself instead of looking for it among the list's children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(monthly, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The bound item view has no parent; the frame gives it one so AppDriver.find can search
        // it and it can be measured and laid out.
        ViewGroup frame = new FrameLayout(records);
        frame.addView(row.itemView);
        assertTrue(AppDriver.find(frame, "影劇月租") != null);
        // The plan's titles (首映夜, 體育一台) stand one under the other.
        frame.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The measure above uses an exact 720 px width and an unbounded height. Only after this
        // layout pass do the children have real tops and bottoms; before it both are 0, and the
        // stacking check would pass as 0 >= 0.
        frame.layout(0, 0, frame.getMeasuredWidth(), frame.getMeasuredHeight());
        ViewGroup sub = row.itemView.findViewById(R.id.ll_sub);
        assertEquals(2, sub.getChildCount());
        // The second title's top at or below the first one's bottom means they are stacked
        // vertically, not side by side.
        assertTrue(sub.getChildAt(1).getTop() >= sub.getChildAt(0).getBottom());
        // No card runs out: the card-expiry hint stays hidden.
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_credit_expire_hint).getVisibility());
    }

    @Test
    public void freeFirstEpisodeIsTaggedAndPlaysForAMemberWithoutThePlan() throws Exception {
        // demo2 has not bought 海的故事, whose first episode is free.
        AccountManager.saveLogin(context, new Gson().fromJson(Member.post("auth/authMemberLogin", "account=demo2&password=demo5678"), Login.class));
        // Opens the detail page for S001, with the other three arguments empty.
        Activity detail = Member.open(VideoDetailActivity.buildIntent(context, "S001", "", ""));
        List<String> texts = AppDriver.texts(detail);
        // The screen's texts are the failure message; the check needs a 播放 button and no 購買
        // button.
        assertTrue(texts.toString(), texts.contains("播放") && !texts.contains("購買"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.free_tag).getVisibility());
    }

    /** demo2 has bought nothing: the records say so. */
    @Test
    public void emptyRecordsSaySo() throws Exception {
        // Logs in as demo2 through the backend's login endpoint and saves the parsed Login, so the
        // records screen asks for demo2's orders.
        AccountManager.saveLogin(context, new Gson().fromJson(Member.post("auth/authMemberLogin", "account=demo2&password=demo5678&serial_no=account-test"), Login.class));
        Activity records = Member.open(PurchaseRecordActivity.buildIntent(context));
        // getGlobalVisibleRect returns true only when part of the view is actually on screen, so
        // the message must be visible, not merely present in the hierarchy.
        assertTrue(AppDriver.find(records.getWindow().getDecorView(), "目前沒有購買紀錄").getGlobalVisibleRect(new Rect()));
    }

    @Test
    public void subscribeOpensTheStorePageAndBillingLeavesTheTitleUnpaid() throws Exception {
        // The cast gives access to getSupportFragmentManager, which the dialog needs to be shown.
        PurchaseRecordActivity host = (PurchaseRecordActivity) Member.open(PurchaseRecordActivity.buildIntent(context));
        SubscribeDialogFragment dialog = SubscribeDialogFragment.newInstance("V003", "", "", "");
        dialog.show(host.getSupportFragmentManager(), "subscribe");
        // Settling runs the fragment transaction and builds the dialog before its web view is
        // read.
        AppDriver.settle(host);
        WebView page = dialog.getDialog().findViewById(R.id.web_view);
        // The shadow WebView records the URL it was asked to load, which is what is checked here.
        String url = shadowOf(page).getLastLoadedUrl();
        // The store page URL must name subscribe.do, carry this member's session id and ask for
        // productId=V003.
        assertTrue(url, url.contains("subscribe.do") && url.contains(AccountManager.getSessionId(context)) && url.contains("productId=V003"));
        // The page offers 全餐月租 (a store product) and 夜港 alone, which has none: the page's error answer is shown.
        AppDriver.web(host, "plan=V003");
        // The alert must show the page's error text exactly.
        assertEquals("「夜港 單片」無法於 App 內購買", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Tapping 確認 dismisses the error alert before the next plan is chosen.
        AppDriver.tap(host, "確認");
        // The plan's "subscribeGooglePlay" alert makes an order, then the store's flow, where the member does not pay: the dialog closes.
        SubscribeDialogFragment.orderNo = "";
        // Choosing SP1 triggers the subscribeGooglePlay alert, the order request and the store's
        // flow.
        AppDriver.web(host, "plan=SP1");
        // Gives the order request and the store's flow time to run on the host.
        Member.wait(host, 3);
        // orderNo is a static field that was reset to empty just before, so a non-empty value
        // proves this step created an order rather than an earlier test.
        assertTrue(SubscribeDialogFragment.orderNo, !SubscribeDialogFragment.orderNo.isEmpty());
        // The dialog counts as closed whether it has been released entirely or is only no longer
        // showing.
        assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
        String session = "session_id=" + AccountManager.getSessionId(context);
        // After the unpaid flow, the backend's authorization answer for V003 must not mention
        // V003.
        assertFalse(Member.post("content_authorization/queryAuthorization", session + "&product_id=V003").contains("V003"));
    }

    /** The member pays in the store's flow: the app reports the purchase's token, which no store confirms, and the backend refuses it. */
    @Test
    public void storePurchaseIsReportedAndItsTokenRefused() throws Exception {
        // Same host and dialog setup as the unpaid case.
        PurchaseRecordActivity host = (PurchaseRecordActivity) Member.open(PurchaseRecordActivity.buildIntent(context));
        SubscribeDialogFragment.newInstance("V003", "", "", "").show(host.getSupportFragmentManager(), "subscribe");
        AppDriver.settle(host);
        // Called before the plan is chosen, so that the store's flow that follows is the one the
        // member pays in.
        StorePayment.payNextFlow();
        AppDriver.web(host, "plan=SP1");
        Member.wait(host, 3);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast starts with the app's unfinished-subscription text, and the backend's refusal
        // reason follows inside the parenthesis.
        assertTrue(toast, toast.startsWith("「您的Google Play訂閱尚未完成」(") && toast.contains("not confirmed by the store"));
        String session = "session_id=" + AccountManager.getSessionId(context);
        // The refused token leaves V003 unauthorized for this member.
        assertFalse(Member.post("content_authorization/queryAuthorization", session + "&product_id=V003").contains("V003"));
    }
}
