package com.galvonex.ottPlayer.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;

/**
 * Detail screen for one Vod and its Content: favorite, parental-list and share buttons, plus the
 * login, subscribe, message, support-device, child-mode and device-authorization dialogs it shows.
 */
public class VideoDetailActivity extends BaseActivity {
    @BindView(R.id.btn_favorite) ImageView mBtnFavorite;
    @BindView(R.id.progress) View mProgressView;

    private Vod mVod;
    private Content mContent;

    private LoginDialogFragment mLoginDialog;
    private SupportDeviceDialogFragment mSupportDeviceDialog;
    private SubscribeDialogFragment mSubscribeDialog;
    private MessageDialogFragment mMessageDialog;
    @BindView(R.id.btn_parental) ImageView btn_parental;
    private Context mContext =this;
    int retrycount = 0;
    AlertDialog childmodlimitdialog =null;
    @SuppressLint("CheckResult")
    public void refreshDeviceSession(OnCompleteListener listener) {
        if(!Availability.isActivityAlive(this)) return;
        if (AccountManager.getLogin(mContext) != null) {
            RxHelper.observeAvailability(mContext)
                    .e(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext,OttService.refreshDeviceSession(mContext)))
                    .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            try{
                                // Only a ResponseException carries the error code. For any other
                                // Throwable this cast throws, and the empty catch below turns that
                                // into no action. A null body ends the same way.
                                String errorcode = ((ResponseException) e).getResponseBody();
                                if(errorcode.equals("01003-997") ) {
                                    // retrycount is shared by every call on this activity and is
                                    // not reset in this method. Once five errors or successes have
                                    // been counted, "01003-997" no longer schedules the listener.
                                    if(retrycount < 5 ) {
                                        new WeakHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                if (listener != null) {
                                                    listener.onComplete();
                                                }
                                            }
                                        }, 2000);
                                    }
                                    // Counted whether or not a retry was scheduled.
                                    retrycount++;
                                }else if(errorcode.equals("01003-101") ) {
                                    logout();
                                    showLoginDialog(null);
                                    AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), "HamiVideo登入登出事件", "帳號", "登出", ((ResponseException) e).getResponseBody());
                                }
                            }catch(Exception ee){ }
                        }

                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            if(retrycount < 5 ) {
                                new WeakHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 5000);
                            }
                            // A successful refresh also counts toward the same limit of five.
                            retrycount++;
                        }
                    });
        }
    }

    /**
     * isFavorite is the current state: true removes the product and false adds it. The icon is
     * switched only after the server answers. Without a session, login is offered, and the call
     * repeats only if login returns data.
     */
    public void setMyFavorite(boolean isFavorite, String productId) {
        if(!Availability.isActivityAlive(this)) return;
        String sessionId = AccountManager.getSessionId2(mContext);
        if(!TextUtils.isEmpty(sessionId)) {
            if (isFavorite) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .e(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext,OttService.delete(mContext, sessionId, productId)))
                        .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On a session error the whole call is repeated after the session
                                // refresh. Those repeats stop when refreshDeviceSession stops
                                // calling back.
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyFavorite(isFavorite, productId);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNext(OttResponse ottResponse) {
                                super.onNext(ottResponse);
                                mBtnFavorite.setImageResource(R.mipmap.button_favorite);
                            }
                        });
            } else {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .e(bindToLifecycle())
                        .m(RxHelper.gateOnNetwork(mContext,OttService.setPersonalItem(mContext, sessionId, productId)))
                        .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            setMyFavorite(isFavorite, productId);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onNext(OttResponse ottResponse) {
                                super.onNext(ottResponse);
                                mBtnFavorite.setImageResource(R.mipmap.button_favorite_white);
                            }
                        });
            }
        } else {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object data) {
                    if (data != null) {
                        setMyFavorite(isFavorite, productId);
                    }
                }
            });
        }
    }

    /**
     * In child mode (childMode other than "0") this adds productId to the parental list. Otherwise
     * it drops the cached channel list and parental categories so they are fetched again. Nothing
     * happens without a session, and every exception is only printed.
     */
    public void setMyParentalProducts(String productId) {
        try {
            String sessionId = AccountManager.getSessionId2(mContext);
            if (!TextUtils.isEmpty(sessionId)) {
                if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().childMode.equals("0")) {
                    // 兒少模式
                    RxHelper.showViewOnSubscribe(mProgressView)
                            .e(bindToLifecycle())
                            .m(RxHelper.gateOnNetwork(mContext,OttService.setParentalProduct(mContext, sessionId, productId)))
                            .x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "setMyParentalProduct", OttResponse.Code.REDIRECT_ERROR, false) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    try {
                                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                            // The listener does nothing, so after a session
                                            // refresh the add is not retried.
                                            refreshDeviceSession(new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {
                                                }
                                            });
                                        }
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNext(OttResponse ottResponse) {
                                    super.onNext(ottResponse);
                                    // The parental list is fetched again before the icon changes,
                                    // because the icon state comes from that list.
                                    getMyParentalProducts(new OnNextListener() {
                                        // 從新抓一次產品 用來判斷是否為兒少模式片單產品
                                        public void onNext(Object data) {
                                            // The check uses the product of the Vod shown here,
                                            // not the productId argument.
                                            if (Utils.isParentalProductId(getVod(VideoDetailActivity.this).getProduct().getProductId())) {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_on);
                                                Toast.makeText(VideoDetailActivity.this, "已加入『家長管控片單』", Toast.LENGTH_SHORT).show();
                                            } else {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_off);
                                            }
                                        }
                                    });
                                }
                            });

                } else {
                    // parentalCategories is cleared only when channelList is also set.
                    if (App.channelList != null) {
                        App.channelList.clear();
                        App.channelList = null;
                        App.parentalCategories = null;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R.id.btn_share)
    public void share() {
        // Sharing needs both a Vod and its product, and returns quietly otherwise.
        if (mVod == null) return;
        Product product = mVod.getProduct();
        if (product == null) return;
        if(mVod!=null) {
            AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件",
                    getCategory(), "分享", mVod.getProduct().getName());
        }

        // This writes the activity's category style into the product itself, so the link is built
        // with it and later reads see it.
        if (TextUtils.isEmpty(product.getCategoryStyle())){
            product.setCategoryStyle(getCategoryStyle());
        }
        String link = OttService.buildShareLink("2", product.getProductId()
                , product.getCategoryStyle());
        String message = String.format(getString(R.string.share_message_pattern)
                , product.getName(), link);
        IntentBuilder.b(mContext,message);
    }

    /**
     * 顯示兒少模式dialog
     * @param listener
     */
    public void showChildDialog(OnNextListener listener)
    {
        // Only one child-mode dialog is kept: a showing one is closed before a new one replaces
        // the field.
        if(childmodlimitdialog!= null && childmodlimitdialog.isShowing())
        {
            childmodlimitdialog.dismiss();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.childmode1_dialog, null);
        dialog.setView(dialogView);
        childmodlimitdialog = dialog.create();
        // The dialog cannot be cancelled, so the cancel button is the only way out, and it always
        // calls the listener with null. The listener must therefore not be null.
        childmodlimitdialog.setCancelable(false);
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNext(null);
                childmodlimitdialog.dismiss();
                return;
            }
        });

        childmodlimitdialog.show();
    }



    /**
     * Replaces any showing login dialog. The listener may be null and is passed through unchanged.
     */
    public void showLoginDialog(OnNextListener listener) {
        if(!Availability.isActivityAlive(this)) return;
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
        }
        mLoginDialog = LoginDialogFragment.newInstance();
        mLoginDialog.setOnNextListener(listener);
        mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
    }

    public void showMessageDialog(String message) {
        if(!Availability.isActivityAlive(this)) return;
        if(mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        mMessageDialog = MessageDialogFragment.newInstance("", message
                , getString(R.string.confirm));
        mMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");
    }

    public void showSubscribeDialog(String productGroupType, String relativeProductGroupId
            , String relativeProductId, String targetId, OnNextListener listener) {
        if(!Availability.isActivityAlive(this)) return;
        if(mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
            mSubscribeDialog.dismiss();
        }
        mSubscribeDialog = SubscribeDialogFragment.newInstance(productGroupType, relativeProductGroupId
                , relativeProductId, targetId);
        mSubscribeDialog.setOnNextListener(listener);
        // success callback for refreshing page from paying the bill
        mSubscribeDialog.setOnNextListener_Billing(new OnNextListener() {
            @Override
            public void onNext(Object data) {
                try
                {
                    // Rebuilding the activity reloads the page with the new purchase. A failure
                    // here is only printed.
                    recreate();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        });

        mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }

    @OnClick(R.id.btn_support_device)
    public void showSupportDevice() {
        // Both the authDevice string and the device list must be present for the dialog to show.
        // mVod and its product are read without a null check.
        if(mContent==null) return;
        LOG.d("showSupportDevice() authDevices: " + mContent.getAuthDevices());
        if(!Availability.isActivityAlive(this)) return;
        if(mSupportDeviceDialog != null && mSupportDeviceDialog.isShowing()) {
            mSupportDeviceDialog.dismiss();
        }
        if(!TextUtils.isEmpty(mContent.getAuthDevice())
                && mContent.getAuthDevices() != null) {
            mSupportDeviceDialog = SupportDeviceDialogFragment.newInstance(mContent.getAuthDevices()
                    ,mVod.getProduct().authDeviceDesc
                    , "vod");
            mSupportDeviceDialog.warninginfo =  mVod.getProduct().warningInfo;
            mSupportDeviceDialog.showDialog(getSupportFragmentManager(), "SUPPORT_DEVICE_DIALOG");
        }

    }
    /**
     * checkmode 0 shows OK and cancel, and only OK calls the listener. With checkmode 1, a
     * supported device calls the listener at once and shows nothing, and any other device gets an
     * info dialog whose single button calls it. Checkmode 2 calls the listener without showing the
     * dialog. Any other value does nothing.
     */
    public void showTQDialog(int checkmode,OnNextListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.tq_dialog, null);
        dialog.setView(dialogView);
        AlertDialog tqdialog = dialog.create();
        tqdialog.setCancelable(true);
        TextView mbtn_tqdialog_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
        TextView mbtn_tqdialog_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView mtqtxt1 = (TextView) dialogView.findViewById(R.id.tv_tq1);
        String warning1 = "本內容未授權於您目前使用的裝置";
        SpannableString ss = new SpannableString(warning1);
        // enlarge part of the warning text
        ss.setSpan(new RelativeSizeSpan(1.5f), 3, 6, 0);
        mtqtxt1.setText(ss);

        // When warningInfo is present its app field must not be null, or equals throws.
        if(mVod.getProduct().warningInfo != null && !mVod.getProduct().warningInfo.app.equals("") ){
            ((TextView) dialogView.findViewById(R.id.tv_hint_title)).setText(mVod.getProduct().warningInfo.title);
            ((TextView) dialogView.findViewById(R.id.tv_hint)).setText(mVod.getProduct().warningInfo.app);
            ((TextView) dialogView.findViewById(R.id.tv_hint_title)).setVisibility(View.VISIBLE);
            ((TextView) dialogView.findViewById(R.id.tv_hint)).setVisibility(View.VISIBLE);

        }
        else
        {
            ((TextView) dialogView.findViewById(R.id.tv_hint_title)).setVisibility(View.GONE);
            ((TextView) dialogView.findViewById(R.id.tv_hint)).setVisibility(View.GONE);
        }
        // This device's code is "1", or "2" when the is_tablet resource is true.
        String SUPPORT_DEVICE = "1";

        if(mContext.getResources().getBoolean(R.bool.is_tablet)){
            SUPPORT_DEVICE = "2";
        }

        // contains is a substring test, so an authDevice of "12" matches both a phone and a
        // tablet. A match hides the not-authorized line.
        if(mContent.getAuthDevice().contains(SUPPORT_DEVICE))
        {
            mtqtxt1.setVisibility(View.GONE);
        }

        ((TextView) dialogView.findViewById(R.id.tv_tq2)).setText(mVod.getProduct().authDeviceDesc);

            TextView tq3 = (TextView) dialogView.findViewById(R.id.tv_tq3);
            tq3.setText(mVod.getProduct().deviceControlDesc);
            // isHollywood must not be null. The third line is hidden when it is "0" or when the
            // control description is empty.
            if(mVod.getProduct().isHollywood.equals("0") ||mVod.getProduct().deviceControlDesc == null || mVod.getProduct().deviceControlDesc.equals("")){
                tq3.setVisibility(View.GONE);
            }




        //case direct_to_Tq
        if(checkmode == 0) {
            mbtn_tqdialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNext(null);
                    tqdialog.dismiss();
                }
            });

            mbtn_tqdialog_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tqdialog.dismiss();
                    return;
                }
            });


            tqdialog.show();
        }
        //case not open Tq and control mode
        else if(checkmode == 1) {
            // This is the same substring test as above. A supported device skips the dialog
            // entirely.
            if (mContent.getAuthDevice().contains(SUPPORT_DEVICE))
            {
                listener.onNext(null);
                return;
            }
            mbtn_tqdialog_cancel.setVisibility(View.GONE);
            mbtn_tqdialog_ok.setText("我知道了");
            mbtn_tqdialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onNext(null);
                    tqdialog.dismiss();
                }
            });

            tqdialog.show();
        }

        else if(checkmode == 2) {
            listener.onNext(null);
            tqdialog.dismiss();
            return;
        }

    }


}
