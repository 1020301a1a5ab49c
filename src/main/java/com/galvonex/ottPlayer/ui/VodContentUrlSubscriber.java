/*
 * Handles the result of a content-URL request made from the video detail screen and decides the
 * next step. On error it casts the throwable to ResponseException and picks a branch from the
 * response body. The branches ask for login when there is no session, refresh the session and
 * re-request the URL, show a subscribe dialog, show a message dialog, or fetch the device list and
 * show one of three device dialogs. On success it saves the activity's vod as JSON. It then starts
 * the multiview flow, a regular player (dual-screen or single-screen), or a VR player built from
 * the first URL entry. Every follow-up action goes through the activity passed in, and each retry
 * calls activity.getContentURL with the same content.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.HollywoodDeviceResponse;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.ui.vrplayer.PlayerExActivity;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.List;

/**
 * Extends a progress-aware subscriber, so the super calls in onError and onNext let the base class
 * handle its part before this class chooses what to do.
 */
class VodContentUrlSubscriber extends RxHelper.ProgressDisposableSubscriber<ContentUrl> {

    final VideoDetailActivity activity;
    final Content content;
    /**
     * A null or empty sessionId selects the login-dialog path in both the session and
     * authorization branches instead of a session refresh or subscription.
     */
    final String sessionId;

    /**
     * view, message, disposables and cancelDisposable go straight to the base subscriber. The
     * activity, content and sessionId are kept for the follow-up actions.
     */
    public VodContentUrlSubscriber(VideoDetailActivity activity, View view, String message, List disposables, boolean cancelDisposable,Content content,String sessionId) {
        super(view, message, disposables, cancelDisposable);
        this.activity = activity;
        this.content = content;
        this.sessionId = sessionId;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);

        // Casts e to ResponseException. Any other throwable type, or a failure inside the check,
        // is caught, printed and skipped without stopping the branch chain below.
        try {
            // contains is called on the literal with the body as its argument, so this matches
            // when the body text occurs within the code string. The same literal is tested again
            // as the last branch below.
            if ("06001-118".contains(((ResponseException) e).getResponseBody())) {
                SetShowAlert(false);
            }
        } catch ( Exception err) {
            err.printStackTrace();
        }

