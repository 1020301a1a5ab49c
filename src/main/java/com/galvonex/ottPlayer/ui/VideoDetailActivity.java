package com.galvonex.ottPlayer.ui;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;
import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentStatusResponse;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.HollywoodDeviceResponse;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.ParentalProductCategories;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.PlayingRecordCategory;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.menu.model.RelativeProduct;
import com.galvonex.ottPlayer.model.RelativeProductGroup;
import com.galvonex.ottPlayer.model.TimeSlot;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodLite;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPoster;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CategoryUtils;
import com.galvonex.ottPlayer.util.CustomRate;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONObject;

public class VideoDetailActivity extends BaseActivity  {

    /**
     * These keys match the literal keys that onCreate reads from the nested "bundle" extra, so a
     * key renamed here must also be renamed there and in the buildIntent methods.
     */
    private static final String ELEMENT = "element";
    private static final String CATEGORY_STYLE = "category_style";
    private static final String PRODUCT_ID = "product_id";
    private static final String BUNDLE = "bundle";
    private static final int LIMIT = 20;

    // UI
    @BindView(R.id.root) View mRootView;
    @BindView(R.id.btn_favorite) ImageView mBtnFavorite;
    @BindView(R.id.btn_playback) View mBtnPlayback;
    @BindView(R.id.btn_playback_trial) TextView mBtnTrialPlayback;
    /**
     * Shown instead of playback while the product has not started. Where its label is updated, it
     * is cast to TextView and switched between two fixed texts according to isMessageSubscription.
     */
    @BindView(R.id.btn_iscoming) View mBtnIsComing;
    /**
     * The three buy buttons are filled by updateSubscribeButtons: button 1 for a BYMONTH group,
     * button 2 for TVOD and button 3 for TVOD_DOWNLOAD.
     */
    @BindView(R.id.btn_buyproduct1) View mBtnBuyProduct1;
    @BindView(R.id.btn_buyproduct2) View mBtnBuyProduct2;
    @BindView(R.id.btn_buyproduct3) View mBtnBuyProduct3;
    @BindView(R.id.playback_text) TextView mPlaybackText;
    /**
     * Hidden whenever updateViews finds the product unauthorized, and also when a resume label
     * replaces the play text.
     */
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
    /**
     * coverimage and coverimage_base are the two layers of the cover cross-fade: each new poster
     * fades in on coverimage, then is also loaded into coverimage_base under it.
     */
    @BindView(R.id.coverimage) ImageView coverimage;
    @BindView(R.id.coverimage_base) ImageView coverimage_base;
    @BindView(R.id.related_vod_container) LinearLayout mRelatedVodContainerView;
    @BindView(R.id.recommend_vod_container) LinearLayout mRecommendVodContainerView;
    @BindView(R.id.episode_container) LinearLayout mEpisodeContainerView;
    @BindView(R.id.episode_title_container) LinearLayout mEpisodeTitleContainerView;
    /**
     * Static, so it is shared by the row click listeners and the OK handler of
     * ShowHollywoodDialog_type2_phase2. That dialog resets it to an empty string each time it
     * opens, and the empty value is what blocks the OK request.
     */
    public static String HollywoodDialog_type2_phase2_CandidateIndex="";
    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;
    /**
     * The CR and CU hint labels are filled by updateHintArea from the product's labelInfo entries
     * whose position matches.
     */
    @BindView(R.id.tv_hint_cr)
    TextView tv_hint_cr;
    @BindView(R.id.tv_hint_cu)
    TextView tv_hint_cu;
    /**
     * Holds the buy buttons. updateSubscribeButtons sets its width from how many buy buttons are
     * visible.
     */
    @BindView(R.id.ll_buyproducts) View ll_buyproducts;

    /**
     * Static accessor used from the anonymous listeners. It returns null until a getVodInfoById
     * call has delivered a product.
     */
    public static Vod getVod(VideoDetailActivity com) {
        return com.mVod;
    }

    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * The content that the play button, support-device dialog and subscribe flow act on. It is set
     * by updateContent when isStartPlayer is true, and by buildEpisodeContent for the episode that
     * matches the playing record.
     */
    private Content mContent;
    /**
     * mProductId, mElement and mCategoryStyle come from the launch bundle. getProductId and
     * getCategoryStyle prefer the Element's non-empty values over the plain strings.
     */
    String mProductId;
    Element mElement;
    String mCategoryStyle;
    private Context mContext=this;
    private Vod mVod;
    /**
     * Index of the next cover image in the cross-fade. Each timer tick uses counter modulo the
     * image count and then increments it. This class never resets it, so a rebuilt image list
     * starts wherever the count left off.
     */
    public int counter=0;
    /**
     * Both maps are keyed by content id. They are cleared and rebuilt on each successful
     * getMyBookmark or getMyPlayingRecord response, and they are read while episode cells and the
     * resume label are drawn.
     */
    private Map<String, Bookmark> mBookmarkMaps = new HashMap<>();
    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<>();
    /**
     * Result of hasRatedProduct; updateMyRating copies its rating to the user's own rating bar
     * only when isRated is true.
     */
    private Rated mRated;
    private SupportDeviceDialogFragment mSupportDeviceDialog;

    public static ArrayList getMsdata(VideoDetailActivity com) {
        return com.msdata;
    }

    private LoginDialogFragment mLoginDialog;
    // Dialog
    private SubscribeDialogFragment mSubscribeDialog;
    /**
     * True when the last queryAuthorization returned at least one authorization. updateViews uses
     * it to choose between play and purchase labels; logout resets it.
     */
    private boolean mIsAuthorization = false;
    /**
     * Tab that buildEpisode auto-clicks after building the tabs. updateViews sets it to the tab
     * holding the resumed episode, at 20 episodes per tab.
     */
    private int mTabIndex = 0;
    /**
     * Number of clicks on the same episode in a row. The first click only selects the episode and
     * shows its details; a second click on it starts playback. Clicking another episode resets it.
     */
    private int mChangeCount;
    /**
     * The episode last clicked in the grid. updateContent also reads its contractEnd string to
     * show the take-down date.
     */
    private Content mSelectedContent;
    /**
     * Set in onPause so that the next onResume knows to refresh playing records and bookmarks; the
     * first resume after onCreate skips that refresh.
     */
    private boolean mPause = false;
    /**
     * Created in onResume on the main thread. Cover timer ticks post their work here, so image
     * loading and animation start from the thread that created this handler, not from the timer
     * thread.
     */
    private Handler mHandler;
    public static void setMessageSubscription(VideoDetailActivity com, boolean isMessageSubscription) {
        com.isMessageSubscription = isMessageSubscription;
    }
    /**
     * Whether the user already has a release-notice subscription for this product. Only
     * UpdateMessageSubscrionButton sets it, from the subscription list the server returns.
     */
    private boolean isMessageSubscription = false;
    private MessageDialogFragment mMessageDialog;
    /**
     * Created empty in onCreate and refilled by UpdateMessageSubscrionButton. The unsubscribe path
     * deletes the record id of its first entry.
     */
    private ArrayList<MessageSubscription> msdata = null;
    /**
     * Set by updateContent from the content's poster id. showImagePreview does nothing while it is
     * empty.
     */
    private String mPosterImageUrl = null;

    private static final int DELAY_TIME = 2000;
    /**
     * mTimerTask is the running cover cross-fade and is cancelled before a new one is scheduled.
     * mTimer is created in onResume and cancelled and nulled in onPause, so no new cross-fade is
     * scheduled while the activity is paused.
     */
    private TimerTask mTimerTask;
    private Timer mTimer;
    private static final int UPDATE_INTERVAL = 5000;
    /**
     * Counts refreshDeviceSession outcomes that may re-run the caller's retry. It is reset only in
     * onCreate, so in one activity instance at most five of those delayed callbacks ever fire.
     */
    int retrycount=0;
    /**
     * True when at least one content of the product has isSpeedup "1". updateViews then queries
     * content status for those ids into contentstatusresponse.
     */
    boolean isspeedup=false;



    /**
     * Status per content id from OttService.queryContentStatus, parsed by Gson in updateViews.
     * Both CheckIspeedupStatus0 overloads read it; a status of "0" greys out and blocks that
     * episode.
     */
    ContentStatusResponse contentstatusresponse=null;
    /**
     * Limits getVodInfoById(productId, categoryStyle) to one session-refresh retry. It is set back
     * to 0 after the second consecutive session error.
     */
    int retrycount_getVodInfoById=0;

    /**
     * Static setter used by the queryAuthorization callback to store whether any authorization
     * came back.
     */
    public static void setAuthorization(VideoDetailActivity com, boolean mIsAuthorization) {
        com.mIsAuthorization = mIsAuthorization;
    }

    /**
     * Maps device type ids "1" to "6" to fixed parenthesized labels, each followed by a space, and
     * returns an empty string for any other id. It calls equals on typeid, so a null id throws
     * NullPointerException.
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

    /**
     * The child-mode dialog currently shown, kept so showChildDialog can dismiss the previous one
     * before it creates another.
     */
    AlertDialog childmodlimitdialog=null;
    /**
     * pressedbyuser selects whether the play and trial buttons use pressedbyuserContent and
     * pressedbyuseritemView instead of the content captured by updateContent. buildEpisodeContent
     * sets the flag back to false and the content to null each time it rebuilds a page.
     */
    boolean pressedbyuser = false;
    Content pressedbyuserContent = null;
    View pressedbyuseritemView = null;

