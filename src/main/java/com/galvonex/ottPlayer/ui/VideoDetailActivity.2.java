package com.galvonex.ottPlayer.ui;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.HollywoodDeviceResponse;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity {
    private Context mContext = VideoDetailActivity.this;

    @BindView(R.id.btn_iscoming)
    View mBtnIsComing;

    @BindView(R.id.progress)
    View mProgressView;

    private Handler mHandler;

    private Content mContent;
    private Content mSelectedContent;

    private int mChangeCount;

    private Map<String, Bookmark> mBookmarkMaps = new HashMap<String, Bookmark>();


    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<String, PlayingRecord>();


    private boolean mIsAuthorization = false;


    private boolean isMessageSubscription = false;

    private ArrayList<MessageSubscription> msdata = null;


    private String mPosterImageUrl = null;


    // static accessors used by the activity's inner classes
    public static boolean isMessageSubscription(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.isMessageSubscription;
    }

    /**
     * This returns the activity's own map, not a copy, so changes made through it affect the
     * activity.
     */
    public static Map getBookmarkMaps(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mBookmarkMaps;
    }

    public static int getChangeCount(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mChangeCount;
    }

    /**
     * The extras are nested in a Bundle under "bundle", so the receiver has to read them with
     * getBundleExtra("bundle"). The isEditable value is stored under the key "category_style".
     */
    public static Intent buildIntent(Context context, String productId, String isEditable, String notificationId) {
        LOG.d("buildIntent() productId: " + productId);
        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("category_style", isEditable);
        bundle.putString("notification_id", notificationId);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    public void addKeywordsToFlex(FlexboxLayout flexboxLayout, String keyword, View.OnClickListener listener) {
        // Nothing is added once the activity is no longer alive.
        if (!Availability.isActivityAlive(this))
            return;

        TextView keywordView = new TextView(mContext);
        keywordView.setText(keyword);
        // setTextSize(float) reads its argument as sp. The call further down with 15 replaces this
        // size, so the size set here never shows.
        keywordView.setTextSize(getResources().getDimension(R.dimen.serach_keyword_size));

        ViewGroup.MarginLayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int horizontalMargin = (int) getResources().getDimension(R.dimen.horizontal_margin);
        int topMargin = (int) getResources().getDimension(R.dimen.serach_keyword_margin_top);
        // Margins are only on the top and the trailing side, so keywords wrap with gaps between
        // them and no leading indent.
        layoutParams.setMargins(0, topMargin, horizontalMargin, 0);

        keywordView.setGravity(Gravity.CENTER);
        keywordView.setLayoutParams(layoutParams);

        keywordView.setTextSize(15);
        keywordView.setTextColor(getResources().getColor(R.color.white));
        keywordView.setBackgroundResource(R.drawable.white_rectagle_border);
        keywordView.setOnClickListener(listener);

        flexboxLayout.addView(keywordView);
    }


    private void showImagePreview() {
        // A null or empty poster URL makes this a no-op and no dialog is shown.
        if (TextUtils.isEmpty(mPosterImageUrl))
            return;

        DialogFragment dialogFragment = ImagePreviewDialogFragment.newInstance(mPosterImageUrl);
        dialogFragment.setCancelable(true);

        dialogFragment.show(getSupportFragmentManager(), "ImagePreviewDialogFragment");

    }



    /**
     * This returns true only if some entry has the same contentPk and status "0". A null response,
     * no match, or any exception while scanning (for example a null field in an entry) gives
     * false.
     */
    public boolean CheckIspeedupStatus0(String contentPk) {
        try {
            if (contentstatusresponse != null) {
                for (int i = 0; i < contentstatusresponse.contentStatusInfo.size(); i++) {
                    if (contentstatusresponse.contentStatusInfo.get(i).contentPk.equals(contentPk) && contentstatusresponse.contentStatusInfo.get(i).status.equals("0")) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }


    // device index chosen in the type2 phase2 dialog, empty while nothing is selected
    public static String HollywoodDialog_type2_phase2_CandidateIndex = "";

    /**
     * mContext must be a BaseActivity, or the cast throws ClassCastException. The month
     * placeholder uses the device's current month, which Joda numbers 1 to 12, so March gives "3".
     */
    public static void ShowHollywoodDialog_type2_phase2(Context mContext, Vod vod, HollywoodDeviceResponse hollywooddeviceresponse, OnNextListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        BaseActivity Baseactivity = (BaseActivity) mContext;
        final View convertView = Baseactivity.getLayoutInflater().inflate(R.layout.hollywood_dialog_type2_phase2, null);
        builder.setView(convertView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        TextView tv_ok = (TextView) convertView.findViewById(R.id.tv_ok);
        Button btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);
        // The candidate index is static, so every dialog shares it. It is cleared each time a
        // dialog is built so that an old selection is never submitted.
        HollywoodDialog_type2_phase2_CandidateIndex = "";

        DateTime dt = new DateTime();
        TextView tv_11 = (TextView) convertView.findViewById(R.id.tv_11);
        tv_11.setText(Utils.getCopywrite(mContext, "Playing", "text9").replace("<maxDeviceNumber>", hollywooddeviceresponse.maxDeviceNumber));
        TextView tv_22 = (TextView) convertView.findViewById(R.id.tv_22);
        tv_22.setText(Utils.getCopywrite(mContext, "Playing", "text10").replace("<revocationAvailable>", hollywooddeviceresponse.revocationAvailable).replace("<month>", Integer.toString((dt.getMonthOfYear()))));
        TextView tv_33 = (TextView) convertView.findViewById(R.id.tv_33);
        tv_33.setText(Utils.getCopywrite(mContext, "Playing", "text11"));
        TextView tv_44 = (TextView) convertView.findViewById(R.id.tv_44);
        tv_44.setText(Utils.getCopywrite(mContext, "Playing", "text12"));

        LinearLayout ll_devicelist = (LinearLayout) convertView.findViewById(R.id.ll_devicelist);

        final ArrayList<RadioButton> RadioButtonList = new ArrayList<>();

        for (int i = 0; i < hollywooddeviceresponse.HollywoodDeviceList.size(); i++) {
            // This is a final copy of the loop index so the click listeners can read it after the
            // loop ends.
            final int iii = i;
            final View convertView_device = Baseactivity.getLayoutInflater().inflate(R.layout.list_item_hollywood_device, null);
            ((TextView) convertView_device.findViewById(R.id.tv1)).setText(GetDeviveTypeName(hollywooddeviceresponse.HollywoodDeviceList.get(i).getDeviceTypeId()) + hollywooddeviceresponse.HollywoodDeviceList.get(i).getNickname());
            ((TextView) convertView_device.findViewById(R.id.tv2)).setVisibility(View.VISIBLE);
            ((TextView) convertView_device.findViewById(R.id.tv2)).setTextColor(Color.parseColor("#A9A9A9"));
            ((TextView) convertView_device.findViewById(R.id.tv2)).setText("綁定時間：" + hollywooddeviceresponse.HollywoodDeviceList.get(i).getCreateTime());
            ((TextView) convertView_device.findViewById(R.id.tv2)).setTextSize(14);
            ((TextView) convertView_device.findViewById(R.id.tv3)).setVisibility(View.GONE);
            ((TextView) convertView_device.findViewById(R.id.tv_index)).setVisibility(View.GONE);

            RadioButtonList.add((RadioButton) convertView_device.findViewById(R.id.radioButton));

            ll_devicelist.addView(convertView_device);

            convertView_device.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rows are added straight to a LinearLayout with no RadioGroup, so nothing
                    // makes the buttons exclusive. Every button is unchecked by hand, then this
                    // row's button is checked.
                    for (int i = 0; i < RadioButtonList.size(); i++) {
                        RadioButtonList.get(i).setChecked(false);
                    }
                    RadioButtonList.get(iii).setChecked(true);
                    HollywoodDialog_type2_phase2_CandidateIndex = hollywooddeviceresponse.HollywoodDeviceList.get(iii).getDeviceIdx();
                }
            });
            // The radio button gets the same handler as its row. A tap on either one selects the
            // device and records its index.
            convertView_device.findViewById(R.id.radioButton).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < RadioButtonList.size(); i++) {
                        RadioButtonList.get(i).setChecked(false);
                    }
                    RadioButtonList.get(iii).setChecked(true);
                    HollywoodDialog_type2_phase2_CandidateIndex = hollywooddeviceresponse.HollywoodDeviceList.get(iii).getDeviceIdx();
                }
            });
        }

        // All buttons start unchecked, which matches the empty candidate index set above.
        for (int i = 0; i < RadioButtonList.size(); i++) {
            RadioButtonList.get(i).setChecked(false);
        }
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty index means no row has been picked. The user gets an alert and this
                // dialog stays open; only a real selection dismisses it and sends the request.
                if (HollywoodDialog_type2_phase2_CandidateIndex.equals("")) {
                    android.app.AlertDialog.Builder a_builder = new android.app.AlertDialog.Builder(mContext);
                    a_builder.setTitle(Utils.getCopywrite(mContext, "Playing", "alert2"));
                    a_builder.setCancelable(true);
                    a_builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    a_builder.show();
                } else {

                    // The dialog closes before the request goes out, so the result is shown only
                    // as a toast. The listener fires only when returnCode is "1". Errors and
                    // unparsable responses produce no feedback.
                    dialog.dismiss();
                    OttService.setHollywoodDevice(mContext, AccountManager.getSessionId2(mContext), Utils.getAndroidId(mContext), HollywoodDialog_type2_phase2_CandidateIndex, new HttpClient.HttpResponse() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = null;
                                jsonObject = new JSONObject(response);

                                if (jsonObject.getString("returnCode").equals("1")) {
                                    Toast.makeText(mContext, Utils.getCopywrite(mContext, "Playing", "alert1"), Toast.LENGTH_SHORT).show();
                                    if (listener != null) {
                                        listener.onNext(null);
                                    }
                                } else {
                                    Toast.makeText(mContext, jsonObject.getString("returnMessage"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });
                }

            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // Hollywood limit dialogs for vod
    public static void ShowHollywoodDialog_type3_phase1(Context mContext, Vod vod, HollywoodDeviceResponse hollywooddeviceresponse, OnNextListener listener) {
        // Both buttons call the listener and then dismiss, so the caller continues whichever
        // button is pressed. Closing with back or a tap outside dismisses without calling the
        // listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        BaseActivity Baseactivity = (BaseActivity) mContext;

        final View convertView = Baseactivity.getLayoutInflater().inflate(R.layout.hollywood_dialog_type3_phase1, null);
        builder.setView(convertView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        TextView tv_ok = (TextView) convertView.findViewById(R.id.tv_ok);
        Button btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);

        ((TextView) convertView.findViewById(R.id.tv_title)).setText(Utils.getCopywrite(mContext, "Playing", "text21").replace("<title>", vod.getProduct().getName()));

        // With no device records, the text shows the maximum device count (text14). Otherwise only
        // the first record fills text18's time, device type and nickname, and any later records
        // are ignored.
        if (hollywooddeviceresponse.HollywoodDeviceRecordList.size() == 0) {
            SpannableStringBuilder ss = new SpannableStringBuilder();

            // The link text only reacts to taps because the TextView is given LinkMovementMethod
            // after the text is set.
            ClickableSpan mSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShowHollywoodDialog_info(mContext, vod, hollywooddeviceresponse);
                }
            };


            SpannableString spanTxt1 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text13"));

            // Both span ends are the length of the same copy string set on spanTxt1, so the span
            // covers the whole text. If the text and the length ever come from different strings,
            // setSpan throws IndexOutOfBoundsException.
            spanTxt1.setSpan(new ForegroundColorSpan(Color.parseColor("#50E3C2")), 0, Utils.getCopywrite(mContext, "Playing", "text13").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt1.setSpan(mSpan, 0, Utils.getCopywrite(mContext, "Playing", "text13").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(spanTxt1);

            SpannableString spanTxt2 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text14").replace("<maxDeviceNumber>", hollywooddeviceresponse.maxDeviceNumber));
            ss.append(spanTxt2);

            SpannableString spanTxt3 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text15").replace("<revocationAvailableTime>", hollywooddeviceresponse.revocationAvailableTime));

            // The length here is taken from the string after the placeholder is replaced, because
            // that is the text spanTxt3 holds. The unreplaced template can have a different
            // length.
            spanTxt3.setSpan(new ForegroundColorSpan(Color.parseColor("#50E3C2")), 0, Utils.getCopywrite(mContext, "Playing", "text15").replace("<revocationAvailableTime>", hollywooddeviceresponse.revocationAvailableTime).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(spanTxt3);
            SpannableString spanTxt4 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text16"));
            ss.append(spanTxt4);

            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(ss);
            ((TextView) convertView.findViewById(R.id.tv_desc)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            SpannableStringBuilder ss = new SpannableStringBuilder();


            ClickableSpan mSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShowHollywoodDialog_info(mContext, vod, hollywooddeviceresponse);
                }
            };


            SpannableString spanTxt1 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text13"));

            spanTxt1.setSpan(new ForegroundColorSpan(Color.parseColor("#50E3C2")), 0, Utils.getCopywrite(mContext, "Playing", "text13").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt1.setSpan(mSpan, 0, Utils.getCopywrite(mContext, "Playing", "text13").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(spanTxt1);

            SpannableString spanTxt2 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text18").replace("<actionTime>", hollywooddeviceresponse.HollywoodDeviceRecordList.get(0).getActionTime()).replace("<deviceTypeId>", GetDeviveTypeName(hollywooddeviceresponse.HollywoodDeviceRecordList.get(0).getDeviceTypeId())).replace("<maxDeviceNumber>", hollywooddeviceresponse.maxDeviceNumber).replace("<nickname>", hollywooddeviceresponse.HollywoodDeviceRecordList.get(0).getNickname()));
            ss.append(spanTxt2);


            SpannableString spanTxt3 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text15").replace("<revocationAvailableTime>", hollywooddeviceresponse.revocationAvailableTime));

            spanTxt3.setSpan(new ForegroundColorSpan(Color.parseColor("#50E3C2")), 0, Utils.getCopywrite(mContext, "Playing", "text15").replace("<revocationAvailableTime>", hollywooddeviceresponse.revocationAvailableTime).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(spanTxt3);


            SpannableString spanTxt5 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text16"));
            ss.append(spanTxt5);

            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(ss);
            ((TextView) convertView.findViewById(R.id.tv_desc)).setMovementMethod(LinkMovementMethod.getInstance());
        }

        LinearLayout ll_devicelist = (LinearLayout) convertView.findViewById(R.id.ll_devicelist);
        // Rows are numbered from 1, so n devices show labels 1 to n.
        int index_num = 1;
        for (int i = 0; i < hollywooddeviceresponse.HollywoodDeviceList.size(); i++) {
            View convertView_device = Baseactivity.getLayoutInflater().inflate(R.layout.list_item_hollywood_device, null);
            ((TextView) convertView_device.findViewById(R.id.tv1)).setText(GetDeviveTypeName(hollywooddeviceresponse.HollywoodDeviceList.get(i).getDeviceTypeId()) + hollywooddeviceresponse.HollywoodDeviceList.get(i).getNickname());
            ((TextView) convertView_device.findViewById(R.id.tv2)).setVisibility(View.GONE);
            ((TextView) convertView_device.findViewById(R.id.tv3)).setVisibility(View.GONE);
            ((RadioButton) convertView_device.findViewById(R.id.radioButton)).setVisibility(View.GONE);
            ((TextView) convertView_device.findViewById(R.id.tv_index)).setText(Integer.toString(index_num));
            index_num++;
            ll_devicelist.addView(convertView_device);
        }

        tv_ok.setText(Utils.getCopywrite(mContext, "Playing", "button3"));
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext(null);
                }
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext(null);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void ShowMessageDialog(Context mContext, String message) {
        TextView tv = new TextView(mContext);
        tv.setPadding(DPPixels(20), DPPixels(20), DPPixels(30), DPPixels(10));
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setBackgroundColor(Color.parseColor("#FFFFFF"));//背景顏色
        tv.setTextColor(Color.parseColor("#000000")); //字體顏色
        tv.setTextSize(16);

        SpannableString spannableString = new SpannableString(message);
        // Only web URLs in the message become links. LinkMovementMethod below makes them respond
        // to taps.
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);  //解析網址


        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        Dialog dialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).
                setCancelable(true).
                setIcon(android.R.drawable.ic_dialog_info).
                setPositiveButton("確定", null).
                setView(tv).create();

        // The no-title feature has to be requested before show(), because the window content is
        // set when the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        // Width and gravity are set after show() so they replace the values the dialog applies
        // when it is shown. The width is 90% of the real screen width, so 1080 px becomes 972 px.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (Utils.getRealScreenSize(this).x * 0.9);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * This converts dp to pixels, rounding to the nearest pixel. At density 1.5, 15 dp is 22.5 +
     * 0.5, which truncates to 23.
     */
    public int DPPixels(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * msdata starts as null and must hold a list before this runs. It is cleared first so that it
     * holds only the entries from the latest response.
     */
    public void UpdateMessageSubscrionButton() {
        msdata.clear();
        Flowable flowable = RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle());
        flowable
                .m(RxHelper.gateOnNetwork(mContext, OttService.getMyMessageSubscriptions(mContext, AccountManager.getSessionId2(mContext), "1", getProductId(), "")))
                .x(new RxHelper.ProgressDisposableSubscriber<List<MessageSubscription>>(mProgressView, "getMyBookmark") {
                    @Override
                    public void onError(Throwable error) {
                        // If the request fails, the flag is forced to false, so the button shows
                        // the not-subscribed text.
                        super.onError(error);

                        try {
                            setMessageSubscription(VideoDetailActivity.this, false);
                            if (!isMessageSubscription(VideoDetailActivity.this)) {
                                ((TextView) mBtnIsComing).setText("上架通知我");
                            } else {
                                ((TextView) mBtnIsComing).setText("已設定上架通知");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(List<MessageSubscription> messageSubscriptionList) {
                        try {
                            super.onNext(messageSubscriptionList);

                            // An empty list counts as not subscribed; any entry at all sets the
                            // flag.
                            if (messageSubscriptionList.size() > 0) {
                                setMessageSubscription(VideoDetailActivity.this, true);
                                for (int i = 0; i < messageSubscriptionList.size(); i++) {
                                    getMsdata(VideoDetailActivity.this).add(messageSubscriptionList.get(i));
                                }
                            } else {
                                setMessageSubscription(VideoDetailActivity.this, false);
                            }

                            if (!isMessageSubscription(VideoDetailActivity.this)) {
                                ((TextView) mBtnIsComing).setText("上架通知我");
                            } else {
                                ((TextView) mBtnIsComing).setText("已設定上架通知");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * This stays null until it is assigned; CheckIspeedupStatus0 treats null as "no match".
     */
    ContentStatusResponse contentstatusresponse = null;


    public static Content getContent(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mContent;
    }

    public static Context getContext(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mContext;
    }

    public static Handler getHandler(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mHandler;
    }

    public static boolean isAuthorization(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mIsAuthorization;
    }

    public static Map getPlayingRecordMaps(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mPlayingRecordMaps;
    }


    public static Content getSelectedContent(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mSelectedContent;
    }

}
