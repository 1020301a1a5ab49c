/*
 * Routes a user's tap on a content item to the matching screen, link, dialog or player, based on a
 * string action type carried by an Element, a Product, or a raw action type and link pair. The
 * Element path goes through a region check first and then into a switch on the action type. The
 * parental-PIN procedure or a PIN dialog can sit between the tap and the detail or player screen;
 * in that case the screen opens from a callback, not straight away. The class keeps no state of
 * its own. Exceptions are printed and swallowed at each entry point, so a bad input launches
 * nothing rather than crashing the caller.
 */
package com.galvonex.ottPlayer.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.ProductLite;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.ui.dual.ChannelDetailDualActivity;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Date;

/**
 * Static-only dispatcher. Every public method wraps its work in try/catch, so no exception reaches
 * the caller. Any required order is carried inside the callbacks given to the dialog helpers.
 */
public class ElementHandler {

    /**
     * Entry point without filter info. For element types 27, 2, 5, 1 and 3 it applies the same
     * region gate as the filter-info overload below, then forwards with an empty filter string.
     * Any other type, or a null type, is forwarded at once.
     */
    public static void handle(final Context context, final Element element) {
        try {

            // A null type skips the gate and goes straight to the final else branch. For the
            // listed types, getisTWCheck() must return a non-null string, or the equals call
            // throws and the outer catch ends the call silently.
            if ((element.getType() != null && (element.getType().equals("27") || element.getType().equals("2") || element.getType().equals("5") || element.getType().equals("1") || element.getType().equals("3")))) {
                if (element.getisTWCheck().equals("1")) {
                    // A gate flag of "1" makes OttService.checkGeoIpAuth decide. When it returns
                    // false, nothing is launched and only the element's own message is shown.
                    if (OttService.checkGeoIpAuth(context)) {
                        handle(context, element, "");
                    } else {
                        try {
                            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
                            // The alert is cancelable and has one button with a null listener, so
                            // both pressing it and cancelling just close the dialog. A builder
                            // failure, for example when the context cannot host a dialog, is
                            // caught here so the outer catch is not reached.
                            dlg.setMessage(element.getisTWCheckMsg())
                                    .setCancelable(true)
                                    .setPositiveButton("返回", null)
                                    .show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    handle(context, element, "");
                }
            } else {
                handle(context, element, "");
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Same gate as the two-argument overload, but the filter string comes before the element.
     * Overload resolution picks this version by argument order: (Context, String, Element) lands
     * here, while (Context, Element, String) goes directly to the dispatcher below with no gate.
     */
    public static void handle(final Context context, String filterInfo, final Element element) {
        try {
            LOG.d("handle with filterinfo");
            // This type list must stay identical to the one in the two-argument overload.
            // Otherwise the two entry points would gate different element types.
            if ((element.getType() != null && (element.getType().equals("27") || element.getType().equals("2") || element.getType().equals("5") || element.getType().equals("1") || element.getType().equals("3")))) {
                if (element.getisTWCheck().equals("1")) {
                    if (OttService.checkGeoIpAuth(context)) {
                        handle(context, element, filterInfo);
                    } else {
                        try {
                            AlertDialog.Builder dlg = new AlertDialog.Builder(context);
                            dlg.setMessage(element.getisTWCheckMsg())
                                    .setCancelable(true)
                                    .setPositiveButton("返回", null)
                                    .show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } else {
                    handle(context, element, filterInfo);
                }
            } else {
                handle(context, element, filterInfo);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Core dispatcher for Element taps. It switches on getActionType(); a null action type throws
     * inside the try and nothing happens. FilterInfo is used only by the channel branch of case
     * "6". Several cases first copy getLink() into productId or contentPk, which changes the
     * caller's element before the target intent is built from it.
     */
    public static void handle(final Context context, final Element element, String FilterInfo) {
        try {
            LOG.d("ActionType: " + element.getActionType() + ", element: " + element);
            switch (element.getActionType()) {
                case "0":
                    try {
                        if (element.getActionType().equals("0"))
                            if(TextUtils.isEmpty(element.getLink())) {
                                // With action "0" and an empty link, types 1, 3 and 2901 open the
                                // image viewer and every other type does nothing. With a non-empty
                                // link, case "0" falls to the break and also does nothing.
                                if (element.getType().equals("1") || element.getType().equals("3") || element.getType().equals("2901")) {
                                    showZoomableImageDialog(context, element);
                                }
                                // The return leaves the whole method, skipping the break. The
                                // effect is the same because nothing follows the switch.
                                return;
                            }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                case "1":
                    LOG.d("ActionType: EXTERNAL_LINK");
                    // Opens an external link. An empty link does nothing. A link containing the
                    // session placeholder needs a logged-in session before it opens.
                    if (!TextUtils.isEmpty(element.getLink())) {
                        // Substitution example: a link "a?hv_session_id=&b" with session id "S1"
                        // becomes "a?hv_session_id=S1&b". String.replace changes every occurrence,
                        // so repeated placeholders all get the id.
                        if (element.getLink().contains("hv_session_id=")) {
                            if (AccountManager.isLoggedIn(context)) {
                                // When already logged in, the device session is refreshed one
                                // second later on the main thread. The link opens only from one of
                                // the two refresh callbacks, so nothing opens until the refresh
                                // reports back.
                                Handler delayHandler = new Handler(Looper.getMainLooper());
                                delayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MainActivity.refreshDeviceSession_static(context, new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                // The login state is checked again after the
                                                // refresh. If the refresh leaves the user logged
                                                // out, the unmodified link is opened instead of one
                                                // with an empty id.
                                                if(AccountManager.isLoggedIn(context)) {
                                                    String url = element.getLink().replace("hv_session_id=", "hv_session_id=" + AccountManager.getSessionId(context));
                                                    IntentBuilder.openLink(context,url);
                                                } else{
                                                    IntentBuilder.openLink(context,element.getLink());
                                                }
                                            }
                                        }, new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                                // The second listener opens the unmodified link, so
                                                // the user still reaches the page without a session
                                                // id.
                                                IntentBuilder.openLink(context,element.getLink());
                                            }
                                        });

                                    }
                                }, 1000);
                            } else {
                                // When not logged in, the login dialog is shown first. A non-null
                                // response leads to the session id being inserted; a null response
                                // still opens the raw link.
                                MainActivity.showLoginDialog_static(context, new OnNextListener() {
                                    @Override
                                    public void onNext(Object response) {
                                        try {
                                            if (response != null) {
                                                String url = element.getLink().replace("hv_session_id=", "hv_session_id=" + AccountManager.getSessionId(context));
                                                IntentBuilder.openLink(context,url);

                                            } else {
                                                IntentBuilder.openLink(context,element.getLink());
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }
                        } else{
                            IntentBuilder.openLink(context,element.getLink());
                        }

                    }
                    break;
                case "2":
                    LOG.d("ActionType: VIDEO_DETAIL");
                    // A non-empty link replaces the element's productId. The parental check and
                    // the detail intent both read that updated id.
                    if (!TextUtils.isEmpty(element.getLink())) {
                        element.setProductId(element.getLink());
                    }
                    try {
                        // The parental flag is computed from the product id. VideoDetailActivity
                        // starts only when CheckParentalPinProcedure invokes onNext, so a
                        // procedure that never calls back opens nothing.
                        boolean isCheckParentalPin = Utils.isParentalProductId(element.getProductId());
                        UserProfileEditUserActivity.CheckParentalPinProcedure(context,
                            isCheckParentalPin, new OnNextListener() {
                            @Override
                            public void onNext(Object response) {
                                context.startActivity(VideoDetailActivity.buildIntent(context, element));
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case "3":
                    LOG.d("ActionType: VIDEO_PLAYBACK");
                    // The link is stored as contentPk. The VOD lookup below uses productId and
                    // categoryStyle, while the player intent is built from the whole element.
                    if (!TextUtils.isEmpty(element.getLink())) {
                        element.setContentPk(element.getLink());
                    }
                    try {
                        // The analytics event is in its own try, so a tracking failure does not
                        // stop playback.
                        AnalyticsHelper.sendEvent(context, "EVENT_PLAY_VOD", element.getCategory() + "|" + element.getSubCategory(), "播放VOD", element.getTitle());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Playback waits for the asynchronous VOD fetch. Everything below runs in its
                    // callback, and the response is cast to Vod without a type check.
                    Utils.fetchVodInfo(context, element.getProductId(), element.getCategoryStyle(), new OnNextListener() {
                        @Override
                        public void onNext(Object response) {

                          final  Vod vod=  ((Vod) response);
                            // The PIN dialog appears only when a current profile exists, its
                            // parentalPin is non-empty, and Utils.isLevelAllowed returns true for
                            // the profile rating against the first content item's rating. In any
                            // other case, playback starts directly from the else branch.
                            if(Utils.getCurrentUserProfile()!=null && !Utils.getCurrentUserProfile().parentalPin.equals("") && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating, ((VodMetaData) vod.getProduct().getContentInfo().get(0).getMetaDataObject()).getRating())){
                                // The dialog is built with two prompt lines, a hint, the current
                                // profile, false, and 4 as the PIN length. Its rating text comes
                                // from the same first content item used in the condition above.
                                UserProfileEnterPinDialogFragment_parental userProfileEnterPinDialogFragment=UserProfileEnterPinDialogFragment_parental.newInstance("本片為"+((VodMetaData) vod.getProduct().getContentInfo().get(0).getMetaDataObject()).getRating(context)+"影片","請輸入4位數「分級密碼」進行收視","請輸入4位數字", Utils.getCurrentUserProfile(), false, 4, new OnNextListener() {
                                    @Override
                                    public void onNext(Object result) {

                                    String PinCode = (String) result;

                                        // A result of "cancel" ends the flow with no playback. Any
                                        // other string is treated as passed, and the player is
                                        // started.
                                        if(PinCode.equals("cancel")) //取消輸入密碼，不進行播放
                                        {
                                            return;
                                        }


                                        // The played product id is stored in the static
                                        // PlayerActivity.ParentalPinCheckedId before the player
                                        // launches, so the player side can tell which product
                                        // already passed the PIN.
                                        PlayerActivity.ParentalPinCheckedId=vod.getProductId();
                                        // LGEUtils.LGEDualScreenDevice() picks PlayerDualActivity
                                        // over PlayerActivity. The same choice appears wherever a
                                        // player or channel screen is launched.
                                        Intent intent = (LGEUtils.LGEDualScreenDevice()) ? PlayerDualActivity.buildIntent(context, element) : PlayerActivity.buildIntent(context, element);
                                        context.startActivity(intent);

                                    }
                                });
                                userProfileEnterPinDialogFragment.setCancelable(false);
                                try {
                                    // The context must be a FragmentActivity for the cast to work.
                                    // If it is not, the exception is caught and no dialog or
                                    // playback follows.
                                    userProfileEnterPinDialogFragment.showDialog(((FragmentActivity) context).getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }else{
                                Intent intent = (LGEUtils.LGEDualScreenDevice()) ? PlayerDualActivity.buildIntent(context, element) : PlayerActivity.buildIntent(context, element);
                                context.startActivity(intent);
                            }

                        }
                    });



                    break;
                case "4":
                    LOG.d("ActionType: CATEGORY_PAGE");
                    // Category and news detail screens open only for a non-empty link; the intent
                    // is built from the whole element.
                    if (!TextUtils.isEmpty(element.getLink())) {
                        context.startActivity(CategoryActivity.buildIntent(context, element));
                    }
                    break;
                case "5":
                    LOG.d("ActionType: INSTANT_NEWS_DETAIL");
                    if (!TextUtils.isEmpty(element.getLink())) {
                        context.startActivity(InstantNewsDetailActivity.buildIntent(context, element));
                    }
                    break;
                case "6":
                    // Case "6" chooses between replaying a finished program as VOD and opening the
                    // live channel detail screen. It starts out assuming the channel screen.
                    boolean isVodProduct = false;
                    // The replay path is considered only for types 1, 3, 1004 and 703 that have at
                    // least one program entry. A null program list throws and is caught by the
                    // outer catch.
                    if (element.getType() != null && (element.getType().equals("1") || element.getType().equals("3") || element.getType().equals("1004") || element.getType().equals("703")) && element.getProgramInfo().size() > 0) {
                        if (!element.getFirstProgram().isInsideBuffer()) {
                            // The current time is converted to epoch seconds, because getEndTime()
                            // is compared as seconds. Example: with endTime "1700000000" and now
                            // 1700000100, the program counts as finished and the VOD path is
                            // taken.
                            long currTime = new Date().getTime() / 1000;
                            // A non-numeric end time makes Long.parseLong throw, and the outer
                            // catch ends the tap with nothing launched.
                            if (currTime > Long.parseLong(element.getFirstProgram().getEndTime())) {
                                isVodProduct = true;
                            }
                        }
                    }

                    if (isVodProduct) {
                        try {
                            LOG.d("ActionType: VIDEO_PLAYBACK");
                            if (!TextUtils.isEmpty(element.getLink())) {
                                // contentPk becomes the first program's tsId, but only when the
                                // link is non-empty. With an empty link, the existing contentPk is
                                // kept.
                                element.setContentPk(element.getProgramInfo().get(0).getTsId());
                            }
                            try {
                                AnalyticsHelper.sendEvent(context, "EVENT_PLAY_VOD", element.getCategory() + "|" + element.getSubCategory(), "播放VOD", element.getTitle());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // Passing true to buildIntent requests the replay form of the player
                            // intent, for both the dual and the single-screen player.
                            context.startActivity(LGEUtils.LGEDualScreenDevice()
                                    ? PlayerDualActivity.buildIntent(context, element, true)
                                    : PlayerActivity.buildIntent(context, element, true));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        try {
                            AnalyticsHelper.sendEvent(context, "EVENT_PLAYCHANNEL", element.getCategory() + "|" + element.getSubCategory(), "播放頻道", element.getTitle());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        LOG.d("ActionType: CHANNEL");
                        if (!TextUtils.isEmpty(element.getLink())) {
                            // On the channel path, the link becomes the contentPk. FilterInfo is
                            // forwarded only to the single-screen ChannelDetailActivity.
                            element.setContentPk(element.getLink());
                        }
                        context.startActivity(LGEUtils.LGEDualScreenDevice()
                                ? ChannelDetailDualActivity.buildIntent(context, element)
                                : ChannelDetailActivity.buildIntent(context, element, FilterInfo)
                        );
                    }

                    break;
                case "10":
                    AccountManager.getSessionId(context);
                    // Logged-out users see the login dialog first, and the subscribe dialog
                    // follows only on a non-null response. Logged-in users get the subscribe
                    // dialog at once, with element.subscribeParam.
                    if (!AccountManager.isLoggedIn(context)) {
                        MainActivity.showLoginDialog_static(context, new OnNextListener() {
                            @Override
                            public void onNext(Object response) {
                                if(response != null) {
                                    try {
                                        MainActivity.showSubscribeDialog(context, element.subscribeParam, null);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        MainActivity.showSubscribeDialog(context, element.subscribeParam, null);
                    }

                    break;
                case "11":
                    LOG.d("ActionType: PURCHASERECORD");
                    // viewCode is 1 only when the link is exactly "1". Any other value, including
                    // empty or null, opens the purchase record screen with 0.
                    int viewCode = 0;
                    if (!TextUtils.isEmpty(element.getLink()) && "1".equals(element.getLink())){
                        viewCode = 1;
                    }
                    context.startActivity(PurchaseRecordActivity.buildIntent(context,viewCode));
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Type-702 playback. The single-screen path uses the dedicated buildIntent_type702 builder,
     * while the dual-screen path uses the ordinary PlayerDualActivity builder.
     */
    public static void handle_type702(final Context context, final Element element) {
        try{
            Intent intent = (LGEUtils.LGEDualScreenDevice()) ? PlayerDualActivity.buildIntent(context, element) : PlayerActivity.buildIntent_type702(context, element);
            context.startActivity(intent);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Opens a recommended item's detail screen by product id and category style. The parental
     * procedure runs first, and the screen starts from its onNext.
     */
    public static void handle_MyRecommend(final Context context, final ProductLite product) {
        try {
            boolean isCheckParentalPin = Utils.isParentalProductId(product.getProductId());
            UserProfileEditUserActivity.CheckParentalPinProcedure(context,
                isCheckParentalPin, new OnNextListener() {
                @Override
                public void onNext(Object response) {
                    context.startActivity(VideoDetailActivity.buildIntent(context, product.getProductId(), product.getCategoryStyle()));
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Shows the element's image in a full-screen dialog that supports pinch zoom and drag. A short
     * tap closes it. Zoom and pan are kept in one Matrix that the gesture code and the load
     * callback both change.
     */
    public static void showZoomableImageDialog(Context context, Element element) {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dim flag is cleared, then the 0.4 dim amount is set, then the flag is added again,
        // so the window ends up dimmed at that level behind a transparent background.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(0.4f);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // 自定義佈局
        FrameLayout layout = new FrameLayout(context);
        // 0x88000000 is black with about half alpha, drawn behind the image inside the dialog.
        layout.setBackgroundColor(0x88000000); // 半透明背景

        final ImageView fullImage = new ImageView(context);
        // MATRIX scale type makes the ImageView draw only through the image matrix, which is what
        // lets the pan and zoom below take effect.
        fullImage.setScaleType(ImageView.ScaleType.MATRIX); // 用 MATRIX 做縮放平移


        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        lp.gravity = Gravity.CENTER;
        layout.addView(fullImage, lp);

        // 顯示 Dialog
        dialog.setContentView(layout);
        dialog.show();
        // After showing, the dialog window is stretched to match the parent in both directions so
        // the touch area covers the screen.
        dialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // -------------------------
        // 縮放/平移相關設定
        // -------------------------
        final Matrix matrix = new Matrix();
        // The matrix starts as identity until the image finishes loading and the fit-to-view
        // transform is applied.
        fullImage.setImageMatrix(matrix);

        // 狀態變數
        float[] scale = {1f};
        // Single-element arrays act as mutable captured state. Java lambdas and anonymous classes
        // can only capture effectively final locals, so the listeners write into these arrays
        // instead.
        float[] lastX = {0f}, lastY = {0f};
        float[] downX = {0f}, downY = {0f};
        final long[] downTime = {0};
        boolean[] isDraging = {false};

        // 捏合縮放器
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // scale[0] holds the absolute zoom of the matrix, and the 0.5 to 5 clamp
                        // applies to that absolute value. Example: at scale 4 with a factor of
                        // 1.5, the new scale is clamped to 5, so postScale is applied by 5/4 =
                        // 1.25 around the pinch focus.
                        float scaleFactor = detector.getScaleFactor();
                        // 限制範圍 0.5 ~ 5
                        float newScale = Math.max(0.5f, Math.min(scale[0] * scaleFactor, 5));
                        // Because only the ratio is applied, the matrix stays consistent with
                        // scale[0]. If the fitted base scale is 0.3, the first pinch raises it to
                        // 0.5, since max(0.5, 0.3×factor) gives 0.5, a ratio of about 1.67.
                        float dScale = newScale / scale[0];
                        // 圍繞缩放中心縮/放
                        matrix.postScale(dScale, dScale, detector.getFocusX(), detector.getFocusY());
                        scale[0] = newScale;
                        fullImage.setImageMatrix(matrix);
                        return true;
                    }
                });

        // 手勢處理（点击 / 拖拽）
        fullImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the scale detector first, so isInProgress() below reflects
                // the current pinch state before any drag is applied.
                scaleDetector.onTouchEvent(event);

                int action = event.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX[0] = event.getX();
                        lastY[0] = event.getY();
                        downX[0] = event.getX();
                        downY[0] = event.getY();
                        downTime[0] = System.currentTimeMillis();
                        // A drag is armed on each first touch. lastX and lastY give the reference
                        // point for the first move delta, and downX, downY and downTime feed the
                        // tap test.
                        isDraging[0] = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Panning is skipped while a pinch is in progress. Each move translates by
                        // the delta since the previous event, then updates the reference point.
                        if (!scaleDetector.isInProgress() && isDraging[0]) {
                            float dx = event.getX() - lastX[0];
                            float dy = event.getY() - lastY[0];
                            matrix.postTranslate(dx, dy);
                            fullImage.setImageMatrix(matrix);
                            lastX[0] = event.getX();
                            lastY[0] = event.getY();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isDraging[0] = false;
                        // The tap test uses the total distance from the touch-down point. Example:
                        // down at (100,100) and up at (110,105) after 150 ms is under 20 px on
                        // both axes and under 200 ms, so the dialog closes.
                        float dXtotal = Math.abs(event.getX() - downX[0]);
                        float dYtotal = Math.abs(event.getY() - downY[0]);
                        long dT = System.currentTimeMillis() - downTime[0];
                        // 如果移動很小且時間短，視為點擊關閉
                        if (dXtotal < 20 && dYtotal < 20 && dT < 200) {
                            // ACTION_CANCEL also runs this test, so a cancelled gesture that
                            // stayed small and short also closes the dialog.
                            dialog.dismiss();
                        }
                        break;
                }
                // Returning true consumes every event. Without that, the view would stop receiving
                // the move and up events of the gesture.
                return true;
            }
        });


        String imageUrl = null;
        // An image URL is requested only when an image id exists. The size code is "2" when the
        // R.bool.is_tablet resource is true, otherwise "1". With no id, the dialog shows no image
        // but can still be closed by a tap.
        if (!TextUtils.isEmpty(element.getImageId())) {
            imageUrl = OttService.getHamiVideoImage(context, context.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1", element.getImageId());
            // Picasso loads into the view asynchronously. An error leaves the view empty, because
            // onError does nothing.
            Picasso.get().load(imageUrl).into(fullImage, new Callback() {
                @Override
                public void onSuccess() {
                    // The fit is posted to the view's queue so that getWidth and getHeight are
                    // read after layout. A null drawable skips the fit and leaves the identity
                    // matrix.
                    fullImage.post(() -> {
                        Drawable drawable = fullImage.getDrawable();
                        if (drawable == null) return;

                        float viewWidth = fullImage.getWidth();
                        float viewHeight = fullImage.getHeight();
                        float bitmapWidth = drawable.getIntrinsicWidth();
                        float bitmapHeight = drawable.getIntrinsicHeight();

                        // 清除先前 matrix 狀態
                        matrix.reset();

                        // 最小縮放值，保證整張圖顯示
                        float scaleX = viewWidth / bitmapWidth;
                        // Fit example: a 1080×1920 view with a 2000×1000 image gives scaleX 0.54
                        // and scaleY 1.92. The smaller value, 0.54, is used, so the whole image
                        // fits at 1080×540.
                        float scaleY = viewHeight / bitmapHeight;
                        float baseScale = Math.min(scaleX, scaleY);

                        matrix.postScale(baseScale, baseScale);

                        // 置中顯示
                        float dx = (viewWidth - bitmapWidth * baseScale) / 2f;
                        // Continuing the example: dx = (1080 − 1080)/2 = 0 and dy = (1920 − 540)/2
                        // = 690, which centres the image vertically.
                        float dy = (viewHeight - bitmapHeight * baseScale) / 2f;
                        matrix.postTranslate(dx, dy);

                        // The fitted scale becomes the zoom baseline, so the pinch clamp is
                        // measured against the real on-screen scale.
                        scale[0] = baseScale;
                        fullImage.setImageMatrix(matrix);
                    });
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }else{
            fullImage.setImageBitmap(null);
        }
    }

    /**
     * Product entry point. Channels log a play event and open the channel detail screen; all other
     * products go through the parental procedure to VideoDetailActivity with the product's id and
     * category style.
     */
    public static void handle(final Context context, Product product) {
        try {
            LOG.d("product: " + product);
            // The analytics call sits in its own try, so a tracking failure still lets the channel
            // screen open.
            if (product.isChannel()) {
                try {
                    AnalyticsHelper.sendEvent(context, "EVENT_PLAYCHANNEL", product.getCategory() + "|" + product.getSubcategory(), "播放頻道", product.getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                LOG.d("ActionType: CHANNEL");
                context.startActivity(LGEUtils.LGEDualScreenDevice() ? ChannelDetailDualActivity.buildIntent(context, product) : ChannelDetailActivity.buildIntent(context, product));
            } else {
                LOG.d("ActionType: VIDEO_DETAIL");

                boolean isCheckParentalPin = Utils.isParentalProductId(product.getProductId());
                UserProfileEditUserActivity.CheckParentalPinProcedure(context,
                        isCheckParentalPin, new OnNextListener() {
                            @Override
                            public void onNext(Object response) {
                                context.startActivity(VideoDetailActivity.buildIntent(context, product.getProductId(), product.getCategoryStyle()));
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes channels and other products the same way as the two-argument Product overload, with
     * the same activity builders on both the channel and detail paths.
     */
    public static void handle(final Context context, Product product, String exFilterExValue){
        try {
            LOG.d("product: " + product);
            if (product.isChannel()) {
                try {
                    AnalyticsHelper.sendEvent(context, "EVENT_PLAYCHANNEL", product.getCategory() + "|" + product.getSubcategory(), "播放頻道", product.getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                LOG.d("ActionType: CHANNEL");
                LOG.d("ActionType: CHANNEL");
                context.startActivity(LGEUtils.LGEDualScreenDevice() ? ChannelDetailDualActivity.buildIntent(context, product) : ChannelDetailActivity.buildIntent(context, product));
            } else {
                LOG.d("ActionType: VIDEO_DETAIL");
                boolean isCheckParentalPin = Utils.isParentalProductId(product.getProductId());
                UserProfileEditUserActivity.CheckParentalPinProcedure(context,
                        isCheckParentalPin, new OnNextListener() {
                            @Override
                            public void onNext(Object response) {
                                context.startActivity(VideoDetailActivity.buildIntent(context, product.getProductId(), product.getCategoryStyle()));
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like the Product overload above, except that FilterInfo is passed to both the dual-screen
     * and the single-screen channel detail builders.
     */
    public static void handle(final Context context, Product product, String FilterInfo, boolean isBasedPlayerUx) {
        try {
            LOG.d("product: " + product);
            if (product.isChannel()) {
                try {
                    AnalyticsHelper.sendEvent(context, "EVENT_PLAYCHANNEL", product.getCategory() + "|" + product.getSubcategory(), "播放頻道", product.getName());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                LOG.d("ActionType: CHANNEL");
                context.startActivity(LGEUtils.LGEDualScreenDevice() ? ChannelDetailDualActivity.buildIntent(context, product, FilterInfo) : ChannelDetailActivity.buildIntent(context, product, FilterInfo));
            } else {
                LOG.d("ActionType: VIDEO_DETAIL");
                boolean isCheckParentalPin = Utils.isParentalProductId(product.getProductId());
                UserProfileEditUserActivity.CheckParentalPinProcedure(context,
                        isCheckParentalPin, new OnNextListener() {
                            @Override
                            public void onNext(Object response) {
                                context.startActivity(VideoDetailActivity.buildIntent(context, product.getProductId(), product.getCategoryStyle()));
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * String-based dispatcher for callers that have only an action type, a link or id, and a
     * category style. There is no Element, so there is no region gate and no element to update. A
     * null actionType throws in the switch and is swallowed.
     */
    public static void handle(final Context context, String actionType, String linkContent, String categoryStyle) {
        try {
            LOG.d("ActionType: " + actionType + ", itemId: " + linkContent);
            switch (actionType) {
                case "0":
                    break;
                case "1":
                    // Uses the same placeholder and refresh rules as the Element version. A null
                    // linkContent throws at contains and nothing opens.
                    if(linkContent.contains("hv_session_id=")) {
                        if (AccountManager.isLoggedIn(context)) {
                            // The one-second delayed refresh and the re-check of login state in
                            // the success callback match the Element path, so the two link flows
                            // behave the same.
                            Handler delayHandler = new Handler(Looper.getMainLooper());
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.refreshDeviceSession_static(context, new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            if(AccountManager.isLoggedIn(context)) {
                                                String url = linkContent.replace("hv_session_id=", "hv_session_id=" + AccountManager.getSessionId(context));
                                                IntentBuilder.openLink(context,url);
                                            } else{
                                                IntentBuilder.openLink(context,linkContent);
                                            }
                                        }
                                    }, new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            IntentBuilder.openLink(context,linkContent);
                                        }
                                    });

                                }
                            }, 1000);
                        } else {
                            MainActivity.showLoginDialog_static(context, new OnNextListener() {
                                @Override
                                public void onNext(Object response) {
                                    try {
                                        if (response != null) {
                                            String url = linkContent.replace("hv_session_id=", "hv_session_id=" + AccountManager.getSessionId(context));
                                            IntentBuilder.openLink(context,url);
                                        } else {
                                            IntentBuilder.openLink(context,linkContent);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else{
                        // Links without the placeholder open directly, with no login requirement.
                        IntentBuilder.openLink(context,linkContent);
                    }
                    break;
                case "2":
                    LOG.d("ActionType: VIDEO_DETAIL");
                    if (!TextUtils.isEmpty(linkContent)) {

                        // linkContent is used as the product id for the parental flag and for the
                        // detail intent, together with the given categoryStyle.
                        boolean isCheckParentalPin = Utils.isParentalProductId(linkContent);
                        UserProfileEditUserActivity.CheckParentalPinProcedure(context,
                                isCheckParentalPin, new OnNextListener() {
                                    @Override
                                    public void onNext(Object response) {
                                        context.startActivity(VideoDetailActivity.buildIntent(context, linkContent, categoryStyle));
                                    }
                                });
                    }
                    break;
                case "3":
                    LOG.d("ActionType: VIDEO_PLAYBACK");
                    // Playback here builds the player intent straight from the id and category
                    // style, with no VOD fetch, rating check or analytics event.
                    if (!TextUtils.isEmpty(linkContent)) {
                        context.startActivity(LGEUtils.LGEDualScreenDevice()
                                ? PlayerDualActivity.buildIntent(context, linkContent, categoryStyle)
                                : PlayerActivity.buildIntent(context, linkContent, categoryStyle)
                        );
                    }
                    break;
                case "4":
                    LOG.d("ActionType: CATEGORY_PAGE");
                    if (!TextUtils.isEmpty(linkContent)) {
                        context.startActivity(CategoryActivity.buildIntent(context, linkContent));
                    }
                    break;
                case "5":
                    LOG.d("ActionType: INSTANT_NEWS_DETAIL");
                    if (!TextUtils.isEmpty(linkContent)) {
                        context.startActivity(InstantNewsDetailActivity.buildIntent(context, linkContent));
                    }
                    break;
                case "6":
                    LOG.d("ActionType: CHANNEL");
                    // Case "6" always opens the channel detail screen from the id. Unlike the
                    // Element path, it never switches to replay.
                    if (!TextUtils.isEmpty(linkContent)) {
                        context.startActivity(LGEUtils.LGEDualScreenDevice()
                                ? ChannelDetailDualActivity.buildIntent(context, linkContent)
                                : ChannelDetailActivity.buildIntent(context, linkContent));
                    }
                    break;
                case "11":
                    LOG.d("ActionType: PURCHASERECORD");
                    // As in the Element path, "1" selects view code 1, and any other value,
                    // including an empty one, selects 0.
                    int viewCode = 0;
                    if (!TextUtils.isEmpty(linkContent) && "1".equals(linkContent)){
                        viewCode = 1;
                    }
                    context.startActivity(PurchaseRecordActivity.buildIntent(context,viewCode));
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
