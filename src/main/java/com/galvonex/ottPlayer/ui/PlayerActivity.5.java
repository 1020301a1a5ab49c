package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.AdDisplayID;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.RecommendVod;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PlayerActivity extends FullscreenBaseActivity implements View.OnClickListener,
        OnTimeoutListener, RemoteMediaClient.ProgressListener, FullscreenBaseActivity.FullscreenBaseActivityEventListener {

    private Activity mContext = this;
    @BindView(R.id.cast_mask)
    View mCastMaskView;
    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;
    @BindView(R.id.btn_playback)
    View mBtnPlayback;
    @BindView(R.id.btn_pause)
    View mBtnPause;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.program_return_finish_image_view)
    ImageView mProgramReturnFinishImageView;
    TLHWPlayer mPlayer;
    private boolean mReplay = false;
    private boolean mHotPointReplay = false;
    private Element mElement;
    private Element mNextProgramElement;
    private int mMode = 1;
    private Content mContent;
    private Vod mVod;
    private String mContentId;
    private String mProductId;
    private Map<Integer, Content> mContentMaps = new HashMap<Integer, Content>();
    private ContentUrl mContentUrl;
    private String mCategoryStyle;
    private long mBookmark = 0;
    private long mDuration = 0;
    private long mVideoDuration = 0;
    private long mPauseBookMark;
    private AdDisplayID adDisplayID;
    private WeakHandler mHideControlHandler = new WeakHandler();
    private boolean mIgnore = false;
    @BindView(R.id.brightness_container)
    View mBrightnessView;
    @BindView(R.id.volume_container)
    View mVolumeView;
    @BindView(R.id.control2_container)
    View mControl2View;
    @BindView(R.id.volume_progressBar)
    ProgressBar mVolumeBar;
    private VolumeManager mVolumeManager;
    private boolean isPlayerEnd;
    @BindView(R.id.stream_quality_image_view)
    ImageView streamQualityImageView;
    long checkStreamQuality = 540;//判別畫質HD or 畫面高度
    boolean hasShowStreamQualityMsg = false;//if false then check quality
    long showStreamQualityMsgTime = 10000;//顯示多久秒收起來
    private boolean isInitPlay = true;
    private final Runnable mHideEpisodeContainerViewRunnable = new Runnable() {
        @Override
        public void run() {
            hideEpisodeView();
        }
    };
    int refreshSessionCount;
    private final Runnable mHideMultiSettingViewRunnable;
    boolean mHasPiPModeEnable;


    /**
     * Switches playback to another episode. The old bookmark must be saved or reset before
     * mContent is replaced, because both calls act on the content still playing.
     */
    public void changeContent(Content content, boolean isKickOut) {
        LOG.d("changeContent: " + content);
        if (mBtnNext != null)
            mBtnNext.setVisibility(View.GONE);
        // A kick-out resets the stored bookmark instead of saving the current position for the
        // content being left.
        if (isKickOut)
            resetBookmark();
        else
            setBookmark();
        // All position and duration state is zeroed before the new URL is requested, so the next
        // content starts at 0 and does not inherit the previous episode's length.
        refreshSessionCount = 0;
        mIgnore = true;
        mBookmark = 0;
        mDuration = 0;
        mVideoDuration = 0;
        mPauseBookMark = 0;
        mFromResume = false;
        setSeekBarPosition(0, 0);
        mContent = content;
        updateControlState();
        isInitPlay = true;
        // mContent is already the new content here, so getContentId() and the bookmark logic that
        // follows refer to it.
        getContentURL(content.getId(), content.getProductId());
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
    }

    /**
     * 準備播放頻道下一集
     */
    public void changeProgramReturn() {
        if (mBtnNext != null)
            mBtnNext.setVisibility(View.GONE);
        // Advances to the element found by getEpgByContentIdAndDate, then fetches its URL through
        // the mElement branch of getContentURL().
        mElement = mNextProgramElement;
        isInitPlay = true;
        getContentURL();
        mBtnPlayback.setVisibility(View.GONE);
        mBtnPause.setVisibility(View.VISIBLE);
    }

    private boolean mFromResume = false;


    /**
     * 影片高度低於540 (非HD) 時，顯示畫質提示圖示一段時間後收起來
     *
     * @param currentTime 目前播放時間
     */
    public void checkStreamQuality(double currentTime) {
        // Runs only while the video height is below checkStreamQuality (540), for example a
        // 480-line stream. The flag set on the next line lets callers check quality only once.
        if (mPlayer != null && mPlayer.getVideoHeight() < checkStreamQuality) {
            hasShowStreamQualityMsg = true;
            Timer checkStreamQualityTimer = new Timer();
            if (streamQualityImageView != null) {
                streamQualityImageView.setVisibility(View.VISIBLE);
            }
            // TimerTask runs on the timer's own thread, so the view change has to be posted to the
            // UI thread. It fires after showStreamQualityMsgTime ms (10000 ms = 10 s).
            checkStreamQualityTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PlayerActivity.getContext(PlayerActivity.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (streamQualityImageView != null) {
                                streamQualityImageView.setVisibility(View.GONE);
                            }
                        }
                    });
                    // Cancelling the Timer ends its background thread once the single hide task
                    // has run.
                    checkStreamQualityTimer.cancel();
                }
            }, showStreamQualityMsgTime);
        }
    }

    @OnClick(R.id.btn_back)
    public void clickAdBackBtn(View view) {
        onBackPressed();
    }


    @OnClick(R.id.subscribe_btn)
    public void clickAdSubscribeBtn(View view) {
        // The subscribe dialog is offered only when a session id exists.
        if (!TextUtils.isEmpty(AccountManager.getSessionId2(mContext))) {
            showSubscribeDialog(getProductId(), "", getContentId(), "", new OnNextListener() {
                @Override
                public void onNext(Object o) {
                    //如果有成功訂閱
                    if (o instanceof OttResponse && "1".equals(((OttResponse) o).getCode())) {
                        getContentURL(getContentId(), getProductId());
                    }
                }
            });
        }
    }

    @OnClick(R.id.panel_brightness_btn)
    public void clickBrightness() {
        hideControlsView();
        if (mControl2View != null)
            mControl2View.setVisibility(View.VISIBLE);
        if (mVolumeView != null)
            mVolumeView.setVisibility(View.INVISIBLE);
        if (mBrightnessView != null)
            mBrightnessView.setVisibility(View.VISIBLE);
        delayedHideControl2View(3000);
    }

    @OnClick(R.id.panel_sounds_btn)
    public void clickSounds() {
        hideControlsView();
        if (mVolumeBar != null && mVolumeManager != null)
            mVolumeBar.setProgress(mVolumeManager.getVolumePercent());
        if (mControl2View != null)
            mControl2View.setVisibility(View.VISIBLE);
        if (mVolumeView != null)
            mVolumeView.setVisibility(View.VISIBLE);
        if (mBrightnessView != null)
            mBrightnessView.setVisibility(View.INVISIBLE);
        delayedHideControl2View(3000);
    }

    @OnClick(R.id.skip_btn)
    public void closeAD() {
        // In mode 2 playback continues on the remote media client, so the cast mask and position
        // text are shown instead of restarting the local player.
        if (mMode == 2) {
            mBtnPlayback.setVisibility(View.GONE);
            mBtnPause.setVisibility(View.VISIBLE);
            resumeRemoteClient();
            mCastMaskView.setVisibility(View.VISIBLE);
            mCastPositionTextView.setVisibility(View.VISIBLE);
            ShowADViewFrame(false);
            show();
        } else {
            ShowADViewFrame(false);
            // isPlayerEnd marks an ad shown after the video ended. The flag is cleared before
            // play() so closing the next ad takes the playback() path.
            if (isPlayerEnd) {
                //若為影片後廣告則重撥
                mBtnPause.setVisibility(View.VISIBLE);
                hide();
                isPlayerEnd = false;
                mFromResume = false;
                play(mPauseBookMark);
            } else
                playback();
        }
    }



    public void delayedHideEpisodeContainerView() {
        // Removing any pending runnable first keeps one hide scheduled, so the 3000 ms delay
        // restarts on every call.
        mHideControlHandler.removeCallbacks(mHideEpisodeContainerViewRunnable);
        mHideControlHandler.postDelayed(mHideEpisodeContainerViewRunnable, 3000L);

    }

    public void delayedHideMultiSettingView() {
        mHideControlHandler.removeCallbacks(mHideMultiSettingViewRunnable);
        mHideControlHandler.postDelayed(mHideMultiSettingViewRunnable, 3000L);
    }

    @Override
    public void finish() {
        LOG.d("PlayerActivity finish()");
        // In picture-in-picture the activity runs in its own task, so that task is removed and the
        // launcher task is brought forward instead of returning to the previous screen.
        if (mHasPiPModeEnable) {
            finishAndRemoveTask();  //Remove the existing PIP Activity
            navToLauncherTask(this);  //Navigate to LauncherActivity
        } else {
            super.finish(); //Follow default finish behavior
        }
    }


    public void forward(boolean isKickOut) {
        // The next episode is the entry whose display order is the current one plus 1. For
        // example, order 5 looks up key 6. When the key is absent, the program-return and
        // series-end rules below apply.
        if (mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
            changeContent(mContentMaps.get(mContent.getDisplayOrderValue() + 1), isKickOut);
        } else if (isProgramReturn()) {
            // With no next program found, the finished-replay dialog is shown only when not in
            // picture-in-picture. The SDK check comes first so isInPictureInPictureMode() is not
            // reached below Android O.
            if (null == mNextProgramElement) {
                if (mProgramReturnFinishImageView != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                            (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) ||
                            (!isInPictureInPictureMode())) {
                        new AlertDialog.Builder(this)
                                .setTitle("本時段回看節目已播畢")
                                .setMessage("下段賽事、節目直播中，請回頻道收視，或待下段節目結束後接續回看。")
                                .setCancelable(true)
                                .setPositiveButton("回到頻道", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getContext(PlayerActivity.this).startActivity(ChannelDetailActivity.buildIntent(getContext(PlayerActivity.this), getContentId2()));
                                        getContext(PlayerActivity.this).finish();
                                    }
                                })
                                .setNegativeButton("從頭播放", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        play(0);
                                    }
                                })
                                .show();
                    }
                }
            }
        } else {
            if (mVod == null || mVod.getProduct() == null || mContent == null) {
                onBackPressed();
            } else {
                // An ongoing series whose displayed latest episode is the current one has no next
                // episode yet, so the user chooses between replaying and leaving.
                if (!isInPictureInPictureMode() && !mVod.getProduct().isSeriesDone() && mVod.getProduct().getDisplaySeries().equals(((VodMetaData) mContent.getMetaDataObject()).getSeriesNumber())) { //電視劇
                    new AlertDialog.Builder(this)
                            .setMessage("新集數尚未上架，是否要從頭播放本集")
                            .setCancelable(true)
                            .setNegativeButton("從頭播放", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    play(0);
                                }
                            })
                            .setPositiveButton("離開播放", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Saving the full duration in seconds marks the episode as
                                    // watched to the end. For example, 2,700,000 ms is stored as
                                    // 2700.
                                    setMyBookmark(getContentId(), getVideoDuration(PlayerActivity.this) / 1000);
                                    onBackPressed();
                                }
                            })
                            .show();
                } else if (mVod.getProduct().isSeriesDone() && mVod.getProduct().getDisplaySeries().equals(((VodMetaData) mContent.getMetaDataObject()).getSeriesNumber())) {
//已播畢電視劇
                    setMyBookmark(getContentId(), mVideoDuration / 1000);
                } else if (Integer.parseInt(mVod.getProduct().getContentCount()) == 1) {
                    setMyBookmark(getContentId(), mVideoDuration / 1000);
                }
            }
        }
    }




    public String getALLEpisodesProductId() {
        // An explicitly set product id takes precedence over the one inside mVod. An empty string
        // is returned when neither exists.
        if (!TextUtils.isEmpty(mProductId))
            return mProductId;
        else if (mVod != null && mVod.getProduct() != null)
            return mVod.getProduct().getProductId();
        else
            return "";
    }

    public void getAdInfo() {
        if (mContentUrl != null && mContentUrl.getAdDisplay() != null)
            adDisplayID = (AdDisplayID) App.adMapping.getAdIDMap().get(mContentUrl.getAdDisplay());
    }


    public String getCastPositionText() {
        String title = "";
        if (mContent != null) title = mContent.getTitle();
        else if (mElement != null) title = mElement.getTitle();
        return String.format(getString(R.string.cast_position_pattern), title, getCastDeviceFriendlyName());
    }

    public String getCategoryStyle() {
        if (mElement != null && !TextUtils.isEmpty(mElement.getCategoryStyle()))
            return mElement.getCategoryStyle();
        else
            return mCategoryStyle;
    }


    public void getChromeCastContentURL(OnNextListener onNextListener) {
        // Points mContent at the product content matching the element. In replay the first
        // program's TS id is matched, otherwise the content key. The first match wins.
        if (mVod != null && mElement != null) {
            Product p = mVod.getProduct();
            if (p != null && p.getContentInfo() != null) {
                for (Content c : p.getContentInfo()) {
                    if (mReplay && mElement.getFirstProgram() != null && mElement.getFirstProgram().getTsId().equals(c.getId())) {
                        mContent = c;
                        break;
                    }
                    if (c.getId().equals(mElement.getContentPk())) {
                        mContent = c;
                        break;
                    }
                }
            }
        }
        // The same priority is used to pick the id for casting: first program TS id, then
        // mContent, then the bare mContentId with an empty product id.
        if (mElement != null && mElement.getFirstProgram() != null) {
            getChromeCastContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId(), onNextListener);
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getId())) {
            getChromeCastContentURL(mContent.getId(), mContent.getProductId(), onNextListener);
        } else if (!TextUtils.isEmpty(mContentId)) {
            getChromeCastContentURL(mContentId, "", onNextListener);
        }
    }


    public void getCompleteVodById(final String id) {
        RxHelper.observeAvailability(mContext)
                .compose(bindToLifecycle())
                .m(RxHelper.gateOnNetwork(mContext, OttService.queryWithSubType(mContext, id)))
                .x(new RxHelper.ProgressDisposableSubscriber<RecommendVod>(mContext, "getCompleteVodById") {

                    @Override
                    public void onNext(RecommendVod response) {
                        super.onNext(response);
                        if (response != null && response.getRecommendVod() != null && !response.getRecommendVod().isEmpty()) {
                            //for GA
                            Thread checkInitialResultTimeThread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AnalyticsHelper.sendEvent(PlayerActivity.getContext(PlayerActivity.this), "post_rec_shown", "AI推薦", "完劇後推薦", PlayerActivity.getVod(PlayerActivity.this).getProduct().getName() + "|" + PlayerActivity.getVod(PlayerActivity.this).getProduct().getProductId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            checkInitialResultTimeThread.start();

                            PlayerActivity.this.showRecommendVodView(response.getRecommendVod(), response.getRecommendVodFireBaseId());
                        }
                    }
                });
    }

    /**
     * In replay mode the id is the first program's TS id, not the element's content key. Returns
     * "" when nothing is set.
     */
    public String getContentId() {
        if (mContent != null)
            return mContent.getId();
        else if (mElement != null) {
            if (mReplay && mElement.getFirstProgram() != null)
                return mElement.getFirstProgram().getTsId();
            else {
                return mElement.getContentPk();
            }
        } else {
            return "";
        }
    }

    public String getContentId2() {
        if (mContent != null)
            return mContent.getId();
        else if (mElement != null) {
            // For an element this returns the link only when action type is "6", which is the id
            // passed to ChannelDetailActivity. Otherwise it returns "".
            if (mElement.getActionType() != null && mElement.getActionType().equals("6"))
                return mElement.getLink();
            else
                return "";
        } else {
            return "";
        }
    }

    public void getContentURL() {
        // Order matters. Replay and hot-point replay use the first program's TS id, then the
        // element content key, then mContent, then mContentId. Nothing is requested when all are
        // empty.
        if (mReplay && mElement != null && mElement.getFirstProgram() != null) {
            getContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId());
        } else if (mHotPointReplay && mElement != null && mElement.getFirstProgram() != null) {
            getContentURL(mElement.getFirstProgram().getTsId(), mElement.getProductId());
        } else if (mElement != null && !TextUtils.isEmpty(mElement.getContentPk())) {
            getContentURL(mElement.getContentPk(), mElement.getProductId());
        } else if (mContent != null && !TextUtils.isEmpty(mContent.getId())) {
            getContentURL(mContent.getId(), mContent.getProductId());
        } else if (!TextUtils.isEmpty(mContentId)) {
            getContentURL(mContentId, "");
        }
    }


    public String getControllerLockData() {
        // Falls back to "0" when the preference was never written.
        if (Prefs.hasKey(mContext, "player_controller_lock_data"))
            return Prefs.getString(mContext, "player_controller_lock_data");
        else
            return "0";
    }


    /**
     * The request is skipped once the activity is no longer alive, so no subscriber is attached to
     * a finished screen.
     */
    public void getEpgByContentIdAndDate(String id, String date) {
        if (Availability.isActivityAlive(this)) {
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .m(RxHelper.gateOnNetwork(mContext, OttService.getEpg(mContext, id, date)))
                    .x(new RxHelper.ProgressDisposableSubscriber<UIInfo.Response>(mContext, "getEpgByContentIdAndDate") {

                        @Override
                        public void onNext(UIInfo.Response response) {
                            super.onNext(response);
                            List<UIInfo> uiInfoList = response.getUiInfoList();
                            //現在播放的index 值之後的一筆(index+1)，另外用function 傳遞
                            if (PlayerActivity.this.hasNextProgramReturn()) {
                                // One iterator is shared across restarts of searchLoop. A live
                                // program resets the found flag and the search resumes with the
                                // next UIInfo group, not from the first one.
                                Iterator<UIInfo> iterator = uiInfoList.iterator();
                                searchLoop:
                                while (true) {
                                    boolean isFindNowPlayElement = false;
                                    while (iterator.hasNext()) {
                                        for (Element element : iterator.next().getElements()) {
                                            if ((element.getFirstProgram() != null && element.getFirstProgram().getTsId() != null)) {
                                                Program pRow = element.getFirstProgram();
                                                // 直播中的節目：重新尋找，並跳到下一組
                                                if (pRow.isLive()) {
                                                    continue searchLoop;
                                                }
                                                // The element after the one now playing becomes the
                                                // next program.
                                                if (isFindNowPlayElement) {
                                                    PlayerActivity.setNextProgramElement(PlayerActivity.this, element);
                                                    break;
                                                }
                                                //If the program is same as we playing
                                                if (pRow.getTsId().equals(PlayerActivity.getElement(PlayerActivity.this).getFirstProgram().getTsId())) {
                                                    isFindNowPlayElement = true;
                                                }
                                            }
                                        }
                                    }
                                    // Reached once every group has been scanned, ending the outer
                                    // loop.
                                    return;
                                }
                            }
                        }
                    });
        }
    }

}