    /**
     * Shows an info dialog with the product name and the device limit. The cast requires mContext
     * to be a BaseActivity, or a ClassCastException is thrown before anything shows.
     */
    public static void ShowHollywoodDialog_info(Context mContext, Vod mVod   ,HollywoodDeviceResponse response)
    {
        AlertDialog.Builder builder_service = new AlertDialog.Builder(mContext);
        LayoutInflater inflater_service = ((BaseActivity) mContext).getLayoutInflater();
        View dialogView_service = inflater_service.inflate(R.layout.hollywood_dialog_info, null);
        builder_service.setView(dialogView_service);
        final AlertDialog dialog_param = builder_service.create();
        dialog_param.setCancelable(true);
        TextView tv_info1 = (TextView) dialogView_service.findViewById(R.id.tv_title);
        Button btn_cancel1 = (Button) dialogView_service.findViewById(R.id.btn_cancel);
        // Text comes from Utils.getCopywrite under the "Playing" group. String.replace substitutes
        // every occurrence of a placeholder such as <title>, so one copy string can use it more
        // than once.
        tv_info1.setText(Utils.getCopywrite(mContext,"Playing","text17").replace("<title>",mVod.getProduct().getName()));


        TextView tv22 = (TextView) dialogView_service.findViewById(R.id.tv22);
        tv22.setText(Utils.getCopywrite(mContext,"Playing","text2"));

        TextView tv33 = (TextView) dialogView_service.findViewById(R.id.tv33);
        // maxDeviceNumber is a string and is inserted as is. The same field is parsed as an int in
        // ShowHollywoodDialog_type1_phase2.
        tv33.setText(Utils.getCopywrite(mContext,"Playing","text3").replace("<maxDeviceNumber>",response.maxDeviceNumber));

        btn_cancel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param.dismiss();
            }
        });
        dialog_param.show();
    }

    /**
     * First step of the type-1 flow. It shows the title and device limit. OK chains to
     * ShowHollywoodDialog_type1_phase2 with the same arguments, so the listener only fires from
     * the second step; cancel just dismisses.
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
        tv_info1.setText(Utils.getCopywrite(mContext,"Playing","text1").replace("<title>",mVod.getProduct().getName()));

        TextView tv22 = (TextView) dialogView_service.findViewById(R.id.tv22);
        tv22.setText(Utils.getCopywrite(mContext,"Playing","text2"));

        TextView tv33 = (TextView) dialogView_service.findViewById(R.id.tv33);
        tv33.setText(Utils.getCopywrite(mContext,"Playing","text3").replace("<maxDeviceNumber>",response.maxDeviceNumber));
        tv_ok.setText(Utils.getCopywrite(mContext,"Playing","button1"));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param.dismiss();

                // The first dialog is dismissed before the second is built, so the two are never
                // on screen together.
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
     * Lists device slots 1 to maxDeviceNumber. Slots matched by a bound device show that device,
     * the first free slot shows this device, and later free slots show placeholders. OK binds this
     * device to the first free slot.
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
        tv_title1.setText(Utils.getCopywrite(mContext,"Playing","text4"));
        TextView tv_desc1 = (TextView) dialogView_service1.findViewById(R.id.tv_desc);
        tv_desc1.setText(Utils.getCopywrite(mContext,"Playing","text5").replace("<maxDeviceNumber>",response.maxDeviceNumber).replace("<maxRevocationNumber>",response.maxRevocationNumber));

        tv_ok1.setText(Utils.getCopywrite(mContext,"Playing","button2"));

        // With no bound devices a plain highlighted message is shown. Otherwise the count is
        // wrapped in an HTML font tag and rendered with Html.fromHtml; for 2 devices
        // "<countOfDevice>" becomes a colored "2".
        if (response.HollywoodDeviceList.size() == 0)
        {
            TextView tv88 = (TextView) dialogView_service1.findViewById(R.id.tv88);
            tv88.setText(Utils.getCopywrite(mContext,"Playing","text6"));
            tv88.setTextColor(Color.parseColor("#50e3c2"));
        }
        else
        {
            TextView tv88 = (TextView) dialogView_service1.findViewById(R.id.tv88);
            String showtext=Utils.getCopywrite(mContext,"Playing","text8").replace("<countOfDevice>"," <font color=\"#50e3c2\">"+  Integer.toString(response.HollywoodDeviceList.size())  +"</font>");
            tv88.setText(Html.fromHtml(showtext));

        }
        // CandidateIndex stays an empty string when every slot is taken, and that empty value is
        // what OK sends. isNewCelllaceadded makes only the first free slot become the candidate.
        String CandidateIndex="";
        Boolean isNewCelllaceadded= true;
        // maxDeviceNumber is parsed here, so a non-numeric value throws NumberFormatException out
        // of this method before the dialog shows. Example with "3" and one device at index "2":
        // slot 1 gets this device, slot 2 shows the bound device and slot 3 a placeholder.
        for (int i=0;i< Integer.parseInt( response.maxDeviceNumber);i++)
        {
            // Slots are numbered from 1 and compared as strings with getDeviceIdx, so an index of
            // "01" would not match slot "1".
            String devdisplayidx = Integer.toString(  i+1);
            Boolean isfoundcelluular = false;



            // Linear search for a bound device in this slot; break stops at the first match, so a
            // second device claiming the same index is never shown.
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

                    // Type "2" on a tablet layout and "1" otherwise. These are the same ids
                    // GetDeviveTypeName labels, so this row shows this device's label plus
                    // Build.MODEL.
                    String DeviceTypeId = "1";
                    boolean tabletSized = mContext.getResources().getBoolean(R.bool.is_tablet);
                    if (tabletSized)
                        DeviceTypeId = "2";
                    else
                        DeviceTypeId = "1";

                    LayoutInflater inflater_dev = ((BaseActivity) mContext).getLayoutInflater();
                    View itemlayout = inflater_dev.inflate(R.layout.list_item_hollywood_device, null);
                    TextView tv1 = (TextView) itemlayout.findViewById(R.id.tv1);
                    tv1.setText(Utils.getCopywrite(mContext, "Playing", "text7"));
                    TextView tv2 = (TextView) itemlayout.findViewById(R.id.tv2);
                    tv2 .setText(GetDeviveTypeName(DeviceTypeId) + Build.MODEL);

                    TextView tv3 = (TextView) itemlayout.findViewById(R.id.tv3);
                    tv3.setVisibility(View.GONE);
                    RadioButton rb = (RadioButton) itemlayout.findViewById(R.id.radioButton);
                    rb.setVisibility(View.GONE);

                    TextView tv_index = (TextView) itemlayout.findViewById(R.id.tv_index);
                    tv_index.setText(devdisplayidx);

                    // The candidate row gets a solid background to set it apart from the bound
                    // devices and the dotted placeholders.
                    String LightGray = "#282828";
                    itemlayout.setBackgroundColor(Color.parseColor(LightGray));


                    ll_devicelist.addView(itemlayout);

                } else {

                    // Further free slots show only tv3 and a dotted border; their index is still
                    // shown so the slot count stays visible.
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
        // A final copy of CandidateIndex for the click listener, taken after the loop has picked
        // the first free slot.
        final  String finalCandidateIndex = CandidateIndex;
        tv_ok1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_param1.dismiss();
                // Binds this device, identified by its Android id, to the chosen slot under the
                // current session. The dialog is already dismissed, so results appear only as
                // toasts.
                OttService.setHollywoodDevice(mContext, AccountManager.getSessionId(mContext), Utils.getAndroidId(mContext), finalCandidateIndex, new HttpClient.HttpResponse() {
                    @Override
                    public void onError(String message) {
                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String j) {
                        try {

                            JSONObject jsonObject = new JSONObject(j);
                            String returnCode = jsonObject.getString("returnCode");
                            // Only returnCode "1" counts as success and triggers the listener. Any
                            // other code shows the server's returnMessage. A body without these
                            // keys throws JSONException, which is printed and produces no
                            // feedback.
                            if (returnCode.equals("1")) {
                                  Toast.makeText(mContext, Utils.getCopywrite(mContext, "Playing", "alert1"), Toast.LENGTH_SHORT).show();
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
     * First step of the type-2 flow. It is the same as type-1 step one except that OK continues to
     * ShowHollywoodDialog_type2_phase2, where the user replaces an already bound device.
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
        tv_info1.setText(Utils.getCopywrite(mContext,"Playing","text1").replace("<title>",mVod.getProduct().getName()));

        TextView tv22 = (TextView) dialogView_service.findViewById(R.id.tv22);
        tv22.setText(Utils.getCopywrite(mContext,"Playing","text2"));

        TextView tv33 = (TextView) dialogView_service.findViewById(R.id.tv33);
        tv33.setText(Utils.getCopywrite(mContext,"Playing","text3").replace("<maxDeviceNumber>",response.maxDeviceNumber));
        tv_ok.setText(Utils.getCopywrite(mContext,"Playing","button1"));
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


    // static accessors used by the activity's inner classes
    public static boolean isMessageSubscription(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.isMessageSubscription;
    }

    /**
     * The isEditable argument is stored under the category_style key. A non-empty notification id
     * makes onCreate report the click and refresh the device session synchronously.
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

    /**
     * Adds one clickable bordered chip with the keyword to a flexbox. It does nothing once the
     * activity is no longer alive, so late callbacks add no views.
     */
    public void addKeywordsToFlex(FlexboxLayout flexboxLayout, String keyword, View.OnClickListener listener) {
        if (!Availability.isActivityAlive(this))
            return;

        TextView keywordView = new TextView(mContext);
        keywordView.setText(keyword);
        // The size set from the dimension is replaced by the later setTextSize(15). Both calls use
        // scaled-pixel units.
        keywordView.setTextSize(getResources().getDimension(R.dimen.serach_keyword_size));

        ViewGroup.MarginLayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int horizontalMargin = (int) getResources().getDimension(R.dimen.horizontal_margin);
        int topMargin = (int) getResources().getDimension(R.dimen.serach_keyword_margin_top);
        // Top and right margins only, so chips in a row are separated on the right and rows are
        // separated by the top margin.
        layoutParams.setMargins(0, topMargin, horizontalMargin, 0);

        keywordView.setGravity(Gravity.CENTER);
        keywordView.setLayoutParams(layoutParams);

        keywordView.setTextSize(15);
        keywordView.setTextColor(getResources().getColor(R.color.white));
        keywordView.setBackgroundResource(R.drawable.white_rectagle_border);
        keywordView.setOnClickListener(listener);

        flexboxLayout.addView(keywordView);
    }


    /**
     * Opens the full poster in a dialog fragment, called from a long press on the poster. It
     * returns early until updateContent has set a poster URL.
     */
    private void showImagePreview() {
        if (TextUtils.isEmpty(mPosterImageUrl))
            return;

        DialogFragment dialogFragment = ImagePreviewDialogFragment.newInstance(mPosterImageUrl);
        dialogFragment.setCancelable(true);

        dialogFragment.show(getSupportFragmentManager(), "ImagePreviewDialogFragment");

    }



    /**
     * True when the status list holds an entry for this content id with status "0". Any exception
     * while reading the list, such as a null field, is printed and yields false.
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

    /**
     * Second step of the type-2 flow. It lists every bound device with a radio button and its bind
     * time. OK requires one to be picked and then asks the server to put this device in the picked
     * device's slot.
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
        // Reset on every open so that a choice from an earlier dialog cannot be submitted without
        // a new selection.
        HollywoodDialog_type2_phase2_CandidateIndex = "";

        DateTime dt = new DateTime();
        TextView tv_11 = (TextView) convertView.findViewById(R.id.tv_11);
        tv_11.setText(Utils.getCopywrite(mContext, "Playing", "text9").replace("<maxDeviceNumber>", hollywooddeviceresponse.maxDeviceNumber));
        TextView tv_22 = (TextView) convertView.findViewById(R.id.tv_22);
        // The <month> placeholder gets the device's current month of year as a plain number, for
        // example "7".
        tv_22.setText(Utils.getCopywrite(mContext, "Playing", "text10").replace("<revocationAvailable>", hollywooddeviceresponse.revocationAvailable).replace("<month>", Integer.toString((dt.getMonthOfYear()))));
        TextView tv_33 = (TextView) convertView.findViewById(R.id.tv_33);
        tv_33.setText(Utils.getCopywrite(mContext, "Playing", "text11"));
        TextView tv_44 = (TextView) convertView.findViewById(R.id.tv_44);
        tv_44.setText(Utils.getCopywrite(mContext, "Playing", "text12"));

        LinearLayout ll_devicelist = (LinearLayout) convertView.findViewById(R.id.ll_devicelist);

        final ArrayList<RadioButton> RadioButtonList = new ArrayList<>();

        for (int i = 0; i < hollywooddeviceresponse.HollywoodDeviceList.size(); i++) {
            // A final copy of the loop index for the listeners. RadioButtonList is filled in the
            // same order as the device list, so position iii links a radio button to its device.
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

            // Tapping the row and tapping its radio button run the same code: uncheck all, check
            // this one and store its device index in the static candidate.
            convertView_device.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < RadioButtonList.size(); i++) {
                        RadioButtonList.get(i).setChecked(false);
                    }
                    RadioButtonList.get(iii).setChecked(true);
                    HollywoodDialog_type2_phase2_CandidateIndex = hollywooddeviceresponse.HollywoodDeviceList.get(iii).getDeviceIdx();
                }
            });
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

        // Start with nothing checked, which matches the empty candidate set above.
        for (int i = 0; i < RadioButtonList.size(); i++) {
            RadioButtonList.get(i).setChecked(false);
        }
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no selection, only a small alert with a positive button is shown and the
                // device dialog stays open.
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
                    // as a toast. The listener fires only when returnCode is "1". Unparsable
                    // responses produce no feedback.
                    dialog.dismiss();
                    OttService.setHollywoodDevice(mContext, AccountManager.getSessionId(mContext), Utils.getAndroidId(mContext), HollywoodDialog_type2_phase2_CandidateIndex, new HttpClient.HttpResponse() {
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
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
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
        // Tells the user that the device limit is reached for this title. It lists the bound
        // devices with numbers from 1 and includes a link that opens ShowHollywoodDialog_info. OK
        // and cancel both call the listener and then dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        BaseActivity Baseactivity = (BaseActivity) mContext;

        final View convertView = Baseactivity.getLayoutInflater().inflate(R.layout.hollywood_dialog_type3_phase1, null);
        builder.setView(convertView);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        TextView tv_ok = (TextView) convertView.findViewById(R.id.tv_ok);
        Button btn_cancel = (Button) convertView.findViewById(R.id.btn_cancel);

        ((TextView) convertView.findViewById(R.id.tv_title)).setText(Utils.getCopywrite(mContext, "Playing", "text21").replace("<title>", vod.getProduct().getName()));

        // With no revocation records the text uses copy key text14. Otherwise text18 is filled
        // from the first record, index 0, with its action time, device type label, max count and
        // nickname.
        if (hollywooddeviceresponse.HollywoodDeviceRecordList.size() == 0) {
            SpannableStringBuilder ss = new SpannableStringBuilder();

            // The clickable span only reacts because LinkMovementMethod is set on the description
            // view after the text.
            ClickableSpan mSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ShowHollywoodDialog_info(mContext, vod, hollywooddeviceresponse);
                }
            };


            SpannableString spanTxt1 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text13"));

            // The color and click spans cover the whole text13 string. Their end index is that
            // string's length, fetched again from getCopywrite.
            spanTxt1.setSpan(new ForegroundColorSpan(Color.parseColor("#50E3C2")), 0, Utils.getCopywrite(mContext, "Playing", "text13").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanTxt1.setSpan(mSpan, 0, Utils.getCopywrite(mContext, "Playing", "text13").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.append(spanTxt1);

            SpannableString spanTxt2 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text14").replace("<maxDeviceNumber>", hollywooddeviceresponse.maxDeviceNumber));
            ss.append(spanTxt2);

            SpannableString spanTxt3 = new SpannableString(Utils.getCopywrite(mContext, "Playing", "text15").replace("<revocationAvailableTime>", hollywooddeviceresponse.revocationAvailableTime));

            // The end index is the length after <revocationAvailableTime> is substituted, so the
            // color covers the whole replaced text.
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
        // A running 1-based number for the rows. It matches i + 1 because every device adds one
        // row.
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
        // OK and cancel behave the same: both notify the listener before dismissing, so a caller
        // cannot tell them apart.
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

    /**
     * Shows a long text, the product description, in a white dialog. Web URLs in it become
     * tappable links, and the window is centered at 90 percent of the real screen width.
     */
    public void ShowMessageDialog(Context mContext, String message) {
        TextView tv = new TextView(mContext);
        tv.setPadding(DPPixels(20), DPPixels(20), DPPixels(30), DPPixels(10));
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tv.setBackgroundColor(Color.parseColor("#FFFFFF"));//背景顏色
        tv.setTextColor(Color.parseColor("#000000")); //字體顏色
        tv.setTextSize(16);

        SpannableString spannableString = new SpannableString(message);
        // Linkify marks only web URLs. LinkMovementMethod below is what lets taps on those spans
        // open them.
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);  //解析網址


        tv.setText(spannableString);
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        Dialog dialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).
                setCancelable(true).
                setIcon(android.R.drawable.ic_dialog_info).
                setPositiveButton("確定", null).
                setView(tv).create();

        // The no-title feature has to be requested before show. The window attributes are changed
        // after show, when getWindow is set up.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 90 percent of the real screen width, truncated: for example 1080 px gives 972 px.
        lp.width = (int) (Utils.getRealScreenSize(this).x * 0.9);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Converts dp to px with the display density, rounding half up: 20 dp at density 2.625 is 52.5
     * + 0.5 = 53 px.
     */
    public int DPPixels(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Reloads this user's release-notice subscriptions for the current product and sets
     * mBtnIsComing's label. msdata is cleared and refilled with the returned records, whose first
     * entry the unsubscribe path deletes.
     */
    public void UpdateMessageSubscrionButton() {
        msdata.clear();
        Flowable flowable = RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle());
        // Subscription type "1" and the current product id. gateOnNetwork runs the request only
        // through RxHelper's network gate.
        flowable
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyMessageSubscriptions(mContext, AccountManager.getSessionId(mContext), "1", getProductId(), "")))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<MessageSubscription>>(mProgressView, "getMyBookmark") {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);

                        try {
                            // On any error the user is treated as not subscribed, so the button
                            // offers subscribing.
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

                            // A non-empty list means subscribed. Every record is copied into
                            // msdata so the first recordId is available for deletion.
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


    public static Content getContent(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mContent;
    }

    public static Context getContext(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mContext;
    }

    public static boolean isAuthorization(VideoDetailActivity videoDetailActivity) {
        return videoDetailActivity.mIsAuthorization;
    }

    /**
     * Splits the episodes into tabs of 20 named by the first and last displayVolume. It then
     * clicks tab mTabIndex so the grid for that page is built. Exceptions are printed and leave
     * whatever was built so far.
     */
    public void buildEpisode(final boolean inSession, final String product, List<Content> contentList) {
        try {
            mEpisodeTitleContainerView.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            int pager_size = 20;
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.rightMargin = Utils.dpToPxInt(mContext, 20);

            int size = contentList.size();
            // Ceiling of size / 20: 45 episodes give 2 + 1 = 3 tabs and 40 give exactly 2. An
            // empty list gives no tabs and no grid.
            int sizeOfTabs = size / pager_size + (size % pager_size > 0 ? 1 : 0);
            View[] tabs = new View[sizeOfTabs];
            TextView[] tabNames = new TextView[sizeOfTabs];
            TextView[] underlines = new TextView[sizeOfTabs];
            for (int i = 0; i < sizeOfTabs; i++) {
                View tab = inflater.inflate(R.layout.episode_tab, null);
                final TextView tabName = (TextView) tab.findViewById(R.id.tab);
                final TextView tabUnderline = (TextView) tab.findViewById(R.id.underline);
                final int index = i;
                // The arrays are captured now but filled later in this loop. They are complete
                // before any click can run, so a click can clear every tab's selection.
                final TextView[] names = tabNames;
                final TextView[] lines = underlines;

                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (TextView name : names) {
                            name.setSelected(false);
                        }
                        for (TextView line : lines) {
                            line.setVisibility(View.GONE);
                        }

                        tabName.setSelected(true);
                        tabUnderline.setVisibility(View.VISIBLE);
                        // The list is partitioned again on each click. partitions[index] is the
                        // index-th slice of up to 20 episodes, the same range the tab title shows.
                        List<Content>[] partitions = Utils.partition(contentList, pager_size);
                        buildEpisodeContent(inSession, product, pager_size, partitions[index]);
                    }
                });
                // Episode range of tab i, 1-based: tab 2 of 45 spans 41 to 60, and the last tab is
                // cut back to 41 to 45.
                int start_episode = i * pager_size + 1;
                int end_episode = (i + 1) * pager_size;
                if (i == sizeOfTabs - 1 && end_episode > size) {
                    end_episode = size;
                }

                // Titles use displayVolume of the first and last episode in the range; if that
                // fails, the exception is printed and the numeric range is shown instead.
                try {
                    String titleText = contentList.get((start_episode - 1)).getDisplayVolume() + " - " +
                            contentList.get(end_episode - 1).getDisplayVolume();
                    tabName.setText(titleText);
                }catch (Exception e) {
                    e.printStackTrace();
                    String titleText = start_episode + " - " + end_episode;
                    tabName.setText(titleText);
                }
                tabs[i] = tab;
                tabNames[i] = tabName;
                underlines[i] = tabUnderline;
                mEpisodeTitleContainerView.addView(tab, titleParams);
            }
            // Auto-selects the tab chosen by updateViews. If mTabIndex is beyond the tab count, no
            // tab is clicked and the episode grid stays empty until the user picks a tab.
            if (sizeOfTabs > mTabIndex && tabs[mTabIndex] != null) {
                tabs[mTabIndex].performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the grid for one page of episodes. Each cell shows its volume, a free or updated
     * badge, bookmark progress and a play icon on the resumed episode. Clicks select and then
     * play, with a parental PIN when the profile requires one.
     */
    public void buildEpisodeContent(final boolean inSession, final String product, int pager_size, List<Content> contentList) {
        // Clears the user-pressed selection for the page being rebuilt, so the play buttons fall
        // back to the content captured by updateContent.
        pressedbyuser = false;
        pressedbyuserContent = null;
        try {
            mEpisodeContainerView.removeAllViews();
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = Utils.dpToPxInt(mContext, 10);
            rowParams.rightMargin = Utils.dpToPxInt(mContext, 10);
            Point screenSize = Utils.getRealScreenSize(mContext);
            int size = contentList.size();
            int num = 0;
            // Cells per row: 10 on tablet layouts and 5 otherwise.
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            if (isTablet) {
                num = 10;
            } else {
                num = 5;
            }
            // Rows = 20 / cells per row: 4 rows on phones and 2 on tablets. Every cell is created
            // even when the page holds fewer episodes.
            int row = pager_size / num;
            int imgSize = 0;
            // Square cells sized from the shorter screen side less 10 dp gaps. On a 1080 px wide
            // phone at density 3: (1080 - 30 * 6) / 5 = 180 px.
            if (screenSize.x < screenSize.y) {
                imgSize = (screenSize.x - (Utils.dpToPxInt(mContext, 10) * (num + 1))) / num;
            } else {
                imgSize = (screenSize.y - (Utils.dpToPxInt(mContext, 10) * (num + 1))) / num;
            }
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(imgSize,
                    imgSize);

            itemParams.leftMargin = Utils.dpToPxInt(mContext, 10);

            // One entry per possible cell on the page. The click handler walks these to clear
            // selection and play icons. Cells beyond the page's episodes are skipped as nulls only
            // if they were never stored, but every cell is stored here.
            View[] playerBackgrounds = new View[pager_size];
            View[] btnPlays = new View[pager_size];
            for (int r = 0; r < row; r++) {
                LinearLayout rowLayout = new LinearLayout(mContext);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int c = 0; c < num; c++) {
                    // Row-major position within the page: row 2, column 3 with 5 per row is 13.
                    final int index = r * num + c;
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View item = inflater.inflate(R.layout.list_item_episode, null);
                    ImageView btnPlay = (ImageView) item.findViewById(R.id.btn_play);
                    ImageView free_tag = (ImageView) item.findViewById(R.id.free_tag);
                    TextView titleTextView = (TextView) item.findViewById(R.id.title_text);
                    TextView bottomTextView = (TextView) item.findViewById(R.id.bottom_text);
                    ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progress);
                    rowLayout.addView(item, itemParams);

                    playerBackgrounds[index] = item;
                    btnPlays[index] = btnPlay;
                    // Only cells with an episode get text, state and a click handler; cells past
                    // the end of the page get no content.
                    if (index < size) {
                        item.setVisibility(View.VISIBLE);
                        final Content content = contentList.get(index);
                        titleTextView.setText(content.getDisplayVolume());

                        // Bookmark and playing record are looked up by content id; either may be
                        // null.
                        Bookmark bookmark = mBookmarkMaps.containsKey(content.getId()) ?
                                mBookmarkMaps.get(content.getId()) : null;

                        PlayingRecord playingRecord = mPlayingRecordMaps.containsKey(content.getId()) ?
                                mPlayingRecordMaps.get(content.getId()) : null;

                        // The content's metadata must be VodMetaData, or the cast throws and the
                        // catch at the end aborts the rest of the grid. Label "free" and label
                        // "updated" each show their own badge image.
                        if((((VodMetaData)content.getMetaDataObject()).getVodLabel()).equals("free")) {
                            free_tag.setImageResource(R.mipmap.image_free);
                            free_tag.setVisibility(View.VISIBLE);
                        }else if((((VodMetaData)content.getMetaDataObject()).getVodLabel()).equals("updated")) {
                            free_tag.setImageResource(R.mipmap.image_latest);
                            free_tag.setVisibility(View.VISIBLE);
                        }else{
                            free_tag.setVisibility(View.GONE);
                        }

                        // Progress in percent from the bookmark: 600 s watched of 2400 s is 600 *
                        // 100 / 2400 = 25. With no bookmark or zero total time it stays 0 and the
                        // bar is hidden.
                        int progress = 0;
                        // 計算百分比
                        long totalTime = content.getTotalTime();
                        if (bookmark != null && totalTime > 0) {
                            progress = Long.valueOf(bookmark.getProgressTime() * 100 / totalTime).intValue();
                        }
                        progressBar.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
                        progressBar.setProgress(progress);
                        titleTextView.setTextColor(progress > 0 ?
                                ContextCompat.getColor(mContext, R.color.color_episode_old_text) :
                                ContextCompat.getColor(mContext, R.color.color_episode_new_text)
                        );
                        // The resumed episode is the one whose displayVolume equals the playing
                        // record's displayVolume for the same content id.
                        boolean selected = playingRecord != null && !TextUtils.isEmpty(playingRecord.getDisplayVolume()) &&
                                playingRecord.getDisplayVolume().equals(content.getDisplayVolume());


                        btnPlay.setVisibility(selected ? View.VISIBLE : View.GONE);

                        // The resumed episode becomes mContent and its details are shown, so the
                        // play button starts it.
                        if (selected) {
                            mContent = content;
                            updateContent(inSession, contentList.size(), product, content, false);
                            item.setSelected(true);
                        }


                        // An episode whose content status is "0" gets a bottom note, grey text and
                        // another background, and its badge is hidden. Its click handler then
                        // ignores taps.
                        bottomTextView.setVisibility(View.GONE);
                        if(CheckIspeedupStatus0(content.getId())) {
                            bottomTextView.setVisibility(View.VISIBLE);
                            titleTextView.setTextColor(Color.parseColor("#999999"));
                            item.setBackgroundDrawable(getDrawable(R.drawable.shape_episode_unselected3));
                            free_tag.setVisibility(View.GONE);
                        }
                        final ImageView btnPlayView = btnPlay;
                        final View itemView = item;

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps on episodes with status "0" do nothing.
                                if(!CheckIspeedupStatus0(content.getId())) {
                                    // The click count restarts whenever a different episode is
                                    // tapped, so playback needs two taps on the same episode.
                                    if (mSelectedContent != content) {
                                        mSelectedContent = content;
                                        mChangeCount = 0;
                                    }
                                    mChangeCount++;

                                    // Clears selection and play icons on every cell of this page
                                    // before marking the tapped one.
                                    for (View view : playerBackgrounds) {
                                        if (view != null) {
                                            view.setSelected(false);
                                        }
                                    }
                                    for (View playView : btnPlays) {
                                        if (playView != null) {
                                            playView.setVisibility(View.GONE);
                                        }
                                    }

                                    // The first tap only selects the episode and updates the
                                    // details with updateContent, without starting the player.
                                    if (mChangeCount == 1) {
                                        itemView.setSelected(true);
                                        btnPlayView.setVisibility(View.VISIBLE);
                                        updateContent(inSession, contentList.size(), product, content, false);
                                    } else if (mChangeCount > 1) {

                                        // A PIN is asked only when the profile has a parental PIN
                                        // and Utils.isLevelAllowed returns true for the profile's
                                        // rating and this episode's rating; otherwise playback
                                        // starts at once.
                                        if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalPin.equals("") && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating, ((VodMetaData)content.getMetaDataObject()).getRating())) {

                                            UserProfileEnterPinDialogFragment_parental fragment_parental = UserProfileEnterPinDialogFragment_parental.newInstance("本片為" + ((VodMetaData)content.getMetaDataObject()).getRating(mContext) + "影片", "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", Utils.getCurrentUserProfile(), Boolean.FALSE, 4, new OnNextListener() {
                                                @Override
                                                public void onNext(Object object) {
                                                    try {
                                                        // The PIN dialog reports "cancel" as a string; any
                                                        // other value is taken as a correct PIN and starts
                                                        // playback.
                                                        if (((String) object).equals("cancel")) {

                                                        } else {
                                                            // Records that the PIN was entered for this product,
                                                            // using the static field on PlayerActivity.
                                                            PlayerActivity.ParentalPinCheckedId = getProductId();
                                                            itemView.setSelected(true);
                                                            btnPlayView.setVisibility(View.VISIBLE);
                                                            getContentURL(content, Boolean.TRUE);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            fragment_parental.setCancelable(false);

                                            fragment_parental.showDialog(getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");
                                        } else {
                                            itemView.setSelected(true);
                                            btnPlayView.setVisibility(View.VISIBLE);
                                            getContentURL(content, Boolean.TRUE);
                                        }

                                    }
                                }

                            }
                        });
                    }


                }
                mEpisodeContainerView.addView(rowLayout, rowParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets up the toolbar with an up arrow, colors both rating bars white, sends user rating
     * changes to the server and opens the poster preview on long press.
     */
    public void buildViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Utils.setRatingColor(mRatingBarView, Color.WHITE);
        Utils.setRatingColor(mMyRatingBarView, Color.WHITE);
        mMyRatingBarView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser && !TextUtils.isEmpty(getProductId())) {
                    // The rating bar value is rounded up before sending: 3.5 stars is sent as "4".
                    // Changes made in code are ignored because fromUser is false.
                    rate(getProductId(), String.valueOf(Double.valueOf(Math.ceil(rating)).intValue()));
                }
            }
        });

        mPosterImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImagePreview();
                return true;
            }
        });
    }

    /**
     * Removes a product from the child-mode parental list and then reloads the list to refresh the
     * parental icon. Outside child mode it only drops the cached parental lists in App, and
     * logged-out users are ignored.
     */
    public void deleteMyParentalProducts(String category, String product) {

        try {

            final String sessionId = AccountManager.getSessionId(mContext);
            if (!TextUtils.isEmpty(sessionId)) {

                // Child mode here means any childMode other than "0".
                if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().childMode.equals("0")) {
                    RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle()).flatMap(RxHelper.gateOnNetwork(mContext, OttService.deleteParentalProduct(mContext, sessionId, category, product))).
                            subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "deleteMyParentalProduct", OttResponse.Code.REDIRECT_ERROR, false) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    try {
                                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                            // The session is refreshed with an empty callback, so
                                            // the removal is not retried.
                                            refreshDeviceSession(new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();

                                    }
                                }

                                @Override
                                public void onNext(OttResponse ottResponse) {
                                    super.onNext(ottResponse);

                                    // Shows the response's toString as a toast before reloading
                                    // the list.
                                    Toast.makeText(getContext(VideoDetailActivity.this), ottResponse.toString(), Toast.LENGTH_SHORT).show();

                                    // Reloads the parental products because the icon state comes
                                    // from Utils.isParentalProductId, not from this response.
                                    getMyParentalProducts(new OnNextListener() {
                                        @Override
                                        public void onNext(Object object) {
                                            if (Utils.isParentalProductId(getVod(VideoDetailActivity.this).getProduct().getProductId())) {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_on);
                                            } else {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_off);
                                            }
                                        }
                                    });

                                }


                            });
                } else {
                    // Not in child mode: clears and nulls App.channelList and
                    // App.parentalCategories.
                    if (App.channelList != null) {
                        App.channelList.clear();
                        App.channelList = null;
                        App.parentalCategories = null;
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The Element's category style wins when it is non-empty; otherwise the style from the launch
     * bundle is used, which may be null.
     */
    public String getCategoryStyle() {
        if(mElement != null && !TextUtils.isEmpty(mElement.getCategoryStyle())) {
            return mElement.getCategoryStyle();
        }else {
            return mCategoryStyle;
        }
    }

    /**
     * Get category and subcategory
     */
    public String getCategory() {
        // Builds "category|subcategory" for analytics, with empty parts kept: category "drama" and
        // no subcategory give "drama|". Before the product loads it returns an empty string.
        if (mVod != null) {
            return (TextUtils.isEmpty(mVod.getProduct().getCategory()) ? "" : mVod.getProduct().getCategory())
                    + "|" + (TextUtils.isEmpty(mVod.getProduct().getSubcategory()) ? "" : mVod.getProduct().getSubcategory());
        }
        return "";
    }

    /**
     * Get video URL
     */
    public void getContentURL(final Content content, final Boolean forPlayer) {
        // Requests the playback URL for one content, and VodContentUrlSubscriber handles the
        // result. Paid content without a session opens login first; after a login, authorization
        // is queried instead of retrying the URL request.
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId(this.mContext);
            // DRM id "2" on tablet layouts and "1" otherwise, sent along with the DRM types from
            // API.getSupportedDrmTypes.
            final String drm = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            // Free content is requested even without a session; only paid content requires login
            // here.
            if (!content.isFree() && TextUtils.isEmpty(sessionId)) {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            queryAuthorization();
                        }
                    }
                });
                return;
            }


            RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle()).flatMap(RxHelper.gateOnNetwork(mContext, OttService.
                    requestFlowableWithExtra(mContext, sessionId, content.getId(), drm, API.getSupportedDrmTypes()))).
                    subscribeWith(new VodContentUrlSubscriber(this, mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR, true, content, sessionId));


        }
    }


    /**
     * Loads the user's bookmarks for the product, rebuilds mBookmarkMaps and then redraws with
     * updateViews. It does nothing when logged out or when the activity is gone.
     */
    public void getMyBookmark(final String productId) {
        String sessionId = AccountManager.getSessionId(mContext);
        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(sessionId)) return;
        RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle()).flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyBookmarks(mContext, sessionId, "", productId))).
                subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<Bookmark>>(mProgressView, "getMyBookmark", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyBookmark(productId);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(List<Bookmark> response) {
                        super.onNext(response);
                        try {
                            // The map is replaced, not merged, so bookmarks removed on the server
                            // disappear here too.
                            mBookmarkMaps.clear();
                            for (Bookmark bookmark : response) {
                                mBookmarkMaps.put(bookmark.getContentId(), bookmark);
                            }
                            updateViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets up an edge-to-edge window, binds views, reads the launch bundle, reports a
        // notification click if there is one and starts loading the product.
        super.onCreate(savedInstanceState);

        // Resets the refreshDeviceSession retry budget and creates msdata, which
        // UpdateMessageSubscrionButton clears and fills.
        retrycount = 0;
        msdata = new ArrayList<MessageSubscription>();

        Window window = getWindow();
        // No-limits layout and a translucent navigation bar; Utils.applyWindowInsetsPadding is
        // called right after setContentView.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_video_detail);
        Utils.applyWindowInsetsPadding(this);
        // ButterKnife.bind has to come after setContentView, or the @BindView fields stay null.
        ButterKnife.bind(this);

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundle");
            // The bundle needs Element's class loader before getParcelable can rebuild the
            // Element.
            bundle.setClassLoader(Element.class.getClassLoader());
            mElement = bundle.getParcelable("element");
            mProductId = bundle.getString("product_id");
            mCategoryStyle = bundle.getString("category_style");

            // opened from a notification
            if (bundle.getString("notification_id") != null && !bundle.getString("notification_id").equals("")) {
                // A non-empty notification id is reported as clicked, and the device session is
                // refreshed synchronously before the product request.
                OttService.reportNotificationClick(this, bundle.getString("notification_id"));
                OttService.refreshDeviceSessionSync(mContext);
            }
        }

        // Views are set up before the product request so that callbacks find the toolbar and
        // listeners ready.
        buildViews();

        if (!TextUtils.isEmpty(getProductId()))
            getVodInfoById(getProductId(), getCategoryStyle());
    }

    /**
     * Returns the Element's product id when the Element has one, otherwise the product id from the
     * bundle.
     */
    public String getProductId() {
        String productId = mProductId;
        if (mElement != null && !TextUtils.isEmpty(mElement.getProductId())) {
            productId = mElement.getProductId();
        }
        return productId;
    }

    /**
     * Checks whether the product is among the user's favorites and sets the heart icon to match.
     * The listener receives a Boolean, or null when logged out or on a non-session error.
     */
    public void getMyFavorite(final String contentId, final OnNextListener listener) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        final String sessionId = AccountManager.getSessionId(mContext);
        // Logged out: the listener gets null, which callers such as setMyFavorite() ignore.
        if (TextUtils.isEmpty(sessionId)) {
            if (listener != null) {
                listener.onNext(null);
            }
            return;
        }

        RxHelper
                .showViewOnSubscribe(mProgressView)

                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyFavoritesByType(mContext, sessionId, "", contentId)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A session error refreshes the session and retries with the same
                        // listener. The return skips the null callback, so the listener is called
                        // once, by the retry.
                        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyFavorite(contentId, listener);
                                }
                            });
                            return;
                        }
                        if (listener != null) {
                            listener.onNext(null);
                        }
                    }

                    @Override
                    public void onNext(List<FavoriteCategory> favoriteCategories) {
                        super.onNext(favoriteCategories);
                        if (Availability.isActivityAlive(VideoDetailActivity.this)) {
                            if (listener != null) {
                                // A non-empty favorites list for this content id means it is
                                // already a favorite.
                                listener.onNext(favoriteCategories.size() > 0);
                            }
                            mBtnFavorite.setImageResource(favoriteCategories.size() > 0 ? R.mipmap.button_favorite_white : R.mipmap.button_favorite);
                        }
                    }
                });

    }

    /**
     * In child mode, loads the parental product categories, caches them flattened in
     * App.channelList and whole in App.parentalCategories, then calls the listener. Outside child
     * mode it clears those caches. The listener is not called when logged out or on error.
     */
    public void getMyParentalProducts(final OnNextListener listener) {
        try {
            final String sessionId = AccountManager.getSessionId(mContext);
            if (TextUtils.isEmpty(sessionId)) {
                return;
            }

            // child mode user
            if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().childMode.equals("0")) {
                RxHelper
                        .showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getParentalProducts(mContext, sessionId)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<ParentalProductCategories>(
                                mProgressView,
                                "getMyParentalProduct",
                                OttResponse.Code.REDIRECT_ERROR,
                                false) {
                            @Override
                            public void onError(Throwable t) {
                                super.onError(t);
                                try {
                                    if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                                        refreshDeviceSession(new OnCompleteListener() {
                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNext(ParentalProductCategories categories) {
                                super.onNext(categories);
                                // Utils.isParentalProductId is called right after this in the
                                // listeners, which is why the cache is set before the listener is
                                // called.
                                App.channelList = (ArrayList) CategoryUtils.flattenCategories(categories);
                                App.parentalCategories = categories;
                                if (listener != null) {
                                    listener.onNext(null);
                                }
                            }
                        });
            } else {
                // not in child mode: drop the cached parental products
                if (App.channelList != null) {
                    App.channelList.clear();
                    App.channelList = null;
                    App.parentalCategories = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the user's VOD playing records and rebuilds mPlayingRecordMaps, then always continues
     * with getMyBookmark, even after a non-session error. The bookmark step is what redraws the
     * page. Callers pass the product id.
     */
    public void getMyPlayingRecord(final String contentId) {
        final String sessionId = AccountManager.getSessionId(mContext);

        if (!Availability.isActivityAlive(this)) {
            return;
        }
        if (TextUtils.isEmpty(sessionId))
            return;

        RxHelper
                .showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMyPlayingRecord(mContext, sessionId, "vod", "", contentId, "", false)))

                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<PlayingRecordCategory>>(mProgressView, "getMyPlayingRecord", OttResponse.Code.REDIRECT_ERROR) {

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    getMyPlayingRecord(contentId);
                                }
                            });
                            return;
                        }
                        // Any non-session error still continues to bookmarks, so the page is
                        // redrawn with whatever records it already has.
                        getMyBookmark(contentId);
                    }

                    @Override
                    public void onNext(List<PlayingRecordCategory> categories) {
                        super.onNext(categories);
                        // Records from every category are merged into one map keyed by content id;
                        // a later record with the same id replaces an earlier one.
                        mPlayingRecordMaps.clear();
                        for (PlayingRecordCategory category : categories) {
                            for (PlayingRecord record : category.getPlayingRecords()) {
                                mPlayingRecordMaps.put(record.getContentId(), record);
                            }
                        }

                        getMyBookmark(contentId);
                    }

                });
    }

    /**
     * Reloads the product for the current product id and style, then refreshes only the rating
     * score and the subscription button. rate calls it so the new average score shows.
     */
    public void getVodInfoById() {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        final String productId = getProductId();
        final String categoryStyle = getCategoryStyle();
        if (TextUtils.isEmpty(productId)) {
            return;
        }

        RxHelper
                .showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, productId, categoryStyle)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(mProgressView, "getVodInfoById") {
                    @Override
                    public void onNext(Vod product) {
                        super.onNext(product);
                        // drop episodes that are already listed but have not started yet
                        if (!Utils.isNotYetStarted("", product.getProduct().getStartTime(), "") && App.pipSupported
                                && product.getProduct().getSeriesClientUpdate().equals("1")
                                && !Utils.isNotYetStarted("", product.getProduct().getStartTime(), "")) {
                            ArrayList<VodLite> pvodlist = new ArrayList<VodLite>();
                            ArrayList<Content> pcontentlist = new ArrayList<Content>();
                            for (int x = 0; x < product.getProduct().getContentInfo().size(); x++) {
                                try {
                                    // Server time is converted from milliseconds to seconds before
                                    // the comparison: at 1,700,000,000,000 ms, an episode starting
                                    // at second 1,700,000,100 is skipped.
                                    if ((Utils.getServerDate().getTime() / 1000) < product.getProduct().getContentInfo().get(x).getStartTime()) {
                                        continue;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    // VodLite entries are taken by the same index as the content.
                                    // A missing entry is only printed, so the two lists can end up
                                    // with different lengths.
                                    pvodlist.add(product.getProduct().getVodLiteInfo().get(x));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                pcontentlist.add(product.getProduct().getContentInfo().get(x));
                            }
                            product.getProduct().setVodLiteInfo(pvodlist);
                            product.getProduct().setContentInfo(pcontentlist);
                        }
                        mVod = product;

                        // Only the score and the subscription button are refreshed; episodes and
                        // buttons keep their current state until updateViews runs.
                        updateRatingScore();
                        UpdateMessageSubscrionButton();
                    }
                });
    }


    /**
     * Gets the multi-view setup for the current product and opens MultiViewVodActivity with it.
     * Only the first UI element's cam file is used; errors are printed and nothing opens.
     */
    public void getVodMultiViewInfoAndPlay(Element element) {
        try {

            // This lookup is a direct call made before the request; it fails with an exception
            // when mVod is still null, and the outer catch prints it.
            final UIInfo.Response2 uiInfo = OttService.getSingleVodMultiViewInfo(mVod.getProduct().getProductId());

            RxHelper
                    .showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMultiViewInfo(mContext, uiInfo.getUiInfo().getElements().get(0).getCamFile())))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<TimeSlot.Data>(mProgressView, "getVodMultiViewInfo") {
                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);

                        }


                        @Override
                        public void onNext(TimeSlot.Data data) {
                            super.onNext(data);

                            try {
                                TimeSlot.Data mdata = data.populateUrl(uiInfo.getUiInfo().getElements().get(0));
                                VideoDetailActivity.this.startActivity(MultiViewVodActivity.buildIntent(VideoDetailActivity.getContext(VideoDetailActivity.this), mdata));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether the user already rated this product and shows their rating on the personal bar.
     * When logged out nothing is requested; a session error refreshes and retries.
     */
    public void hasRatedProduct(final String productId) {
        try {
            if (!Availability.isActivityAlive(this)) {
                return;
            }
            final String sessionId = AccountManager.getSessionId(mContext);
            if (TextUtils.isEmpty(sessionId))
                return;

            RxHelper
                    .showViewOnSubscribe(mProgressView)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.hasRatedProduct(mContext, sessionId, productId)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Rated>(mProgressView, "hasRatedProduct", OttResponse.Code.REDIRECT_ERROR, false) {
                        @Override
                        public void onNext(Rated rated) {
                            super.onNext(rated);
                            mRated = rated;
                            updateMyRating();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // on a session error, refresh the session and retry
                            if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                                refreshDeviceSession(new OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        hasRatedProduct(productId);
                                    }
                                });
                                return;
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the user's rating. Success shows a toast and an analytics event, reloads the product
     * to refresh the average score and marks 4 or 5 stars in CustomRate. Without a session it asks
     * for login first.
     */
    public void rate(final String productId, final String rating) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        String sessionId = AccountManager.getSessionId(mContext);

        if (TextUtils.isEmpty(sessionId)) {
            // After login the rating is sent again. If login is cancelled, which this code sees as
            // null, the user's bar goes back to 0.
            showLoginDialog(new OnNextListener() {
                @Override
                public void onNext(Object t) {
                    if (t != null)
                        rate(productId, rating);
                    else
                        mMyRatingBarView.setRating(0);
                }
            });
            return;
        }

        RxHelper
                .showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.rateProduct(mContext, sessionId, productId, rating)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "rateProduct", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onNext(OttResponse ottResponse) {
                        super.onNext(ottResponse);
                        try {
                            // A non-empty scoreMessage from the product replaces the default
                            // success toast, and in that case no rating event is sent.
                            if (VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().scoreMessage != null && !VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().scoreMessage.equals("")) {
                                Alert.showToastMessage(VideoDetailActivity.getContext(VideoDetailActivity.this), VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().scoreMessage);
                            } else {
                                Alert.showToastMessage(VideoDetailActivity.getContext(VideoDetailActivity.this), getString(R.string.rate_success));
                                try {
                                    // Each star value 1 to 5 has its own event name; any other
                                    // value sends no event.
                                    if (rating.equals("1")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), "Rating1",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                                    } else if (rating.equals("2")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), "Rating2",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                                    } else if (rating.equals("3")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), "Rating3",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                                    } else if (rating.equals("4")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), "Rating4",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                                    } else if (rating.equals("5")) {
                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), "Rating5",
                                                getCategory(), "評分", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        getVodInfoById();

                        // at least 4 score
                        if (rating.equals("4") || rating.equals("5")) {
                            CustomRate.setSeenFlag("1");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // on a session error, refresh the session and retry
                        if (OttResponse.Code.SESSION_ERROR.contains(t.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    rate(productId, rating);
                                }
                            });
                            return;
                        }
                    }
                });
    }

    /**
     * Logs the member out on the server and clears the local login in doFinally, so the login is
     * cleared whether the request succeeds or fails.
     */
    public void logout() {
        // Reset before the alive check, so the flag is cleared even when no request is sent.
        mIsAuthorization = false;

        if (!Availability.isActivityAlive(this)) {
            return;
        }
        String sessionId = AccountManager.getSessionId(mContext);

        RxHelper
                .observeAvailability(mContext)
                .compose(bindToLifecycle())
                .flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        AccountManager.clearLogin(VideoDetailActivity.getContext(VideoDetailActivity.this));
                    }
                })
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "authMemberLogout", false));
    }

    @Override
    public void onPause() {
        super.onPause();
        mPause = true;

        try {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // After a pause, reloads playing records and bookmarks to pick up progress from the
        // player. It may also show the rate dialog, and it creates a new handler and timer for the
        // cover.
        super.onResume();
        // mPause is only set by onPause, so the first resume after onCreate skips this reload;
        // getVodInfoById does that loading instead.
        if (mPause) {
            mPause = false;
            getMyPlayingRecord(getProductId());
        }
        if (CustomRate.shouldShowRate(this)) {
            CustomRate.showRateDialog(this);
        }

        try {
            // Recreated on each resume. A cross-fade is scheduled only if updateContent runs while
            // mTimer is set, so a page drawn during a pause shows no cross-fade until it is drawn
            // again.
            mHandler = new Handler();
            mTimer = new Timer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Collects the unique related product ids of every content, joins them with commas and queries
     * authorization for them. If the product, its contents or the session are missing, it only
     * redraws, and the completion listener is not called.
     */
    public void queryAuthorization(final OnCompleteListener completeListener) {
        String sessionId = AccountManager.getSessionId(mContext);

        if (mVod == null || mVod.getProduct() == null || mVod.getProduct().getContentInfo() == null || TextUtils.isEmpty(sessionId)) {
            updateViews();
            return;
        }
        StringBuilder productIds = new StringBuilder();
        // The set removes duplicates. HashSet order is not defined, so ids {"A","B"} may be sent
        // as "A,B" or "B,A".
        Set<String> productsSet = new HashSet<>();
        for (Content content : mVod.getProduct().getContentInfo()) {
            if (content.getRelatedProducts() != null) {
                for (Product product : content.getRelatedProducts()) {
                    productsSet.add(product.getProductId());
                }
            }
        }
        int count = 0;
        for (String productId : productsSet) {
            if (count > 0) {
                productIds.append(",");
            }
            productIds.append(productId);
            count++;
        }

        queryAuthorization(sessionId, productIds.toString(), completeListener);
    }
    /**
     * Refreshes the device session when a login exists and, after a delay, runs the caller's retry
     * listener. A success waits 5 s and one response code waits 2 s. Both count toward a limit of
     * five per activity. Another code logs out and opens login.
     */
    @SuppressLint("CheckResult")
    public void refreshDeviceSession(OnCompleteListener listener) {
        if(!Availability.isActivityAlive(this)) return;
        if (AccountManager.getLogin(mContext) != null) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext,OttService.refreshDeviceSession(mContext)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            try{
                                // Only a ResponseException carries the body checked here. Any
                                // other error type fails the cast and is swallowed by the empty
                                // catch, so the listener is not called.
                                String errorcode = ((ResponseException) e).getResponseBody();
                                if(errorcode.equals("01003-997") ) {
                                    // The retry fires only while fewer than five have been
                                    // counted; the counter still grows afterwards, so later calls
                                    // never run the listener.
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
                                    retrycount++;
                                }else if(errorcode.equals("01003-101") ) {
                                    // This code logs out, opens the login dialog without a
                                    // listener and sends a logout analytics event with the
                                    // response body.
                                    logout();
                                    showLoginDialog(null);
                                    AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), "HamiVideo登入登出事件", "帳號", "登出", ((ResponseException) e).getResponseBody());
                                }
                            }catch(Exception ee){ }
                        }

                        @Override
                        public void onNext(OttResponse ottResponse) {
                            super.onNext(ottResponse);
                            // Success follows the same limit of five, with a 5-second delay before
                            // the retry listener.
                            if(retrycount < 5 ) {
                                new WeakHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listener != null) listener.onComplete();
                                    }
                                }, 5000);
                            }
                            retrycount++;
                        }
                    });
        }
    }

    /**
     * Toggles the favorite state: isFavorite true deletes the product from favorites, false adds
     * it, and the heart icon follows the result. Without a session it asks for login and then
     * repeats the same call.
     */
    public void setMyFavorite(boolean isFavorite, String productId) {
        if(!Availability.isActivityAlive(this)) return;
        String sessionId = AccountManager.getSessionId(mContext);
        if(!TextUtils.isEmpty(sessionId)) {
            if (isFavorite) {
                RxHelper.showViewOnSubscribe(mProgressView)
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext,OttService.delete(mContext, sessionId, productId)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR) {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                    refreshDeviceSession(new OnCompleteListener() {
                                        @Override
                                        public void onComplete() {
                                            // After a session refresh, the same toggle is sent
                                            // again with the original arguments.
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
                        .compose(bindToLifecycle())
                        .flatMap(RxHelper.gateOnNetwork(mContext,OttService.setPersonalItem(mContext, sessionId, productId)))
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, OttResponse.Code.REDIRECT_ERROR) {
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
     * In child mode, adds the product to the parental list. It then reloads the list and, if the
     * product is now in it, switches the icon on and shows a toast. Outside child mode it clears
     * the cached parental data.
     */
    public void setMyParentalProducts(String productId) {
        try {
            String sessionId = AccountManager.getSessionId(mContext);
            if (!TextUtils.isEmpty(sessionId)) {
                if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().childMode.equals("0")) {
                    // 兒少模式
                    RxHelper.showViewOnSubscribe(mProgressView)
                            .compose(bindToLifecycle())
                            .flatMap(RxHelper.gateOnNetwork(mContext,OttService.setParentalProduct(mContext, sessionId, productId)))
                            .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "setMyParentalProduct", OttResponse.Code.REDIRECT_ERROR, false) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    try {
                                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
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
                                    // The icon depends on the reloaded list, so the toast appears
                                    // only when the product is found in it.
                                    getMyParentalProducts(new OnNextListener() {
                                        // 從新抓一次產品 用來判斷是否為兒少模式片單產品
                                        public void onNext(Object data) {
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

    /**
     * Shares a text with the product name and a share link. When the product has no category
     * style, the page's style is written into the product first so the link includes one.
     */
    @OnClick(R.id.btn_share)
    public void share() {
        if (mVod == null) return;
        Product product = mVod.getProduct();
        if (product == null) return;
        if(mVod!=null) {
            AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件",
                    getCategory(), "分享", mVod.getProduct().getName());
        }

        if (TextUtils.isEmpty(product.getCategoryStyle())){
            product.setCategoryStyle(getCategoryStyle());
        }
        // OttService.buildShareLink builds the link from the fixed first argument, the product id
        // and the category style.
        String link = OttService.buildShareLink("2", product.getProductId()
                , product.getCategoryStyle());
        String message = String.format(getString(R.string.share_message_pattern)
                , product.getName(), link);
        IntentBuilder.shareText(mContext,message);
    }

    /**
     * 顯示兒少模式dialog
     * @param listener
     */
    public void showChildDialog(OnNextListener listener)
    {
        // Shows a non-cancelable child-mode dialog; its cancel text calls the listener and closes
        // it. Any earlier child-mode dialog still showing is dismissed first, so only one exists.
        // A null listener throws when cancel is tapped.
        if(childmodlimitdialog!= null && childmodlimitdialog.isShowing())
        {
            childmodlimitdialog.dismiss();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") View dialogView = getLayoutInflater().inflate(R.layout.childmode1_dialog, null);
        dialog.setView(dialogView);
        childmodlimitdialog = dialog.create();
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
     * Replaces any visible login dialog with a new one. The callers in this class treat a non-null
     * listener value as a completed login and null as a cancel.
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

    /**
     * Shows a one-button message dialog, replacing any message dialog still visible.
     */
    public void showMessageDialog(String message) {
        if(!Availability.isActivityAlive(this)) return;
        if(mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        mMessageDialog = MessageDialogFragment.newInstance("", message
                , getString(R.string.confirm));
        mMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");
    }

    /**
     * Opens the purchase dialog for a product group, replacing any visible one. Besides the given
     * listener, a billing listener recreates the activity after payment so that the product and
     * authorization are loaded again.
     */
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
                    // recreate runs onCreate again, which reloads the product and with it the
                    // authorization and buttons.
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
        // Needs mContent, so it is ignored until updateContent has picked a content.
        if(mContent==null) return;
        LOG.d("showSupportDevice() authDevices: " + mContent.getAuthDevices());
        if(!Availability.isActivityAlive(this)) return;
        if(mSupportDeviceDialog != null && mSupportDeviceDialog.isShowing()) {
            mSupportDeviceDialog.dismiss();
        }
        // The dialog opens only when the content has a non-empty authDevice string and a device
        // list.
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
     * Device and authorization notice before playback or purchase. Mode 0 asks for confirmation,
     * mode 1 warns only when this device type is not authorized, and mode 2 goes straight to the
     * listener. Any other mode does nothing.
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

        // The extra hint shows only when warningInfo exists and its app text is non-empty.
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
        // Device code "2" on tablet layouts and "1" otherwise, checked against the content's
        // authDevice string.
        String SUPPORT_DEVICE = "1";

        if(mContext.getResources().getBoolean(R.bool.is_tablet)){
            SUPPORT_DEVICE = "2";
        }

        // The check is a substring test: authDevice "1,4" on a phone contains "1", so the warning
        // line is hidden.
        if(mContent.getAuthDevice().contains(SUPPORT_DEVICE))
        {
            mtqtxt1.setVisibility(View.GONE);
        }

        ((TextView) dialogView.findViewById(R.id.tv_tq2)).setText(mVod.getProduct().authDeviceDesc);

            TextView tq3 = (TextView) dialogView.findViewById(R.id.tv_tq3);
            tq3.setText(mVod.getProduct().deviceControlDesc);
            // The third line is hidden unless isHollywood is not "0" and deviceControlDesc is
            // non-empty.
            if(mVod.getProduct().isHollywood.equals("0") ||mVod.getProduct().deviceControlDesc == null || mVod.getProduct().deviceControlDesc.equals("")){
                tq3.setVisibility(View.GONE);
            }




        //case direct_to_Tq
        if(checkmode == 0) {
            // Mode 0: OK runs the listener and closes the dialog; cancel only closes it.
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
            // Mode 1 on an authorized device skips the dialog and runs the listener at once.
            // Otherwise a single acknowledge button runs it.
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
            // Mode 2, used when logged out: no dialog is shown and the listener runs at once.
            listener.onNext(null);
            tqdialog.dismiss();
            return;
        }

    }

    // Fills the detail views from the content's metadata and wires the playback, trial and reminder buttons.
    public void updateContent(boolean isFirstPage, int position, String searchKeyword, final Content item, boolean isStartPlayer) {
        // Fills the detail section from the content's VodMetaData. That covers quality and 4K
        // marks, the series text, subtitle, hints, take-down date, people chips, description,
        // poster and cover cross-fade. It also wires the play, trial and release-notice buttons to
        // act on this item.
        String deviceType;
        int index = 1;
        final List<String> images = new ArrayList<>();

        // Only calls from updateViews pass true. Then this item becomes mContent and the click
        // count is set to 1, so the first episode tap plays instead of just selecting.
        if (isStartPlayer) {
            this.mChangeCount = 1;
            this.mContent = item;
        }

        // Device type "2" on tablet layouts and "1" otherwise; it picks the image variant from
        // OttService.getHamiVideoImage.
        deviceType = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

        if (item.getMetaDataObject() != null) {
            // Non-VodMetaData metadata leaves the detail section untouched.
            if (item.getMetaDataObject() instanceof VodMetaData) {
                final VodMetaData vodMetaData = (VodMetaData) item.getMetaDataObject();

                // With warningInfo app text present, the 4K marks get an extra info symbol.
                final boolean noWarningApp = mVod.getProduct().warningInfo == null || mVod.getProduct().warningInfo.app.equals("");
                // This check is case-sensitive: only a lower-case "4k" sets the support label,
                // while the quality text below also accepts "4K".
                if (vodMetaData.getQuality().contains("4k") && noWarningApp) {
                    final TextView tv_support = (TextView) findViewById(R.id.tv_support);
                    tv_support.setText("| 4K");
                } else if (vodMetaData.getQuality().contains("4k") && !noWarningApp) {
                    final TextView tv_support = (TextView) findViewById(R.id.tv_support);
                    tv_support.setText("| 4K" + "ⓘ");
                } else {
                    final TextView tv_support = (TextView) findViewById(R.id.tv_support);
                    tv_support.setText("");
                }

                if (vodMetaData.getvodType().equals("celeb")) {
                    ((TextView) findViewById(R.id.tv_director_flexbox)).setText("頻道");
                    ((TextView) findViewById(R.id.category_title_text)).setVisibility(View.GONE);
                    findViewById(R.id.category_container).setVisibility(View.GONE);
                } else {
                    ((TextView) findViewById(R.id.tv_director_flexbox)).setText("導演");
                    findViewById(R.id.category_container).setVisibility(View.VISIBLE);
                }

                if (vodMetaData.getQuality().contains("4k") || vodMetaData.getQuality().contains("4K")) {
                    // The separator dot before the quality is added only while the score is
                    // visible, so the line starts cleanly when there is no score.
                    if (mScoreTextView.getVisibility() != View.GONE) {
                        if (noWarningApp) {
                            mQualityTextView.setText("．" + vodMetaData.getQuality().toUpperCase());
                        } else {
                            mQualityTextView.setText("．" + vodMetaData.getQuality().toUpperCase() + "ⓘ");
                        }
                    } else {
                        if (noWarningApp) {
                            mQualityTextView.setText(vodMetaData.getQuality().toUpperCase());
                        } else {
                            mQualityTextView.setText(vodMetaData.getQuality().toUpperCase() + "ⓘ");
                        }
                    }
                } else {
                    mQualityTextView.setText("");
                }

                if (mVod.getProduct().isHollywood.equals("1"))//有支援好萊塢好聲音才出現
                {
                    ((ImageView) findViewById(R.id.iv_hollywood)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) findViewById(R.id.iv_hollywood)).setVisibility(View.GONE);
                }

                String text_free_show = "";
                // With client-side series updates the episode count comes from the VodLite list.
                // Otherwise it comes from the product's own done flag and counts.
                if (mVod.getProduct().getSeriesClientUpdate().equals("1")) {

                    boolean is_done = false;
                    List<VodLite> f = new ArrayList<>();
                    for (int j = 0; j < mVod.getProduct().getVodLiteInfo().size(); j++) {
                        try {
                            // The series counts as finished if any VodLite has titleContainsDone
                            // "1". If reading that field fails, the matching content title is
                            // checked for a fixed end marker instead.
                            if (mVod.getProduct().getVodLiteInfo().get(j).titleContainsDone.equals("1")) {
                                is_done = true;
                            }
                        } catch (Exception e) {
                            if (mVod.getProduct().getContentInfo().get(j).getTitle().contains("(完)")) {
                                is_done = true;
                            }
                            e.printStackTrace();
                        }
                    }

                    // Done shows the total entry count, so 12 entries fill series_pattern with
                    // "12". Otherwise the last entry's displayVolume is used, or the display
                    // series when the list is empty.
                    if (is_done) {
                        text_free_show = String.format(mContext.getString(R.string.series_pattern), "" + mVod.getProduct().getVodLiteInfo().size());
                    } else {
                        text_free_show = String.format(mContext.getString(R.string.series_pattern2), mVod.getProduct().getVodLiteInfo().isEmpty() ? mVod.getProduct().getDisplaySeries() : mVod.getProduct().getVodLiteInfo().get(mVod.getProduct().getVodLiteInfo().size() - 1).displayVolume);
                        try {
                            // A product with isSpeedup "1" shows a fixed upcoming-episodes text
                            // instead of the count.
                            if (mVod.getProduct().isSpeedup.equals("1")) {
                                text_free_show = "新集數即將更新";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Finished series use the content count and others the display series, each
                    // formatted with its own string pattern; isSpeedup "1" again overrides.
                    if (mVod.getProduct().isSeriesDone()) {
                        text_free_show = String.format(mContext.getString(R.string.series_pattern), mVod.getProduct().getContentCount());
                    } else {
                        text_free_show = String.format(mContext.getString(R.string.series_pattern2), mVod.getProduct().getDisplaySeries());
                    }
                    try {
                        if (mVod.getProduct().isSpeedup.equals("1")) {
                            text_free_show = "新集數即將更新";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String videoSubtitle = "";
                // Four subtitle forms: not started or multiview, any content status "0", no
                // textFreeStatus, and with textFreeStatus. Each has a long form with country and
                // length when isFirstPage is true and position is at most 1, and a short year and
                // rating form otherwise.
                if (Utils.isNotYetStarted("", mVod.getProduct().getStartTime(), "") || mVod.getProduct().getvodType().equals("multiview")) {
                    videoSubtitle = isFirstPage && position <= 1 ?
                            vodMetaData.getPublishYear() +
                                    (TextUtils.isEmpty(vodMetaData.getCountry()) ? "" : "．" +
                                            vodMetaData.getCountry()) +
                                    "．" + String.format(getString(R.string.length_pattern), vodMetaData.getLengthText()) +
                                    "．" + vodMetaData.getRating(mContext) :
                            vodMetaData.getPublishYear() + "．" + vodMetaData.getRating(mContext);
                } else if (CheckIspeedupStatus0()) {
                    // Rental products use a darker accent color for the upcoming note; the note is
                    // an HTML font tag rendered by Html.fromHtml below.
                    String text_color = "";
                    if (mVod.getProduct().isRentMovie()) {
                        text_color = "<font color='#8c7e1f'>";
                    } else {
                        text_color = "<font color='#50E3C2'>";
                    }
                    videoSubtitle = isFirstPage && position <= 1 ?
                            vodMetaData.getPublishYear() +
                                    (TextUtils.isEmpty(vodMetaData.getCountry()) ? "" : "．" +
                                            vodMetaData.getCountry()) +
                                    "．" + String.format(getString(R.string.length_pattern), vodMetaData.getLengthText()) +
                                    "．" + vodMetaData.getRating(mContext) + "．" + text_color + "影片即將更新 </font>" :
                            vodMetaData.getPublishYear() + "．" + vodMetaData.getRating(mContext) + "．" + text_color + "新集數即將更新 </font>";
                } else if (TextUtils.isEmpty(mVod.getProduct().textFreeStatus)) {
                    // Example of the short form: year 2020 and rating R give "2020．R．" followed by
                    // the series text.
                    videoSubtitle = isFirstPage && position <= 1 ?
                            vodMetaData.getPublishYear() +
                                    (TextUtils.isEmpty(vodMetaData.getCountry()) ? "" : "．" +
                                            vodMetaData.getCountry()) +
                                    "．" + String.format(getString(R.string.length_pattern), vodMetaData.getLengthText()) +
                                    "．" + vodMetaData.getRating(mContext) + "．" + text_free_show :
                            vodMetaData.getPublishYear() + "．" + vodMetaData.getRating(mContext) + "．" + text_free_show;
                } else {

                    // Same as above, with the product's textFreeStatus added in parentheses.
                    videoSubtitle = isFirstPage && position <= 1 ?
                            vodMetaData.getPublishYear() +
                                    (TextUtils.isEmpty(vodMetaData.getCountry()) ? "" : "．" +
                                            vodMetaData.getCountry()) +
                                    "．" + String.format(getString(R.string.length_pattern), vodMetaData.getLengthText()) +
                                    "．" + vodMetaData.getRating(mContext) + "．" + text_free_show + "(" + mVod.getProduct().textFreeStatus + ")" :
                            vodMetaData.getPublishYear() + "．" + vodMetaData.getRating(mContext) + "．" + text_free_show + "(" + mVod.getProduct().textFreeStatus + ")";
                }

                // Both hint labels are recomputed from labelInfo each time; CR is set selected,
                // which a marquee layout needs in order to scroll.
                try {
                    tv_hint_cu.setVisibility(View.GONE);
                    updateHintArea(tv_hint_cu, "CU");
                    updateHintArea(tv_hint_cr, "CR");
                    tv_hint_cr.setSelected(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Html.fromHtml is needed because some subtitle forms contain font tags; plain
                // subtitles pass through unchanged.
                mVideoSubtitleTextView.setText(Html.fromHtml(videoSubtitle), TextView.BufferType.SPANNABLE);

                mCategoryTextView.setText(vodMetaData.getSubcategory());
                // The score label is always set but hidden when imdbRating is empty.
                mScoreTextView.setText("評分" + vodMetaData.getImdbRating());

                if (TextUtils.isEmpty(vodMetaData.getImdbRating())) {
                    mScoreTextView.setVisibility(View.GONE);
                } else {
                    mScoreTextView.setVisibility(View.VISIBLE);
                }

                try {
                    //判斷是否有寫到下架時間！
                    TextView flex_white_title = ((TextView) findViewById(R.id.dismounted_time_field));
                    TextView flex_title_right = ((TextView) findViewById(R.id.dismounted_time_text));

                    // Before the product starts, a coming-soon label replaces the take-down date.
                    if (Utils.isNotYetStarted("", mVod.getProduct().getStartTime(), "")) {
                        flex_white_title.setText("即將上架");

                        flex_title_right.setText("");
                        flex_white_title.setTextColor(Color.parseColor("#999999"));
                    } else {
                        flex_white_title.setText(R.string.dismounted_time);
                        flex_white_title.setTextColor(Color.parseColor("#888888"));
                        try {
                            // The date comes from the last episode tapped. Its contractEnd must
                            // match "yyyy-MM-dd HH:mm:ss"; a parse failure is printed and the old
                            // text stays.
                            if (mSelectedContent != null) {
                                DateTime dtOrg = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(mSelectedContent.contractEnd);
                                flex_title_right.setText(String.format(getString(R.string.date_pattern), dtOrg.getYear(), dtOrg.getMonthOfYear(), dtOrg.getDayOfMonth()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    // The audio row is hidden when the language is empty or when reading it
                    // throws.
                    mAudioTextView.setText(vodMetaData.getLanguage());
                    if (TextUtils.isEmpty(vodMetaData.getLanguage())) {
                        LinearLayout audio_container = ((LinearLayout) findViewById(R.id.audio_container));
                        if (audio_container != null)
                            audio_container.setVisibility(View.GONE);
                    } else {
                        LinearLayout audio_container = ((LinearLayout) findViewById(R.id.audio_container));
                        if (audio_container != null)
                            audio_container.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {

                    LinearLayout audio_container = ((LinearLayout) findViewById(R.id.audio_container));
                    if (audio_container != null)
                        audio_container.setVisibility(View.GONE);

                }
                // Hidden by default; any of the three people lists with more names than fit turns
                // it on.
                RelativeLayout iv_expand_container = (RelativeLayout) findViewById(R.id.iv_expand_container);
                iv_expand_container.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(vodMetaData.getDirector())) {
                    try {
                        // Shows directors until the running width passes 30, counting each name's
                        // length plus 3. Names of 10, 12 and 8 characters give totals 13, 28 and
                        // 39, so all three show, including the one that crosses 30.
                        int intDirector = 0;
                        int intindex = 5;
                        for (int j = 0; j < vodMetaData.getDirectorList().size() && intDirector < 30; j++) {
                            intDirector = intDirector + vodMetaData.getDirectorList().get(j).length() + 3;
                            intindex = j + 1;
                        }
                        mDirectorFlexbox.removeAllViews();
                        for (int j = 0; j < vodMetaData.getDirectorList().size() && j < intindex; j++) {
                            final String selectedName = vodMetaData.getDirectorList().get(j);
                            addKeywordsToFlex(mDirectorFlexbox, selectedName, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!vodMetaData.getvodType().equals("celeb")) {
                                        startActivity(SearchActivity.buildIntent(getContext(VideoDetailActivity.this), selectedName));
                                    }
                                }
                            });
                        }
                        // Some directors are not shown, so the expand icon opens the full list.
                        if (intindex < vodMetaData.getDirectorList().size()) {
                            iv_expand_container.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.ll_director).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_director).setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(vodMetaData.getActors())) {
                    try {
                        mActorsFlexbox.removeAllViews();
                        int intActor = 0;
                        int intindex = 5;
                        // Actors use the same rule with name length plus 2.
                        for (int j = 0; j < vodMetaData.getActorsList().size() && intActor < 30; j++) {
                            intActor = intActor + vodMetaData.getActorsList().get(j).length() + 2;
                            intindex = j + 1;
                        }

                        for (int j = 0; j < vodMetaData.getActorsList().size() && j < intindex; j++) {
                            final String selectedName = vodMetaData.getActorsList().get(j);
                            addKeywordsToFlex(mActorsFlexbox, selectedName, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!vodMetaData.getvodType().equals("celeb")) {
                                        startActivity(SearchActivity.buildIntent(getContext(VideoDetailActivity.this), selectedName));
                                    }
                                }
                            });
                        }
                        if (intindex < vodMetaData.getActorsList().size()) {
                            iv_expand_container.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.ll_actor).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_actor).setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(vodMetaData.screenwriter)) {
                    try {
                        mScreenwriterFlexbox.removeAllViews();
                        int intScreenwriter = 0;
                        int intindex = 5;
                        for (int j = 0; j < vodMetaData.screenwriterList.size() && intScreenwriter < 30; j++) {
                            intScreenwriter = intScreenwriter + vodMetaData.screenwriterList.get(j).length() + 2;//2 is space length
                            intindex = j + 1;
                        }

                        for (int j = 0; j < vodMetaData.screenwriterList.size() && j < intindex; j++) {
                            final String selectedName = vodMetaData.screenwriterList.get(j);
                            addKeywordsToFlex(mScreenwriterFlexbox, selectedName, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!vodMetaData.getvodType().equals("celeb")) {
                                        startActivity(SearchActivity.buildIntent(getContext(VideoDetailActivity.this), selectedName));
                                    }
                                }
                            });
                        }
                        if (intindex < vodMetaData.screenwriterList.size()) {
                            iv_expand_container.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    findViewById(R.id.ll_screenwriter).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_screenwriter).setVisibility(View.GONE);
                }

                ImageView iv_expand = (ImageView) findViewById(R.id.iv_expand);
                // The expand dialog lists every director and actor without the width limit.
                // Screenwriters are not included.
                iv_expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(VideoDetailActivity.this);
                        LayoutInflater inflater = getLayoutInflater();
                        View dialogView = inflater.inflate(R.layout.alertdialog_actordirector, null);
                        builder.setView(dialogView);
                        final AlertDialog dialog = builder.create();

                        FlexboxLayout director_flexbox = (FlexboxLayout) dialogView.findViewById(R.id.director_flexbox);
                        FlexboxLayout actor_flexbox = (FlexboxLayout) dialogView.findViewById(R.id.actors_flexbox);

                        if (!TextUtils.isEmpty(vodMetaData.getDirector())) {
                            try {
                                director_flexbox.removeAllViews();
                                for (final String selectedName : vodMetaData.getDirectorList()) {
                                    addKeywordsToFlex(director_flexbox, selectedName, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!vodMetaData.getvodType().equals("celeb")) {
                                                startActivity(SearchActivity.buildIntent(getContext(VideoDetailActivity.this), selectedName));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!TextUtils.isEmpty(vodMetaData.getActors())) {
                            try {
                                actor_flexbox.removeAllViews();
                                for (final String selectedName : vodMetaData.getActorsList()) {
                                    addKeywordsToFlex(actor_flexbox, selectedName, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!vodMetaData.getvodType().equals("celeb")) {
                                                startActivity(SearchActivity.buildIntent(getContext(VideoDetailActivity.this), selectedName));
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        TextView tv_close = dialogView.findViewById(R.id.tv_close);
                        tv_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();

                    }
                });


                // Tapping the short description opens it in full in ShowMessageDialog, where web
                // addresses become links.
                mDescriptionTextView.setText(vodMetaData.getDescription());
                mDescriptionTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowMessageDialog(VideoDetailActivity.this, vodMetaData.getDescription());
                    }
                });
                // Without a poster id the poster is cleared and the preview URL keeps its previous
                // value.
                if (!TextUtils.isEmpty(vodMetaData.getPostImageId())) {
                    mPosterImageUrl = OttService.getHamiVideoImage(mContext, deviceType, vodMetaData.getPostImageId());
                    Picasso.get().load(mPosterImageUrl)
                            .into(mPosterImageView);
                } else {
                    mPosterImageView.setImageBitmap(null);
                }

                // Cover images are the content's posters, or the product image when it has none.
                // The pager adapter is set only in that second case.
                if (vodMetaData.getVodPosters() != null && vodMetaData.getVodPosters().size() > 0) {
                    for (VodPoster poster : vodMetaData.getVodPosters()) {
                        images.add(poster.getImageId());
                    }
                } else {
                    if (!TextUtils.isEmpty(mVod.getProduct().getImageId())) {
                        images.add(mVod.getProduct().getImageId());
                    }
                    mCoverPager.setAdapter(new BannerAdapter(mContext, images, true, false));
                }
                // Cancels the previous cross-fade so only one task updates the cover.
                try {
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With two or more images a repeating task cross-fades through them. With exactly
                // one image it is loaded once; with none the cover is left as it was.
                if (images.size() > 1) {

                    final String deviceTypeCopy = deviceType;

                    // Cross-fades the cover through the posters every 5 seconds.
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {
                            // The timer runs on its own thread, so the load and animation are
                            // posted to mHandler.
                            mHandler.post(new Runnable() {
                                public void run() {
                                    try {
                                        // Picks image counter modulo the count: with 3 images the
                                        // counter values 0, 1, 2, 3 show images 0, 1, 2, 0.
                                        final String url = OttService.getHamiVideoImage(getContext(VideoDetailActivity.this), deviceTypeCopy, images.get(counter % images.size()));
                                        Picasso.get().load(url).into(coverimage, new Callback() {
                                            @Override
                                            public void onSuccess() {
                                                // The new image starts at half opacity and fades to
                                                // full over 700 ms. When the fade ends the same
                                                // image is loaded into the base layer, so the next
                                                // fade starts over it.
                                                coverimage.setAlpha(0.5f);
                                                coverimage.animate().setListener(new Animator.AnimatorListener() {
                                                    @Override
                                                    public void onAnimationStart(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationEnd(final Animator animator) {
                                                        Picasso.get().load(url).into(coverimage_base);
                                                    }

                                                    @Override
                                                    public void onAnimationCancel(Animator animator) {

                                                    }

                                                    @Override
                                                    public void onAnimationRepeat(Animator animator) {

                                                    }
                                                }).setDuration(700)
                                                        .alpha(1f).start();
                                            }

                                            @Override
                                            public void onError(Exception e) {

                                            }
                                        });

                                        // Advances to the next image right after starting the
                                        // asynchronous load, not after it finishes.
                                        counter++;
                                        LOG.d(" " + counter);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    };
                    // Runs at once and then every 5 seconds, and only when a timer exists, which
                    // is from onResume to onPause.
                    if (mTimer != null)
                        mTimer.schedule(mTimerTask, 0, 5 * 1000);
                } else if (images.size() == 1) {
                    // A single image is loaded straight into the top layer without animation.
                    final String url = OttService.getHamiVideoImage(mContext, deviceType, images.get(counter % images.size()));
                    Picasso.get().load(url).into(coverimage);

                }

                // Plays the selected content after an analytics event. A parental PIN is asked
                // when required, then showTQDialog runs and finally getContentURL.
                mBtnPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getVod(VideoDetailActivity.this) != null) {
                            String name = mPlaybackText.getText().toString();
                            AnalyticsHelper.sendEvent(getContext(VideoDetailActivity.this), "HamiVideo一般事件",
                                    getCategory(), name, VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());
                        }
                        // The content is the user-pressed episode when pressedbyuser is set,
                        // otherwise the item this method was called with.
                        Content selectedContent = pressedbyuser ? pressedbyuserContent : item;
                        // No PIN is needed when there is no profile, when the profile has no PIN,
                        // or when Utils.isLevelAllowed returns false. In that case the TQ step
                        // runs at once.
                        if (!(Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalPin.equals("") && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating, ((VodMetaData) selectedContent.getMetaDataObject()).getRating()))) {
                            // The mode is 2 when logged out. It is 0 when the product is paid,
                            // unauthorized and a VOD, and 1 otherwise.
                            showTQDialog(TextUtils.isEmpty(AccountManager.getSessionId(getContext(VideoDetailActivity.this))) ? 2 : ((!VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().isFree() && !isAuthorization(VideoDetailActivity.this) && VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().isVod()) ? 0 : 1), new OnNextListener() {
                                @Override
                                public void onNext(Object o) {
                                    // The listener plays the pressed episode, marking its cell
                                    // selected, or else mContent. At this point that may differ
                                    // from the item used for the PIN check.
                                    if (pressedbyuser) {
                                        pressedbyuseritemView.setSelected(true);
                                        getContentURL(pressedbyuserContent, true);
                                    } else {
                                        getContentURL(getContent(VideoDetailActivity.this), true);
                                    }
                                }
                            });
                            return;
                        }
                        // After a correct PIN the product id is recorded on PlayerActivity and the
                        // same TQ step follows; "cancel" stops here.
                        UserProfileEnterPinDialogFragment_parental userProfileEnterPinDialogFragment_parental = UserProfileEnterPinDialogFragment_parental.newInstance("本片為" + ((VodMetaData) selectedContent.getMetaDataObject()).getRating(VideoDetailActivity.this) + "影片", "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", Utils.getCurrentUserProfile(), false, 4, new OnNextListener() {
                            @Override public void onNext(Object s) {
                                if (!((String) s).equals("cancel")) {
                                    PlayerActivity.ParentalPinCheckedId = getProductId();
                                    showTQDialog(TextUtils.isEmpty(AccountManager.getSessionId(getContext(VideoDetailActivity.this))) ? 2 : ((!VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().isFree() && !isAuthorization(VideoDetailActivity.this) && VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().isVod()) ? 0 : 1), new OnNextListener() {
                                        @Override
                                        public void onNext(Object o) {
                                            if (pressedbyuser) {
                                                pressedbyuseritemView.setSelected(true);
                                                getContentURL(pressedbyuserContent, true);
                                            } else {
                                                getContentURL(getContent(VideoDetailActivity.this), true);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                        userProfileEnterPinDialogFragment_parental.setCancelable(false);
                        userProfileEnterPinDialogFragment_parental.showDialog(getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");
                    }

                });

                // Starts the trailer, with the trailer flag true, in PlayerDualActivity on
                // LGEUtils dual-screen devices or in PlayerActivity otherwise. A login gate and
                // the parental PIN can come first.
                mBtnTrialPlayback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (getVod(VideoDetailActivity.this) != null)
                            AnalyticsHelper.sendEvent(getContext(VideoDetailActivity.this), "HamiVideo一般事件",
                                    getCategory(), "播放預告片", VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getName());

                        Content selectedContent = VideoDetailActivity.this.pressedbyuser ? pressedbyuserContent : item;

                        // This login gate checks the rating of getContent, not selectedContent, and
                        // runs before the parental check.
                        if (getContent(VideoDetailActivity.this) != null && ((VodMetaData) getContent(VideoDetailActivity.this).getMetaDataObject()).getRating().equals("4") && !AccountManager.isLoggedIn(getContext(VideoDetailActivity.this))) {
                            // The login dialog opens without a listener, so the trailer does not
                            // start on its own after login.
                            showLoginDialog(null);
                            return;
                        }
                        // The PIN rule is the same as for the play button; a correct PIN starts
                        // the trailer directly, with no TQ step.
                        if ((Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalPin.equals("") && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating, ((VodMetaData) selectedContent.getMetaDataObject()).getRating()))) {
                            UserProfileEnterPinDialogFragment_parental userProfileEnterPinDialogFragment_parental1 = UserProfileEnterPinDialogFragment_parental.newInstance("本片為" + ((VodMetaData) selectedContent.getMetaDataObject()).getRating(VideoDetailActivity.this) + "影片", "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", Utils.getCurrentUserProfile(), false, 4, new OnNextListener() {
                                @Override public void onNext(Object s) {
                                    if (!((String) s).equals("cancel")) {
                                        PlayerActivity.ParentalPinCheckedId = getProductId();
                                        // The pressed episode or the item is chosen first, then
                                        // the dual-screen or normal player intent.
                                        Intent intent = VideoDetailActivity.this.pressedbyuser ? LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(VideoDetailActivity.getContext(VideoDetailActivity.this), getProductId(), VideoDetailActivity.this.pressedbyuserContent, true) : PlayerActivity.buildIntent(getContext(VideoDetailActivity.this), VideoDetailActivity.this.pressedbyuserContent, true) : LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(getContext(VideoDetailActivity.this), getProductId(), item, true) : PlayerActivity.buildIntent(getContext(VideoDetailActivity.this), item, true);
                                        startActivity(intent);
                                    }
                                }
                            });

                            userProfileEnterPinDialogFragment_parental1.setCancelable(false);
                            userProfileEnterPinDialogFragment_parental1.showDialog(getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");

                            return;
                        }

                        if (VideoDetailActivity.this.pressedbyuser) {
                            Intent intent = LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(getContext(VideoDetailActivity.this), getProductId(), VideoDetailActivity.this.pressedbyuserContent, true) : PlayerActivity.buildIntent(getContext(VideoDetailActivity.this), VideoDetailActivity.this.pressedbyuserContent, true);
                            startActivity(intent);
                        } else {
                            Intent intent = LGEUtils.LGEDualScreenDevice() ? PlayerDualActivity.buildIntent(getContext(VideoDetailActivity.this), getProductId(), item, true) : PlayerActivity.buildIntent(getContext(VideoDetailActivity.this), item, true);
                            startActivity(intent);
                        }


                    }

                });

                // For login type "5" the product's modPaymentInfo shows while the product is
                // unauthorized; for other login types it stays hidden.
                try { //顯示mo 訊息
                    final TextView txt = ((TextView) findViewById(R.id.tv_md_user_hintmessage));
                    if (AccountManager.getLoginType(this).equals("5")) {
                        if (mIsAuthorization) {
                            txt.setVisibility(View.GONE);
                        } else {

                            txt.setVisibility(View.VISIBLE);
                            txt.setText(mVod.getProduct().modPaymentInfo);
                        }


                    } else {

                        txt.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Logged out opens login. Otherwise it subscribes when there is no subscription,
                // or deletes the first stored record, and both paths reload the button afterwards.
                mBtnIsComing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AccountManager.isLoggedIn(getContext(VideoDetailActivity.this))) {
                            showLoginDialog(null);
                            return;
                        } else {
                            if (!isMessageSubscription(VideoDetailActivity.this)) {

                                RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle())
                                        .flatMap(RxHelper.gateOnNetwork(getContext(VideoDetailActivity.this),
                                                OttService.setMessageSubscription(getContext(VideoDetailActivity.this), AccountManager.getSessionId(getContext(VideoDetailActivity.this)), "1", getProductId(), "1")))
                                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(mProgressView, "getMyBookmark") {
                                            @Override
                                            public void onError(Throwable error) {
                                                super.onError(error);
                                                if (OttResponse.Code.SESSION_ERROR.contains(error.getMessage())) {
                                                    refreshDeviceSession(new OnCompleteListener() {
                                                        @Override
                                                        public void onComplete() {
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onNext(MessageSubscription.Response response) {
                                                super.onNext(response);
                                                UpdateMessageSubscrionButton();
                                                LOG.d("getMyMessageSubscription");
                                            }
                                        });
                            } else {


                                try {
                                    // Uses msdata's first record; an empty list throws here and is
                                    // printed, and nothing is sent.
                                    String ms_id = ((MessageSubscription) getMsdata(VideoDetailActivity.this).get(0)).recordId;
                                    RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle())
                                            .flatMap(RxHelper.gateOnNetwork(getContext(VideoDetailActivity.this),
                                                    OttService.deleteMessageSubscription(getContext(VideoDetailActivity.this), AccountManager.getSessionId(getContext(VideoDetailActivity.this)), ms_id)))
                                            .subscribeWith(new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(mProgressView, "getMyBookmark") {
                                                @Override
                                                public void onError(Throwable error) {
                                                    super.onError(error);
                                                    if (OttResponse.Code.SESSION_ERROR.contains(error.getMessage())) {
                                                        refreshDeviceSession(new OnCompleteListener() {
                                                            @Override
                                                            public void onComplete() {
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void onNext(MessageSubscription.Response response) {
                                                    super.onNext(response);
                                                    UpdateMessageSubscrionButton();
                                                    LOG.d("getMyMessageSubscription");
                                                }
                                            });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    }
                });

                // The trailer button shows only when a preview exists for this device class, "pad"
                // or "phone", and has a non-empty URL.
                VodPreview pt = null;
                pt = vodMetaData.getVodPreviewsByDevice(mContext.getResources().getBoolean(R.bool.is_tablet) ? "pad" : "phone");
                boolean p2 = (pt != null && !TextUtils.isEmpty(pt.getUrl()));
                mBtnTrialPlayback.setVisibility(p2 ? View.VISIBLE : View.GONE);
            }
        }

    }

    /**
     * Shows the label text for the given position ("CU" or "CR") when any visibility rule of a
     * matching labelInfo entry passes. The view is hidden first, and a later matching entry
     * overwrites an earlier one's text.
     */
    public void updateHintArea(TextView text, String position) {

        try {
            text.setVisibility(View.GONE);
            for (int i = 0; i < mVod.getProduct().labelInfo.size(); i++) {

                if (mVod.getProduct().labelInfo.get(i).position.equals(position)) {
                    // An entry with no rules is always shown.
                    if (mVod.getProduct().labelInfo.get(i).visibleRule.size() == 0) {
                        text.setVisibility(View.VISIBLE);
                        text.setText(mVod.getProduct().labelInfo.get(i).content);
                } else if (!AccountManager.isLoggedIn(mContext)) {//未登入

                            // Logged out: a rule passes when its loginType is "0" or "2" and both
                            // product id lists are empty.
                            for (int j = 0; j < mVod.getProduct().labelInfo.get(i).visibleRule.size(); j++) {

                       if ((mVod.getProduct().labelInfo.get(i).visibleRule.get(j).loginType.equals("0")
                                    || mVod.getProduct().labelInfo.get(i).visibleRule.get(j).loginType.equals("2"))
                                    && mVod.getProduct().labelInfo.get(i).visibleRule.get(j).authProductIdList.size() == 0
                                    && mVod.getProduct().labelInfo.get(i).visibleRule.get(j).unauthProductIdList.size() == 0) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setText(mVod.getProduct().labelInfo.get(i).content);
                                }
                            }

                        } else {
                            // Logged in: only rules with loginType "1" or "2" count, and empty
                            // lists make the rule pass directly.
                            for (int j = 0; j < mVod.getProduct().labelInfo.get(i).visibleRule.size(); j++) {
                                if (mVod.getProduct().labelInfo.get(i).visibleRule.get(j).loginType.equals("1")
                                        || mVod.getProduct().labelInfo.get(i).visibleRule.get(j).loginType.equals("2")) {
                                    if (mVod.getProduct().labelInfo.get(i).visibleRule.get(j).authProductIdList.size() == 0
                                            && mVod.getProduct().labelInfo.get(i).visibleRule.get(j).unauthProductIdList.size() == 0) {
                                        text.setVisibility(View.VISIBLE);
                                        text.setText(mVod.getProduct().labelInfo.get(i).content);
                                    } else {

                                        // Shows the label if any required product id appears in
                                        // MainActivity.ProductAuthorizationResult.
                                        for (int k = 0; k < mVod.getProduct().labelInfo.get(i).visibleRule.get(j).authProductIdList.size(); k++) {

                                            for (int l = 0; l < MainActivity.ProductAuthorizationResult.size(); l++) {
                                                if (mVod.getProduct().labelInfo.get(i).visibleRule.get(j).authProductIdList.get(k).equals(MainActivity.ProductAuthorizationResult.get(l).getProductId())) {
                                                    text.setVisibility(View.VISIBLE);
                                                    text.setText(mVod.getProduct().labelInfo.get(i).content);
                                                }
                                            }
                                        }

                                        // Separately, the label also shows when none of the
                                        // excluded product ids is authorized. So an empty
                                        // exclusion list shows it even if no required id matched.
                                        boolean isContinue = true;
                                        for (int k = 0; k < mVod.getProduct().labelInfo.get(i).visibleRule.get(j).unauthProductIdList.size(); k++) {
                                            for (int l = 0; l < MainActivity.ProductAuthorizationResult.size(); l++) {
                                                if (mVod.getProduct().labelInfo.get(i).visibleRule.get(j).unauthProductIdList.get(k).equals(MainActivity.ProductAuthorizationResult.get(l).getProductId())) {
                                                    isContinue = false;
                                                }
                                        }
                                        }
                                        if (isContinue) {
                                            text.setVisibility(View.VISIBLE);
                                            text.setText(mVod.getProduct().labelInfo.get(i).content);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the personal rating bar only when the activity is alive and a rated result says the
     * user has rated; otherwise the bar keeps its value.
     */
    public void updateMyRating() {

        if (Availability.isActivityAlive(this)) {
            if (mRated != null) {
                if (mRated.isRated()) {
                    // ValueParser.parseFloat turns the rating string into the bar value.
                    mMyRatingBarView.setRating(ValueParser.parseFloat(mRated.getRating()));
                }
            }
        }
    }

    /**
     * Shows the product's average score as text and as stars; nothing changes before the product
     * loads.
     */
    public void updateRatingScore() {

        if (Availability.isActivityAlive(this)) {
            if (mVod != null) {
                Product product = mVod.getProduct();
                if (product != null) {
                    mRatingTextView.setText(product.getScore());
                    mRatingBarView.setRating(ValueParser.parseFloat(product.getScore()));
                }
            }
        }
    }

    /**
     * Fills up to three buy buttons from the relative product groups, each showing its lowest
     * price or product name, and wires clicks to the TQ and subscribe dialogs. It then sizes the
     * container by the visible button count.
     */
    public void updateSubscribeButtons(List<RelativeProductGroup> relativeProductGroups) {
        try {
            // All buttons start hidden, and a button shows only when its group has a price.
            mBtnBuyProduct1.setVisibility(View.GONE);
            mBtnBuyProduct2.setVisibility(View.GONE);
            mBtnBuyProduct3.setVisibility(View.GONE);

            // The heading depends on ticketAllowed being "1".
            if (mVod.getProduct().ticketAllowed.equals("1")) {
                ((TextView)findViewById(R.id.tv_renttitle)).setText("用券或訂閱");
            }
            else {
                ((TextView)findViewById(R.id.tv_renttitle)).setText("訂閱");
            }

            // Kept across groups: a group of unknown type reuses the previous button
            View tempBtnBuyProduct = null;

            // At most the first three groups are used; more groups are ignored.
            for (int k = 0; k < 3; k++) {
                if (k < relativeProductGroups.size()) {

                    // For BYMONTH the name of the cheapest priced product is shown.
                    if (relativeProductGroups.get(k).productGroupType.equals("BYMONTH")) {
                        tempBtnBuyProduct = mBtnBuyProduct1;

                        TextView buy = (TextView)findViewById(R.id.tv_buyproduct1);
                        // 99999 is the no-price value. Any real lower price replaces it, so a
                        // group priced only with "NA" keeps it and shows "---".
                        int price = 99999;
                        int target = 0;
                        int showPrice = 0;
                        for (int i = 0; i < relativeProductGroups.get(k).productGroupInfo.size(); i++) {
                            // "NA" prices are skipped; other values must be integers, or parseInt
                            // throws and the outer catch aborts the rest. Prices "NA", "150", "90"
                            // select 90 at index 2.
                            if (!relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice.equals("NA")) {
                                showPrice++;
                                int getPrice = Integer.parseInt(relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice);
                                if (getPrice < price) {
                                    price = getPrice;
                                    target = i;
                                }
                            }
                        }

                        if (price == 99999) {
                            buy.setText("---");
                        }
                        else {
                            buy.setText(relativeProductGroups.get(k).productGroupInfo.get(target).productName);
                        }
                        // When more than one product has a price, the name is hidden, since one
                        // name does not describe the group.
                        if (showPrice > 1) {
                            buy.setVisibility(View.GONE);
                        }

                        if (relativeProductGroups.get(k).productGroupInfo.size() > 0 && price < 99999) {
                            tempBtnBuyProduct.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (relativeProductGroups.get(k).productGroupType.equals("TVOD")) {
                        // For TVOD the label is the cheapest price with a fixed suffix, for
                        // example "90元起".
                        tempBtnBuyProduct = mBtnBuyProduct2;

                        TextView buy = (TextView)findViewById(R.id.tv_buyproduct2);
                        int price = 99999;
                        int target = 0;

                        for (int i = 0; i < relativeProductGroups.get(k).productGroupInfo.size(); i++) {
                            if (!relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice.equals("NA")) {
                                int getPrice = Integer.parseInt(relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice);
                                if (getPrice < price) {
                                    price = getPrice;
                                    target = i;
                                }
                            }
                        }

                        if (price == 99999) {
                            buy.setText("---");
                        }
                        else {
                            buy.setText(relativeProductGroups.get(k).productGroupInfo.get(target).lowestPrice + "元起");
                        }

                        if (relativeProductGroups.get(k).productGroupInfo.size() > 0 && price < 99999) {
                            tempBtnBuyProduct.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (relativeProductGroups.get(k).productGroupType.equals("TVOD_DOWNLOAD")) {
                        // TVOD_DOWNLOAD works like TVOD but uses the third button and its text
                        // view.
                        tempBtnBuyProduct = mBtnBuyProduct3;

                        TextView buy = (TextView)findViewById(R.id.tv_buyproduct3);
                        int price = 99999;
                        int target = 0;

                        for (int i = 0; i < relativeProductGroups.get(k).productGroupInfo.size(); i++) {
                            if (!relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice.equals("NA")) {
                                int getPrice = Integer.parseInt(relativeProductGroups.get(k).productGroupInfo.get(i).lowestPrice);
                                if (getPrice < price) {
                                    price = getPrice;
                                    target = i;
                                }
                            }
                        }

                        if (price == 99999) {
                            buy.setText("---");
                        } else {
                            buy.setText(relativeProductGroups.get(k).productGroupInfo.get(target).lowestPrice + "元起");
                        }

                        if (relativeProductGroups.get(k).productGroupInfo.size() > 0 && price < 99999) {
                            tempBtnBuyProduct.setVisibility(View.VISIBLE);
                        }
                    }

                    // Joins the group's product ids with commas, for example "p1,p2", for the
                    // subscribe dialog.
                    List<RelativeProduct> relativeProducts = relativeProductGroups.get(k).productGroupInfo;
                    String productGroupType = relativeProductGroups.get(k).productGroupType;
                    final StringBuilder relativeProductId = new StringBuilder();
                    if (relativeProducts != null) {
                        Iterator<RelativeProduct> iterator = relativeProducts.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            final RelativeProduct relativeProduct = iterator.next();
                            if (index > 0) {
                                relativeProductId.append(",");
                            }
                            relativeProductId.append(relativeProduct.productId);
                            index++;
                        }
                    }
                    // A group of unknown type wires the click to the button used by the previous
                    // group; an unknown first group wires nothing.
                    if (tempBtnBuyProduct != null) {

                        final String finalProductGroupType = productGroupType;
                        tempBtnBuyProduct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsHelper.sendEvent(getContext(VideoDetailActivity.this), "HamiVideo一般事件", getCategory(), "VOD導購", getContent(VideoDetailActivity.this).getTitle());

                                // Mode 0 asks the user to confirm the device notice first, and
                                // confirming opens the six-argument showSubscribeDialog overload.
                                showTQDialog(0, new OnNextListener() {
                                    @Override
                                    public void onNext(Object data) {
                                        showSubscribeDialog(getContent(VideoDetailActivity.this).getProductId(), relativeProductId.toString(), getContent(VideoDetailActivity.this).getId(), getVod(VideoDetailActivity.this).getProduct().getCategory(), finalProductGroupType, new OnNextListener() {

                                            @Override
                                            public void onNext(Object data) {
                                                // Only an OttResponse with code "1" reloads
                                                // authorization; anything else just redraws the
                                                // page.
                                                boolean data_ok = (data instanceof OttResponse && "1".equals(((OttResponse) data).getCode()));
                                                if (data_ok) {
                                                    queryAuthorization();
                                                }
                                                else {
                                                    updateViews();
                                                }
                                            }
                                        });
                                    }
                                });



                            }
                        });
                    }
                }
            }

            // Counts visible buy buttons to pick the container width.
            int buyproductnumber = 0;
            if (mBtnBuyProduct1.getVisibility() == View.VISIBLE) {
                buyproductnumber++;
            }
            if (mBtnBuyProduct2.getVisibility() == View.VISIBLE) {
                buyproductnumber++;
            }
            if (mBtnBuyProduct3.getVisibility() == View.VISIBLE) {
                buyproductnumber++;
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_buyproducts.getLayoutParams();
            // One button is 200 dp wide, two 330 dp and three 400 dp; with none visible the width
            // is left unchanged.
            if (buyproductnumber == 1) {
                ll_buyproducts.getLayoutParams().width = Utils.dpToPx(this, 200);
            }
            else if (buyproductnumber == 2) {
                ll_buyproducts.getLayoutParams().width = Utils.dpToPx(this, 330);
            }
            else if (buyproductnumber == 3) {
                ll_buyproducts.getLayoutParams().width = Utils.dpToPx(this, 400);
            }

            Point p = Utils.getScreenSize(mContext);
            // If the chosen width is wider than the screen it falls back to MATCH_PARENT.
            if (ll_buyproducts.getLayoutParams().width > p.x) {
                ll_buyproducts.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Constants
    private final static String PARAMS_PRODUCT = "element";
    /**
     * These keys match the ones onCreate reads; PARAMS_PRODUCT is the Element key.
     */
    private final static String PARAMS_PRODUCT_ID = "product_id";
    private final static String PARAMS_CATEGORY_STYLE = "category_style";
    /**
     * A content count of 1 separates single videos from series in updateViews; type "2" with one
     * content still builds an episode list.
     */
    private final static int SERIES_VOD_CONTENT_COUNT = 1;

    /**
     * Redraws the page from mVod and the loaded state. It sets play text, styles and titles,
     * queries content status, fills details and episodes, builds related and recommended rows, and
     * picks buttons, buy options and the child-mode parental toggle.
     */
    @SuppressWarnings("ConstantConditions")
    public void updateViews() {
        if (!Availability.isActivityAlive(this)) return;

        if (mVod != null) {
            final Product product = mVod.getProduct();
            if (product == null) return;

            mRootView.setVisibility(View.VISIBLE);

            // Unauthorized means a paid VOD product without an authorization from
            // queryAuthorization.
            boolean isUnauthorized = !product.isFree() && !mIsAuthorization && product.isVod();
            // Login is judged by a non-empty session id, not by the login id.
            boolean isUnLogin = TextUtils.isEmpty(AccountManager.getSessionId(mContext));

            mPlaybackIndicator.setVisibility(View.VISIBLE);
            // Logged out asks for login. Unauthorized shows the purchase text, with the list price
            // for rentals, and everything else shows the play text.
            mPlaybackText.setText(isUnLogin ? getString(R.string.need_login) :
                            isUnauthorized ?
                                    product.isRentMovie() ?
                                            String.format(getString(R.string.purchase_pattern), product.getListPrice())
                                            : getString(R.string.purchase)
                                    : getString(R.string.playback)
            );

            mPlaybackIndicator.setVisibility(isUnauthorized ? View.GONE : View.VISIBLE);

            // For a logged-in, unauthorized, non-rental series whose first episode is labelled
            // "free", the play text is restored so the free episode can be played.
            if (!isUnLogin && isUnauthorized && !product.isRentMovie() && product.getType().equals("2") && product.getContentInfo().size() > 0) {
                VodMetaData vodMetaData = (VodMetaData) product.getContentInfo().get(0).getMetaDataObject();
                String vodLabel = vodMetaData.getVodLabel();

                if (vodLabel.equals("free")) {
                    mPlaybackIndicator.setVisibility(View.VISIBLE);
                    mPlaybackText.setText("播放");
                }
            }

            // isAllFree "1" on the product restores the play text regardless of login or
            // authorization.
            if (this.mVod.getProduct().isAllFree.equals("1")) {
                mPlaybackIndicator.setVisibility(View.VISIBLE);
                mPlaybackText.setText("播放");
            }

            // A series whose every episode is labelled "free" is treated as authorized and logged
            // in for the button choice below; one paid episode keeps the original flags.
            if (product.getType().equals("2")) {
                boolean isAllFree;
                isAllFree = true;
                for (int i = 0; i < product.getContentInfo().size(); i++) {
                    VodMetaData vodMetaData = (VodMetaData) product.getContentInfo().get(i).getMetaDataObject();
                    String vodLabel = vodMetaData.getVodLabel();

                    if (!vodLabel.equals("free")) {
                        isAllFree = false;
                    }
                }

                if (isAllFree) {
                    mPlaybackIndicator.setVisibility(View.VISIBLE);
                    mPlaybackText.setText("播放");
                    // Every episode is free: treat as authorized and logged in for the buttons below
                    isUnauthorized = false;
                    isUnLogin = false;
                }

            }

            // Rentals use the second button background on play and buy buttons.
            mBtnPlayback.setBackgroundResource(product.isRentMovie() ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);

            mBtnBuyProduct1.setBackgroundResource(product.isRentMovie() ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);
            mBtnBuyProduct2.setBackgroundResource((product.isRentMovie()) ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);
            mBtnBuyProduct3.setBackgroundResource((product.isRentMovie()) ? R.drawable.playback_button_background2 : R.drawable.playback_button_background);

            mVideoTitleTextView.setText(product.getName());
            mVideoTitleTextView.setSelected(true);

            mVideoTitleEnTextView.setText(product.getNameEn());
            mVideoTitleEnTextView.setSelected(true);

            // The score is shown only for type "1" products.
            mScoreTextView.setVisibility("1".equals(product.getType()) ? View.VISIBLE : View.GONE);

            if (product.isRentMovie()) {
                mScoreTextView.setTextColor(Color.parseColor("#8c7e1f"));
            } else {
                mScoreTextView.setTextColor(Color.parseColor("#50E3C2"));
            }

            // The take-down date is set only when the product has an end time; otherwise the
            // previous text stays.
            AbstractDateTime dateTime = product.getEndTimeAsDateTime2();
            if (dateTime != null) {
                mDismountedTimeText.setText(String.format(getString(R.string.date_pattern), dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth()));
            }

            //-- 設定 rating 星星
            mRatingTextView.setText(product.getScore());
            mRatingBarView.setRating(ValueParser.parseFloat(product.getScore()));

            Utils.getRealScreenSize(mContext);

            //-- Cover 高度固定為 180dp
            ((FrameLayout.LayoutParams) mCoverPager.getLayoutParams()).height = DPPixels(180);
            // Cover views are fixed at 180 dp and hidden here; the cross-fade loads images into
            // them.
            mCoverPager.setVisibility(View.INVISIBLE);

            ((FrameLayout.LayoutParams) coverimage.getLayoutParams()).height = DPPixels(180);
            coverimage.setVisibility(View.INVISIBLE);

            ((FrameLayout.LayoutParams) coverimage_base.getLayoutParams()).height = DPPixels(180);
            coverimage_base.setVisibility(View.INVISIBLE);

            // The content count comes from the product string through ValueParser.parseInt and
            // drives the branches below.
            int contentCount = ValueParser.parseInt(product.getContentCount());

            if (product.getContentInfo() != null) {
                int index = 0;
                // Finds the content matching the playing record so that the play text can offer
                // resuming it.
                for (Content content : product.getContentInfo()) {
                    PlayingRecord playingRecord = null;
                    if (mPlayingRecordMaps.containsKey(content.getId())) {
                        playingRecord = mPlayingRecordMaps.get(content.getId());
                    }

                    if (playingRecord != null && !TextUtils.isEmpty(playingRecord.getDisplayVolume()) && playingRecord.getDisplayVolume().equals(content.getDisplayVolume())) {
                        try {
                            // Single videos of type "1" keep the normal play text; other types
                            // show the resume text with the episode's volume.
                            if (!this.mVod.getProduct().getType().equals("1")) {

                                mPlaybackIndicator.setVisibility(View.GONE);
                                mPlaybackText.setText(String.format(getString(R.string.resume_to_watch_pattern), playingRecord.getDisplayVolume()));
                                // 20 episodes per tab
                                mTabIndex = index / 20;
                                // mTabIndex is index / 20, so the 46th content (index 45) lands on
                                // tab 2. It must be set before buildEpisode clicks that tab.
                                LOG.d("mTabIndex: " + mTabIndex);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    index++;
                }

                // Status is reset on each redraw so that nothing from a previous product remains.
                isspeedup = false;
                contentstatusresponse = null;

                try {
                    String strspeedupcontentid = "";
                    // Collects the ids of contents with isSpeedup "1", comma-joined, such as
                    // "c1,c3".
                    for (Content content : product.getContentInfo()) {

                        VodMetaData vodMetaData = (VodMetaData) content.getMetaDataObject();
                        String s_isSpeedup = vodMetaData.isSpeedup;

                        if (s_isSpeedup.equals("1")) {
                            isspeedup = true;
                            if (strspeedupcontentid.equals("")) {
                                strspeedupcontentid = content.getId();
                            } else {
                                strspeedupcontentid = strspeedupcontentid + "," + content.getId();
                            }
                        }
                    }

                    if (isspeedup) {
                        // The status query runs synchronously on the calling thread, so
                        // contentstatusresponse is ready before updateContent and the episode grid
                        // read it. Failures are printed and leave it null.
                        String jsondata = OttService.queryContentStatus(mContext, strspeedupcontentid);
                        Gson gson = new Gson();
                        contentstatusresponse = gson.fromJson(jsondata, ContentStatusResponse.class);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Series of type "2" with one content still get episode tabs. That happens once
                // the product has started, and never for multiview.
                if (product.getType().equals("2") && contentCount == SERIES_VOD_CONTENT_COUNT && product.getContentInfo().size() > 0) {

                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), product.getContentInfo().get(0), true);

                    if (!Utils.isNotYetStarted("", product.getStartTime(), "") && !this.mVod.getProduct().getvodType().equals("multiview")) {
                        buildEpisode(product.isSeriesDone(), product.getDisplaySeries(), product.getContentInfo());
                    }

                } else if (contentCount == SERIES_VOD_CONTENT_COUNT && product.getContentInfo().size() > 0) {
                    // A single video only updates the details from its one content.
                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), product.getContentInfo().get(0), true);
                } else if (contentCount > SERIES_VOD_CONTENT_COUNT && product.getContentInfo().size() > 0) {      // Series or Multiview
                    // Multi-content products show the first content's details and, after start and
                    // outside multiview, the episode tabs.
                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), product.getContentInfo().get(0), true);

                    if (!Utils.isNotYetStarted("", product.getStartTime(), "") && !this.mVod.getProduct().getvodType().equals("multiview")) {
                        buildEpisode(product.isSeriesDone(), product.getDisplaySeries(), product.getContentInfo());
                    }

                } else if (Utils.isNotYetStarted("", product.getStartTime(), "") && product.getContentInfo().size() > 0) {
                    // A product that has not started shows its first content's details even when
                    // the count does not match the cases above.
                    updateContent(product.isSeriesDone(), contentCount, product.getDisplaySeries(), product.getContentInfo().get(0), true);
                }
            }

            //-- Episodes area
            boolean episodesGotVisible = contentCount > SERIES_VOD_CONTENT_COUNT || (product.getType().equals("2") && contentCount == SERIES_VOD_CONTENT_COUNT);
            // The episodes area shows for more than one content, or for a type "2" product with
            // one.
            mEpisodeTitleContainerView.setVisibility(episodesGotVisible ? View.VISIBLE : View.GONE);
            mEpisodeContainerView.setVisibility(episodesGotVisible ? View.VISIBLE : View.GONE);

            //-- Related area
            boolean relativeVodGotVisible = product.getRelativeVod() != null && product.getRelativeVod().size() > 0;

            // The related row is rebuilt from scratch on each redraw. Clicks only send an
            // analytics event here; ElementBuilder handles the rest.
            mRelatedVodContainerView.setVisibility(relativeVodGotVisible ? View.VISIBLE : View.GONE);
            if (relativeVodGotVisible) {
                mRelatedVodContainerView.removeAllViews();
                ElementBuilder.buildVodCollection(mContext,
                        mRelatedVodContainerView,
                        getString(R.string.related_vod),
                        product.getRelativeVod(),
                        20,
                        true,
                        new ElementBuilder.OnItemClickListener() {
                            @Override
                            public void onItemClick(Parcelable data) {
                                try {
                                    if (data instanceof Element) {
                                        Element item = (Element) data;

                                        String eventCategory = "HamiVideo一般事件";
                                        String eventAction = "卡片點擊";
                                        // The label is first category, product name and related id
                                        // joined by "|"; a product with no category throws, and
                                        // the catch prints it and sends no event.
                                        String eventLabel = product.getAllCategory().get(0) + "|" + product.getName() + "|" + product.relativeVodFireBaseId;

                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), eventCategory, eventLabel, eventAction, item.getTitle());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        getCategoryStyle()
                );
            }

            //-- Recommend area
            boolean recommendGotVisible = product.getRecommendVod() != null && product.getRecommendVod().size() > 0;

            // Recommended videos are built the same way, with the recommend analytics id.
            mRecommendVodContainerView.setVisibility(recommendGotVisible ? View.VISIBLE : View.GONE);
            if (recommendGotVisible) {
                mRecommendVodContainerView.removeAllViews();
                ElementBuilder.buildVodCollection(mContext,
                        mRecommendVodContainerView,
                        getString(R.string.recommend_vod),
                        product.getRecommendVod(),
                        0,
                        true,
                        new ElementBuilder.OnItemClickListener() {
                            @Override
                            public void onItemClick(Parcelable data) {
                                try {
                                    if (data instanceof Element) {
                                        Element item = (Element) data;

                                        String eventCategory = "HamiVideo一般事件";
                                        String eventAction = "卡片點擊";
                                        String eventLabel = product.getAllCategory().get(0) + "|" + product.getName() + "|" + product.recommendVodFireBaseId;

                                        AnalyticsHelper.sendEvent(VideoDetailActivity.getContext(VideoDetailActivity.this), eventCategory, eventLabel, eventAction, item.getTitle());
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        },
                        getCategoryStyle()
                );
            }

            try {
                // Not started shows the notify button only. Status "0" while logged in hides all.
                // An unauthorized logged-in rental shows the buy options. Everything else shows
                // play.
                boolean start = Utils.isNotYetStarted("", product.getStartTime(), "");
                if (start) {

                    mBtnIsComing.setVisibility(View.VISIBLE);
                    mBtnPlayback.setVisibility(View.GONE);
                    ll_buyproducts.setVisibility(View.GONE);

                } else if (CheckIspeedupStatus0(mContent.getId()) && !isUnLogin) {

                    // mContent is read here; if no content was picked, the exception is printed
                    // and the buttons keep their previous state.
                    mBtnIsComing.setVisibility(View.GONE);
                    mBtnPlayback.setVisibility(View.GONE);
                    ll_buyproducts.setVisibility(View.GONE);

                } else if (isUnauthorized && !isUnLogin && product.isRentMovie()) {

                    mBtnIsComing.setVisibility(View.GONE);
                    mBtnPlayback.setVisibility(View.GONE);
                    ll_buyproducts.setVisibility(View.VISIBLE);
                } else {
                    mBtnIsComing.setVisibility(View.GONE);
                    mBtnPlayback.setVisibility(View.VISIBLE);
                    ll_buyproducts.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Buy options come from mContent's relative groups. Any failure, such as no
                // content, shows the play button and hides the buy options.
                updateSubscribeButtons(mContent.getRelativeProductGroup());
            } catch (Exception ee) {
                mBtnPlayback.setVisibility(View.VISIBLE);
                ll_buyproducts.setVisibility(View.GONE);
            }

            // A rental with no buy button gets the play button back, with a subscribe label when
            // unauthorized.
            if (mBtnBuyProduct1.getVisibility() == View.GONE
                    && mBtnBuyProduct2.getVisibility() == View.GONE
                    && mBtnBuyProduct3.getVisibility() == View.GONE && product.isRentMovie()) {
                mBtnPlayback.setVisibility(View.VISIBLE);

                mPlaybackText.setText(
                        isUnLogin ? getString(R.string.need_login) :
                                isUnauthorized ?
                                        product.isRentMovie() ?
                                                String.format("訂閱")
                                                : getString(R.string.purchase)
                                        : getString(R.string.playback)
                );
            }

            // Here the toggle needs childMode exactly "1", while the list requests run for any
            // value other than "0".
            if ((Utils.getCurrentUserProfile() != null) && (Utils.getCurrentUserProfile().childMode.equals("1"))) {

                this.btn_parental.setVisibility(View.VISIBLE);

                boolean isParental = Utils.isParentalProductId(this.mVod.getProduct().getProductId());

                if (isParental == true) {
                    this.btn_parental.setImageResource(R.mipmap.ic_parental_on);
                } else {
                    this.btn_parental.setImageResource(R.mipmap.ic_parental_off);
                }

                // Adding needs no PIN; removing asks for a 4-digit PIN, and a correct PIN is
                // followed by a reload to update the icon.
                this.btn_parental.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        boolean isParental = Utils.isParentalProductId(VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getProductId());

                        if (isParental == false) {
                            setMyParentalProducts(VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getProductId());

                        } else {
                            UserProfileEnterPinDialogFragment_deleteMyParentalProduct mUserProfileEnterPinDialog5 = UserProfileEnterPinDialogFragment_deleteMyParentalProduct.newInstance("輸入分級密碼", "請輸入4位數字", "請輸入4位數字", 4, VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getProductId(), new OnNextListener() {
                                @Override
                                public void onNext(Object data) {
                                    if (((String) data).equals("cancel")) {
                                        return;
                                    }

                                    // The removal is confirmed by reloading the list; the toast
                                    // shows only when the product is gone from it.
                                    getMyParentalProducts(new OnNextListener() {
                                        @Override
                                        public void onNext(Object data) {

                                            if (Utils.isParentalProductId(VideoDetailActivity.getVod(VideoDetailActivity.this).getProduct().getProductId())) {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_on);
                                            } else {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_off);
                                                Toast.makeText(VideoDetailActivity.this, "已解除『家長管控片單』", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });
                                }
                            });

                            mUserProfileEnterPinDialog5.setCancelable(false);
                            mUserProfileEnterPinDialog5.showDialog(VideoDetailActivity.this.getSupportFragmentManager(), "mUserProfileEnterPinDialog5");

                        }
                    }
                });

            } else {
                this.btn_parental.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the page for a product id and category style, without a notification id.
     */
    public static Intent buildIntent(Context context, String productId, String categoryStyle) {
        LOG.d("buildIntent() productId: " + productId);

        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_PRODUCT_ID, productId);
        bundle.putString(PARAMS_CATEGORY_STYLE, categoryStyle);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    /**
     * Opens the page for an Element; onCreate takes the product id and style from it.
     */
    public static Intent buildIntent(Context context, Element element) {
        LOG.d("buildIntent() element: " + element);

        Intent intent = new Intent(context, VideoDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAMS_PRODUCT, element);
        intent.putExtra("bundle", bundle);

        return intent;
    }

    /**
     * Opens the subscribe dialog with the given title, message, button texts and thumbnail,
     * replacing any visible one. This overload sets no billing listener, so the activity is not
     * recreated after payment.
     */
    public void showSubscribeDialog(String dialogTitle, String dialogMessage, String negativeText, String positiveText, String thumbnailUrl, OnNextListener onNextListener) {
        if (!Availability.isActivityAlive(this)) return;

        if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
            mSubscribeDialog.dismiss();
        }

        mSubscribeDialog = SubscribeDialogFragment.newInstance(dialogTitle, dialogMessage, negativeText, positiveText, thumbnailUrl);
        mSubscribeDialog.setOnNextListener(onNextListener);
        mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
    }

    /**
     * Favorite button: reads the current state with getMyFavorite, sends an analytics event and
     * then toggles the state through setMyFavorite(isFavorite, productId). Without a login id it
     * asks for login and tries again.
     */
    @OnClick(R.id.btn_favorite)
    public void setMyFavorite() {
        LOG.d("setMyFavorite()");

        final String productId = getProductId();
        if (TextUtils.isEmpty(productId))
            return;

        // This check uses the login id, while the requests use the session id.
        String userId = AccountManager.getLoginId(mContext);
        if (!TextUtils.isEmpty(userId)) {
            getMyFavorite(productId, new OnNextListener() {
                @Override
                public void onNext(Object object) {
                    // Only a Boolean result toggles. The null sent when logged out or after an
                    // error leaves everything as it is.
                    if (object != null && (object instanceof Boolean)) {
                        boolean isFavorite = (boolean) object;

                        if (VideoDetailActivity.getVod(VideoDetailActivity.this) != null) {
                            String favState = "";
                            // The event label is chosen from the state read before the toggle.
                            if (isFavorite) {
                                favState = "加入收藏";
                            } else {
                                favState = "取消收藏";
                            }

                            AnalyticsHelper.sendEvent(
                                    VideoDetailActivity.getContext(VideoDetailActivity.this),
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
                    if (object != null) {
                        // 成功登入
                        setMyFavorite();
                    }
                }
            });
        }
    }


    /**
     * Same as queryAuthorization(null): no completion listener.
     */
    public void queryAuthorization() {
        queryAuthorization(null);
    }

    /**
     * Checks the session's authorization for the comma-separated product ids. A non-empty list
     * marks the page authorized; the listener runs and then updateViews redraws.
     */
    public void queryAuthorization(final String sessionId, final String productId, final OnCompleteListener listener) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        Flowable f_item = RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle());

        f_item.flatMap(RxHelper.gateOnNetwork(mContext, OttService.queryAuthorization(mContext, sessionId, productId, "")))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization", OttResponse.Code.REDIRECT_ERROR) {
            @Override
            public void onNext(List<ProductAuthorization> authorizationList) {
                super.onNext(authorizationList);

                // Any returned authorization counts, without checking which product it covers.
                setAuthorization(VideoDetailActivity.this, authorizationList.size() > 0);

                // The listener runs before the redraw; getVodInfoById uses it to start
                // hasRatedProduct.
                if (listener != null)
                    listener.onComplete();

                updateViews();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a session error, refresh the device session and then rerun this query with
                // the new session id.
                if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                    // A session error refreshes the session and then repeats the query with the
                    // new session id. The page is redrawn right away with the state it already
                    // has.
                    refreshDeviceSession(new OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            queryAuthorization(AccountManager.getSessionId(mContext), productId, listener);
                        }
                    });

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

    /**
     * Loads the product, filters out episodes that have not started yet when needed and stores it
     * in mVod. It then starts the subscription, authorization, playing-record, favorite and
     * parental loads that fill the page.
     */
    public void getVodInfoById(final String productId, final String categoryStyle) {
        if (!Availability.isActivityAlive(this)) {
            return;
        }

        Flowable f_getvod = RxHelper.showViewOnSubscribe(mProgressView)
                .compose(bindToLifecycle());

        f_getvod.flatMap(RxHelper.gateOnNetwork(mContext, OttService.getVodInfoById(mContext, productId, categoryStyle)))
                .subscribeWith(new RxHelper.ProgressDisposableSubscriber<Vod>(mProgressView, "getVodInfoById") {
            @Override
            public void onNext(Vod body) {
                super.onNext(body);

                // Episodes are filtered only when the flag is on and the product itself has
                // started; otherwise the list is used as received.
                if (App.pipSupported && body.getProduct().getSeriesClientUpdate().equals("1")) {
                    // The product must have started already; otherwise the episode list stays as
                    // received.
                    boolean hasStartTime = !Utils.isNotYetStarted("", body.getProduct().getStartTime(), "");
                    if (hasStartTime) {
                        ArrayList<VodLite> mVodLites = new ArrayList<>();
                        ArrayList<Content> mContents = new ArrayList<>();

                        for (int i = 0; i < (body.getProduct().getContentInfo().size()); i++) {

                            try {
                                // An episode is kept when server time in seconds has reached its
                                // start time. If the comparison throws, the episode is kept.
                                if (Utils.getServerDate().getTime() / 1000 >= body.getProduct().getContentInfo().get(i).getStartTime()) {
                                    // 顯示集數
                                } else {
                                    // 不顯示集數
                                    continue;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // VodLite entries are copied by index only when that list is
                                // non-empty, so an empty VodLite list stays empty.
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

                // mVod is set before the loads below, since their callbacks read it through
                // getVod.
                mVod = body;



                // 訊息訂閱
                UpdateMessageSubscrionButton();

                // The rating request is made only after authorization finishes.
                queryAuthorization(new OnCompleteListener() {
                    @Override
                    public void onComplete() {
                        hasRatedProduct(productId);
                    }
                });

                // Playing records load bookmarks next, and that ends in updateViews.
                getMyPlayingRecord(productId);

                // A null listener means only the heart icon is updated.
                getMyFavorite(productId, null);
                getMyParentalProducts(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (Utils.isParentalProductId(getVod(VideoDetailActivity.this).getProduct().getProductId())) {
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
                        // One retry after a session refresh; a second session error resets the
                        // counter and gives up, so a later load can retry again.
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

    /**
     * Same dialog without a listener, so OK and cancel only close it.
     */
    public static void ShowHollywoodDialog_type3_phase1(final Context mContext, Vod mVod, HollywoodDeviceResponse rep) {
        ShowHollywoodDialog_type3_phase1(mContext,mVod,rep,null);
    }


    /**
     * True when any content in the status response has status "0", whatever its id. updateContent
     * uses it to show the upcoming-episode subtitle.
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
