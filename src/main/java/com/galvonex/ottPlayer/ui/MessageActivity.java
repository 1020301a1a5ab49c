/*
 * Shows the signed-in user's messages in a tabbed ViewPager and carries out the action attached to
 * a message the user opens. onCreate reads the launch bundle built by one of the buildIntent
 * overloads, builds the tabs and pager in buildViews and reports a notification click on first
 * creation. Each pager page loads its own message list in instantiateItem and shows the list, an
 * empty notice or a login button. Network calls go through RxHelper tied to the activity
 * lifecycle; a session error triggers refreshDeviceSession, which calls back after a delay so the
 * caller can retry. Opening a message marks it read and shows a bottom sheet whose positive button
 * dispatches on the message's actionType.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Message;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.ui.dual.ChannelDetailDualActivity;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.menu.ui.widget.GridItemDecoration;
import com.galvonex.ottPlayer.menu.util.SpacesItemDecoration;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.velvozo.ad.AdManage;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    /**
     * Key under which the launch extras are nested as a Bundle; onCreate reads it back with
     * getBundleExtra, so the three keys below are only seen inside that bundle.
     */
    private static final String BUNDLE = "bundle";
    private static final String LINK = "link";
    private static final String NOTIFICATION_ID = "notification_id";


    /**
     * Login button of the most recently instantiated page, assigned in instantiateItem.
     */
    View btnLogin;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_text)
    TextView mTitleTextView;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Tab labels loaded from R.array.message_title in buildViews; null until then, which
     * getTabTitleWithCount guards against.
     */
    private String[] mTabTitles;
    MessagePagerAdapter adapter;

    private LoginDialogFragment mLoginDialog;
    /**
     * Position of the tab that shows a login button instead of an empty list when there is no
     * session.
     */
    private static final int PERSONAL_TAB = 1;
    /**
     * Tab requested by the launcher; "0" or "1" selects that tab in buildViews, and any other
     * value, including the default empty string, leaves the first tab selected.
     */
    private String mLink = "";
    /**
     * Always this activity; the static getHostActivity and the inner callbacks reach the activity
     * through it.
     */
    private Activity mContext = this;
    RecyclerView recyclerView;

    /**
     * Builds a launch intent that carries a tab link and a notification id; onCreate reports a
     * click for a non-empty id.
     */
    public static Intent buildIntent(Context context, String link, String notificationId) {
        final Intent intent = new Intent(context, MessageActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString(LINK, link);
        bundle.putString(NOTIFICATION_ID, notificationId);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * Plain launch with no bundle, so mLink stays empty and no notification click is reported.
     */
    public static Intent buildIntent(Context context) {
        final Intent intent = new Intent(context, MessageActivity.class);
        return intent;
    }

    /**
     * Launch with a tab link but no notification id.
     */
    public static Intent buildIntent(Context context, String link) {
        final Intent intent = new Intent(context, MessageActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString(LINK, link);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Drops the cached message-list response before leaving, so the next visit does not start
        // from the list shown now.
        App.cacheManager.ClearCache("https://messages.example/api/message/getMyMessage.php");
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Pads the window for system insets before ButterKnife binds the views.
        Utils.applyWindowInsetsPadding(this);

        ButterKnife.bind(this);

        // permitAll turns off every StrictMode thread check on the calling thread, the main thread
        // here, where instantiateItem calls OttService.fetchMyMessages directly rather than
        // through RxHelper.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Intent intent = getIntent();
        // The nested bundle is absent when the second buildIntent overload was used, so every read
        // of it below is null-checked.
        Bundle bundle = intent.getBundleExtra(BUNDLE);
        if (bundle != null) {
            mLink = bundle.getString(LINK, "");
        }
        // Tabs and adapter are built before the cache is cleared; pages instantiated while
        // ViewPager lays out call fetchMyMessages on their own.
        buildViews();

        App.cacheManager.ClearCache("https://messages.example/api/message/getMyMessage.php");

        // Handle the notification that opened this screen
        if (savedInstanceState == null) {
            // Only runs when savedInstanceState is null, so a rotation or the recreate() after
            // login does not report the same notification again; any exception is printed and
            // ignored so the screen still opens.
            try {
                if (bundle != null) {
                    String notification_id = bundle.getString(NOTIFICATION_ID);
                    if (!TextUtils.isEmpty(notification_id)) {
                        OttService.reportNotificationClick(this, notification_id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Static accessor used by inner classes and callbacks to get the host activity from the field
     * that holds this.
     */
    public static Activity getHostActivity(MessageActivity target) {
        return target.mContext;
    }

    /**
     * Returns the configured title for a position, or "" when titles are not loaded or the
     * position is out of range; with two titles, position 2 gives "".
     */
    private String getTabTitleWithCount(int position, int count) {
        if (mTabTitles != null && position >= 0 && position < mTabTitles.length) {
            return mTabTitles[position];
        }
        return "";
    }

    /**
     * Works out a count from the server string, falling back to the list size when the string is
     * empty or not a number; "12" gives 12, while "" or "abc" with three messages gives 3, and a
     * null list gives 0. The tab at index is then relabelled with its plain title.
     */
    private void updateTabCount(int index, String message_count, List<Message> messages) {
        int message_count_new = 0;
        try {
            if (!TextUtils.isEmpty(message_count)) {
                message_count_new = Integer.parseInt(message_count);
            } else {
                if (messages != null) {
                    message_count_new = messages.size();
                }
            }
        } catch (NumberFormatException e) {
            if (messages != null) {
                message_count_new = messages.size();
            }
        }

        // getTabAt returns null for an index past the last tab, so the relabel is skipped in that
        // case.
        final TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab != null) {
            tab.setText(getTabTitleWithCount(index, 0));
        }
    }

    /**
     * Called once from onCreate; it needs the bound views, so it must run after ButterKnife.bind.
     */
    public void buildViews() {

        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTitleTextView.setText(R.string.message_title);

        mTabTitles = getResources().getStringArray(R.array.message_title);

        // The two listeners keep pager and tabs in step in both directions: swiping selects the
        // tab, and tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                LOG.d("onTabSelected: " + tab.getPosition());
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Only the first tab is added as selected; the others are added unselected.
        for (int i = 0; i < mTabTitles.length; ++i) {
            final TabLayout.Tab tab = mTabLayout.newTab();
            mTabLayout.addTab(tab.setText(getTabTitleWithCount(i, 0)), i == 0);
        }

        // Starts with an empty list; each page fetches its own messages in instantiateItem. The
        // listener runs when a page's login button is pressed.
        adapter = new MessagePagerAdapter(Message.Types, new ArrayList<>(), new OnCompleteListener() {
            @Override
            public void onComplete() {
                // Once the login dialog reports back, a non-null result reloads messages of type
                // "0", and the visible page's list and login button are switched to match the new
                // login state.
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            getMyMessage("0");
                        }
                        boolean goingToShowEmptyView = false;
                        // Pages carry their position as an Integer tag, so findViewWithTag with
                        // the autoboxed tab index finds the page that is on screen rather than the
                        // one held in the shared fields.
                        final int currentTab = mTabLayout.getSelectedTabPosition();
                        if (!AccountManager.isLoggedIn(getHostActivity(MessageActivity.this)) && PERSONAL_TAB == currentTab) {
                            goingToShowEmptyView = true;
                        }
                        View currentPage = mViewPager.findViewWithTag(currentTab);
                        if (currentPage != null) {
                            currentPage.findViewById(R.id.recycler_view).setVisibility(goingToShowEmptyView ? View.GONE : View.VISIBLE);
                            currentPage.findViewById(R.id.btn_login).setVisibility(goingToShowEmptyView ? View.VISIBLE : View.GONE);
                        }
                        // A successful login rebuilds the whole activity so every page is
                        // instantiated again with the new session.
                        if (AccountManager.isLoggedIn(getHostActivity(MessageActivity.this))) {
                            recreate();
                        }
                    }
                });
            }
        });
        mViewPager.setAdapter(adapter);

        // Selecting a tab here also moves the pager through the tab listener registered above.
        if ("0".equals(mLink)) {
            mTabLayout.getTabAt(0).select();
        } else if ("1".equals(mLink)) {
            mTabLayout.getTabAt(1).select();
        }
    }

    /**
     * Keeps at most one login dialog: any dialog still showing is dismissed before a new one is
     * created and shown. Nothing happens once the activity is finishing or destroyed.
     */
    public void showLoginDialog(final OnNextListener onNextListener) {
        if (Availability.isActivityAlive(this)) {
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(onNextListener);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    /**
     * Refreshes the device session and calls completeListener after a delay so the caller can
     * retry its request. Without a stored login it returns at once and the listener is never
     * called.
     */
    public void refreshDeviceSession(final OnCompleteListener completeListener) {
        if (Availability.isActivityAlive(this)) {
            if (AccountManager.getLogin(mContext) == null) {
                return;
            }
            // observeAvailability with gateOnNetwork appears to hold the request until the network
            // is usable; bindToLifecycle disposes it when the activity's lifecycle ends.
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // Only ResponseException carries a response body; any other error
                            // stops after the base class has handled it.
                            if (!(throwable instanceof ResponseException)) return;
                            ResponseException responseException = (ResponseException) throwable;
                            // For this response body the listener is still called, after the delay
                            // in the existing comment, so the caller's retry goes ahead.
                            if (responseException.getResponseBody().equals("01003-997")) {
                                // 等待2s後執行completeListener
                                new WeakHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (completeListener != null) {
                                            completeListener.onComplete();
                                        }
                                    }
                                }, 2000);
                            } else if (responseException.getResponseBody().equals("01003-101")) {
                                // For this response body the stored login is cleared and the login
                                // dialog is shown with no listener, so the caller's retry is never
                                // run.
                                logout();
                                showLoginDialog(null);
                            }
                        }

                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // After a successful refresh the listener runs after 5000 ms.
                            new WeakHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (completeListener != null) {
                                        completeListener.onComplete();
                                    }
                                }
                            }, 5000);
                        }
                    });
        }
    }

    /**
     * Asks the server to end the session held in AccountManager.
     */
    public void logout() {
        if (Availability.isActivityAlive(this)) {
            String sessionId = AccountManager.getSessionId(mContext);
            RxHelper.observeAvailability(this.mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.clearLogin(getHostActivity(MessageActivity.this));
                        }
                    })
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "authMemberLogout", false));
        }
    }

    /**
     * Requests the message list of the given type for the current session; a session error
     * refreshes the session and then repeats this call with the same type.
     */
    public void getMyMessage(final String type) {
        if (Availability.isActivityAlive(mContext)) {
            String sessionId = AccountManager.getSessionId(mContext);
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyMessages(mContext, sessionId, type)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<Message>>(mContext, "getMyMessage") {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            // The check uses the throwable's message, so only errors whose message
                            // matches OttResponse.Code.SESSION_ERROR start a refresh.
                            if (OttResponse.Code.SESSION_ERROR.contains(throwable.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        getMyMessage(type);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNext(List<Message> messages) {
                            super.onNext(messages);
                            // The activity may have been closed while the request was in flight,
                            // so the pager is only touched if it is still alive.
                            if (Availability.isActivityAlive(getHostActivity(MessageActivity.this))) {
                                // A new adapter makes ViewPager drop and re-instantiate its pages,
                                // each of which reloads its own list. This adapter's login
                                // listener only reloads type "0" and does not update the page
                                // views or recreate the activity.
                                MessagePagerAdapter adapter = new MessagePagerAdapter(Message.Types, messages, new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        showLoginDialog(new OnNextListener() {
                                            @Override
                                            public void onNext(Object object) {
                                                if (object != null) {
                                                    getMyMessage("0");
                                                }
                                            }
                                        });
                                    }
                                });
                                mViewPager.setAdapter(adapter);
                            }
                        }
                    });
        }
    }

    /**
     * Marks one message as read on the server; skipped entirely without a session id.
     */
    public void setMyMessageStatus(final String messageId, final String deliveryId, final String type) {
        if (Availability.isActivityAlive(mContext)) {
            String sessionId = AccountManager.getSessionId(mContext);
            if (!TextUtils.isEmpty(sessionId)) {
                RxHelper.observeAvailability(mContext)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.setMessageRead(mContext, sessionId, messageId, deliveryId)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "setMyMessageStatus") {

                            @Override
                            public void onError(Throwable throwable) {
                                super.onError(throwable);
                                // After a session refresh this reloads the message list of the
                                // page's type rather than repeating the read request.
                                if (OttResponse.Code.SESSION_ERROR.contains(throwable.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            getMyMessage(type);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNext(OttResponse response) {
                                super.onNext(response);
                            }
                        });
            }
        }
    }

    /**
     * Builds one page per entry of mTabs, whose strings are also passed to the server as the
     * message type of that page.
     */
    public class MessagePagerAdapter extends PagerAdapter {
        private String[] mTabs;
        private List<Message> mMessages;
        private OnCompleteListener mListener;
        private MessageDialogFragment mMessageDialog;
        private CustomBottomSheetMessageDialogFragment mCustomBottomSheetMessageDialog;
        private CustomMessageDialogFragment mCustomMessageDialog;

        /**
         * The third argument is run when a page's login button is tapped.
         */
        public MessagePagerAdapter(String[] Tabs, List<Message> messages, OnCompleteListener completeListener) {
            mTabs = Tabs;
            mMessages = messages;
            mListener = completeListener;
        }

        @Override
        public int getCount() {
            return mTabs != null ? mTabs.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object returned by instantiateItem is the page view itself, so identity is
            // enough to match them.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            List<Message> messages = new ArrayList<>();
            try {
                String sessionString = AccountManager.getSessionId(getHostActivity(MessageActivity.this));
                Message.Response response = OttService.fetchMyMessages(getHostActivity(MessageActivity.this), sessionString, mTabs[position]);
                if (response != null) {
                    // Relabels this page's tab from the response; skipped when the response is
                    // null.
                    updateTabCount(position, response.getMessageCount(), response.getMessages());
                }
                messages = (response != null && response.getMessages() != null) ? response.getMessages() : new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LayoutInflater inflater = LayoutInflater.from(getHostActivity(MessageActivity.this));
            View itemView = inflater.inflate(R.layout.pager_item_message, container, false);
            itemView.setTag(position);
            // These fields are overwritten by whichever page was instantiated last. ViewPager also
            // builds the neighbouring pages, so the login callback in buildViews finds the visible
            // page by its position tag instead.
            recyclerView = itemView.findViewById(R.id.recycler_view);
            btnLogin = itemView.findViewById(R.id.btn_login);
            View emptyContainer = itemView.findViewById(R.id.empty_container);
            // Decides which of three views a page shows. Without a session on the personal tab
            // with no messages it shows the login button; with no messages otherwise it shows the
            // empty container; otherwise the list. For example, position 0 with no session and no
            // messages shows the empty container, while position 1 in the same state shows the
            // login button.
            boolean goingToShowEmptyView = false;
            if (TextUtils.isEmpty(AccountManager.getSessionId(getHostActivity(MessageActivity.this))) && PERSONAL_TAB == position && messages.size() == 0) {
                goingToShowEmptyView = true;
            }
            boolean goingToShowEmptyMessage = false;
            if (!goingToShowEmptyView && messages.size() == 0) {
                goingToShowEmptyMessage = true;
            }
            recyclerView.setVisibility(goingToShowEmptyView || goingToShowEmptyMessage ? View.GONE : View.VISIBLE);
            btnLogin.setVisibility(goingToShowEmptyView ? View.VISIBLE : View.GONE);
            emptyContainer.setVisibility(goingToShowEmptyMessage ? View.VISIBLE : View.GONE);
            // The button delegates to the listener given to the constructor, which in buildViews
            // opens the login dialog.
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onComplete();
                    }
                }
            });
            // Tablets get a two-column grid with grid spacing; other devices get a single column
            // with item spacing, both using R.dimen.item_margin.
            final boolean isTabletMode = getHostActivity(MessageActivity.this).getResources().getBoolean(R.bool.is_tablet);
            if (isTabletMode) {
                recyclerView.setLayoutManager(new GridLayoutManager(getHostActivity(MessageActivity.this), 2));
                GridItemDecoration itemDecoration = new GridItemDecoration(getHostActivity(MessageActivity.this).getResources().getDimensionPixelSize(R.dimen.item_margin), 2);
                // A new decoration instance is created on every call; it is removed before being
                // added.
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(MessageActivity.this)));
                SpacesItemDecoration itemDecoration = new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin));
                recyclerView.removeItemDecoration(itemDecoration);
                recyclerView.addItemDecoration(itemDecoration);
            }
            // Nested scrolling is turned off so the list does not pass its scroll on to a parent.
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(new ItemAdapter(14, messages, new ItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(Parcelable item) {
                    LOG.d("onItemClick: " + item);
                    if (item instanceof Message) {
                        Message message = (Message) item;
                        // Only unread messages are reported as read; the page's type goes along so
                        // a session error can reload that same list.
                        if (message.isUnread()) {
                            setMyMessageStatus(message.getId(), message.deliveryId, mTabs[position]);
                        }
                        showBottomSheetMessageDialog(message);
                    }
                }

            }));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Shows one message in a bottom sheet, dismissing any sheet still showing so only one is
         * open.
         */
        public void showBottomSheetMessageDialog(final Message message) {
            if (Availability.isActivityAlive(getHostActivity(MessageActivity.this))) {
                if (mCustomBottomSheetMessageDialog != null && mCustomBottomSheetMessageDialog.isShowing()) {
                    mCustomBottomSheetMessageDialog.dismiss();
                }
                String positiveButtonText = null;
                // The positive button is given a label for every actionType except "0" and "9"; a
                // null actionType also gets the label, and handleMessageAction then returns
                // without doing anything.
                if (!"0".equals(message.actionType) && !"9".equals(message.actionType)) {
                    positiveButtonText = "立即前往";
                }

                mCustomBottomSheetMessageDialog = CustomBottomSheetMessageDialogFragment.newInstance(message.getTitle(), message.getContent(), message.getMessageDateTime(), positiveButtonText, message.getIconImageId());
                mCustomBottomSheetMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handleMessageAction(message);
                    }
                });
                mCustomBottomSheetMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");
            }
        }

        /**
         * Shows the title and content in a plain dialog with a confirm button, replacing any
         * dialog of this kind still showing. All three dialog kinds use the same fragment tag.
         */
        public void showMessageDialog(Message message) {
            if (Availability.isActivityAlive(getHostActivity(MessageActivity.this))) {
                if (mMessageDialog != null && mMessageDialog.isShowing()) {
                    mMessageDialog.dismiss();
                }
                mMessageDialog = MessageDialogFragment.newInstance(message.getTitle(), message.getContent(), getString(R.string.confirm));
                mMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");
            }
        }

        /**
         * Same as showMessageDialog but with CustomMessageDialogFragment and its own field, so the
         * two kinds are dismissed separately.
         */
        public void showSelectableMessageDialog(Message message) {
            if (Availability.isActivityAlive(getHostActivity(MessageActivity.this))) {
                if (mCustomMessageDialog != null && mCustomMessageDialog.isShowing()) {
                    mCustomMessageDialog.dismiss();
                }
                mCustomMessageDialog = CustomMessageDialogFragment.newInstance(message.getTitle(), message.getContent(), getString(R.string.confirm));
                mCustomMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");
            }
        }

        /**
         * Starts the screen or dialog named by actionType, usually with paramContent as its
         * argument. Most cases do nothing when paramContent is empty, and any actionType not
         * listed here does nothing.
         */
        private void handleMessageAction(Message message) {
            if (message == null || TextUtils.isEmpty(message.actionType)) {
                return;
            }
            switch (message.actionType) {
                // These three types all open paramContent as a link.
                case "1":
                case "7":
                case "701":
                    if (!TextUtils.isEmpty(message.paramContent)) {
                        IntentBuilder.openLink(getHostActivity(MessageActivity.this), message.paramContent);
                    }
                    break;
                case "2":
                    if (!TextUtils.isEmpty(message.paramContent)) {
                        // Video detail opens only from the listener passed to the parental PIN
                        // check, and paramType is passed along with paramContent.
                        UserProfileEditUserActivity.CheckParentalPinProcedure(AdManage.AdRequest.context, Utils.isParentalProductId(message.paramContent), new OnNextListener() {
                            @Override
                            public void onNext(Object object) {
                                startActivity(VideoDetailActivity.buildIntent(MessageActivity.this, message.paramContent, message.paramType));
                            }
                        });
                    }
                    break;
                case "3":
                    if (!TextUtils.isEmpty(message.paramContent)) {
                        // Dual-screen devices get the dual player activity; all others get the
                        // standard player.
                        final Intent intent = LGEUtils.LGEDualScreenDevice() ?
                                PlayerDualActivity.buildIntent(getHostActivity(MessageActivity.this), message.paramContent) :
                                PlayerActivity.buildIntent(getHostActivity(MessageActivity.this), message.paramContent);
                        startActivity(intent);
                    }
                    break;
                case "4":
                    if (!TextUtils.isEmpty(message.paramContent)) {
                        startActivity(CategoryActivity.buildIntent(getHostActivity(MessageActivity.this), message.paramContent));
                    }
                    break;
                case "5":
                    if (!TextUtils.isEmpty(message.paramContent)) {
                        startActivity(InstantNewsDetailActivity.buildIntent(getHostActivity(MessageActivity.this), message.paramContent));
                    }
                    break;
                case "6":
                    if (!TextUtils.isEmpty(message.paramContent)) {
                        // Channel detail also picks the dual variant on dual-screen devices.
                        final Intent intent = LGEUtils.LGEDualScreenDevice() ? ChannelDetailDualActivity.buildIntent(getHostActivity(MessageActivity.this), message.paramContent) :
                                ChannelDetailActivity.buildIntent(getHostActivity(MessageActivity.this), message.paramContent);
                        startActivity(intent);
                    }
                    break;
                case "10":
                    if (!TextUtils.isEmpty(message.paramContent)) {
                        // A logged-out user is asked to log in first; the subscribe dialog opens
                        // only when the login dialog returns a non-null result.
                        if (!AccountManager.isLoggedIn(getHostActivity(MessageActivity.this))) {
                            MainActivity.showLoginDialog_static(getHostActivity(MessageActivity.this), new OnNextListener() {
                                @Override
                                public void onNext(Object object) {
                                    if (object != null) {
                                        MainActivity.showSubscribeDialog(getHostActivity(MessageActivity.this), message.paramContent, null);
                                    }
                                }
                            });
                        } else {
                            MainActivity.showSubscribeDialog(getHostActivity(MessageActivity.this), message.paramContent, null);
                        }
                    }
                    break;
                // Opens purchase records with type 1 when paramContent is "1" and type 0 for any
                // other value, including empty or null, so this case never checks paramContent for
                // emptiness.
                case "11":
                    int recordType = 0;
                    if ("1".equals(message.paramContent)) {
                        recordType = 1;
                    }
                    startActivity(PurchaseRecordActivity.buildIntent(getHostActivity(MessageActivity.this), recordType));
                    break;
            }
        }
    }
}
