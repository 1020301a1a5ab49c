package com.galvonex.ottPlayer.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Category;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import java.util.ArrayList;
import java.util.List;

public class Category2Fragment extends BaseFragment {
    @BindView(R.id.progress)
    View mProgressView;

    private LoginDialogFragment mLoginDialog;
    private MessageDialogFragment mMessageDialog;
    private SubscribeDialogFragment mSubscribeDialog;
    private VoteDialogFragment mVoteDialog;
    private ChannelReorderDialogFragment mChannelReorderDialog;
    private UiInfoAdapter mUiInfoAdapter;
    private MenuInfo mMenuInfo;
    private String mFilterType = "";

    int retrycount = 0;

    private int mTabIndex = 0;
    private int mSubTabIndex = 0;

    public String Olympic3410_pgName = "";
    public String Olympic3410_pgName_all = "";
    public String WBC341001_pgName = "";
    public String WBC341001_pgName_all = "";


    private Element mElement;


    ContentUrl contenturl_2401 = null;
    public void processMultiView_2401(@NonNull Element element) {

        // Cleared at the start of every call so the completion never works with the value an
        // earlier element left behind.
        contenturl_2401 = null;

        getContentURL(element.getLink(), element.getProductId(), new OnCompleteListener() {
            @Override
            public void onComplete() {
                //實際執行區段

                if(element.isMultiAngle()){

                    // With no session, this asks for login and re-runs the whole method, URL fetch
                    // included, only when the dialog reports a non-null result.
                    if (!TextUtils.isEmpty(AccountManager.getSessionId2(getContext()))){

                        // Without a first program, nothing is shown and no message is given.
                        if(element.getFirstProgram()!=null){
                            getMultiViewInfo_2401(element,contenturl_2401);
                        }
                    }
                    else{
                        showLoginDialog(new OnNextListener() {
                            @Override
                            public void onNext(@Nullable Object obj) {
                                if (obj != null) {
                                    processMultiView_2401(element);
                                }
                            }
                        });
                    }
                }

            }
        });



    }

