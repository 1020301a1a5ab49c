package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.SubtitleView;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.Alert;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.VolumeManager;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class PlayerActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener, FullscreenBaseActivity.FullscreenBaseActivityEventListener{
    private Activity mContext = this;
    private WeakHandler mCastHandler = new WeakHandler();
    long checkStreamQuality = 540L;
    /**
     * This is the progress, in milliseconds, that must pass before the stream quality check may
     * run.
     */
    long checkStreamQualityTime = 10000L;
    boolean hasShowStreamQualityMsg = false;
    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.subtitle_view)
    SubtitleView subtitleView;
    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;

    @BindView(R.id.control_container)
    View mControlView;
    @BindView(R.id.btn_playback)
    View mBtnPlayback;
    @BindView(R.id.btn_pause)
    View mBtnPause;
    @BindView(R.id.btn_next)
    TextView mBtnNext;
    @BindView(R.id.btn_skip)
    TextView mBtnSkip;
    @BindView(R.id.episode_content_container)
    LinearLayout mEpisodeContentContainerView;
    @BindView(R.id.episode_content)
    ScrollView mEpisodeContentView;
    @BindView(R.id.controller_middle_layout)
    RelativeLayout mControllerMiddleLayout;

    @BindView(R.id.mbps_text)
    TextView mMbpsTextView;
    private VolumeManager mVolumeManager;
    @BindView(R.id.volume_progressBar)
    ProgressBar mVolumeBar;
    TLHWPlayer mPlayer;
    private Content mContent;
    private Map<String, Bookmark> mBookmarkMaps;


    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;
    RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;



    /**
     * This rebuilds the episode grid, five items per row, replacing any previous rows. Each
     * content must carry VodMetaData with a non-null label, and mContent and mBookmarkMaps must be
     * set when contents is non-empty.
     */
    public void buildEpisodeContent(int currentPlayingIdx, final List<Content> contents) {
        mEpisodeContentContainerView.removeAllViews();
        ViewGroup.MarginLayoutParams childLayoutParams
                = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        childLayoutParams.setMargins(0, 0, 0, 0);


        int size = contents.size();
        // This is a ceiling division into rows of 5. For example, 12 items give 2 + 1 = 3 rows,
        // the last holding 2, and 0 items add no rows.
        int rows = size / 5 + ((size % 5 > 0) ? 1 : 0);
        int span = 5;
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                Utils.dpToPxInt(mContext, 65), LinearLayout.LayoutParams.WRAP_CONTENT);

        itemLayoutParams.rightMargin = Utils.dpToPxInt(mContext, 10);
        itemLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        // This array is indexed like contents and holds each title view, so a click can clear
        // selection across every row.
        final View[] tabs = new View[size];
        for (int i = 0; i < rows; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < span; j++) {
                final int index = i * span + j;


                if (index < size) {

                    final View parent = LayoutInflater.from(mContext).inflate(
                            R.layout.list_item_episode2, null, false);
                    parent.setMinimumHeight(Utils.dpToPxInt(mContext, 80));

                    View container = parent.findViewById(R.id.episode_view);
                    container.setClipToOutline(true);

                    TextView textView = (TextView) parent.findViewById(R.id.title_text);
                    TextView txtView = (TextView) parent.findViewById(R.id.bottom_text);
                    ImageView tagImg = (ImageView) parent.findViewById(R.id.tag);
                    ProgressBar mProgressBar = (ProgressBar) parent.findViewById(R.id.progress);
                    linearLayout.addView(parent, itemLayoutParams);

                    tabs[index] = textView;

                    textView.setVisibility(View.VISIBLE);

                    final Content content = contents.get(index);
                    textView.setText(content.getDisplayVolume());
                    textView.setClipToOutline(true);

                    //tag
                    if(( (VodMetaData) content.getMetaDataObject()).getVodLabel().equals("free"))
                    {
                        tagImg.setImageResource(R.mipmap.image_free);
                        tagImg.setVisibility(View.VISIBLE);
                    }else if (( (VodMetaData) content.getMetaDataObject()).getVodLabel().equals("updated"))
                    {
                        tagImg.setImageResource(R.mipmap.image_latest);
                        tagImg.setVisibility(View.VISIBLE);
                    }else{
                        tagImg.setVisibility(View.GONE);
                    }


                    // Only episodes other than the current one show bookmark progress.
                    if (!mContent.getId().equals(content.getId())) {
                        Bookmark bookmark = mBookmarkMaps.getOrDefault(content.getId(), null);
                        long totalTime = content.getTotalTime();
                        int percent = 0;
                        if (bookmark != null && totalTime > 0) {
                            // Multiplying by 100 before the integer division keeps short progress
                            // from truncating to 0. For example, 1,234,000 of 2,700,000 gives 45.
                            // Bookmark progress and total time must use the same unit.
                            percent = Long.valueOf((bookmark.getProgressTime() * 100) / totalTime).intValue();

                        }
                        mProgressBar.setVisibility(percent > 0 ? View.VISIBLE : View.GONE);
                        mProgressBar.setProgress(percent);
                    }

                    // This check runs again at click time, so a greyed item also ignores taps.
                    if ((CheckIspeedupStatus0(content.getId())))
                    {
                        txtView.setVisibility(View.VISIBLE);
                        textView.setTextColor( Color.parseColor("#888888"));
                        textView.setBackgroundResource(R.drawable.shape_episode_unselected_light_gray);
                    }

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(CheckIspeedupStatus0(content.getId()))
                            {
                                return;
                            }

                            for (View v1: tabs) {
                                v1.setSelected(false);
                            }

                            LOG.d("select Episode: " + textView.getText());
                            textView.setSelected(true);

                            Content currentContent = content;
                            // The instance from the content map is used when one has the same id,
                            // and the last match wins. Otherwise the grid's own item is passed on.
                            for (Map.Entry entry: (Set<Map.Entry>) getContentMaps(PlayerActivity.this).entrySet()) {
                                Content value = (Content) entry.getValue();
                                if (value.getId().equals(content.getId())) {
                                    currentContent = value;
                                }
                            }
                            // The content changes before the episode panel is hidden.
                            changeContent(currentContent, false);

                            hideEpisodeView();
                        }
                    });
                }
            }

            mEpisodeContentContainerView.addView(linearLayout, childLayoutParams);
        }

        // Any touch restarts the auto-hide timer. Returning false lets the ScrollView still
        // scroll.
        mEpisodeContentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                delayedHideEpisodeContainerView();
                return false;
            }
        });

        if (this.mContent != null) {
            int sel = 0;
            for (Content c : contents) {
                // If the current id is absent, sel ends equal to size and nothing is selected.
                if (c.getId().equals(this.mContent.getId())) break;
                sel++;
            }
            if (sel < size) {
                View v = tabs[sel];
                if (v != null) {
                    v.setSelected(true);

                    // Scroll to current selected.
                    int finalSel = sel;
                    // Posting waits for layout so row heights are non-zero. The offset assumes
                    // every row is as tall as the first; for example, sel 12 is row 2, giving y =
                    // 2 × height.
                    mEpisodeContentContainerView.post(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                int row = finalSel / 5;
                                if (mEpisodeContentContainerView.getChildCount() > 0 && mEpisodeContentView != null) {
                                    View child = mEpisodeContentContainerView.getChildAt(0);
                                    if (child != null) {
                                        int childHeight = child.getHeight();
                                        int y = childHeight * row;
                                        mEpisodeContentView.smoothScrollTo(0, y);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * This returns display names for the given track type. Text tracks get one extra slot for
     * turning subtitles off.
     */
    public String[] buildTrackName(final List<MediaTrack> list, final int type) {
        String[] tracks;
        if (type == MediaTrack.TYPE_TEXT) {
            tracks = new String[list.size() + 1]; // Disable subtitle
        } else {
            tracks = new String[list.size()];
        }
        int count = 0;
        // The default index stays 0 unless a text track name contains "zh" or "chi", and the last
        // such match wins. For audio or video the first entry is always marked default.
        int defaultIdx = 0;
        for (MediaTrack mediaTrack : list) {
            // A track with no V0 value is skipped without advancing count, so the names stay
            // packed at the front of the array.
            if (mediaTrack.V0() == null) continue;

            tracks[count] = mediaTrack.V0();
            if (type == MediaTrack.TYPE_TEXT && (mediaTrack.V0().contains("zh") || mediaTrack.V0().contains("chi")) ) {
                defaultIdx = count;
            }
            count++;
        }

        if (type == MediaTrack.TYPE_TEXT) {
            // The disable entry always takes the final slot, which was reserved when the array was
            // sized.
            tracks[tracks.length - 1] = "無字幕"; // Disable subtitle
        }

        for(int i = 0 ; i<tracks.length;i++){
            tracks[i] =(i==defaultIdx)
                    ?TLHWPlayer.buildTrackName(tracks,i,type)+"(預設)"
                    :TLHWPlayer.buildTrackName(tracks,i,type);
        }

        return tracks;
    }

    /**
     * This wires the toolbar, volume, player callbacks and seek bar, then refreshes content and
     * control state. It expects the bound views to be present.
     */
    public void buildViews() {
        // Setup toolbar
        setSupportActionBar(mToolbar);
        getSupportActionBar().t(false);
        getSupportActionBar().s(true);

        getSupportActionBar().v("關閉");
        this.mVolumeManager = new VolumeManager(mContext, true);
        this.setVolumeChangeListener(new VolumeManager.VolumeChangeListener() {
            @Override
            public void onChanged(boolean up, int percentValue) {
                // Volume key changes are applied only in mode 1, and each one restarts the
                // 3-second control hide delay.
                if (getMode(PlayerActivity.this) == 1) {
                    if (getVolumeManager(PlayerActivity.this) != null) {
                        int value = getVolumeManager(PlayerActivity.this).setVolume(percentValue);
                        ProgressBar pb = mVolumeBar;
                        if (pb != null) {
                            pb.setProgress(value);
                        }
                    }

                    delayedHideControl2View(3000);
                }
            }
        });
        if (mVolumeBar != null && mVolumeManager != null) {
            mVolumeBar.setProgress(mVolumeManager.getVolumePercent());
        }

        setORILandscapeView();

        // The player must exist before the listener registrations below, which dereference it.
        this.mPlayer = new TLHWPlayer(this, (RelativeLayout) mControlView,  videoView,  subtitleView);


        setOnTimeoutListener(this);

        this.mPlayer.setOnPreparedCompleteListener(new TLHWPlayer.OnPreparedCompleteListener() {
            @Override
            public void onComplete(long duration) {
                try {
                    // Once prepared, playback is marked as playing and the play button is swapped
                    // for pause.
                    setPlaying(PlayerActivity.this, true);
                    delayedForceHide();
                    if(getMode(PlayerActivity.this) == 1)
                    {
                        setShowNextBtn(PlayerActivity.this, true);
                    }
                    if(mBtnPlayback != null) {
                        mBtnPlayback.setVisibility(View.GONE);
                    }
                    if(mBtnPause != null) {
                        mBtnPause.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStop() {

                try {
                    if(mBtnNext != null && !hasNextProgramReturn())
                    {
                        mBtnNext.setVisibility(View.GONE);
                    }

                    if(mBtnSkip !=null)
                    {
                        mBtnSkip.setVisibility(View.GONE);
                    }

                    // The ignore flag is set before forward() so a repeated onStop at end of
                    // stream advances only once.
                    if(mPlayer.IsEOS() && !isIgnore(PlayerActivity.this))
                    {
                        setIgnore(PlayerActivity.this,true);
                        mPlayer.onStop();

                        forward(true);
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBuffering() {

            }

            @Override
            public void onEnd() {
                // At the end, the playing flag is cleared and the end state is recorded for the
                // dialogs.
                setPlaying(PlayerActivity.this, false);
                setPlayerEnd(PlayerActivity.this, true);
                setMessageDialogSelect(PlayerActivity.this, false);
            }
        });

        this.mPlayer.setOnSeekBarPositionListener(new TLHWPlayer.OnSeekBarPositionListener() {
            @Override
            public void onPosition(long progress, double duration) {
                if (getMode(PlayerActivity.this) == 1) {
                    if(mPlayer.getDuration() > 0 ) {
                        setVideoDuration(PlayerActivity.this,mPlayer.getDuration());
                    }

                    // Progress is in milliseconds, so this window is the last 10 seconds, with 0
                    // to 9,999 ms remaining. For example, duration 2,700,000 and progress
                    // 2,695,000 leaves 5,000, which is inside it.
                    if (getVideoDuration(PlayerActivity.this) > 0 && getVideoDuration(PlayerActivity.this) - progress >= 0 && getVideoDuration(PlayerActivity.this) - progress < 10000)
                    {
                        // Inside the end window a next program-return item wins. Otherwise the
                        // next episode is used if the map holds display order + 1. With no next
                        // episode, recommendations show only in the final 1,000 ms and never in
                        // picture-in-picture.
                        if((isProgramReturn() && getNextProgramElement(PlayerActivity.this) != null))
                        {
                            if(getShowNextBtn(PlayerActivity.this)) {
                                showNextProgramReturnIfNeeded(true);
                            }
                        }else {

                            boolean isPlaying = getPlaying(PlayerActivity.this);
                            if (isPlaying &&
                                    getContent2(PlayerActivity.this) != null &&
                                    getContentMaps(PlayerActivity.this) != null && getContentMaps(PlayerActivity.this).containsKey(getContent2(PlayerActivity.this).getDisplayOrderValue() + 1)) {
                                showSkipBtnIfNeeded(false, 0, "");

                                if (getShowNextBtn(PlayerActivity.this)) {
                                    showNextEpisodeIfNeeded(isPlaying);
                                }

                            } else if (getVideoDuration(PlayerActivity.this) - progress >= 0 && getVideoDuration(PlayerActivity.this) - progress <= 1000) {
                                if(!isInPictureInPictureMode()) {
                                    showRecommendVodIfNeeded();
                                }
                            }
                        }

                    }
                    else if (getIsFitVodOpeningInfo(PlayerActivity.this) && progress >= Integer.parseInt(getOpeningStartSec2(PlayerActivity.this)) * 1000

                            && progress <= Integer.parseInt(getOpeningEndSec2(PlayerActivity.this)) * 1000) {

                        showSkipBtnIfNeeded(true, Integer.parseInt(getOpeningEndSec2(PlayerActivity.this)), getString(R.string.skip_intro));

                        showNextEpisodeIfNeeded(false);

                    } else {

                        showSkipBtnIfNeeded(false, 0, "");
                        showNextEpisodeIfNeeded(false);
                    }

                    // The seek bar is updated in every mode 1 branch, after the button logic.
                    setSeekBarPosition(progress, duration);

                    // On devices where picture-in-picture applies, the quality check is suppressed
                    // while in that mode. It runs only after 10 s of progress and while no quality
                    // message has been shown.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) && API.isPictureInPictureMode(PlayerActivity.getContext(PlayerActivity.this)))
                    {

                        if(!isInPictureInPictureMode() && mPlayer.isAutoChangeStream() && progress > checkStreamQualityTime && !hasShowStreamQualityMsg) {

                            checkStreamQuality(duration);
                        }
                    }else {
                        if (mPlayer.isAutoChangeStream() && progress > checkStreamQualityTime && !hasShowStreamQualityMsg) {
                            checkStreamQuality(duration);
                        }
                    }
                }
            }
        });
        this.mPlayer.setOnErrorListener(new TLHWPlayer.OnErrorListener() {
            @Override
            public void onError(int resId, String desc, String toast) {
                if(resId==255)
                {
                    Alert.showToastMessage(getContext(PlayerActivity.this), String.format(getString(R.string.quality_set_as_auto),desc));


                }

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onError(int what, int extra1, int extra2, int extra3,String exceptionCode) {
                // The error is classified by substring matching, so exceptionCode must be
                // non-null. "2160" in the format text selects the 4K codec message.
                String error = exceptionCode ;
                // In mode 2, which castIfNeeded sets, no toast or rewording happens, but the event
                // is still reported below.
                if (getMode(PlayerActivity.this) != 2) {
                    if (what == 2) {

                        if ( error.contains("MediaCodecVideoRenderer") && error.contains("format=")) {
                            if (error.contains("2160") && (error.contains("NO_EXCEEDS_CAPABILITIES") || error.contains("NO_UNSUPPORTED_TYPE"))) {
                                //播放4k解碼器不支援
                                Alert.showToastResId(getContext(PlayerActivity.this), R.string.codec_error_code_4k);
                            } else if ( error.contains("NO_EXCEEDS_CAPABILITIES") || error.contains("NO_UNSUPPORTED_TYPE")) {

                                Alert.showToastResId(getContext(PlayerActivity.this), R.string.codec_error_code);
                            }

                        } else if (error.contains("MediaCodecAudioRenderer") && error.contains("format=")) {

                            if ( error.contains("NO_EXCEEDS_CAPABILITIES") || error.contains("NO_UNSUPPORTED_TYPE")) {

                                Alert.showToastResId(getContext(PlayerActivity.this), R.string.codec_error_code);
                            }
                        }
                    } else if (error.contains("EVENT_PLAYER_BUFFERING")){
                        if (mMbpsTextView != null && !TextUtils.isEmpty(mMbpsTextView.getText())) {
                            error = "Buffer underflow " +
                                    String.format(getContext(PlayerActivity.this).getString(R.string.buffer_underflow_mbps), mMbpsTextView.getText());
                        }
                    }
                }
                // The thread needs an effectively final copy, and sending from it keeps the
                // analytics call off the UI thread.
                String error_ = error;
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AnalyticsHelper.sendStreamingErrorEvent(getContext(PlayerActivity.this),"APP_Error_Log_Event", "播放器訊息",getPlayURL(PlayerActivity.this),what,error_);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                thread.start();

            }
        });



        this.mTimeSeekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        videoViewFrame.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // The picture-in-picture layout is rebuilt on every frame layout change while in
                // that mode.
                if(isInPictureInPictureMode())
                {
                    setupPiPModeView();
                }

            }
        });
        setChromeCast();
        updateContent();
        updateControlState();
        initControllerLock();
        initThumbnail();
        // The middle controls are raised last so they draw above the views set up before them.
        if(mControllerMiddleLayout != null)
            mControllerMiddleLayout.bringToFront();
    }


    public void castIfNeeded(long progress) {
        // This returns without effect if the activity is gone or no cast session is connected.
        if (!Availability.isActivityAlive(this)) return;
        if (!isCastSessionConnected()) return;
        // The WeakHandler delays the switch by 1.5 s. The mode is set to 2 before the chrome
        // content updates, with resume requested only when progress is positive.
        this.mCastHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMode(PlayerActivity.this, 2);
                updateChromeContent(progress > 0);
            }
        }, 1500);
    }



}
