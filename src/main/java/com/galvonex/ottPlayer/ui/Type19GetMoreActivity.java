/*
 * Shows a "more" listing reached from a menu id, an Element or a UIInfo. The buildIntent overloads
 * put exactly one of these, plus an optional Type19 flag, into a nested bundle. onCreate restores
 * or unpacks that bundle, adds the content fragment at once for the menu-id and element cases,
 * then sets up the toolbar and calls getMore(). For a UIInfo, getMore() fetches the more-id URL:
 * type "8" responses fill a selector whose choices reload the scroll container through
 * getMore(moreId, title), and other types are handed whole to a content fragment. The static
 * filter flags are re-derived from the more id on each fetch.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;

import io.reactivex.functions.Action;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Type19GetMoreActivity extends BaseActivity implements
        BaseViewProvider {

    /**
     * Kept as a field so the anonymous subscribers and listeners below can pass the activity as a
     * context.
     */
    private Activity mContext = this;
    private static final String UI_INFO = "ui_info";
    private static final String ELEMENT = "element";
    private static final String MENU_ID = "menu_id";
    private static final String BUNDLE = "bundle";

    private String mMenuId;
    private UIInfo mUIInfo;
    private Element mElement;
    private MessageDialogFragment mMatchDialog;
    /**
     * Sequence number for getMore(moreId, title). Only the response to the newest request may fill
     * the container. For example, picking A (request 1) and then B (request 2) means A's reply is
     * dropped if it arrives after B's, because 1 no longer equals 2.
     */
    private int mSelectionRequest = 0;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title_text)
    TextView mTitleTextView;
    @BindView(R.id.scrollview)
    View mScrollView;
    @BindView(R.id.scrollview_content)
    LinearLayout mScrollViewContainer;
    @BindView(R.id.selector_text)
    TextView mSelectorTextView;
    /**
     * When true, the toolbar shows the back icon instead of the close icon, and the flag is passed
     * on to the content fragment.
     */
    boolean Type19 = false;
    /**
     * Shared by every instance. getMore() resets all three and re-derives them each time it runs
     * with a non-empty more id.
     */
    public static boolean filter_isNew = false;
    public static boolean filter_isPopular = false;
    public static boolean filter_isScore = false;

    /**
     * Each overload wraps its arguments in a bundle stored under BUNDLE, which onCreate reads with
     * getBundleExtra. onCreate checks MENU_ID, then UI_INFO, then ELEMENT, and uses the first key
     * it finds.
     */
    public static Intent buildIntent(final Context context,
                                     final String menuId) {
        LOG.d("buildIntent() menuId: " + menuId);
        final Intent intent = new Intent(context,
                Type19GetMoreActivity.class);
        final Bundle arguments = new Bundle();
        arguments.putString(MENU_ID, menuId);
        intent.putExtra(BUNDLE, arguments);
        return intent;
    }

    public static Intent buildIntent(final Context context,
                                     final UIInfo uiInfo) {
        LOG.d("buildIntent() info: " + uiInfo);
        final Intent intent = new Intent(context,
                Type19GetMoreActivity.class);
        final Bundle arguments = new Bundle();
        arguments.putParcelable(UI_INFO, uiInfo);
        intent.putExtra(BUNDLE, arguments);
        return intent;
    }

    public static Intent buildIntent(final Context context,
                                     final UIInfo uiInfo, boolean Type19) {
        LOG.d("buildIntent() info: " + uiInfo);
        final Intent intent = new Intent(context,
                Type19GetMoreActivity.class);
        final Bundle arguments = new Bundle();
        arguments.putParcelable(UI_INFO, uiInfo);
        // Stored under the literal key "Type19". The other overloads omit it, so onCreate reads
        // false for them.
        arguments.putBoolean("Type19", Type19);
        intent.putExtra(BUNDLE, arguments);
        return intent;
    }

    public static Intent buildIntent(final Context context,
                                     final Element element) {
        LOG.d("buildIntent() element: " + element);
        final Intent intent = new Intent(context,
                Type19GetMoreActivity.class);
        final Bundle arguments = new Bundle();
        arguments.putParcelable(ELEMENT, element);
        intent.putExtra(BUNDLE, arguments);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.type19getmoreactivity);

        /////////////全部都吃上面狀態列和底下導覽列padding//////////////
        Utils.applyWindowInsetsPadding(Type19GetMoreActivity.this);
        ButterKnife.bind(this);

        // On recreation the fields come from saved state and no fragment is replaced, because the
        // fragment manager restores the fragments it already holds.
        if (savedInstanceState != null) {
            mElement = savedInstanceState.getParcelable(ELEMENT);
            mMenuId = savedInstanceState.getString(MENU_ID);
            mUIInfo = savedInstanceState.getParcelable(UI_INFO);
            Type19 = savedInstanceState.getBoolean("Type19");
        } else {
            // This bundle is used without a null check, so the intent must have been built by one
            // of the buildIntent overloads.
            final Bundle arguments = getIntent().getBundleExtra(BUNDLE);

            // getBoolean returns false when the key is absent.
            Type19 = Boolean.valueOf(arguments.getBoolean("Type19"));

            if (arguments.containsKey(MENU_ID)) {
                mMenuId = arguments.getString(MENU_ID);
                FragmentHelper.replaceFragment(getSupportFragmentManager(),
                        R.id.content,
                        type19getmore_Category2Fragment.newInstance(mMenuId));
            } else if (arguments.containsKey(UI_INFO)) {
                // The class loader must be set before a custom Parcelable can be read out of a
                // bundle that arrived in an intent.
                arguments.setClassLoader(UIInfo.class.getClassLoader());
                // No fragment is added here; getMore() adds one after the network reply.
                mUIInfo = arguments.getParcelable(UI_INFO);
            } else if (arguments.containsKey(ELEMENT)) {
                arguments.setClassLoader(Element.class.getClassLoader());
                mElement = arguments.getParcelable(ELEMENT);
                FragmentHelper.replaceFragment(getSupportFragmentManager(),
                        R.id.content,
                        type19getmore_Category2Fragment.newInstance(mElement));
            }
        }

        LOG.d("mMenuId: " + mMenuId);
        LOG.d("mUIInfo: " + mUIInfo);
        LOG.d("mElement: " + mElement);

        // getMore() only does work when mUIInfo has a non-empty more id. The menu-id and element
        // cases rely on the fragment added above.
        buildViews();
        getMore();
    }

    /**
     * Type19 is saved as well, so a recreated activity keeps its back icon.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ELEMENT, mElement);
        outState.putString(MENU_ID, mMenuId);
        outState.putParcelable(UI_INFO, mUIInfo);
        outState.putBoolean("Type19", Type19);
    }

    @Override
    public void updateTitle(final String title) {
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
    }

    /**
     * Needs ButterKnife.bind to have run first, because it uses mToolbar and mTitleTextView. An
     * element title wins over a UIInfo title. The menu-id case leaves the title to updateTitle.
     */
    public void buildViews() {
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//顯示返回鍵
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.button_close);
        if (Type19) {
            getSupportActionBar()
                    .setHomeAsUpIndicator(R.mipmap.back);
        }

        if (mElement != null) {
            mTitleTextView.setText(mElement.getTitle());
        } else if (mUIInfo != null) {
            mTitleTextView.setText(mUIInfo.getTitle());
        }
    }

    public void getMore() {
        if (Availability.isActivityAlive(Type19GetMoreActivity.this)) {
            if (mUIInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(mUIInfo.getMoreId())) {
                return;
            }

            filter_isNew = false;  //一定要記
            filter_isPopular = false;
            filter_isScore = false;

            // Plain substring checks. For example, the more id "list?isNew=1&isScore=1" sets isNew
            // and isScore to true and leaves isPopular false.
            if (mUIInfo.getMoreId().contains("isNew=1")) {
                filter_isNew = true;
            }
            if (mUIInfo.getMoreId().contains("isPopular=1")) {
                filter_isPopular = true;
            }
            if (mUIInfo.getMoreId().contains("isScore=1")) {
                filter_isScore = true;
            }


            // bindToLifecycle ties the subscription to the activity lifecycle, and the request
            // runs through RxHelper.gateOnNetwork. The reply comes back later, so the activity is
            // checked again in onNext.
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext,
                            OttService.getMoreUiInfo(mContext, mUIInfo.getMoreId())))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>
                            (mContext, "getMore", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onNext(final UIInfo.Response response) {
                            super.onNext(response);

                            if (Availability.isActivityAlive(mContext)) {
                                // A null or empty list leaves the screen unchanged.
                                if (response.getUiInfoList() == null
                                        || response.getUiInfoList().size() <= 0) {
                                    return;
                                }
                                // Each info that has elements overwrites the selector text and
                                // click handler and starts its own getMore(). When several infos
                                // qualify, the last one's selector remains, and mSelectionRequest
                                // keeps only the last load's results.
                                if ("8".equals(mUIInfo.getType())) {
                                    mScrollView.setVisibility(View.VISIBLE);
                                    for (final UIInfo info : response
                                            .getUiInfoList()) {
                                        LOG.d("info: " + info);
                                        if (info.getElements() == null
                                                || info.getElements().size() <= 0) {
                                            continue;
                                        }
                                        mSelectorTextView.setText(info.getElements().get(0).getTitle());

                                        mSelectorTextView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(final View v) {
                                                showDialog(info.getElements());
                                            }
                                        });

                                        // The first element is loaded by default, matching the
                                        // title shown on the selector.
                                        getMore(mUIInfo.getMoreId(),
                                                info.getElements().get(0).getTitle());
                                    }
                                } else {

                                    mScrollView.setVisibility(View.GONE);

                                    // Every non-"8" type passes the whole reply, the Type19 flag
                                    // and the more id to the fragment, and the scroll view stays
                                    // hidden.
                                    final type19getmore_Category2Fragment fragment = type19getmore_Category2Fragment.newInstance(response, Type19, mUIInfo.getMoreId());

                                    FragmentHelper.replaceFragment
                                            (getSupportFragmentManager(),
                                                    R.id.content,
                                                    fragment);
                                }
                            }
                        }
                    });
        }
    }


    @Override
    public void updateAuthState(final boolean isLogin) {

    }

    /**
     * Dismisses any open selector first, so at most one MATCH_DIALOG is shown. Elements are keyed
     * by title. With duplicate titles both labels appear, but the later element wins the map, so
     * picking either one loads the later element.
     */
    public void showDialog(List<Element> songs) {
        if (Availability.isActivityAlive(Type19GetMoreActivity.this)) {
            if (mMatchDialog != null && mMatchDialog.isShowing()) {
                mMatchDialog.dismiss();
            }

            Map<String, Element> songElementHashMap = new HashMap<>();
            int count = 0;
            CharSequence[] charSequences = new CharSequence[songs.size()];
            for (Element linkInfo : songs) {
                charSequences[count] = linkInfo.getTitle();
                songElementHashMap.put(linkInfo.getTitle(), linkInfo);
                count++;
            }
            mMatchDialog = MessageDialogFragment
                    .newInstance("", charSequences);

            mMatchDialog.setOnItemSelectedListener
                    (new MessageDialogFragment.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(final int position,
                                                   final String text) {
                            // Relies on the dialog passing back the selected label text unchanged,
                            // because that text is the map key.
                            Element linkInfo = songElementHashMap.get(text);
                            getMore(mUIInfo.getMoreId(),
                                    linkInfo.getTitle());

                            mSelectorTextView.setText(linkInfo.getTitle());
                        }
                    });

            mMatchDialog.showDialog(getSupportFragmentManager(),
                    "MATCH_DIALOG");
        }
    }

    /**
     * moreId must already carry a query string, because the title is appended as a further "&"
     * parameter.
     */
    public void getMore(final String moreId, final String title) {
        if (Availability.isActivityAlive(Type19GetMoreActivity.this)) {
            // For example, moreId "list?id=5" with title "Drama" gives "list?id=5&title=Drama".
            // The title is URL-encoded.
            final String moreUrl = moreId +
                    "&title=" + Uri.encode(title);
            // Incremented before subscribing, so the onNext for this call compares against the
            // number that belonged to it.
            final int request = ++mSelectionRequest;

            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext,
                            OttService.getMoreUiInfo(mContext, moreUrl)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>
                            (mContext, "getMore", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onNext(final UIInfo.Response response) {
                            super.onNext(response);

                            if(Availability.isActivityAlive(mContext) && request == mSelectionRequest) {
                                // The container is cleared before the null check, so a reply with
                                // no list leaves the area empty. Each info then appends its own
                                // views through ElementBuilder.buildUi.
                                mScrollViewContainer.removeAllViews();
                                if (response.getUiInfoList() == null) {
                                    return;
                                }
                                for (final UIInfo info : response.getUiInfoList()) {
                                    LOG.d("info: " + info);
                                    ElementBuilder.buildUi(mContext,
                                            mScrollViewContainer, info);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void logout() {
        try {
            // The session id is read before the request is built, because the reset in doFinally
            // clears the account state.
            final String SessionId = AccountManager.getSessionId(this);
            com.galvonex.ottPlayer.menu.util.RxHelper.network(this)
                    .compose(bindToLifecycle())
                    .flatMap(com.galvonex.ottPlayer.menu.util.RxHelper.applyIfAvailable(this,
                            com.galvonex.ottPlayer.menu.OttService.logout(this, SessionId)))
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            AccountManager.reset((Context) Type19GetMoreActivity.this);
                        }
                    })
                    .subscribeWith(new com.galvonex.ottPlayer.menu.util.RxHelper.ProgressDisposableSubscriber<>
                            (this, "authMemberLogout", false));

        } catch (final Exception e) {
            // Only exceptions thrown while building the chain reach here. Errors from the request
            // go to the subscriber.
            e.printStackTrace();
        }
    }

}
