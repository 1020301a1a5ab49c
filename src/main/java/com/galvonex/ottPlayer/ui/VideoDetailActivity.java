package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.HollywoodDeviceResponse;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity  {

    private static final String ELEMENT = "element";
    private static final String CATEGORY_STYLE = "category_style";
    private static final String PRODUCT_ID = "product_id";
    private static final String BUNDLE = "bundle";
    private static final int LIMIT = 20;

    @BindView(R.id.root) View mRootView;
    @BindView(R.id.btn_favorite) ImageView mBtnFavorite;
    @BindView(R.id.btn_playback) View mBtnPlayback;
    @BindView(R.id.btn_playback_trial) TextView mBtnTrialPlayback;
    @BindView(R.id.btn_iscoming) View mBtnIsComing;
    @BindView(R.id.btn_buyproduct1) View mBtnBuyProduct1;
    @BindView(R.id.btn_buyproduct2) View mBtnBuyProduct2;
    @BindView(R.id.btn_buyproduct3) View mBtnBuyProduct3;
    @BindView(R.id.playback_text) TextView mPlaybackText;
    @BindView(R.id.playback_indicator) TextView mPlaybackIndicator;
    @BindView(R.id.poster_image)
    ImageView mPosterImageView;
    @BindView(R.id.video_title_text) TextView mVideoTitleTextView;
    @BindView(R.id.video_title_en_text) TextView mVideoTitleEnTextView;
    @BindView(R.id.video_subtitle_text) TextView mVideoSubtitleTextView;
    @BindView(R.id.rating_text)
    TextView mRatingTextView;
    @BindView(R.id.rating_bar) RatingBar mRatingBarView;
    @BindView(R.id.score_text) TextView mScoreTextView;
    @BindView(R.id.category_text) TextView mCategoryTextView;
    @BindView(R.id.description_text)
    TextView mDescriptionTextView;
    @BindView(R.id.cover_pager)
    AutoScrollViewPager mCoverPager;
    @BindView(R.id.quality_text) TextView mQualityTextView;
    @BindView(R.id.audio_text) TextView mAudioTextView;
    @BindView(R.id.btn_parental) ImageView btn_parental;
    @BindView(R.id.actors_flexbox) FlexboxLayout mActorsFlexbox;
    @BindView(R.id.actors_text) TextView mActorsTextView;
    @BindView(R.id.director_container) View mDirectorContainerView;
    @BindView(R.id.dismounted_time_text) TextView mDismountedTimeText;
    @BindView(R.id.director_flexbox) FlexboxLayout mDirectorFlexbox;
    @BindView(R.id.director_text)
    TextView mDirectorTextView;
    @BindView(R.id.screenwriter_flexbox) FlexboxLayout mScreenwriterFlexbox;
    @BindView(R.id.coverimage) ImageView coverimage;
    @BindView(R.id.coverimage_base) ImageView coverimage_base;
    @BindView(R.id.related_vod_container) LinearLayout mRelatedVodContainerView;
    @BindView(R.id.recommend_vod_container) LinearLayout mRecommendVodContainerView;
    @BindView(R.id.episode_container) LinearLayout mEpisodeContainerView;
    @BindView(R.id.episode_title_container) LinearLayout mEpisodeTitleContainerView;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any single
     * one of them.
     */
    public static String HollywoodDialog_type2_phase2_CandidateIndex="";
    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;
    @BindView(R.id.tv_hint_cr)
    TextView tv_hint_cr;
    @BindView(R.id.tv_hint_cu)
    TextView tv_hint_cu;
    @BindView(R.id.ll_buyproducts) View ll_buyproducts;

    /**
     * Static accessors that take the activity instance as an argument, so code outside this class
     * can read and write these private fields.
     */
    public static Vod getVod(VideoDetailActivity com) {
        return com.mVod;
    }

    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    private Content mContent;
    String mProductId;
    Element mElement;
    String mCategoryStyle;
    /**
     * Holds the activity itself. It is passed wherever a Context is needed, including the static
     * dialog helpers that cast it to BaseActivity.
     */
    private Context mContext=this;
    private Vod mVod;
    public int counter=0;
    /**
     * Both maps start empty rather than null, so lookups can run before any data has been loaded.
     */
    private Map<String, Bookmark> mBookmarkMaps = new HashMap<>();
    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<>();
    private Rated mRated;
    private SupportDeviceDialogFragment mSupportDeviceDialog;

    public static ArrayList getMsdata(VideoDetailActivity com) {
        return com.msdata;
    }

    private LoginDialogFragment mLoginDialog;
    private SubscribeDialogFragment mSubscribeDialog;
    private boolean mIsAuthorization = false;
    private int mTabIndex = 0;
    private int mChangeCount;
    private Content mSelectedContent;
    private boolean mPause = false;
    private Handler mHandler;
    public static void setMessageSubscription(VideoDetailActivity com, boolean isMessageSubscription) {
        com.isMessageSubscription = isMessageSubscription;
    }
    private boolean isMessageSubscription = false;
    private MessageDialogFragment mMessageDialog;
    private ArrayList<MessageSubscription> msdata = null;
    private String mPosterImageUrl = null;

    private static final int DELAY_TIME = 2000;
    private TimerTask mTimerTask;
    private Timer mTimer;
    private static final int UPDATE_INTERVAL = 5000;
    int retrycount=0;
    boolean isspeedup=false;



    ContentStatusResponse contentstatusresponse=null;
    int retrycount_getVodInfoById=0;

    public static void setChangeCount(VideoDetailActivity com, int mChangeCount) {
        com.mChangeCount = mChangeCount;
    }

    public static void setAuthorization(VideoDetailActivity com, boolean mIsAuthorization) {
        com.mIsAuthorization = mIsAuthorization;
    }

    public static void setRated(VideoDetailActivity com, Rated mRated) {
        com.mRated = mRated;
    }

    public static void setSelectedContent(VideoDetailActivity com, Content mSelectedContent) {
        com.mSelectedContent = mSelectedContent;
    }

    public static void setVod(VideoDetailActivity com, Vod mVod) {
        com.mVod = mVod;
    }

    public static void invokeShowImagePreview(VideoDetailActivity com) {
        com.showImagePreview();
    }

    /**
     * Maps a device type id to the label put in front of a device name. The trailing space lets
     * the result be concatenated directly with a name. Any id outside "1".."6" gives an empty
     * prefix, and a null id throws.
     */
    static  public  String GetDeviveTypeName(String typeid)
    {
        if (typeid.equals("1"))
            return "(手機) ";
        else if (typeid.equals("2"))
            return "(平板) ";
        else if (typeid.equals("3"))
            return "(電腦) ";
        else if (typeid.equals("4"))
            return "(電視) ";
        else if (typeid.equals("5"))
            return "(MOD機上盒) ";
        else if (typeid.equals("6"))
            return "(頭戴裝置) ";
        else
            return "";
    }

    AlertDialog childmodlimitdialog=null;
    boolean pressedbyuser = false;
    Content pressedbyuserContent = null;
    View pressedbyuseritemView = null;

    /**
     * Information-only dialog built from text17 and the device limit. It takes no listener and
     * only offers a close button, so nothing follows from it. mContext must be a BaseActivity.
     */
    public static void ShowHollywoodDialog_info(Context mContext, Vod mVod   ,HollywoodDeviceResponse response)
    {
        AlertDialog.Builder builder_service = new AlertDialog.Builder(mContext);
        LayoutInflater inflater_service = ((BaseActivity) mContext).getLayoutInflater();
        View dialogView_service = inflater_service.inflate(R.layout.hollywood_dialog_info, null);
        builder_service.setView(dialogView_service);
        final AlertDialog dialog_param = builder_service.create();
        // The dialog can be closed with back or an outside tap as well as with the cancel button.
        // Either way nothing else happens.
        dialog_param.setCancelable(true);
        TextView tv_info1 = (TextView) dialogView_service.findViewById(R.id.tv_title);
        Button btn_cancel1 = (Button) dialogView_service.findViewById(R.id.btn_cancel);
        tv_info1.setText(Utils.getLocalizedString(mContext,"Playing","text17").replace("<title>",mVod.getProduct().getName()));


        TextView tv22 = (TextView) dialogView_service.findViewById(R.id.tv22);
        tv22.setText(Utils.getLocalizedString(mContext,"Playing","text2"));

        TextView tv33 = (TextView) dialogView_service.findViewById(R.id.tv33);
        tv33.setText(Utils.getLocalizedString(mContext,"Playing","text3").replace("<maxDeviceNumber>",response.maxDeviceNumber));

        btn_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param.dismiss();
            }
        });
        dialog_param.show();
    }

    /**
     * First step of the type-1 flow. It shows the title and the device limit, and OK hands the
     * same arguments on to ShowHollywoodDialog_type1_phase2. Cancel only dismisses, so the
     * listener never runs on that path. mContext must be a BaseActivity.
     */
    public static void ShowHollywoodDialog_type1_phase1(final Context mContext,   final Vod mVod  ,   final HollywoodDeviceResponse response,  final OnNextListener listener) {
        AlertDialog.Builder builder_service = new AlertDialog.Builder(mContext);
        LayoutInflater inflater_service = ((BaseActivity) mContext).getLayoutInflater();
        final View dialogView_service = inflater_service.inflate(R.layout.hollywood_dialog_phase1, null);
        builder_service.setView(dialogView_service);
        final AlertDialog dialog_param = builder_service.create();
        dialog_param.setCancelable(true);
        TextView tv_ok = (TextView) dialogView_service.findViewById(R.id.tv_ok);
        TextView tv_info1 = (TextView) dialogView_service.findViewById(R.id.tv_title);
        Button btn_cancel1 = (Button) dialogView_service.findViewById(R.id.btn_cancel);
        tv_info1.setText(Utils.getLocalizedString(mContext,"Playing","text1").replace("<title>",mVod.getProduct().getName()));

        TextView tv22 = (TextView) dialogView_service.findViewById(R.id.tv22);
        tv22.setText(Utils.getLocalizedString(mContext,"Playing","text2"));

        TextView tv33 = (TextView) dialogView_service.findViewById(R.id.tv33);
        tv33.setText(Utils.getLocalizedString(mContext,"Playing","text3").replace("<maxDeviceNumber>",response.maxDeviceNumber));
        tv_ok.setText(Utils.getLocalizedString(mContext,"Playing","button1"));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param.dismiss();

                // Phase 1 is dismissed first, so only one of the two dialogs is on screen at a
                // time.
                ShowHollywoodDialog_type1_phase2(mContext, mVod    ,response,  listener);
            }
        });
        btn_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param.dismiss();
            }
        });
        dialog_param.show();
    }

    /**
     * Second step of the type-1 flow. It lists every device slot and, on OK, registers this device
     * into the first free slot through updateHollywoodDevice. mContext must be a BaseActivity,
     * because it is cast to one to get the inflater. Cancelling sends nothing and leaves the
     * listener uncalled.
     */
    public static void ShowHollywoodDialog_type1_phase2(Context mContext,   Vod mVod    ,HollywoodDeviceResponse response, final OnNextListener listener) {
        AlertDialog.Builder builder_service1 = new AlertDialog.Builder(mContext);
        LayoutInflater inflater_service1 = ((BaseActivity) mContext).getLayoutInflater();
        final View dialogView_service1 = inflater_service1.inflate(R.layout.hollywood_dialog_type1_phase2, null);
        builder_service1.setView(dialogView_service1);
        final AlertDialog dialog_param1 = builder_service1.create();
        dialog_param1.setCancelable(true);
        TextView tv_ok1 = (TextView) dialogView_service1.findViewById(R.id.tv_ok);
        Button btn_cancel1 = (Button) dialogView_service1.findViewById(R.id.btn_cancel);

        LinearLayout ll_devicelist = (LinearLayout) dialogView_service1.findViewById(R.id.ll_devicelist);

        TextView tv_title1 = (TextView) dialogView_service1.findViewById(R.id.tv_title);
        tv_title1.setText(Utils.getLocalizedString(mContext,"Playing","text4"));
        TextView tv_desc1 = (TextView) dialogView_service1.findViewById(R.id.tv_desc);
        tv_desc1.setText(Utils.getLocalizedString(mContext,"Playing","text5").replace("<maxDeviceNumber>",response.maxDeviceNumber).replace("<maxRevocationNumber>",response.maxRevocationNumber));

        tv_ok1.setText(Utils.getLocalizedString(mContext,"Playing","button2"));

        // An empty device list shows plain text6. Otherwise the count is inserted as an HTML font
        // tag, which is why this branch goes through Html.fromHtml.
        if (response.HollywoodDeviceList.size() == 0)
        {
            TextView tv88 = (TextView) dialogView_service1.findViewById(R.id.tv88);
            tv88.setText(Utils.getLocalizedString(mContext,"Playing","text6"));
            tv88.setTextColor(Color.parseColor("#50e3c2"));
        }
        else
        {
            TextView tv88 = (TextView) dialogView_service1.findViewById(R.id.tv88);
            String showtext=Utils.getLocalizedString(mContext,"Playing","text8").replace("<countOfDevice>"," <font color=\"#50e3c2\">"+  Integer.toString(response.HollywoodDeviceList.size())  +"</font>");
            tv88.setText(Html.fromHtml(showtext));

        }
        // Set only for the first slot with no registered device. Later free slots get placeholder
        // rows and do not change it.
        String CandidateIndex="";
        // Cleared once the candidate slot is taken, so only one free slot is ever offered to this
        // device.
        Boolean isNewCelllaceadded= true;
        // Walks display slots 1..maxDeviceNumber and adds exactly one row per slot, so the list
        // always has maxDeviceNumber rows whatever the device list holds. maxDeviceNumber must
        // parse as an int, or parseInt throws before the dialog is shown. For example, with
        // maxDeviceNumber "3" and one registered device at index "2", slot 1 becomes the
        // highlighted row for this device (and the candidate), slot 2 shows the registered device,
        // and slot 3 gets a dotted placeholder.
        for (int i=0;i< Integer.parseInt( response.maxDeviceNumber);i++)
        {
            String devdisplayidx = Integer.toString(  i+1);
            Boolean isfoundcelluular = false;



            // Matching is an exact string compare against the 1-based slot number, so a device
            // index of "01", or one outside 1..maxDeviceNumber, never gets a row. Only the first
            // device with a given index is shown, because of the break.
            for (int j=0;j<response.HollywoodDeviceList.size();j++)
            {
                // 如果有找到排序相同
                if (devdisplayidx.equals (response.HollywoodDeviceList.get(j).getDeviceIdx()))
                {

                    LayoutInflater inflater_dev = ((BaseActivity) mContext).getLayoutInflater();
                    View itemlayout = inflater_dev.inflate(R.layout.list_item_hollywood_device, null);
                    TextView tv1 = (TextView) itemlayout.findViewById(R.id.tv1);
                    tv1.setText (GetDeviveTypeName(response.HollywoodDeviceList.get(j).getDeviceTypeId())   +  response.HollywoodDeviceList.get(j).getNickname());
                    TextView tv2 = (TextView)  itemlayout.findViewById(R.id.tv2);
                    tv2.setVisibility(View.GONE);
                    TextView tv3 = (TextView)  itemlayout.findViewById(R.id.tv3);
                    tv3.setVisibility(View.GONE);
                    RadioButton rb = (RadioButton)  itemlayout.findViewById(R.id.radioButton);
                    rb.setVisibility(View.GONE);

                    TextView tv_index= (TextView)  itemlayout.findViewById(R.id.tv_index);
                    tv_index.setText(devdisplayidx);


                    ll_devicelist.addView(itemlayout);
                    isfoundcelluular=true;
                    break;
                }
            }

            if (!isfoundcelluular)
            {
                // the first free slot is offered to this device
                if (isNewCelllaceadded) {
                    isNewCelllaceadded=false;
                    CandidateIndex = devdisplayidx;

                    // This device's type comes from the is_tablet resource: "2" when it is set,
                    // otherwise "1". It only picks the label prefix shown next to Build.MODEL.
                    String DeviceTypeId = "1";
                    boolean tabletSized = mContext.getResources().getBoolean(R.bool.is_tablet);
                    if (tabletSized)
                        DeviceTypeId = "2";
                    else
                        DeviceTypeId = "1";

                    LayoutInflater inflater_dev = ((BaseActivity) mContext).getLayoutInflater();
                    View itemlayout = inflater_dev.inflate(R.layout.list_item_hollywood_device, null);
                    TextView tv1 = (TextView) itemlayout.findViewById(R.id.tv1);
                    tv1.setText(Utils.getLocalizedString(mContext, "Playing", "text7"));
                    TextView tv2 = (TextView) itemlayout.findViewById(R.id.tv2);
                    tv2 .setText(GetDeviveTypeName(DeviceTypeId) + Build.MODEL);

                    TextView tv3 = (TextView) itemlayout.findViewById(R.id.tv3);
                    tv3.setVisibility(View.GONE);
                    RadioButton rb = (RadioButton) itemlayout.findViewById(R.id.radioButton);
                    rb.setVisibility(View.GONE);

                    TextView tv_index = (TextView) itemlayout.findViewById(R.id.tv_index);
                    tv_index.setText(devdisplayidx);

                    // Background that marks the slot this device would take, so it stands apart
                    // from registered rows and dotted placeholders.
                    String LightGray = "#282828";
                    itemlayout.setBackgroundColor(Color.parseColor(LightGray));


                    ll_devicelist.addView(itemlayout);

                } else {

                    LayoutInflater inflater_dev = ((BaseActivity) mContext).getLayoutInflater();
                    View itemlayout = inflater_dev.inflate(R.layout.list_item_hollywood_device, null);
                    TextView tv1 = (TextView) itemlayout.findViewById(R.id.tv1);
                    tv1.setVisibility(View.GONE);
                    TextView tv2 = (TextView) itemlayout.findViewById(R.id.tv2);
                    tv2.setVisibility(View.GONE);
                    TextView tv3 = (TextView) itemlayout.findViewById(R.id.tv3);
                    tv3.setVisibility(View.VISIBLE);
                    RadioButton rb = (RadioButton) itemlayout.findViewById(R.id.radioButton);
                    rb.setVisibility(View.GONE);
                    TextView tv_index = (TextView) itemlayout.findViewById(R.id.tv_index);
                    tv_index.setText(devdisplayidx);

                    itemlayout.setBackgroundResource(R.drawable.border_dottedline2);


                    ll_devicelist.addView(itemlayout);



                }
            }

        }
        // A final copy is needed because the anonymous click listener below can only capture
        // effectively final locals.
        final  String finalCandidateIndex = CandidateIndex;
        tv_ok1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is sent, so the result is shown only
                // as a toast and the user cannot press OK twice on the same dialog.
                dialog_param1.dismiss();
                OttService.updateHollywoodDevice(mContext, AccountManager.getAccountId(mContext), Utils.getDeviceId(mContext), finalCandidateIndex, new HttpClient.HttpResponse() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String j) {
                        try {

                            JSONObject jsonObject = new JSONObject(j);
                            String returnCode = jsonObject.getString("returnCode");
                            // Only returnCode "1" counts as success, and only then does the
                            // caller's listener run, with a null argument. Any other code shows
                            // the server's returnMessage and the listener is never called.
                            if (returnCode.equals("1")) {
                                  Toast.makeText(mContext, Utils.getLocalizedString(mContext, "Playing", "alert1"), Toast.LENGTH_SHORT).show();
                                if (listener != null) {
                                    listener.onNext(null);
                                }
                            } else {
                                String returnMessage = jsonObject.getString("returnMessage");
                                Toast.makeText(mContext, returnMessage, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
        btn_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param1.dismiss();
            }
        });
        dialog_param1.show();





    }

    /**
     * Same layout and texts as ShowHollywoodDialog_type1_phase1. The only difference is that OK
     * continues into ShowHollywoodDialog_type2_phase2. mContext must be a BaseActivity.
     */
    public static void ShowHollywoodDialog_type2_phase1(final Context mContext, final Vod mVod, final HollywoodDeviceResponse response, final OnNextListener listener) {
        final AlertDialog.Builder builder_service = new AlertDialog.Builder(mContext);
        LayoutInflater inflater_service = ((BaseActivity) mContext).getLayoutInflater();
        final View dialogView_service = inflater_service.inflate(R.layout.hollywood_dialog_phase1, null);
        builder_service.setView(dialogView_service);
        final AlertDialog dialog_param = builder_service.create();
        dialog_param.setCancelable(true);
        TextView tv_ok = (TextView) dialogView_service.findViewById(R.id.tv_ok);
        TextView tv_info1 = (TextView) dialogView_service.findViewById(R.id.tv_title);
        Button btn_cancel1 = (Button) dialogView_service.findViewById(R.id.btn_cancel);
        tv_info1.setText(Utils.getLocalizedString(mContext,"Playing","text1").replace("<title>",mVod.getProduct().getName()));

        TextView tv22 = (TextView) dialogView_service.findViewById(R.id.tv22);
        tv22.setText(Utils.getLocalizedString(mContext,"Playing","text2"));

        TextView tv33 = (TextView) dialogView_service.findViewById(R.id.tv33);
        tv33.setText(Utils.getLocalizedString(mContext,"Playing","text3").replace("<maxDeviceNumber>",response.maxDeviceNumber));
        tv_ok.setText(Utils.getLocalizedString(mContext,"Playing","button1"));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param.dismiss();
                ShowHollywoodDialog_type2_phase2(mContext, mVod    ,response,  listener);


            }
        });
        btn_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param.dismiss();
            }
        });
        dialog_param.show();
    }

}
