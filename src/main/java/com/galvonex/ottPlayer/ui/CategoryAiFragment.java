/*
 * Runs an AI chat panel in which typed queries and tapped answer options become chat bubbles in a
 * RecyclerView, and each bubble is an adapter item whose type code picks its layout. A send
 * appends a user bubble ("7701") and a loading bubble ("7702"), then getVideoChat picks, from a
 * shared-preference flag, either a server-sent event stream or a single response request. Streamed
 * "answer" chunks are throttled into the loading bubble behind a blinking cursor, and the final
 * data appends a "7703", "7704" or "7705" item plus a "7799" spacer. The static api_response holds
 * "loading" while a reply is pending, which blocks new sends and option taps. The label in
 * tv_querytype selects single or multiple chat mode for the next send.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.RecommendVod;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.VideoChatResult;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.cundong.recyclerview.EndlessRecyclerOnScrollListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * Fragment that owns the chat list (mUiInfoAdapter), the request flow and the progress timer.
 * Several static fields are shared with other screens and are reset in onCreate and onDestroy,
 * because a static outlives any single instance of this fragment.
 */
public class CategoryAiFragment extends BaseFragment {
    private static final int DELAY_TIME = 1000;
    /**
     * Argument key under which newInstance(String) stores the menu id in the fragment's arguments
     * Bundle.
     */
    private static final String MENU_ID = "menu_id";

    /**
     * Host activity cast in onAttach; logout() forwards to it.
     */
    private BaseViewProvider mViewProvider;

    /**
     * Main-thread handler created in the constructor, so it exists before any view; it runs the
     * cursor blink runnable and is cleared through stopStreamCursorBlink.
     */
    private WeakHandler mHandler;
    private String mMenuId;
    private MenuInfo mMenuInfo;
    private boolean mIsAuthorization;
    private boolean mPause = false;

    private AutoScrollViewPager mMainBannerViewPager;
    private ArrayList<AutoScrollViewPager> mSmallBannerViewPager;

    private String mFilterType = "";
    private int mFilterItemCount;
    private String mPreviousFilterType;
    private String mPreviousMenuId;
    private int mTabIndex = 0;
    private int mSubTabIndex = 0;
    private Category mSelectedCategory;

    private Element mElement;
    private ChannelReorderDialogFragment mChannelReorderDialog;

    /**
     * Static alias of mRecyclerView, assigned in onViewCreated so code outside this instance can
     * reach the chat list.
     */
    public static RecyclerView g_mRecyclerView;
    /**
     * Created or cleared in onCreate and cleared again in onDestroy, so entries never carry over
     * between instances of this fragment.
     */
    public static HashMap FeedbackHashMap;
    public static UIInfo testuiinfo;
    /**
     * Static label whose text doubles as the chat-mode flag: "接著問" makes the send button request
     * "multiple" mode and "重新問" requests "single". VideoChatResponseHandler and the send button
     * rewrite both the text and the colour.
     */
    public static TextView tv_querytype;
    private static Map<String, RecommendVod> Recommend3CacheMaps = new HashMap<>();
    private static final char STREAM_CURSOR_CHAR = '|';
    /**
     * Cursor toggle period: the cursor is shown for 450 ms, then hidden for 450 ms, for as long as
     * a stream reply is loading.
     */
    private static final long STREAM_CURSOR_BLINK_INTERVAL_MS = 450L;
    /**
     * Throttle thresholds for streamed text: the bubble is redrawn once at least 40 ms have passed
     * since the last redraw or at least 2 new characters have arrived, whichever happens first.
     */
    private static final long STREAM_UI_UPDATE_MIN_INTERVAL_MS = 40L;
    private static final int STREAM_UI_UPDATE_MIN_CHAR_DELTA = 2;
    /**
     * Payload passed to notifyItemChanged so that onBindViewHolder rewrites only the robot text
     * view instead of rebuilding the whole bubble.
     */
    private static final String PAYLOAD_STREAM_TEXT_UPDATE = "payload_stream_text_update";
    private static final String PREF_NAME = "CategoryAiFragment_Prefs";
    /**
     * Preference key for stream mode, read with a default of true when it has never been written.
     */
    private static final String PREF_USE_STREAM_MODE = "use_stream_mode";
    /**
     * One-time flag recording that ensureStreamModeDefaultEnabled has already forced stream mode
     * on.
     */
    private static final String PREF_STREAM_MODE_MIGRATED = "stream_mode_migrated";
    private OnBackPressedCallback mBackPressedCallback;

    /**
     * Chat session id and uuid from the last final response. The send button reuses the session id
     * for the next query, and onDestroy clears both.
     */
    public static String videochat_session_id = "";
    public static String videochat_uuid = "";
    public static int mulitpleconversioncount = 1;
    public static HashMap ViewMoreHashMap;
    public static FrameLayout fl_fullimage;

