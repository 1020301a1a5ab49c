package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.HollywoodDeviceResponse;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodLite;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailActivity extends BaseActivity {

    private Context mContext = this;

    @BindView(R.id.progress)
    View mProgressView;

    @BindView(R.id.btn_parental)
    ImageView btn_parental;

    ContentStatusResponse contentstatusresponse = null;

    @OnClick(R.id.btn_favorite)
    public void setMyFavorite() {
        LOG.d("setMyFavorite()");

        final String productId = getProductId();
        // There is nothing to mark as favorite without a product id.
        if (TextUtils.isEmpty(productId))
            return;

        String userId = AccountManager.getUserId(mContext);
        if (!TextUtils.isEmpty(userId)) {
            getMyFavorite(productId, new OnNextListener() {
                @Override
                public void onNext(Object object) {
                    // Only a Boolean result, the current favorite state, continues. Anything else
                    // is ignored.
                    if (object != null && (object instanceof Boolean)) {
                        boolean isFavorite = (boolean) object;

                        // Analytics needs the product name, so it is sent only when a Vod is
                        // loaded. The toggle below runs either way.
                        if (VideoDetailActivity.getVod(VideoDetailActivity.this) != null) {
                            String favState = "";
                            if (isFavorite) {
                                favState = "加入收藏";
                            } else {
                                favState = "取消收藏";
                            }

                            AnalyticsHelper.sendEvent(
                                    VideoDetailActivity.getActivityContext(VideoDetailActivity.this),
                                    "HamiVideo一般事件",
                                    getCategory(),
                                    favState,
                                    VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());
                        }

                        setMyFavorite(isFavorite, productId);
                    }
                }
            });
        } else {
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object object) {
                    // A non-null result means login succeeded, so the whole flow runs again with
                    // the new user id.
                    if (object != null) {
                        // 成功登入
                        setMyFavorite();
                    }
                }
            });
        }
    }


    public void queryAuthorization() {
        queryAuthorization(null);
    }

    public void queryAuthorization(final String sessionId, final String productId, final OnCompleteListener listener) {
        // When unavailable, return quietly: no request and no callback.
        if (!Availability.isAvailable(this)) {
            return;
        }

        Flowable f_item = RxHelper.withProgress(mProgressView)
                .e(bindToLifecycle());

        f_item.m(RxHelper.handleResponse(mContext, OttService.queryAuthorization(mContext, sessionId, productId, "")))
                .x(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization", OttResponse.Code.REDIRECT_ERROR) {
            @Override
            public void onNext(List<ProductAuthorization> authorizationList) {
                super.onNext(authorizationList);

                // Any returned authorization counts as authorized. An empty list counts as not
                // authorized.
                setAuthorization(VideoDetailActivity.this, authorizationList.size() > 0);

                // The caller's callback runs before the views are redrawn.
                if (listener != null)
                    listener.onComplete();

                updateViews();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a session error, refresh the device session and then rerun this query with
                // the same arguments.
                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                    refreshDeviceSession(new OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            queryAuthorization(sessionId, productId, listener);
                        }
                    });

                    // Views are redrawn while the refresh runs. A failure here is only logged, so
                    // it cannot escape onError.
                    try {
                        updateViews();
                    } catch (Exception e_updateViews) {
                        e_updateViews.printStackTrace();
                    }
                } else {
                    updateViews();
                }
            }
        });
    }


    int retrycount_getVodInfoById = 0;

    public void getVodInfoById(final String productId, final String categoryStyle) {
        // When unavailable, return quietly without making a request.
        if (!Availability.isAvailable(this)) {
            return;
        }

        Flowable f_getvod = RxHelper.withProgress(mProgressView)
                .e(bindToLifecycle());

        f_getvod.m(RxHelper.handleResponse(mContext, OttService.getVodInfo(mContext, productId, categoryStyle)))
                .x(new RxHelper.ProgressDisposableSubscriber<Vod>(mProgressView, "getVodInfoById") {
            @Override
            public void onNext(Vod body) {
                super.onNext(body);

                // Episodes are filtered only when the flag is on and the product itself has a
                // start time; otherwise the list is used as received.
                if (App.filterUnreleasedEpisodes) {
                    boolean hasStartTime = !Utils.isAllEmpty("", body.getProduct().getStartTime(), "");
                    if (hasStartTime) {
                        ArrayList<VodLite> mVodLites = new ArrayList<>();
                        ArrayList<Content> mContents = new ArrayList<>();

                        for (int i = 0; i < (body.getProduct().getContentInfo().size()); i++) {

                            try {
                                // Epoch milliseconds become seconds before comparing with the
                                // episode start, e.g. 1,700,000,000,500 ms becomes 1,700,000,000
                                // s. Episodes whose start is still ahead are dropped. If the check
                                // throws, the episode is kept.
                                if (Utils.getCurrentDate().getTime() / 1000 >= body.getProduct().getContentInfo().get(i).getStartTime()) {
                                    // 顯示集數
                                } else {
                                    // 不顯示集數
                                    continue;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // A VodLite is copied only when that list is non-empty, at the
                                // same index as the Content. A failed lookup is logged and the
                                // Content is still kept.
                                if (body.getProduct().getVodLiteInfo().size() > 0) {
                                    mVodLites.add((body.getProduct().getVodLiteInfo().get(i)));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            mContents.add((body.getProduct().getContentInfo().get(i)));
                        }

                        body.getProduct().setVodLiteInfo(mVodLites);
                        body.getProduct().setContentInfo(mContents);
                    }
                }

                // Store the Vod before the follow-up calls, because the parental callback below
                // reads it back through getVod.
                setVod(VideoDetailActivity.this, body);



                // 訊息訂閱
                UpdateMessageSubscrionButton();

                // Rating is checked only after authorization has completed.
                queryAuthorization(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        hasRatedProduct(productId);
                    }
                });

                getMyPlayingRecord(productId);

                getMyFavorite(productId, null);
                getMyParentalProducts(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (Utils.isParentalProduct(getVod(VideoDetailActivity.this).getProduct().getProductId())) {
                            btn_parental.setImageResource(R.mipmap.ic_parental_on);
                        } else {
                            btn_parental.setImageResource(R.mipmap.ic_parental_off);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);

                try {
                    if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                        // Only one session refresh and retry is made. A second session error in a
                        // row sets the counter back to zero and stops there.
                        if (retrycount_getVodInfoById < 1) {
                            //應該要重來一次
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getVodInfoById(productId, categoryStyle);
                                }
                            });
                            retrycount_getVodInfoById++;
                        } else {
                            retrycount_getVodInfoById = 0;
                        }
                    }
                } catch (Exception e_onErrorget) {
                    e_onErrorget.printStackTrace();
                }
            }
        });
    }

    public static void ShowHollywoodDialog_type3_phase1(final Context mContext, Vod mVod, HollywoodDeviceResponse rep) {
        ShowHollywoodDialog_type3_phase1(mContext,mVod,rep,null);
    }


    /**
     * Returns true when any content status is "0". Returns false when no response is stored or its
     * list is empty.
     */
    public boolean CheckIspeedupStatus0() {
        if (contentstatusresponse != null) {
            for (int i = 0; i < contentstatusresponse.contentStatusInfo.size(); i++) {
                if (contentstatusresponse.contentStatusInfo.get(i).status.equals("0")) {
                    return true;
                }
            }
        }
        return false;
    }


}