        // Holds the whole branch chain. Only one branch runs, and an exception anywhere inside,
        // including a failed cast, is printed and ends the handling.
        try {
            if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                // With no session the user is asked to log in, and only a non-null login result
                // leads to queryAuthorization.
                if (TextUtils.isEmpty(sessionId)) {
                    activity.showLoginDialog(new OnNextListener() {
                        @Override
                        public void onNext(Object data) {
                            if (data != null) {
                                activity.queryAuthorization();
                            }
                        }
                    });
                } else {
                    // Refresh the device session, then retry fetching the content URL after a short delay
                    activity.refreshDeviceSession(new OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            // The retry is posted on a new WeakHandler 2000 ms after the session
                            // refresh completes, and it requests the same content's URL again.
                            WeakHandler weakHandler = new WeakHandler();
                            weakHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    activity.getContentURL(content, true);
                                }
                            }, 2000);
                        }
                    });
                }
            } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) e).getResponseBody())) {


                // Same login path as the session branch: a null or empty session sends the user to
                // the login dialog first.
                if (TextUtils.isEmpty(sessionId)) {
                    activity.showLoginDialog(new OnNextListener() {
                        @Override
                        public void onNext(Object data) {
                            if (data != null) {
                                activity.queryAuthorization();
                            }
                        }
                    });
                } else {
                    //訂購流程提示

                    List<Product> relatedProducts = content.getRelatedProducts();

                    // Joins the related product ids with commas, for example ids 11 and 12 become
                    // "11,12". A null list leaves the builder empty.
                    StringBuilder productIds = new StringBuilder();
                    if (relatedProducts != null) {
                        int i = 0;
                        for (Product product : relatedProducts) {
                            if (i > 0) {
                                productIds.append(",");
                            }
                            productIds.append(product.getProductId());
                            i++;
                        }
                    }

                    // Records an analytics event with the activity's category and the content
                    // title before the subscribe dialog opens.
                    AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(activity),
                            "HamiVideo一般事件",
                            activity.getCategory(),
                            "VOD導購",
                            content.getTitle());

                    // The dialog result decides the next step: an OttResponse with code "1"
                    // re-queries authorization, while anything else, including null, only
                    // refreshes the views.
                    activity.showSubscribeDialog(content.getProductId(), productIds.toString(), content.getId(), VideoDetailActivity.getVod(activity).getProduct().getCategory(), new OnNextListener() {
                        @Override
                        public void onNext(Object data) {
                            if ((data instanceof OttResponse)
                                    && "1".equals(((OttResponse) data).getCode())) {
                                //重新取得影片授權
                                activity.queryAuthorization();
                            } else {
                                activity.updateViews();
                            }
                        }
                    });



                }

            } else if ("06001-112".contains(((ResponseException) e).getResponseBody())) {
                // Builds a cancelable dialog from tq_dialog_hollywood whose OK button only
                // dismisses it. Its text shows the exception message.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                View view = activity.getLayoutInflater().inflate(R.layout.tq_dialog_hollywood, null);
                builder.setView(view);
                final AlertDialog dialog = builder.create();
                dialog.setCancelable(true);

                TextView confirmButton = (TextView) view.findViewById(R.id.tv_ok);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                TextView textView = view.findViewById(R.id.tv_tq3);
                textView.setText(((ResponseException) e).getMessage());

                dialog.show();
            }else if ("06001-118".contains(((ResponseException) e).getResponseBody())) {

                // Reached only when none of the earlier branches matched. It fetches the device
                // list for the current session and picks a dialog from the result.
                OttService.getHollywoodDevice(VideoDetailActivity.getContext(activity), sessionId, new HttpClient.HttpResponse() {
                    @Override
                    public void onError(String error) {
                        // A failed device-list request only logs, so the user sees no dialog in
                        // that case.
                        LOG.d("onError");
                    }

                    @Override
                    public void onSuccess(String response) {
                        LOG.d("success_phase1");
                        try {
                            HollywoodDeviceResponse hollywoodDeviceResponse = new Gson().fromJson(response, HollywoodDeviceResponse.class);

                            // maxDeviceNumber and revocationAvailable arrive as strings and are
                            // parsed each time. Fewer devices than the maximum selects type1;
                            // equal with revocation non-zero selects type2; equal with revocation
                            // zero selects type3. For example, 2 of 3 gives type1 and 3 of 3 with
                            // revocation 1 gives type2. A count above the maximum matches no
                            // branch and shows nothing.
                            if (hollywoodDeviceResponse.HollywoodDeviceList.size() < Integer.parseInt(hollywoodDeviceResponse.maxDeviceNumber)) {
                                VideoDetailActivity.ShowHollywoodDialog_type1_phase1(VideoDetailActivity.getContext(activity),VideoDetailActivity.getVod(activity),hollywoodDeviceResponse,new OnNextListener() {
                                    @Override
                                    public void onNext(Object data) {
                                        // The type1 and type2 dialogs re-request the content URL
                                        // when their callback fires. The type3 dialog gets no
                                        // callback, so no retry follows it.
                                        activity.getContentURL(content, true);
                                    }
                                });
                            } else if (hollywoodDeviceResponse.HollywoodDeviceList.size() == Integer.parseInt(hollywoodDeviceResponse.maxDeviceNumber)
                                    && Integer.parseInt(hollywoodDeviceResponse.revocationAvailable) != 0) {
                                VideoDetailActivity.ShowHollywoodDialog_type2_phase1(VideoDetailActivity.getContext(activity),VideoDetailActivity.getVod(activity),hollywoodDeviceResponse,new OnNextListener() {
                                    @Override
                                    public void onNext(Object data) {
                                        activity.getContentURL(content, true);
                                    }
                                });
                            } else if (hollywoodDeviceResponse.HollywoodDeviceList.size() == Integer.parseInt(hollywoodDeviceResponse.maxDeviceNumber)
                                    && Integer.parseInt(hollywoodDeviceResponse.revocationAvailable) == 0) {
                                VideoDetailActivity.ShowHollywoodDialog_type3_phase1(VideoDetailActivity.getContext(activity),VideoDetailActivity.getVod(activity),hollywoodDeviceResponse);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ee)
        {
            ee.printStackTrace();
        }
    }

    @Override
    public void onNext(ContentUrl data) {
        super.onNext(data);

       // The vod is saved under "vod" before any checks, so it is stored even when the URL list is
       // empty and nothing is launched.
       Prefs.put(VideoDetailActivity.getContext(activity),"vod", new Gson().toJson(VideoDetailActivity.getVod(activity)));
        // Only the first URL entry is examined. An empty list ends the method without starting any
        // player.
        if (data.contentURLInfo.size() > 0) {
            // An empty vrType selects the normal player and any other value selects the VR player.
            // A null vrType would throw NullPointerException here.
            if (data.contentURLInfo.get(0).vrType.equals("")) {
                //播放影片
                if(VideoDetailActivity.getVod(activity).getProduct().getvodType().equals("multiview"))
                {
                    try {
                        // Multiview titles skip the analytics event and intent building.
                        // getVodMultiViewInfoAndPlay takes over with activity.mElement, and its
                        // exceptions are only printed.
                        activity.getVodMultiViewInfoAndPlay(activity.mElement);
                    } catch (Exception ee){
                        ee.printStackTrace();
                    }
                }else
                {
                    try {
                        // The play event is sent before the player starts, and a failure while
                        // sending it does not block playback.
                        AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(activity),
                                "EVENT_PLAY_VOD",
                                activity.getCategory(),
                                "播放VOD",
                                content.getTitle());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Intent nextIntent;
                    // Dual-screen devices get PlayerDualActivity with the product id. Other
                    // devices get PlayerActivity with the vod.
                    boolean LGEDualScreen = LGEUtils.LGEDualScreenDevice();

                    if (LGEDualScreen) {
                        nextIntent = PlayerDualActivity.buildIntent(
                                VideoDetailActivity.getContext(activity), activity.getProductId(), content, data, activity.getCategoryStyle());
                    } else {
                        nextIntent = PlayerActivity.buildIntent(
                                VideoDetailActivity.getContext(activity), content, data, activity.getCategoryStyle(),  VideoDetailActivity.getVod(activity));
                    }

                    activity.startActivity(nextIntent);
                }



            } else {
                //VR影片
                // PlayerExActivity takes its playing licence from this static field.
                PlayerExActivity.contentUrl_vr = data;
                // srcURL starts as the raw URL, so if UTF-8 encoding throws, the unencoded URL is
                // used.
                String srcURL = data.contentURLInfo.get(0).url;

                try {
                    srcURL = URLEncoder.encode(data.contentURLInfo.get(0).url, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The VR page address carries vrType, vrSrc, the encoded source URL and the
                // content id as query parameters taken from the first entry.
                String vrURL = "https://vod.example/vrplayer/player.jsp?vrType=" + data.contentURLInfo.get(0).vrType + "&srcType=" + data.contentURLInfo.get(0).vrSrc + "&srcURL=" + srcURL + "&srcId=" + content.getId();

                Intent nextIntent = new Intent();
                nextIntent.setClass(activity,  PlayerExActivity.class);

                Bundle bundle = new Bundle();
                // The bundle gives PlayerExActivity the page address, the bookmark as the start
                // position, the content id, and no_resume_alert set to false.
                bundle.putString("video_url", vrURL);
                bundle.putString("start_pos", data.getBookmark());
                bundle.putString("content_id",  content.getId());
                bundle.putBoolean("no_resume_alert",  false);

                nextIntent.putExtras(bundle);
                activity.startActivity(nextIntent);

            }
        }

    }

}