    public CategoryActivity parentactivity;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param menuId Menu ID.
     * @return A new instance of fragment CategoryAiFragment.
     */
    public static CategoryAiFragment newInstance(String menuId) {
        // Stores the menu id under MENU_ID in a fresh argument Bundle, which the framework keeps
        // across fragment re-creation.
        CategoryAiFragment fragment = new CategoryAiFragment();
        Bundle args = new Bundle();
        args.putString(MENU_ID, menuId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the fragment with no arguments Bundle.
     */
    public static CategoryAiFragment newInstance() {
        CategoryAiFragment fragment = new CategoryAiFragment();
        return fragment;
    }

    /**
     * Opens the conversation with a "first_enter" request that has an empty query and an empty
     * chat session id, in single mode. onViewCreated calls it last, once rootview, the adapter and
     * the timer exist.
     */
    public void initIntro() {
        AccountManager.getSessionId(getContext());
        String ai_action = "first_enter";
        String ai_query = "";
        String ai_videochatSessionId = "";
        String ai_chatMode = "single";
        getVideoChat(getActivity(), ai_action, ai_query, ai_videochatSessionId, ai_chatMode);
    }

    /**
     * The framework needs a public no-argument constructor to re-create fragments. Creating the
     * handler here means stopStreamCursorBlink can run even if the view was never built.
     */
    public CategoryAiFragment() {
        mHandler = new WeakHandler();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating: 3 dp
     * at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int DPPixels(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dp) * density + 0.5f);
    }

    /**
     * Host activity captured in onCreate. The timer task and the result handlers use it to post UI
     * work through runOnUiThread, and it is null before onCreate.
     */
    Activity activity = null;

    /**
     * Hides the two AI views held statically by MainActivity, then removes the fragment tagged
     * "aifragment" with a fade. It does nothing when the activity is null, finishing or destroyed,
     * and stops after hiding the views when no fragment has that tag.
     */
    public static void CloseAiModule(FragmentActivity activity) {
        try {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (MainActivity.ai_base != null) {
                MainActivity.ai_base.setVisibility(View.GONE);
            }
            if (MainActivity.ai_widget != null) {
                MainActivity.ai_widget.setVisibility(View.GONE);
            }

            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("aifragment");
            if (fragment == null) {
                return;
            }
            try {
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                // FragmentTransaction.commit() throws IllegalStateException once the manager has
                // saved its state, so that case takes the other branch.
                if (activity.getSupportFragmentManager().isStateSaved()) {
                    // 狀態已儲存時改用允許狀態遺失的提交
                    transaction.commitAllowingStateLoss();
                } else {
                    transaction.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // api_response is reset first because it is static: a "loading" value left by an earlier
        // instance would otherwise block the send button in this one.
        super.onCreate(savedInstanceState);

        // 清空全域旗標與上次殘留狀態
        api_response = "";
        mulitpleconversioncount = 1;


        // 初始化其他屬性
        mSmallBannerViewPager = new ArrayList<>();
        // Clears an existing map rather than replacing it, so any code holding the static map
        // keeps a reference to the same object.
        if (ViewMoreHashMap == null) {
            ViewMoreHashMap = new HashMap();
        } else {
            ViewMoreHashMap.clear();
        }

        if (FeedbackHashMap == null) {
            FeedbackHashMap = new HashMap();
        } else {
            FeedbackHashMap.clear();
        }

        // 取得 parent activity
        activity = getActivity();

        // 顯示小 widget 文字
        try {
            // Inside a try because the MainActivity static widget views may not exist when this
            // fragment is created.
            MainActivity.g_content_ai_widget_msg.setText("AI找劇");
            MainActivity.showAiWidgetSmallOnly();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Round-robin counter that getUILayoutById uses to choose the next type "19" entry.
     */
    int countera = 0;
    Button btnlatest = null;
    /**
     * Daemon timer created in onViewCreated. At most one progress task is scheduled on it at a
     * time, held in timerTask and cancelled by DisableTimerTask.
     */
    Timer timer;
    TimerTask timerTask = null;

    /**
     * Static task that onDestroy cancels if it is set.
     */
    public static TimerTask olympiccountdowntask = null;
    static int systimeupdatecount = 0;
    int timercount = 0;
    /**
     * Start of the current wait, set whenever a loading bubble is added; the progress task
     * measures elapsed seconds from it.
     */
    Date timer_start = new Date();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    View rootview;
    /**
     * Static reply state: "loading" while a request is pending, otherwise the last answer or error
     * text. The send button and option clicks refuse to act while it equals "loading", and
     * shouldShowStreamingCursor requires it.
     */
    public static String api_response = "";
    String api_response_id;

    /**
     * Appends a loading bubble (type "7702" with an empty robot response) and restarts the wait
     * clock. api_response must be "loading" before startStreamCursorBlinkIfNeeded runs, or the
     * blink check fails and no cursor appears.
     */
    public void SetupResponseLoading() {


        ArrayList <UIInfo> items = new ArrayList<UIInfo>();
        UIInfo item = new UIInfo();
        item.setType("7702");
        item.ai_sessionnode.ai_userinput = "7702";
        Date now = new Date();
        item.ai_sessionnode.ai_id = now.toString();
        timer_start = now;
        api_response_id = item.ai_sessionnode.ai_id;
        api_response = "loading";  // 確保 api_response 為 loading，stream cursor 動畫才會執行
        startStreamCursorBlinkIfNeeded();

        items.add(item);

        mUiInfoAdapter.addAll(items);
        // Remembers the adapter position of the new bubble. getVideoChat resets this to -1 before
        // the request, and updateLoadingRobotPrompt sets it again from a fresh scan.
        mSseMessageAdapterIndex = mUiInfoAdapter.getItemCount() - 1;
        mLinearLayoutManager.scrollToPosition(mSseMessageAdapterIndex);
    }

    int kkk = 0;

    public void getUILayoutById(final String menuId, final String categoryId) {
        getUILayoutById(menuId, categoryId, 0);
    }

    /**
     * Requests a UI layout for the menu and category, sending device type "2" on tablets and "1"
     * otherwise. Only entries of type "19" are kept, and each response appends one of them to the
     * chat list.
     */
    public void getUILayoutById(final String menuId, final String categoryId, final int layout_type) {
        if (!Availability.isFragmentReady(this)) return;

        // 平板裝置為 2，其餘為 1
        String deviceType = (getResources().getBoolean(R.bool.is_tablet)) ? "2" : "1";
        RxHelper.observeAvailability(getActivity())
                .compose(this.bindToLifecycle())
                .flatMap(
                        RxHelper.gateOnNetwork(
                                getContext(),
                                OttService.requestUILayout(getContext(), deviceType, menuId, categoryId, layout_type)
                        )
                )
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(getActivity(), "getUILayoutById") {
                    @Override
                    public void onNext(UIInfo.Response response) {
                        super.onNext(response);
                        // 通知頁面更新資料
                        ArrayList <UIInfo> items = new ArrayList<UIInfo>();
                        ArrayList<UIInfo> uiinfolist = new ArrayList<>();
                        for (int i = 0; i < response.getUiInfoList().size(); i++) {
                            // Filters in place: the response object is given the filtered list and
                            // stored as mUIInfoResponse, so later reads see only type "19"
                            // entries.
                            if (response.getUiInfoList().get(i).getType().equals("19")) {
                                uiinfolist.add(response.getUiInfoList().get(i));
                            }
                        }
                        response.setUiInfoList(uiinfolist);
                        mUIInfoResponse = response;
                        // Returning on an empty list also prevents the modulo below from dividing
                        // by zero, which would throw ArithmeticException.
                        if (uiinfolist.isEmpty()) return;
                        UIInfo item = new UIInfo();
                        // Picks the entry at countera modulo the list size, so repeated calls
                        // cycle through the entries. With 3 entries and countera at 4, index 1 is
                        // used and countera becomes 5.
                        item = mUIInfoResponse.getUiInfoList().get(countera % mUIInfoResponse.getUiInfoList().size());
                        Date now = new Date();
                        // Stamps the chosen entry with the current time as its id before adding it
                        // to the list.
                        item.ai_sessionnode.ai_id = now.toString();
                        items.add(item);
                        mUiInfoAdapter.addAll(items);
                        countera++;
                    }
                });

    }

    /**
     * Opens the list screen for a type "19" entry, but only while the fragment is attached and
     * ready.
     */
    public void getMore_Type19(UIInfo uiInfo) {
        if (!Availability.isFragmentReady(this)) return;
        startActivity(Type19GetMoreActivity.buildIntent(getContext(), uiInfo, true));
    }

    /**
     * Opens a category screen for the given block; the adapter calls this when a tapped block has
     * a non-empty more id.
     */
    public void getMore(UIInfo UIInfo) {
        if (!Availability.isFragmentReady(this)) return;
        startActivity(CategoryActivity.buildIntent(getContext(), UIInfo));
    }

    /**
     * Returns true when the preference is unset. It also returns true if reading fails, for
     * example when getContext() returns null after detach, so the stream path is the fallback.
     */
    public boolean isStreamModeEnabled() {
        try {
            return getContext()
                    .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .getBoolean(PREF_USE_STREAM_MODE, true);
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * apply() writes the preference asynchronously. The new value is used by the next getVideoChat
     * call, not by a request already in progress.
     */
    public void setStreamModeEnabled(boolean enabled) {
        try {
            getContext()
                    .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(PREF_USE_STREAM_MODE, enabled)
                    .apply();
            LOG.d("AI_STREAM_MODE: " + (enabled ? "Stream Mode ON" : "Stream Mode OFF"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One-time migration: the first time it runs, it writes stream mode ON and sets the migrated
     * flag in the same edit. After that it changes nothing, so a later setStreamModeEnabled(false)
     * stays in effect.
     */
    public void ensureStreamModeDefaultEnabled() {
        try {
            SharedPreferences prefs = getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            boolean migrated = prefs.getBoolean(PREF_STREAM_MODE_MIGRATED, false);
            if (!migrated) {
                prefs.edit()
                        .putBoolean(PREF_USE_STREAM_MODE, true)
                        .putBoolean(PREF_STREAM_MODE_MIGRATED, true)
                        .apply();
                LOG.d("AI_STREAM_MODE: migrated default to ON");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // debug log disabled
    public void logVideoChatStreamUiDebug(String event, String detail) {
    }

    public String getRandomProcessingMessage() {
        return "";
    }

    /**
     * Both conditions must hold. In single response mode, or once api_response holds answer text,
     * the bubble shows plain text with no cursor.
     */
    public boolean shouldShowStreamingCursor() {
        return isStreamModeEnabled() && "loading".equals(api_response);
    }

    /**
     * Scans from the end so the newest "7702" bubble wins. Returns -1 when the adapter does not
     * exist yet or no loading bubble is present.
     */
    public int findLatestLoadingRobotPromptIndex() {
        if (mUiInfoAdapter == null) {
            return -1;
        }
        for (int i = mUiInfoAdapter.getItemCount() - 1; i >= 0; --i) {
            UIInfo UIInfo = (UIInfo) mUiInfoAdapter.getItem(i);
            if (UIInfo != null && "7702".equals(UIInfo.getType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null text is treated as "". The cursor character is always appended while streaming, and
     * only its colour changes between blink phases: "Hi" becomes "Hi|" with the span on range 2–3
     * in the hidden phase.
     */
    public CharSequence buildStreamingDisplayText(String baseText) {
        String safeText = baseText != null ? baseText : "";
        if (!shouldShowStreamingCursor()) {
            return safeText;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(safeText);
        int cursorStart = builder.length();
        builder.append(STREAM_CURSOR_CHAR);
        if (!mStreamCursorVisible) {
            // Keep text layout stable while making the cursor invisible.
            builder.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), cursorStart, cursorStart + 1, 0);
        }
        return builder;
    }

    /**
     * Partial rebind of the newest loading bubble only, using the payload so that just its text
     * view is redrawn. Errors are swallowed, since this runs on every blink tick.
     */
    public void notifyLoadingRobotPromptTextChanged() {
        try {
            int index = findLatestLoadingRobotPromptIndex();
            if (index >= 0) {
                mUiInfoAdapter.notifyItemChanged(index, PAYLOAD_STREAM_TEXT_UPDATE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * The running flag prevents a second chain of blink runnables; two chains would toggle the
     * cursor twice per period. The cursor is drawn visible at once, and the first toggle comes 450
     * ms later.
     */
    public void startStreamCursorBlinkIfNeeded() {
        if (!shouldShowStreamingCursor() || mStreamCursorBlinkRunning) {
            return;
        }
        mStreamCursorBlinkRunning = true;
        mStreamCursorVisible = true;
        notifyLoadingRobotPromptTextChanged();
        mHandler.postDelayed(mStreamCursorBlinkRunnable, STREAM_CURSOR_BLINK_INTERVAL_MS);
    }

    /**
     * Resets the cursor to visible so the next start begins in the visible phase, and removes any
     * pending blink run.
     */
    public void stopStreamCursorBlink() {
        mStreamCursorBlinkRunning = false;
        mHandler.removeCallbacks(mStreamCursorBlinkRunnable);
        mStreamCursorVisible = true;
    }

    /**
     * Only the first "continue_chat" option sends a request; later ones just switch the mode label
     * to follow-up.
     */
    boolean first_continue_chat = true;
    /**
     * Set once a final response has been handled. The completion handlers read it to decide
     * whether to append the fallback text instead.
     */
    boolean mSseFinalDataReceived = false;
    /**
     * Accumulates streamed answer chunks. mLastAnswerUpdateTime and mLastDisplayedAnswerLength
     * record the last redraw for the throttle, and getVideoChat resets all three.
     */
    StringBuilder mSseAnswerBuilder = new StringBuilder();
    long mLastAnswerUpdateTime = 0L;
    int mLastDisplayedAnswerLength = 0;
    int mSseMessageAdapterIndex = -1;
    boolean mStreamCursorVisible = true;
    boolean mStreamCursorBlinkRunning = false;

    /**
     * Re-posts itself every 450 ms, flipping the cursor each time. Once the cursor condition fails
     * it clears the running flag and stops, which lets a later startStreamCursorBlinkIfNeeded
     * begin a new chain.
     */
    final Runnable mStreamCursorBlinkRunnable = new Runnable() {
        @Override
        public void run() {
            if (!shouldShowStreamingCursor()) {
                mStreamCursorBlinkRunning = false;
                return;
            }
            mStreamCursorVisible = !mStreamCursorVisible;
            notifyLoadingRobotPromptTextChanged();
            mHandler.postDelayed(this, STREAM_CURSOR_BLINK_INTERVAL_MS);
        }
    };

    /**
     * Newest adapter position holding a final-answer item ("7703", "7704" or "7705"), or -1; null
     * items are skipped.
     */
    private int findLastFinalDataIndex() {
        if (mUiInfoAdapter == null) {
            return -1;
        }
        for (int i = mUiInfoAdapter.getItemCount() - 1; i >= 0; --i) {
            UIInfo UIInfo = (UIInfo) mUiInfoAdapter.getItem(i);
            if (UIInfo == null) {
                continue;
            }
            String type = UIInfo.getType();
            if ("7704".equals(type) || "7705".equals(type) || "7703".equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Posted to the RecyclerView so the scroll runs after the pending adapter change has been laid
     * out. The adapter is checked again inside because the view may change before the post runs.
     */
    private void scrollToLatestStreamMessageIfNeeded() {
        if (!shouldAutoScrollDuringStreamUpdate()) {
            return;
        }
        if (mRecyclerView == null || mLinearLayoutManager == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null || mLinearLayoutManager == null || mUiInfoAdapter == null) {
                    return;
                }
                int count = mUiInfoAdapter.getItemCount();
                if (count > 0) {
                    mLinearLayoutManager.scrollToPositionWithOffset(count - 1, 0);
                }
            }
        });
    }

    /**
     * Auto-scroll only when the user is at or near the bottom. With 10 items, a last visible
     * position of 8 or 9 scrolls; 7 means the user has scrolled up, and the list is left where it
     * is.
     */
    private boolean shouldAutoScrollDuringStreamUpdate() {
        if (mRecyclerView == null || mLinearLayoutManager == null || mUiInfoAdapter == null) {
            return false;
        }
        int count = mUiInfoAdapter.getItemCount();
        if (count <= 0) {
            return false;
        }
        int last = mLinearLayoutManager.findLastVisibleItemPosition();
        return last >= count - 2;
    }

    // 距離上次更新已超過最短間隔，或新增字數足夠時，才更新畫面
    private boolean shouldThrottleStreamUiUpdate(long now, int length) {
        // A true result means redraw now. At 25 ms elapsed and 1 new character it returns false;
        // at 25 ms with 3 new characters, or at 45 ms with 0, it returns true.
        long elapsed = now - mLastAnswerUpdateTime;
        int delta = length - mLastDisplayedAnswerLength;
        return elapsed >= STREAM_UI_UPDATE_MIN_INTERVAL_MS || delta >= STREAM_UI_UPDATE_MIN_CHAR_DELTA;
    }


    /**
     * The 100 ms delay lets addAll's full refresh lay out the new final item first. Aligning that
     * item's top edge to the top of the list keeps the beginning of a long answer in view.
     */
    private void scrollToFinalDataStartWithDelay() {
        if (mRecyclerView == null || mLinearLayoutManager == null || mUiInfoAdapter == null) {
            return;
        }
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null || mLinearLayoutManager == null || mUiInfoAdapter == null) {
                    return;
                }
                int index = findLastFinalDataIndex();
                if (index >= 0) {
                    mLinearLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }
        }, 100);
    }

    /**
     * Writes streamed text into the newest loading bubble and records its position. Identical
     * text, compared with TextUtils.equals so null is handled, causes no redraw and no scroll.
     */
    public void updateLoadingRobotPrompt(String ai_robotresponse) {
        try {
            int index = findLatestLoadingRobotPromptIndex();
            if (index >= 0) {
                mSseMessageAdapterIndex = index;
                UIInfo UIInfo = (UIInfo) mUiInfoAdapter.getItem(index);
                if (UIInfo != null && !TextUtils.equals(UIInfo.ai_sessionnode.ai_robotresponse, ai_robotresponse)) {
                    UIInfo.ai_sessionnode.ai_robotresponse = ai_robotresponse;
                    mUiInfoAdapter.notifyItemChanged(index, PAYLOAD_STREAM_TEXT_UPDATE);
                    scrollToLatestStreamMessageIfNeeded();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling stops future runs of the progress task only; the timer thread stays alive for the
     * next task. Calling it again after the task is gone does nothing.
     */
    public void DisableTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        timerTask = null;
    }

    /**
     * Stops the cursor blink first so no tick targets a bubble that is being removed. It then
     * removes "7702" items straight from the backing list and notifies removal plus a range change
     * so the following positions rebind.
     */
    public void RemoveAllLoadingRobotPrompt() {
        try {
            stopStreamCursorBlink();
            for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
                if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("7702")) {
                    mUiInfoAdapter.mItems.remove(i);
                    mUiInfoAdapter.notifyItemRemoved(i);
                    mUiInfoAdapter.notifyItemRangeChanged(i, mUiInfoAdapter.getItemCount());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the local authorization flag and forwards the logout to the host activity when one is
     * attached.
     */
    public void logout() {
        mIsAuthorization = false;
        if (mViewProvider != null) {
            mViewProvider.logout();
        }
    }



    private MessageDialogFragment mMessageDialog;

    /**
     * Confirm-only dialog with an empty title. Any dialog still showing is dismissed first so only
     * one message dialog exists, and the listener runs only on the positive button.
     */
    public void showMessageDialog(String message, final OnCompleteListener listener) {
        if (!Availability.isFragmentReady(this)) return;

        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }

        mMessageDialog = MessageDialogFragment.newInstance("", message, getString(R.string.confirm));
        mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });

        mMessageDialog.showDialog(getChildFragmentManager(), "MESSAGE_DIALOG");
    }

    /**
     * Two-button variant (go and cancel) with a title; only the positive button calls the
     * listener.
     */
    public void showMessageDialog(String title, String message, final OnCompleteListener listener) {
        if (!Availability.isFragmentReady(this)) return;

        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }

        mMessageDialog = MessageDialogFragment.newInstance(title, message, getString(R.string.go), getString(R.string.cancel));
        mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });

        mMessageDialog.showDialog(getChildFragmentManager(), "MESSAGE_DIALOG");
    }

    private LoginDialogFragment mLoginDialog;

    /**
     * Replaces any login dialog that is showing with a new one wired to the listener, inside a try
     * so a failure to show it is only logged.
     */
    public void showLoginDialog(final OnNextListener listener) {
        try {
            if (!Availability.isFragmentReady(this)) return;

            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }

            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            mLoginDialog.showDialog(getChildFragmentManager(), "LOGIN_DIALOG");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs only when an account session id exists. A non-empty authorization list builds rental
     * rows into parent. A session error refreshes the device session and then repeats this same
     * query; refreshDeviceSession's retry counter limits how often the repeat happens.
     */
    public void queryAuthorization(final LinearLayout parent, final UIInfo UIInfo, final String productType) {
        if (!Availability.isFragmentReady(this)) return;

        final String sessionId = AccountManager.getSessionId(getContext());

        if (!TextUtils.isEmpty(sessionId)) {
            RxHelper.observeAvailability(getActivity())
                    .compose(this.bindToLifecycle())
                    .flatMap(
                            RxHelper.gateOnNetwork(
                                    getContext(),
                                    OttService.queryAuthorization(getContext(), sessionId, "", productType)
                            )
                    )
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(getActivity(), "queryAuthorization", OttResponse.Code.REDIRECT_ERROR, false) {
                        @Override
                        public void onNext(List<ProductAuthorization> list) {
                            super.onNext(list);
                            // The response can arrive after the fragment has left its host, so
                            // readiness is checked again before building views.
                            if (!Availability.isFragmentReady(CategoryAiFragment.this)) return;

                            if (list.size() > 0) {
                                ElementBuilder.buildRentMovie(CategoryAiFragment.this.getContext(), parent, UIInfo, list);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            try {
                                String desc = e.getMessage();
                                if (OttResponse.Code.SESSION_ERROR.contains(desc)) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            queryAuthorization(parent, UIInfo, productType);
                                        }
                                    });
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        }
    }

    int retrycount = 0;

    /**
     * A successful refresh calls the listener after 5 s and error 01003-997 after 2 s, only while
     * retrycount is below 5. retrycount counts per fragment instance and is not reset here. Error
     * 01003-101 logs out and opens the login dialog.
     */
    public void refreshDeviceSession(final OnCompleteListener listener) {
        if (!Availability.isFragmentReady(this)) return;

        // Without a stored login nothing is sent and the listener is not called.
        if (AccountManager.getLogin(getContext()) != null) {
            RxHelper.observeAvailability(getContext())
                    .compose(this.bindToLifecycle())
                    .flatMap(
                            RxHelper.gateOnNetwork(
                                    getContext(),
                                    OttService.refreshDeviceSession(getContext())
                            )
                    )
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getContext(), "refreshDeviceSession", false) {
                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // The counter increases even when the limit has been reached, so after
                            // 5 successful refreshes the listener is never called again on this
                            // instance.
                            if (retrycount < 5) {
                                WeakHandler handler = new WeakHandler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) {
                                            listener.onComplete();
                                        }
                                    }
                                }, 5000);

                            }
                            retrycount++;
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            try {
                                // The error is cast to ResponseException and its body is compared
                                // with the codes. Any other error type lands in the catch and only
                                // logs.
                                String desc = ((ResponseException) e).getResponseBody();
                                if (desc.equals("01003-997")) {
                                    if (retrycount < 5) {
                                        WeakHandler handler = new WeakHandler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onComplete();
                                                }
                                            }
                                        }, 2000);
                                    }
                                    retrycount++;
                                } else if (desc.equals("01003-101")) {
                                    logout();
                                    showLoginDialog(null);
                                    AnalyticsHelper.sendEvent(CategoryAiFragment.this.getContext(), "HamiVideo登入登出事件", "帳號", "登出", desc);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                    });
        }
    }

    private VoteDialogFragment mVoteDialog;
    private SubscribeDialogFragment mSubscribeDialog;

    /**
     * Created in onViewCreated. getVideoChat, showEndLine and the prompt helpers use it without a
     * null check, so they require the view to exist.
     */
    private UiInfoAdapter mUiInfoAdapter;
    public LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.tabs)
    LinearLayout mTabsContainer;
    @BindView(R.id.sub_tabs)
    LinearLayout mSubTabsContainer;
    @BindView(R.id.tab_latest)
    View mFilterTabLatest;
    @BindView(R.id.tab_latest_divider)
    View mFilterTabLatest_divider;
    @BindView(R.id.tab_popular)
    View mFilterTabPopular;
    @BindView(R.id.tab_popular_divider)
    View mFilterTabPopular_divider;
    @BindView(R.id.tab_score)
    View mFilterTabScore;
    @BindViews({R.id.tab_latest, R.id.tab_popular, R.id.tab_score})
    View[] mFilterTabs;
    @BindView(R.id.filter_tabs)
    LinearLayout mFilterTabsContainer;

    private UIInfo.Response mUIInfo;
    private UIInfo.Response mUIInfoResponse;

    @BindView(R.id.scrollview)
    public RecyclerView mRecyclerView;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.progress2)
    View mProgress2View;


    /**
     * Adapter for {@link UIInfo}.
     */
    public class UiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        /**
         * The list given to the constructor is kept, not copied. addAll and clear lock on mLock,
         * but the fragment also removes from this list directly in RemoveAllLoadingRobotPrompt and
         * showEndLine.
         */
        private List<? extends Parcelable> mItems;
        public Object mLock = new Object();

        public UiInfoAdapter(Context context, List<? extends Parcelable> items) {
            mContext = context;
            mItems = items;
        }

        public class UiViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.content_container)
            LinearLayout mContentContainer;

            public UiViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            /**
             * Returns false, so the caller falls back to a full bind, when the item is not a
             * "7702" bubble or the holder's current layout has no title_text view.
             */
            public boolean updateRobotStreamingText(Parcelable item) {
                if (!(item instanceof UIInfo)) {
                    return false;
                }
                UIInfo info = (UIInfo) item;
                if (!"7702".equals(info.getType())) {
                    return false;
                }
                TextView titleText = (TextView) itemView.findViewById(R.id.title_text);
                if (titleText == null) {
                    return false;
                }
                titleText.setText(buildStreamingDisplayText(info.ai_sessionnode.ai_robotresponse));
                return true;
            }

            /**
             * Holders are recycled, so views from the previous item are removed before the new
             * item's views are built.
             */
            public void bindItem(Parcelable item) {
                if (item != null && item instanceof UIInfo) {
                    final UIInfo info = (UIInfo) item;

                    mContentContainer.removeAllViews();



// 根據不同的資料類型來產生對應的UI
                    switch (info.getType()) {
                        // Types "6" and "8" are built by type, and a tap opens the category screen
                        // only when the block has a more id.
                        case "6":
                        case "8":
                            ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info, new ElementBuilder.OnItemClickListener() {
                                @Override
                                public void onItemClick(Parcelable item) {
                                    if (!TextUtils.isEmpty(info.getMoreId())) {
                                        getMore(info);
                                    }
                                }
                            });
                            break;
                        // Type "27" builds a multi-entry collection whose taps go to
                        // ElementHandler with the tapped element.
                        case "27":
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    ElementBuilder.buildMultiEntryCollection(getContext(), parent, info, new ElementBuilder.OnItemClickListener_Element() {
                                        @Override
                                        public void onItemClick(Element element) {
                                            ElementHandler.handle(getContext(), element);
                                            try {
                                                element.getTitle();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            });
                            break;
                        // Type "7" builds a program list. A tap on a live program hands off to
                        // ElementHandler; a replayable program that has a ts id opens the player;
                        // any other program toggles a start reminder.
                        case "7":
                            ItemAdapter adapter = ElementBuilder.buildProgramList(mContext, mContentContainer, info, new ElementBuilder.OnItemClickListener() {
                                @Override
                                public void onItemClick(Parcelable item) {
                                    if (!TextUtils.isEmpty(info.getMoreId())) {
                                        getMore(info);
                                    }
                                }
                            });
                            adapter.setListener(new ItemAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(Parcelable item) {
                                    if (item instanceof Element) {
                                        Element element = (Element) item;
                                        Program program = element.getFirstProgram();

                                        if (program != null) {
                                            element.getTitle();
                                            program.getName();
                                            if (program.isLive()) {

                                                ElementHandler.handle(mContext, element);

                                            } else {
                                                if (program.isReplayable()) {
                                                    if (program.hasTsId()) {
                                                        try {
                                                            AnalyticsHelper.sendEvent(getContext(), "EVENT_PLAY_VOD", element.getCategory() + "|" + element.getSubCategory(), "播放VOD", element.getTitle());
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        // Dual-screen devices get the dual player. The
                                                        // regular player also receives the program's start
                                                        // date in "yyyy-MM-dd" format.
                                                        final boolean isDualScreen = LGEUtils.LGEDualScreenDevice();
                                                        startActivity(isDualScreen ? PlayerDualActivity.buildIntent(mContext, element, true) : PlayerActivity.buildIntent(mContext, element, true, program.getStartTime("yyyy-MM-dd")));

                                                    }
                                                } else {
                                                    // A second tap on the same element removes and
                                                    // cancels its existing alarm instead of adding
                                                    // another.
                                                    final boolean hasAlarm = AlarmScheduler.hasElement(mContext, element);
                                                    if (hasAlarm) {
                                                        Alarm alarm = AlarmScheduler.getAlarm(mContext, element);
                                                        AlarmScheduler.deleteAlarm(mContext, alarm);
                                                        AlarmScheduler.cancel(mContext, alarm);
                                                    } else {
                                                        int id = NotificationId.getID(mContext);
                                                        DateTime dateTime = program.getStartTimeAsDateTime();
                                                        if (dateTime != null) {
                                                            // 目標時間提早15分提醒，若已過則於開始時間提醒
                                                            DateTime remindTime = dateTime.minusMinutes(15);
                                                            if (!remindTime.isAfter(new DateTime())) remindTime = dateTime;
                                                            Alarm alarm = new Alarm(id, remindTime, element);
                                                            AlarmScheduler.scheduleReminder(mContext, alarm);
                                                        }
                                                    }

                                                    // Rebinds all rows in the list after the alarm
                                                    // change.
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                            break;
                        // Type "15" uses the block's more id as the product type for the
                        // authorization query, and it queries nothing when that id is empty.
                        case "15":
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    String moreId = info.getMoreId();
                                    if (!TextUtils.isEmpty(moreId)) {
                                         queryAuthorization(parent, info, moreId);
                                    }
                                }
                            });
                            break;
                        case "26":
                            // Boolean.TRUE.equals accepts a null Type19. The flag is set just
                            // before the grid builder is called, so it applies to that build.
                            if (Boolean.TRUE.equals(Type19) && !Type19_getmoreid.equals("")) // 僅在 type19 呼叫時生效
                                ElementBuilder.buildRentMovieGrid_hidetitle_once = true;
                            ElementBuilder.buildRentMovieGrid(mContext, mContentContainer, mMenuInfo, info);
                            break;
                        case "2604":
                            if (Boolean.TRUE.equals(Type19) && !Type19_getmoreid.equals("")) // 僅在 type19 呼叫時生效
                                ElementBuilder.buildRentMovieGrid_hidetitle_once = true;
                            ElementBuilder.buildRentMovieGrid_ComingUp(mContext, mContentContainer, mMenuInfo, info);
                            break;
                        // User message bubble, whose text comes from ai_sessionnode.ai_userinput.
                        case "7701":
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    LayoutInflater mInflater = LayoutInflater.from(getActivity());
                                    View contentView = mInflater.inflate(R.layout.ai_msg_userinput, null);
                                    parent.addView(contentView);
                                    TextView tv = (TextView) contentView.findViewById(R.id.title_text);
                                    tv.setText(info.ai_sessionnode.ai_userinput);
                                }
                            });
                            break;
                        // Loading bubble. With no text yet it shows only the cursor and starts a
                        // progress task, once per second, on the shared timer; streamed text
                        // arriving later is written through the payload path instead.
                        case "7702"://api_response
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    LayoutInflater mInflater = LayoutInflater.from(getActivity());
                                    View contentView = mInflater.inflate(R.layout.ai_msg_robotlresponse, null);
                                    parent.addView(contentView);
                                    TextView tv = (TextView) contentView.findViewById(R.id.title_text);
                                    getRandomProcessingMessage();
                                    if (info.ai_sessionnode.ai_robotresponse.equals("")) {
                                        tv.setText(buildStreamingDisplayText(""));
                                        try {
                                            if (timerTask != null) {
                                                // Ensure old timer task is disabled before creating a new one
                                                DisableTimerTask();
                                            }
                                            // Replaces any earlier progress task, so at most one
                                            // task updates the widget percentage.
                                            if (timerTask == null) {
                                                timerTask = new TimerTask() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            Date timer_end = new Date();
                                                            long diff2 = timer_end.getTime() - timer_start.getTime();
                                                            long seconds2 = diff2 / 1000; //等待秒數
                                                            // Progress starts at 71% and rises by one for each
                                                            // second waited, capped at 99: 5 s gives 76%, and 30
                                                            // s gives 101, which is capped to 99. Only
                                                            // handleVideoChatFinalData and handleVideoChatError
                                                            // set 100%.
                                                            long progress = seconds2 + 71;

                                                            if (progress > 99) {
                                                                progress = 99;
                                                            }
                                                            // TimerTask runs on the timer's own thread, so view
                                                            // updates are posted to the UI thread. Each tick
                                                            // redraws the captured text view with the
                                                            // cursor-only text.
                                                            activity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    tv.setText(buildStreamingDisplayText(""));
                                                                }
                                                            });
                                                            try {
                                                                final long _progress = progress;

                                                                activity.runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        try {
                                                                            MainActivity.g_content_ai_widget_msg.setText("" + _progress + "%");

                                                                            MainActivity.showAiWidgetSmallOnly();
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                });
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            timercount++;

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                };
                                                // First run is immediate, then every 1000 ms. The
                                                // timer is created in onViewCreated, so if the view
                                                // does not exist yet the failure is caught below.
                                                timer.scheduleAtFixedRate(timerTask, 0, 1000);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    else
                                        tv.setText(buildStreamingDisplayText(info.ai_sessionnode.ai_robotresponse));
                                }
                            });
                            break;
                        // Video answer: the answer text goes into a robot bubble, followed by a
                        // product grid. A product tap, refused while a reply is loading, is sent
                        // as a follow-up in "multiple" mode with the response's request session
                        // id.
                        case "7703":// html text
                            LayoutInflater mInflater15 = LayoutInflater.from(getActivity());
                            View contentView15 = mInflater15.inflate(R.layout.ai_msg_robotlresponse, null);
                            mContentContainer.addView(contentView15);
                            TextView tv15 = (TextView) contentView15.findViewById(R.id.title_text);
                            // Reads the first result's answer, so it requires the response to hold
                            // at least one result.
                            tv15.setText(info.ai_response.results.get(0).response.answer);
                            ElementBuilder.buildUiByType(mContext, mContentContainer, mMenuInfo, info, new ElementBuilder.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Parcelable item) {
                                            try{
                                                if (item instanceof Product) {
                                                    Product data = (Product) item;
                                                    // loading 時禁止重複點擊
                                                    if (api_response.equals("loading")) {
                                                        Toast.makeText(getActivity(), "哈迷正在回覆訊息，請稍等", Toast.LENGTH_SHORT).show();
                                                    }else {
                                                        VideoChatResponseHandler(mContext, data, info.ai_response._reqSessionId, "multiple");
                                                    }
                                                }
                                            }
                                            catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }

                                        }
                                    }
                            );
                            break;
                        // Intro answer with clickable options. Options whose action is
                        // "ui_rollback" are skipped, and "show_manual" options are tinted. A tap,
                        // refused while a reply is loading, goes to VideoChatResponseHandler in
                        // "single" mode.
                        case "7704":// html text
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    try{
                                        LayoutInflater mInflater = LayoutInflater.from(getActivity());
                                        View contentView = mInflater.inflate(R.layout.ai_msg_robotintro, null);
                                        parent.addView(contentView);
                                        TextView tv = (TextView) contentView.findViewById(R.id.title_text);
                                        tv.setText(info.ai_response.results.get(0).response.answer);
                                        LinearLayout llroot7704 = (LinearLayout) contentView.findViewById(R.id.llroot);


                                        int introoptionconter = 0;
                                        for(int i=0;i<info.ai_response.results.get(0).response.items.size();i++) {
                                            if (!info.ai_response.results.get(0).response.items.get(i).action.equals("ui_rollback")) {
                                                LayoutInflater mInflater8 = LayoutInflater.from(getActivity());
                                                View contentView8 = mInflater8.inflate(R.layout.ai_introoption, null);

                                                TextView tv_option = (TextView) contentView8.findViewById(R.id.tv_option);
                                                // The separator follows the count of shown options,
                                                // not the loop index, so skipped items never leave a
                                                // leading separator. For actions [ui_rollback, A,
                                                // B], A has no separator and B has one.
                                                if (introoptionconter == 0)
                                                    contentView8.findViewById(R.id.tv_sep).setVisibility(View.GONE);
                                                else
                                                    contentView8.findViewById(R.id.tv_sep).setVisibility(View.VISIBLE);

                                                tv_option.setText(info.ai_response.results.get(0).response.items.get(i).displayPrompt);

                                                if (info.ai_response.results.get(0).response.items.get(i).action.equals("show_manual"))
                                                    tv_option.setTextColor(Color.parseColor("#FFF646"));
                                                // Final copy of the index, required for use inside
                                                // the click listener.
                                                final int ii = i;
                                                contentView8.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // loading 時禁止重複點擊
                                                        if (api_response.equals("loading")) {
                                                            Toast.makeText(getActivity(), "哈迷正在回覆訊息，請稍等", Toast.LENGTH_SHORT).show();
                                                        }else {
                                                            VideoChatResponseHandler(mContext, info.ai_response.results.get(0).response.items.get(ii), info.ai_response._reqSessionId , "single");
                                                        }
                                                    }
                                                });
                                                llroot7704.addView(contentView8);
                                                introoptionconter++;
                                            }
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            break;
                        // Manual answer: the answer text followed by one plain row per item,
                        // showing that item's content field; these rows have no click handler.
                        case "7705":
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    LayoutInflater mInflater5 = LayoutInflater.from(getActivity());

                                    View contentView5 = mInflater5.inflate(R.layout.ai_msg_robotmanual, null);
                                    parent.addView(contentView5);
                                    TextView tv5 = (TextView) contentView5.findViewById(R.id.title_text);
                                    tv5.setText(info.ai_response.results.get(0).response.answer);
                                    LinearLayout llroot7704 = (LinearLayout) contentView5.findViewById(R.id.llroot);
                                    for(int i=0;i<info.ai_response.results.get(0).response.items.size();i++) {
                                        LayoutInflater mInflater8 = LayoutInflater.from(getActivity());
                                        View contentView8 = mInflater8.inflate(R.layout.ai_manualoption, null);
                                        TextView tv_option = (TextView) contentView8.findViewById(R.id.tv_option);
                                        tv_option.setText(info.ai_response.results.get(0).response.items.get(i).content);
                                        llroot7704.addView(contentView8);
                                    }
                                }
                            });
                            break;
                        // Spacer item. showEndLine removes an existing one before appending a new
                        // one at the end.
                        case  "7799":
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    LayoutInflater mInflater7 = LayoutInflater.from(getActivity());
                                    View contentView7 = mInflater7.inflate(R.layout.ai_msg_robotdummy, null);
                                    parent.addView(contentView7);
                                }
                            });
                            break;
                        // End-of-conversation bubble with fixed text; showEndLine removes the
                        // first one it finds.
                        case  "7706":
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    LayoutInflater mInflater5 = LayoutInflater.from(getActivity());
                                    View contentView5 = mInflater5.inflate(R.layout.ai_msg_robotend, null);
                                    parent.addView(contentView5);
                                    TextView resInfo = (TextView) contentView5.findViewById(R.id.title_text);
                                    resInfo.setText(" 完成對話 ");
                                }
                            });
                            break;
                        // Static robot message: addRobotResponseStaticPrompt stores the text in
                        // the ai_userinput field, which is why that field is read here.
                        case  "7707":
                            ElementBuilder.buildUi(mContext, mContentContainer, info, new ElementBuilder.Callback() {
                                @Override
                                public void OnCall(LinearLayout parent) {
                                    LayoutInflater mInflater = LayoutInflater.from(getActivity());
                                    View contentView = mInflater.inflate(R.layout.ai_msg_robotlresponse, null);
                                    parent.addView(contentView);
                                    TextView tv = (TextView) contentView.findViewById(R.id.title_text);
                                    tv.setText(info.ai_sessionnode.ai_userinput);
                                }
                            });
                            break;
                        // Any other type code falls back to the generic menu-aware builder.
                        default:
                            ElementBuilder.buildUi(mContext, mContentContainer, mMenuInfo, info);
                            break;
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            if (mItems != null) {
                return mItems.size();
            } else {
                return 0;
            }
        }

        /**
         * Private, but the enclosing fragment may still call it because it is a member of an inner
         * class.
         */
        private Parcelable getItem(int position) {
            if (mItems != null) {
                return mItems.get(position);
            } else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((UiViewHolder) holder).bindItem(getItem(position));
        }

        /**
         * RecyclerView sends an empty payload list when it wants a full rebind. A full bind also
         * happens when the payload is present but the holder can no longer show stream text.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (!payloads.isEmpty() && payloads.contains(PAYLOAD_STREAM_TEXT_UPDATE) && holder instanceof UiViewHolder) {
                if (((UiViewHolder) holder).updateRobotStreamingText(getItem(position))) {
                    return;
                }
            }
            onBindViewHolder(holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ui_info, parent, false);

            RecyclerView.ViewHolder holder = new UiViewHolder(view);

            return holder;
        }

        /**
         * Appends under the lock and refreshes the whole list. Change animations are turned off in
         * onViewCreated, so this full refresh does not crossfade the bubbles.
         */
        public boolean addAll(Collection collection) {
            synchronized (mLock) {
                boolean ret = mItems.addAll(collection);
                notifyDataSetChanged();
                return ret;
            }
        }

        public void clear() {
            synchronized (mLock) {
                mItems.clear();
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Dispatches a tapped option by its action. "submit_query" and "show_sample" add a user bubble
     * and a loading bubble, then send. "show_manual" and "refresh_first_enter" send without a
     * loading bubble, and "refresh_first_enter" starts over with an empty query and session.
     * "ui_switch_to_single" only moves the label from follow-up to new-question mode.
     */
    public void VideoChatResponseHandler(Context context, Product data, String videochatSessionId, String chatMode) {
        if (data.action.equals("submit_query")) {
            String ai_hint = data.query;
            addUserInputPrompt(ai_hint);
            SetupResponseLoading();
            getVideoChat(context, data.action, data.query, videochatSessionId, chatMode);
        }
        // Kept separate from the first check, so "submit_query" matches no branch in the chain
        // below.
        if (data.action.equals("continue_chat")) {

            if (first_continue_chat) {
                Toast.makeText(context, "還想聊些什麼呢？", Toast.LENGTH_SHORT).show();
                String ai_hint = data.query;
                addUserInputPrompt(ai_hint);
                SetupResponseLoading();
                getVideoChat(context, data.action, data.query, videochatSessionId, chatMode);
                first_continue_chat = false;
            } else {
                Toast.makeText(context, "還想聊些什麼呢？", Toast.LENGTH_SHORT).show();
                tv_querytype.setText("接著問");
                tv_querytype.setTextColor(Color.parseColor("#5BAD97"));
            }
        } else if (data.action.equals("ui_switch_to_single")) {
            String querytype = tv_querytype.getText().toString();

            if (querytype.equals("接著問")) {
                Toast.makeText(context, "想聊什麼新話題呢？", Toast.LENGTH_SHORT).show();
                tv_querytype.setText("重新問");
                tv_querytype.setTextColor(Color.parseColor("#AAAAAA"));
            } else if (querytype.equals("重新問")) {
            }
        } else if (data.action.equals("show_manual")) {
            String ai_hint = data.query;
            addUserInputPrompt(ai_hint);
            String ai_action = data.action;
            String ai_query = ai_hint;
            String ai_videochatSessionId = videochatSessionId;
            String ai_chatMode = chatMode;
            getVideoChat(context, ai_action, ai_query, ai_videochatSessionId, ai_chatMode);
        } else if (data.action.equals("refresh_first_enter")) {

            String ai_hint = data.query;
            addUserInputPrompt(ai_hint);

            // start first enter
            String ai_action = "refresh_first_enter";
            String ai_query = "";
            String ai_videochatSessionId = "";
            String ai_chatMode = chatMode;
            getVideoChat(getActivity(), ai_action, ai_query, ai_videochatSessionId, ai_chatMode);
        } else if (data.action.equals("show_sample")) {

            String ai_hint = data.query;
            addUserInputPrompt(ai_hint);

            // setup response
            SetupResponseLoading();

            // get video chat
            String ai_action = data.action;
            String ai_query = ai_hint;
            String ai_videochatSessionId = videochatSessionId;
            String ai_chatMode = chatMode;
            getVideoChat(context, ai_action, ai_query, ai_videochatSessionId, ai_chatMode);
        }
        // Runs after the branch for both the first and later "continue_chat" taps, so the label
        // always ends in follow-up mode.
        if (data.action.equals("continue_chat")) {
            tv_querytype.setText("接著問");
            tv_querytype.setTextColor(Color.parseColor("#5BAD97"));
        }
    }

    /**
     * Passes the input as the menu id with an empty category id and the default layout type.
     */
    public void queryAI(final String ai_input) {
        getUILayoutById(ai_input, "");
    }

    /**
     * Nullable flag read by the adapter's "26" and "2604" branches, together with
     * Type19_getmoreid.
     */
    Boolean Type19;
    String Type19_getmoreid = "";

    /**
     * Starts a chat request. Any action other than "continue_chat" sets ai_hideaimultipleoption on
     * every item in the list. All per-request stream state is reset before the subscription so
     * values from the previous reply cannot leak into this one.
     */
    public void getVideoChat(final Context context, final String action, final String query, final String videochatSessionId, final String chatMode) {
        if (!action.equals("continue_chat")) {
            //從新查詢開始即全部disable投票方塊
            for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
                ((UIInfo) mUiInfoAdapter.getItem(i)).ai_hideaimultipleoption = true;
            }
        }

        EditText et = (EditText) rootview.findViewById(R.id.edit_input);
        et.setHint("請輸入您的詢問內容");

        // The account session id is sent alongside the separate chat session id from the caller.
        final String videochatSessionId_final = AccountManager.getSessionId(context);
        // Cleared so that handleVideoChatComplete reacts only to an alert raised during this
        // request.
        RxHelper.alertShown = false;
        mSseFinalDataReceived = false;
        mSseAnswerBuilder.setLength(0);
        mLastAnswerUpdateTime = 0L;
        mLastDisplayedAnswerLength = 0;
        mSseMessageAdapterIndex = -1;

        // Stops the progress task left by an earlier bubble before the new request begins.
        DisableTimerTask();
        if (isStreamModeEnabled()) {
            getVideoChatStream_impl(context, videochatSessionId_final, action, query, videochatSessionId, chatMode);
        } else {
            getVideoChatTraditional_impl(context, videochatSessionId_final, action, query, videochatSessionId, chatMode);
        }
    }

    /**
     * Stream path. "notice" events are ignored, "answer" chunks are appended and drawn through the
     * throttle, and "final_data" flushes the text and appends the final item. On completion the
     * loading bubbles are removed, and the fallback text is added if no final data came.
     */
    private void getVideoChatStream_impl(final Context context, final String videochatSessionId_final, final String action, final String query, final String videochatSessionId, final String chatMode) {
        RxHelper.observeAvailability(context)
                .flatMap(
                        RxHelper.gateOnNetwork(
                                context,
                                OttService.streamVideoChat(context, videochatSessionId_final, action, query, videochatSessionId, chatMode)
                        )
                )
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttService.VideoChatStreamEvent>(context) {
                    @Override
                    public void onComplete() {
                        logVideoChatStreamUiDebug("stream_complete", "finalData=" + mSseFinalDataReceived);
                        super.onComplete();
                        // Loading bubbles are removed before the fallback text is appended, so the
                        // error bubble follows the user's message directly.
                        RemoveAllLoadingRobotPrompt();

                        if (!mSseFinalDataReceived) {
                            DisableTimerTask();
                            String fallbackText = "系統暫時無法提供服務，請見諒。我們會盡快恢復服務，請您稍後回來再試試看。";
                            api_response = fallbackText;
                            addRobotResponseStaticPrompt(fallbackText);
                            showEndLine(true);
                        }

                        handleVideoChatComplete(action, videochatSessionId, query);
                    }

                    @Override
                    public void onError(Throwable t) {
                        SetShowAlert(false);
                        logVideoChatStreamUiDebug("stream_error", t.getMessage());
                        super.onError(t);
                        RemoveAllLoadingRobotPrompt();
                        handleVideoChatError(t, action);
                    }

                    @Override
                    public void onNext(OttService.VideoChatStreamEvent event) {
                        super.onNext(event);
                        try {
                            // Events without a name are dropped without touching the stream state.
                            if (event == null || TextUtils.isEmpty(event.eventName)) {
                                return;
                            }
                            if (event.eventName.equals("notice")) {
                                logVideoChatStreamUiDebug("notice", event.data);
                                return;
                            }
                            if (event.eventName.equals("answer")) {
                                // Answer text stops the per-second progress task, so the widget
                                // percentage stays where it was when the first chunk arrived.
                                DisableTimerTask();
                                mSseAnswerBuilder.append(event.data);
                                logVideoChatStreamUiDebug("answer_len", String.valueOf(mSseAnswerBuilder.length()));
                                long now = System.currentTimeMillis();
                                int len = mSseAnswerBuilder.length();
                                if (shouldThrottleStreamUiUpdate(now, len)) {
                                    updateLoadingRobotPrompt(mSseAnswerBuilder.toString());
                                    mLastAnswerUpdateTime = now;
                                    mLastDisplayedAnswerLength = len;
                                }
                                return;
                            }
                            if (event.eventName.equals("final_data") && event.response != null) {
                                DisableTimerTask();
                                // Flushes characters the throttle held back. With 120 characters
                                // shown and 123 received, the last 3 are drawn before the final
                                // item is appended.
                                if (mLastDisplayedAnswerLength < mSseAnswerBuilder.length()) {
                                    updateLoadingRobotPrompt(mSseAnswerBuilder.toString());
                                    mLastDisplayedAnswerLength = mSseAnswerBuilder.length();
                                }
                                mSseFinalDataReceived = true;
                                logVideoChatStreamUiDebug("final_data", event.data);
                                // The final item is appended while the loading bubble still
                                // exists; onComplete removes that bubble afterwards.
                                handleVideoChatFinalData(action, event.response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Single response path: one response is handled as final data, and completion and errors
     * follow the same steps as the stream path.
     */
    private void getVideoChatTraditional_impl(final Context context, final String videochatSessionId_final, final String action, final String query, final String videochatSessionId, final String chatMode) {
        RxHelper.observeAvailability(context)
                .flatMap(
                        RxHelper.gateOnNetwork(
                                context,
                                OttService.getVideoChat(context, videochatSessionId_final, action, query, videochatSessionId, chatMode)
                        )
                )
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<VideoChatResult.Response>(context) {
                    @Override
                    public void onNext(VideoChatResult.Response response) {
                        super.onNext(response);
                        try {
                            if (response != null) {
                                logVideoChatStreamUiDebug("traditional_response", "received");
                                mSseFinalDataReceived = true;
                                handleVideoChatFinalData(action, response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete() {
                        logVideoChatStreamUiDebug("traditional_complete", "finalData=" + mSseFinalDataReceived);
                        super.onComplete();
                        RemoveAllLoadingRobotPrompt();

                        if (!mSseFinalDataReceived) {
                            DisableTimerTask();
                            String fallbackText = "系統暫時無法提供服務，請見諒。我們會盡快恢復服務，請您稍後回來再試試看。";
                            api_response = fallbackText;
                            addRobotResponseStaticPrompt(fallbackText);
                            showEndLine(true);
                        }

                        handleVideoChatComplete(action, videochatSessionId, query);
                    }

                    @Override
                    public void onError(Throwable t) {
                        SetShowAlert(false);
                        logVideoChatStreamUiDebug("traditional_error", t.getMessage());
                        super.onError(t);
                        RemoveAllLoadingRobotPrompt();
                        handleVideoChatError(t, action);
                    }
                });
    }

    /**
     * Setting api_response to the answer text ends the "loading" state, which releases the send
     * gate and stops the cursor blink. contentType picks the item type: "link_text" becomes
     * "7704", "paragraph_text" becomes "7705" and "video" becomes "7703"; any other type appends
     * nothing. Each of those three branches also stores the session id and uuid.
     */
    public void handleVideoChatFinalData(final String action, VideoChatResult.Response ai_response) {
        try {
            DisableTimerTask();
            api_response = ai_response.results.get(0).response.answer;

            // This response code changes only the input hint.
            if (ai_response.getCode().equals("13002-102")) {
                EditText et = (EditText) rootview.findViewById(R.id.edit_input);
                et.setHint("哈迷收工囉，明天見！");
            }

            if (ai_response.results.get(0).response.contentType.equals("link_text")) {
                videochat_session_id = ai_response._reqSessionId;
                videochat_uuid = ai_response._uuid;
                ArrayList<UIInfo> items = new ArrayList<UIInfo>();
                UIInfo item = new UIInfo();
                item.setType("7704");
                item.ai_response = ai_response;
                Date now = new Date();
                item.ai_sessionnode.ai_id = now.toString();
                items.add(item);
                mUiInfoAdapter.addAll(items);
            } else if (ai_response.results.get(0).response.contentType.equals("paragraph_text")) {
                videochat_session_id = ai_response._reqSessionId;
                videochat_uuid = ai_response._uuid;
                ArrayList<UIInfo> items = new ArrayList<UIInfo>();
                UIInfo item = new UIInfo();
                item.setType("7705");
                item.ai_response = ai_response;
                Date now = new Date();
                item.ai_sessionnode.ai_id = now.toString();
                items.add(item);
                mUiInfoAdapter.addAll(items);
            } else if (ai_response.results.get(0).response.contentType.equals("video")) {
                videochat_session_id = ai_response._reqSessionId;
                videochat_uuid = ai_response._uuid;
                ArrayList<UIInfo> items = new ArrayList<UIInfo>();
                UIInfo item = new UIInfo();
                item.setType("7703");
                item.ai_response = ai_response;
                Date now = new Date();
                item.ai_sessionnode.ai_id = now.toString();
                items.add(item);
                mUiInfoAdapter.addAll(items);
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.g_content_ai_widget_msg.setText("100%");
                    MainActivity.showAiWidgetSmallOnly();
                }
            });
            // No spacer for the intro reply. Otherwise the spacer is moved to the end, and moved
            // once more when follow-up mode is active.
            if (action.equals("first_enter")) {
                // do nothing
            } else {
                showEndLine(true);
                String querytype = tv_querytype.getText().toString();
                if (querytype.equals("接著問")) {
                    showEndLine(false);
                }
            }
            // Scrolls to the start of the final item after layout, then updates the jump-to-latest
            // button visibility.
            scrollToFinalDataStartWithDelay();
            updateLatestButton(mRecyclerView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an analytics event with uuid and session id joined by "|". If RxHelper.alertShown is
     * set, the action decides the recovery: "first_enter" shows the generic text and a dialog
     * whose button closes the AI module; "show_manual" adds an end line and the text;
     * "submit_query" and "show_sample" also reset the widget label. The flag is then cleared.
     */
    private void handleVideoChatComplete(final String action, final String videochatSessionId, final String query) {
        try {
            AnalyticsHelper.sendEvent(getContext(), "AIRec_Prom", "AI推薦提示詞", videochat_uuid + "|" + videochatSessionId, query);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (RxHelper.alertShown) {
                if (action.equals("first_enter")) {
                    String aaaa = "系統暫時無法提供服務，請見諒。我們會盡快恢復服務，請您稍後回來再試試看。";
                    addRobotResponseStaticPrompt(aaaa);
                    EditText et = (EditText) rootview.findViewById(R.id.edit_input);
                    et.setHint("哈迷暫時離線");
                    new AlertDialog.Builder(getActivity())
                            .setIcon(R.mipmap.hamivideo_icon)
                            .setMessage("系統暫時無法提供服務，請見諒。我們會盡快恢復服務，請您稍後回來再試試看。")
                            .setPositiveButton("返回", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CloseAiModule(getActivity());
                                }
                            })
                            .show();
                    try {
                        // Aims three items before the end; with 10 items it aligns position 7 to
                        // the top. Failures are caught and only logged.
                        mLinearLayoutManager.scrollToPositionWithOffset(mUiInfoAdapter.getItemCount() - 3, DPPixels(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action.equals("show_manual")) {
                    showEndLine(true);
                    String aaaa = "系統暫時無法提供服務，請見諒。我們會盡快恢復服務，請您稍後回來再試試看。";
                    addRobotResponseStaticPrompt(aaaa);
                    EditText et = (EditText) rootview.findViewById(R.id.edit_input);
                    et.setHint("哈迷暫時離線");
                    try {
                        mLinearLayoutManager.scrollToPositionWithOffset(mUiInfoAdapter.getItemCount() - 3, DPPixels(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action.equals("submit_query") || action.equals("show_sample") || action.equals("show_manual")) {
                    DisableTimerTask();
                    String aaaa = "系統暫時無法提供服務，請見諒。我們會盡快恢復服務，請您稍後回來再試試看。";
                    api_response = aaaa;
                    EditText et = (EditText) rootview.findViewById(R.id.edit_input);
                    et.setHint("哈迷暫時離線");
                    addRobotResponseStaticPrompt(aaaa);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.g_content_ai_widget_msg.setText("AI找劇");
                            MainActivity.showAiWidgetSmallOnly();
                        }
                    });
                    showEndLine(true);
                    {
                        try {
                            mLinearLayoutManager.scrollToPositionWithOffset(mUiInfoAdapter.getItemCount() - 3, DPPixels(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            RxHelper.alertShown = false;
            {
                try {
                    // Runs after any of the branches above, and also when no alert was raised.
                    mLinearLayoutManager.scrollToPositionWithOffset(mUiInfoAdapter.getItemCount() - 3, DPPixels(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replacing api_response ends the "loading" state, so the user can send again after an error.
     */
    private void handleVideoChatError(Throwable t, final String action) {
        DisableTimerTask();
        // A missing message, or one equal to "timeout" ignoring case, gets the generic text and
        // offline hint. Any other error message is shown to the user as it is.
        if (t.getMessage() == null || t.getMessage().equalsIgnoreCase("timeout")) {
            String aaaa = "系統暫時無法提供服務，請見諒。我們會盡快恢復服務，請您稍後回來再試試看。";
            api_response = aaaa;
            addRobotResponseStaticPrompt(aaaa);
            EditText et = (EditText) rootview.findViewById(R.id.edit_input);
            et.setHint("哈迷暫時離線");
        } else {
            api_response = t.getMessage();
            addRobotResponseStaticPrompt(t.getMessage());
        }

        // Widget and list updates are posted through the activity's UI thread, so they run on the
        // UI thread even if the error callback arrives elsewhere.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.g_content_ai_widget_msg.setText("100%");
                MainActivity.showAiWidgetSmallOnly();
            }
        });

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (action.equals("first_enter")) {
                    // do nothing
                } else {
                    showEndLine(true);
                    try {
                        mLinearLayoutManager.scrollToPosition(mUiInfoAdapter.getItemCount() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Removes the first "7706" item and the first "7799" item, then appends a new spacer, so each
     * call leaves a spacer as the last item.
     */
    public void showEndLine(boolean endnow) {
        try {
            for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
                if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("7706")) {
                    mUiInfoAdapter.mItems.remove(i);
                    mUiInfoAdapter.notifyItemRemoved(i);
                    mUiInfoAdapter.notifyItemRangeChanged(i, mUiInfoAdapter.getItemCount());
                    break;
                }
            }

            //找看看之前有沒有被放進去過dummy line，有的話刪掉
            for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
                if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("7799")) {
                    mUiInfoAdapter.mItems.remove(i);
                    mUiInfoAdapter.notifyItemRemoved(i);
                    mUiInfoAdapter.notifyItemRangeChanged(i, mUiInfoAdapter.getItemCount());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<UIInfo> items = new ArrayList<UIInfo>();
        UIInfo item = new UIInfo();
        item.setType("7799");
        Date now = new Date();
        item.ai_sessionnode.ai_id = now.toString();
        items.add(item);
        mUiInfoAdapter.addAll(items);
        mUiInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the user's bubble, scrolls to it and clears the input field. It then moves the
     * spacer below the new bubble.
     */
    public void addUserInputPrompt(final String ui_input_string) {
        ArrayList<UIInfo> items = new ArrayList<UIInfo>();
        UIInfo item = new UIInfo();
        item.setType("7701");
        item.ai_sessionnode.ai_userinput = ui_input_string;

        items.add(item);
        mUiInfoAdapter.addAll(items);
        mLinearLayoutManager.scrollToPosition(mUiInfoAdapter.getItemCount() - 1);
        EditText et = (EditText) rootview.findViewById(R.id.edit_input);
        et.setText("");
        try {
            showEndLine(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends a type "7707" static robot message, storing the text in the ai_userinput field,
     * which is where the "7707" bind reads it.
     */
    public void addRobotResponseStaticPrompt(final String ui_input_string) {
        ArrayList<UIInfo> items = new ArrayList<UIInfo>();
        UIInfo item = new UIInfo();
        item.setType("7707");
        item.ai_sessionnode.ai_userinput = ui_input_string;

        items.add(item);
        mUiInfoAdapter.addAll(items);
        mLinearLayoutManager.scrollToPosition(mUiInfoAdapter.getItemCount() - 1);

        try {
            showEndLine(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the jump-to-latest button when neither the last visible position nor the last
     * completely visible position is the final index; with hideonly set it can only hide the
     * button. With 10 items, a last visible position of 6 shows it, and 9 hides it.
     */
    public void updateLatestButton(RecyclerView recyclerView, boolean hideonly) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        Log.d("c", " " + layoutManager.findLastCompletelyVisibleItemPosition() + " " + mUiInfoAdapter.getItemCount());

        LOG.d("bcanScrollVertically:" + bcanScrollVertically);

        if ((layoutManager.findLastVisibleItemPosition()) != mUiInfoAdapter.getItemCount() - 1
                && (layoutManager.findLastCompletelyVisibleItemPosition()) != mUiInfoAdapter.getItemCount() - 1
        ) {
            if (!hideonly) {
                btnlatest.setVisibility(View.VISIBLE);
            }
        } else {
            btnlatest.setVisibility(View.GONE);
        }

    }


    /**
     * Updated on each scroll state change and only read for logging.
     */
    boolean bcanScrollVertically = true;

    /**
     * Scroll listener for updating the latest button.
     */
    EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // RecyclerView reports a scroll of 0,0 after a layout pass, so a content change can
            // only hide the button and never makes it appear on its own.
            if (dx == 0 && dy == 0) {
                updateLatestButton(recyclerView, true);
            } else {
                updateLatestButton(recyclerView, false);
            }
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (recyclerView.canScrollVertically(1)) {
                bcanScrollVertically = true;
            } else {
                bcanScrollVertically = false;
            }
        }

    };

    /**
     * Resets the static chat state and stops the cursor blink, the progress task and the timer
     * thread before the superclass call. It also restores the widget label, stops any banners and
     * clears the shared maps and session ids.
     */
    @Override
    public void onDestroy() {
        api_response = "";
        mulitpleconversioncount = 1;
        stopStreamCursorBlink();

        if (timerTask != null) {
            DisableTimerTask();
        }
        // Timer.cancel ends the timer's thread; onViewCreated creates a new timer if the view is
        // built again.
        if (timer != null) {
            timer.cancel();
        }

        //clear aiwidget
        try {
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        MainActivity.g_content_ai_widget_msg.setText("AI找劇");
                        MainActivity.showAiWidgetSmallOnly();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

        // cancel countdown task
        try {
            if (olympiccountdowntask != null) {
                olympiccountdowntask.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            for (int i = 0; i < mSmallBannerViewPager.size(); i++) {
                mSmallBannerViewPager.get(i).stopAutoScroll();
            }
            mSmallBannerViewPager.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ViewMoreHashMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FeedbackHashMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

        videochat_session_id = "";
        videochat_uuid = "";

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops banner auto-scrolling while paused; onResume does not restart it.
        if (mMainBannerViewPager != null) {
            mMainBannerViewPager.stopAutoScroll();
        }

        if (mSmallBannerViewPager != null) {
            try {
                for (int i = 0; i < mSmallBannerViewPager.size(); i++) {
                    mSmallBannerViewPager.get(i).stopAutoScroll();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Rebinds type "3" items after a configuration change so they lay out again for the
            // new configuration.
            if (mUiInfoAdapter != null) {
                for (int i = 0; i < mUiInfoAdapter.getItemCount(); i++) {
                    if (((UIInfo) mUiInfoAdapter.getItem(i)).getType().equals("3")) {
                        mUiInfoAdapter.notifyItemChanged(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement BaseViewProvider, otherwise this cast throws ClassCastException
        // while the fragment attaches.
        mViewProvider = (BaseViewProvider) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.fragment_categoryai, container, false);

        // Exposed statically so other screens can reach the full-image overlay.
        fl_fullimage = (FrameLayout) rootview.findViewById(R.id.fl_fullimage);

        return rootview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 註冊返回鍵 callback（模擬舊版 onBackPressed 行為）
        mBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While the AI panel is visible, Back hides it. Otherwise this callback disables
                // itself and dispatches Back again, so the next handler or the activity takes it;
                // the finally block turns the callback back on. Without disabling it first, the
                // dispatch would call this same callback again.
                boolean aiOpen = (MainActivity.ai_base != null && MainActivity.ai_base.getVisibility() == View.VISIBLE);
                if (aiOpen) {
                    LOG.d("CategoryAiFragment back pressed -> HideAiModule");
                    MainActivity.HideAiModule(requireActivity());
                } else {
                    LOG.d("CategoryAiFragment back pressed -> delegate to activity");
                    this.setEnabled(false);
                    try {
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    } finally {
                        this.setEnabled(true);
                    }
                }
            }
        };
        // Registered against the view lifecycle, so the callback is removed when the view is
        // destroyed and not only when the fragment is.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), mBackPressedCallback);

        // A click listener makes the root view clickable, so taps on empty areas are consumed here
        // rather than reaching views underneath.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOG.d("clicked");
            }
        });

        // 回覆進度用的計時器
        if (timer != null) {
            timer.cancel();
        }
        // Cancels the timer from an earlier view before creating a new one. A daemon timer thread
        // does not keep the process alive.
        timer = new Timer(true);

        tv_querytype = view.findViewById(R.id.tv_querytype);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        DefaultItemAnimator anim = new DefaultItemAnimator();
        // With change animations off, the frequent notifyItemChanged calls during streaming redraw
        // in place without crossfading the bubble.
        anim.setSupportsChangeAnimations(false);
        anim.setChangeDuration(0);
        mRecyclerView.setItemAnimator(anim);

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        g_mRecyclerView = mRecyclerView;
        mUiInfoAdapter = new UiInfoAdapter(getContext(), new ArrayList<UIInfo>());
        // Clearing the adapter first detaches any adapter that was set earlier on this view.
        mRecyclerView.setAdapter(null);
        mRecyclerView.setAdapter(mUiInfoAdapter);

        FrameLayout fl_close = view.findViewById(R.id.fl_close);
        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseAiModule(getActivity());

            }

        });
        FrameLayout fl_back = view.findViewById(R.id.fl_back);
        fl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.HideAiModule(getActivity());

            }

        });
        EditText edt_input = (EditText) rootview.findViewById(R.id.edit_input);
        edt_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                try {
                    // Enter on key-down triggers the send button and consumes the key; every other
                    // key is passed on.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        switch (keyCode) {

                            case KeyEvent.KEYCODE_ENTER:

                                Button btn_send = (Button) view.findViewById(R.id.btn_send);

                                btn_send.performClick();

                                return true;

                            default:

                                break;

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

        });

        // Returning false lets the default handling of the keyboard action continue after the
        // send.
        edt_input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                Button btn_send = (Button) view.findViewById(R.id.btn_send);

                btn_send.performClick();
            }
            return false;
        });

        // Runs before initIntro so the first request already reads the migrated stream-mode
        // setting.
        ensureStreamModeDefaultEnabled();

        Button btn_send = view.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // loading 時禁止重複送出
                if (api_response.equals("loading")) {
                    Toast.makeText(getActivity(), "哈迷正在回覆訊息，請稍等", Toast.LENGTH_SHORT).show();
                } else {
                    EditText et = (EditText) rootview.findViewById(R.id.edit_input);
                    String ai_hint = et.getText().toString();
                    if (TextUtils.isEmpty(ai_hint)) {
                        Toast.makeText(getActivity(), "請輸入您的詢問內容", Toast.LENGTH_SHORT).show();
                    } else {
                        addUserInputPrompt(ai_hint);
                        EditText et2 = (EditText) rootview.findViewById(R.id.edit_input);
                        et2.setText("");

                        // setup response
                        ArrayList<UIInfo> items = new ArrayList<UIInfo>();
                        UIInfo item = new UIInfo();
                        item.setType("7702");
                        item.ai_sessionnode.ai_userinput = "7702";
                        Date now = new Date();
                        item.ai_sessionnode.ai_id = now.toString();
                        timer_start = now;
                        api_response_id = item.ai_sessionnode.ai_id;
                        api_response = "loading";
                        items.add(item);
                        mUiInfoAdapter.addAll(items);
                        mLinearLayoutManager.scrollToPosition(mUiInfoAdapter.getItemCount() - 1);
                        startStreamCursorBlinkIfNeeded();

                        // The label picks the chat mode: "重新問" sends in "single" mode and "接著問" in
                        // "multiple", both with the last response's session id; any other label
                        // text sends no request.
                        String querytype = tv_querytype.getText().toString();
                        if (querytype.equals("重新問")) {
                            String ai_action = "submit_query";
                            String ai_query = ai_hint;
                            String ai_videochatSessionId = videochat_session_id;
                            String ai_chatMode = "single";
                            getVideoChat(getActivity(), ai_action, ai_query, ai_videochatSessionId, ai_chatMode);
                        }
                        if (querytype.equals("接著問")) {
                            String ai_action = "submit_query";
                            String ai_query = ai_hint;
                            String ai_videochatSessionId = videochat_session_id;
                            String ai_chatMode = "multiple";
                            getVideoChat(getActivity(), ai_action, ai_query, ai_videochatSessionId, ai_chatMode);
                        }

                        // After a send the label goes back to new-question mode, so a follow-up
                        // needs another "continue_chat" option tap.
                        tv_querytype.setText("重新問");
                        tv_querytype.setTextColor(Color.parseColor("#AAAAAA"));
                        //close soft keyboard
                        Utils.hideKeyboard((EditText) rootview.findViewById(R.id.edit_input));
                    }
                }
            }
        });

        // Button that jumps to the newest bubble; updateLatestButton shows or hides it as the list
        // scrolls.
        btnlatest = (Button) view.findViewById(R.id.btnlatest);
        btnlatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnlatest.setVisibility(View.GONE);
                mLinearLayoutManager.scrollToPosition(mUiInfoAdapter.getItemCount() - 1);
            }
        });


        // Called last because the first request needs rootview, the adapter, the timer and
        // tv_querytype, all set up above.
        initIntro();

    }
}