    /**
     * The listener is called only on success. A session error refreshes the device session and
     * re-runs this query with the same arguments.
     */
    public void queryAuthorization(String productId,OnNextListener<List<ProductAuthorization>> listener) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        String sessionId2 = AccountManager.getSessionId2(getContext());
        if (TextUtils.isEmpty(sessionId2)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(@Nullable Object obj) {
                    if (obj != null) {
                        queryAuthorization(productId,listener);
                    }
                }
            });

            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(),
                        OttService.queryAuthorization(getContext(), sessionId2,productId,"")))
                .x(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(
                        mProgressView, "queryAuthorization", OttResponse.Code.REDIRECT_ERROR, false) {
                    @Override
                    public void onNext(List<ProductAuthorization> productAuthorizations) {
                        super.onNext(productAuthorizations);
                        if(listener!=null){
                            listener.onNext(productAuthorizations);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // Session errors are matched against the exception message. The retry only
                        // happens if refreshDeviceSession later calls onComplete.
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    queryAuthorization(productId,listener);
                                }
                            });
                        }
                    }
                });
    }







    /**
     * Returns without calling the listener when the fragment is not ready or nobody is logged in,
     * so callers waiting for a retry get nothing. The listener runs only from the "01003-997"
     * error path below.
     */
    public void refreshDeviceSession(OnCompleteListener listener) {
        if (!Availability.isFragmentReady(this) || AccountManager.getLogin(getContext()) == null) {
            return;
        }

        RxHelper.observeAvailability(getContext())
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(),
                        OttService.refreshDeviceSession(getContext())))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                        getContext(), "refreshDeviceSession", false) {
                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);

                        // retrycount is one field shared by every refresh in this fragment. Each
                        // response, success or error, adds one. Once it reaches 5, no later
                        // refresh posts the delayed callback.
                        if (retrycount < 5) {
                            final WeakHandler mWeakHandler = new WeakHandler();
                            mWeakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The listener is not called after a successful refresh.
                                }
                            }, 5 * 1000);
                        }
                        retrycount++;

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            // The cast assumes a ResponseException. Any other throwable, or a null
                            // response body, throws inside this try, and the catch below ignores
                            // it, so no retry or logout follows.
                            if (((ResponseException) e).getResponseBody().equals("01003-997")) {

                                // Retries the caller after 2 s, at most while the shared count is
                                // below five.
                                if (retrycount < 5) {
                                    final WeakHandler mWeakHandler = new WeakHandler();
                                    mWeakHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onComplete();
                                            }
                                        }
                                    }, 2 * 1000);
                                }
                                retrycount++;
                            } else {

                                // Any other body is dropped except this one, which logs out. The
                                // login dialog gets a null listener, so nothing is retried after
                                // signing in again.
                                if (((ResponseException) e).getResponseBody().equals("01003-101")) {
                                    //登出
                                    logout();
                                    //重屎登入頁
                                    showLoginDialog(null);

                                    AnalyticsHelper.sendEvent(getContext(), "HamiVideo登入登出事件", "帳號", "登出", ((ResponseException) e).getResponseBody());
                                }
                            }
                        } catch (Exception emsg) {
                            emsg.printStackTrace();
                        }
                    }
                });

    }


    /**
     * The receiver is registered on the application context, so it outlives this fragment until
     * unregisterReceiver is called. Every call must be paired with that. From Android 13, runtime
     * registration takes an export flag. Registration failures are only printed.
     */
    public void registerReceiver() {
        //register receiver

        if (mWideModeReceiver != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.galvonex.ottplayer.action.wide_mode_on");
            intentFilter.addAction("com.galvonex.ottplayer.action.wide_mode_off");
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getActivity().getApplicationContext().registerReceiver(mWideModeReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    getActivity().getApplicationContext().registerReceiver(mWideModeReceiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The first child of the scroll view must be a LinearLayout. Posting waits until layout has
     * run, so positions and widths are measured.
     */
    public void scrollToSecondPosition(HorizontalScrollView horizontalScrollView, int targetIndex) {
        LinearLayout container = (LinearLayout) horizontalScrollView.getChildAt(0);
        horizontalScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Ensure the index is within range
                if (targetIndex >= 0 && targetIndex < container.getChildCount()) {
                    View targetChild = container.getChildAt(targetIndex);
                    int scrollToX =0;
                    if(targetIndex>0){
                        View firstChild =  container.getChildAt(targetIndex-1);
                        // This leaves the previous tab's width showing before the target. For
                        // example, a target left of 300 and a previous width of 120 scroll to 180.
                        // Index 0 scrolls to 0, and an out-of-range index does nothing.
                        scrollToX =targetChild.getLeft() -firstChild.getWidth();
                    }


                    // Scroll to the calculated position
                    horizontalScrollView.smoothScrollTo(scrollToX, 0);
                }
            }
        });
    }

    /**
     * The first category whose menu id matches becomes the tab, and the sub-tab and filter are
     * reset.
     */
    public void selectTab(String id) {
        if (TextUtils.isEmpty(id) || !Availability.isFragmentReady(this)) {
            return;
        }

        List<Category> categories = null;

        if (mMenuInfo != null) {
            categories = mMenuInfo.getCategoryInfo();
        }

        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);

                if (id.equals(category.getMenuId())) {
                    mTabIndex = i;
                    mSubTabIndex = 0;
                    mFilterType = "";
                    updateTabs(categories);
                    return;
                }
            }
        }

        // If no category matches, or there is no menu info, the id is opened as a link through an
        // element with action type "4".
        Element element = new Element();
        element.setActionType("4");
        element.setTitle(mMenuInfo != null ? mMenuInfo.getName() : "");
        element.setLink(id);
        ElementHandler.handle(getContext(), element);
    }






    /**
     * isFavorite is the current state, so true deletes the item and false adds it. Either success
     * reloads the favorites with the refresh flag set.
     */
    public void setMyFavorite(boolean isFavorite, String productId, UIInfo uiInfo, ItemAdapter adapter) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        String sessionId2 = AccountManager.getSessionId2(getContext());
        if (TextUtils.isEmpty(sessionId2)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(@Nullable Object obj) {
                    if (obj != null) {
                        setMyFavorite(isFavorite, productId, uiInfo, adapter);
                    }
                }
            });

            return;
        }

        if (isFavorite) {
            // Delete my favorite.
            RxHelper.showViewOnSubscribe(mProgressView)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(getContext(),
                            OttService.delete(getContext(), sessionId2, productId)))
                    .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                            mProgressView, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // Reload my favorite.
                            getMyFavorite(uiInfo, adapter, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            try {
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyFavorite(isFavorite, productId, uiInfo, adapter);
                                        }
                                    });
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        } else {
            // Set my favorite.
            RxHelper.observeAvailability(getContext())
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(getContext(),
                            OttService.setPersonalItem(getContext(), sessionId2, productId)))
                    .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                            getContext(), OttResponse.Code.REDIRECT_ERROR, false) {
                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // Reload my favorite.
                            getMyFavorite(uiInfo, adapter, true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                            try {
                                // The test asks whether the message is contained in this code
                                // string, not the reverse. On a match the list is reloaded as if
                                // the add had worked. A null message throws here and the catch
                                // below absorbs it.
                                if ("07003-103".contains(e.getMessage())) {
                                    getMyFavorite(uiInfo, adapter, true);
                                } else if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyFavorite(isFavorite, productId, uiInfo, adapter);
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

    public void setMyFavoriteOrder(UIInfo uiInfo, String productId, String myOrder, String mainKey) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        String sessionId2 = AccountManager.getSessionId2(getContext());


        // An empty product, order or key makes this a silent no-op.
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        if (TextUtils.isEmpty(myOrder)) {
            return;
        }

        if (TextUtils.isEmpty(mainKey)) {
            return;
        }

        RxHelper.showViewOnSubscribe(mProgressView)
                .e(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(getContext(),
                        OttService.setFavoriteOrder(getContext(), sessionId2, productId, myOrder, mainKey)))
                .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(
                        mProgressView, "setMyFavoriteOrder", false) {
                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);

                        // The fragment may have been detached while the request ran.
                        if (!Availability.isFragmentReady(Category2Fragment.this)) {
                            return;
                        }

                        getMyFavorite(getTvCollectionContainer(Category2Fragment.this), uiInfo, mainKey);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        try {
                            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        setMyFavoriteOrder(uiInfo, productId, myOrder, mainKey);
                                    }
                                });
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    public void showChannelReorderDialog(UIInfo uiInfo, String mainKey, List<FavoriteCategory> favoriteCategories) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        // Only one reorder dialog is kept; an open one is closed before a new one is made.
        if (mChannelReorderDialog != null && mChannelReorderDialog.isShowing()) {
            mChannelReorderDialog.dismiss();
        }

        // The dialog gets its own copy of the list, so reordering inside it does not change the
        // caller's list.
        mChannelReorderDialog = ChannelReorderDialogFragment.newInstance(mainKey, new ArrayList<>(favoriteCategories));

        mChannelReorderDialog.setCallback(new ChannelReorderDialogFragment.Callback() {
            @Override
            public void onCall(String productId, String myOrder, String mainKey) {
                setMyFavoriteOrder(uiInfo, productId, myOrder, mainKey);
            }
        });
        mChannelReorderDialog.showDialog(getChildFragmentManager(), "REORDER_DIALOG");
    }

    public void showLoginDialog(OnNextListener listener) {

        try {
            if (!Availability.isFragmentReady(this)) {
                return;
            }

            // A fresh login dialog replaces any one still showing. Its listener may be null, and
            // errors while showing are only printed.
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(listener);
            mLoginDialog.showDialog(getChildFragmentManager(), "LOGIN_DIALOG");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showMessageDialog(String title, String message, final OnCompleteListener listener) {
        if (!Availability.isFragmentReady(this)) {
            return;
        }

        // Only the positive button reaches the listener; cancel just closes the dialog.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        mMessageDialog = MessageDialogFragment.newInstance(title, message, getString(R.string.go), getString(R.string.cancel));
        mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
        mMessageDialog.showDialog(getChildFragmentManager(), "MESSAGE_DIALOG");
    }

    AlertDialog alertDialog;

    /**
     * Both buttons dismiss whatever dialog the alertDialog field holds when clicked. The field is
     * set before show, so it is never null by the time a click arrives.
     */
    public void showMessageDialog1(String title, String message, String msgyes, final OnNextListener listener, String msgno, final OnNextListener listener2) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.smartnotification_dialog, null);
        builder.setView(view);

        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(message);
        ((TextView) view.findViewById(R.id.tv_ok)).setText(msgyes);

        ((TextView) view.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNext(null);
                }

                alertDialog.dismiss();
            }
        });

        // Without a cancel label, the cancel button is hidden and only OK remains.
        if (!TextUtils.isEmpty(msgno)) {
            ((TextView) view.findViewById(R.id.tv_cancel)).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_cancel)).setText(msgno);
            ((TextView) view.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener2 != null) {
                        listener2.onNext(null);
                    }
                    alertDialog.dismiss();
                }
            });
        } else {
            ((TextView) view.findViewById(R.id.tv_cancel)).setVisibility(View.GONE);
        }


        alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * This checks the activity rather than the fragment and shows on the activity's fragment
     * manager, so the dialog is not tied to this fragment.
     */
    public void showSubscribeDialog(String link, OnNextListener listener) {
        if (!Availability.isActivityAlive(getActivity())) {
            return;
        }

        if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
            mSubscribeDialog.dismiss();
        }
        mSubscribeDialog = SubscribeDialogFragment.newInstance(link);
        mSubscribeDialog.setOnNextListener(listener);
        mSubscribeDialog.showDialog(getActivity().getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }

    /**
     * The session check comes first, so a missing login prompts even before the fragment's
     * readiness is tested.
     */
    public void showVoteDialog(String voteId) {
        String sessionId2 = AccountManager.getSessionId2(getContext());
        if (TextUtils.isEmpty(sessionId2)) {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(@Nullable Object obj) {
                    if (obj != null) {
                        showVoteDialog(voteId);
                    }
                }
            });

            return;
        }

        if (!Availability.isFragmentReady(this)) {
            return;
        }

        if (mVoteDialog != null && mVoteDialog.isShowing()) {
            mVoteDialog.dismiss();
        }
        mVoteDialog = VoteDialogFragment.newInstance(voteId);
        mVoteDialog.showDialog(getChildFragmentManager(), "VOTE_DIALOG");
    }

    public void unregisterReceiver() {
        //unregister receiver

        if (mWideModeReceiver != null) {
            // Must follow a successful registerReceiver, because the context throws
            // IllegalArgumentException for a receiver it does not hold.
            getActivity().getApplicationContext().unregisterReceiver(mWideModeReceiver);
        }

    }



    /**
     * type must be non-null. An empty specific program name falls back to the "_all" name.
     */
    public void updateCardModule(String type,TextView title){
        if(type.equals("3410")){
            title.setText(Olympic3410_pgName);
            if(Olympic3410_pgName.equals("")){
                title.setText(Olympic3410_pgName_all);
            }

        }
        else if(type.equals("341001")){
            title.setText(WBC341001_pgName);
            if(WBC341001_pgName.equals("")){
                title.setText(WBC341001_pgName_all);
            }
        }

        try{
            // Every adapter row of the matching type is redrawn. A null adapter or row type
            // throws, and the catch only prints it.
            for(int i = 0;i< mUiInfoAdapter.getItemCount();i++){
                UIInfo uiInfo = (UIInfo) UiInfoAdapter.getItemAt(mUiInfoAdapter, i);
                if(uiInfo.getType().equals(type)){
                    mUiInfoAdapter.notifyItemChanged(i);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @BindView(R.id.filter_tabs)
    LinearLayout mFilterTabsContainer;

    @BindView(R.id.tab_latest)
    View mFilterTabLatest;
    @BindView(R.id.tab_popular)
    View mFilterTabPopular;

    @BindView(R.id.tab_score)
    View mFilterTabScore;

    @BindView(R.id.tab_latest_divider)
    View mFilterTabLatest_divider;
    @BindView(R.id.tab_popular_divider)
    View mFilterTabPopular_divider;

    private WideModeReceiver mWideModeReceiver = new WideModeReceiver();

    /**
     * The filter flags live as static fields on Type19GetMoreActivity. This method only ever sets
     * them to true, so a flag left true earlier still selects its tab. Priority is new, then
     * popular, then score. mElement and its filterinfo must be non-null.
     */
    public void updateFilterContainer_type35_type3501() {
        mFilterTabLatest.setVisibility(View.VISIBLE);
        mFilterTabLatest_divider.setVisibility(View.VISIBLE);
        mFilterTabPopular.setVisibility(View.VISIBLE);
        mFilterTabPopular_divider.setVisibility(View.VISIBLE);

        mFilterTabScore.setVisibility(View.VISIBLE);


        mFilterTabLatest.setSelected(false);
        mFilterTabPopular.setSelected(false);
        mFilterTabScore.setSelected(false);

        if(mElement.filterinfo.contains("new")){
            Type19GetMoreActivity.filter_isNew = true;

        }
        if(mElement.filterinfo.contains("popular")){
            Type19GetMoreActivity.filter_isPopular = true;

        }
        if(mElement.filterinfo.contains("score")){
            Type19GetMoreActivity.filter_isScore = true;

        }

        if(Type19GetMoreActivity.filter_isNew){
            mFilterType = "new";
            mFilterTabLatest.setSelected(true);
        }
        else if(Type19GetMoreActivity.filter_isPopular){
            mFilterType = "popular";
            mFilterTabPopular.setSelected(true);
        }
        else if(Type19GetMoreActivity.filter_isScore){
            mFilterType = "score";
            mFilterTabScore.setSelected(true);
        }



        // With no filter info, the whole tab row is hidden, even though the tabs above were made
        // visible.
        if(mElement.filterinfo.equals("")){
            mFilterTabsContainer.setVisibility(View.GONE);

        }
        else{
            mFilterTabsContainer.setVisibility(View.VISIBLE);
        }

    }

}
