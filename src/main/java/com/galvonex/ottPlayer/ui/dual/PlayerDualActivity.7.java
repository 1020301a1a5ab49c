package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.media3.common.util.Util;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.ui.LoginDialogFragment;
import com.galvonex.ottPlayer.ui.MessageDialogFragment;
import com.galvonex.ottPlayer.ui.SubscribeDialogFragment;
import com.galvonex.ottPlayer.ui.SupportDeviceDialogFragment;
import com.galvonex.ottPlayer.ui.widget.TimeSeekBar;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.CastHelper;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Prefs;
import com.galvonex.ottPlayer.util.Utils;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Full-screen VOD player that plays locally through TLHWPlayer and hands playback to a Chromecast
 * device. It also receives the cast client's progress callbacks.
 */
public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener,
        OnTimeoutListener, RemoteMediaClient.ProgressListener {

    private Activity mContext = this;

    /**
     * General Player UI
     */
    @BindView(R.id.title_text)
    TextView mTitleTextView;

    @BindView(R.id.subtitle_text)
    TextView mSubtitleTextView;

    @BindView(R.id.mbps_text)
    TextView mMbpsTextView;

    @BindView(R.id.btn_aspect_ratio)
    ImageView mBtnAspectRatio;

    @BindView(R.id.seekbar)
    TimeSeekBar mTimeSeekBar;

    @BindView(R.id.btn_skip)
    TextView mBtnSkip;

    @BindView(R.id.btn_next)
    TextView mBtnNext;

    @BindView(R.id.play_time_text)
    TextView mPlayTimeTextView;

    @BindView(R.id.total_time_text)
    TextView mTotalTimeTextView;

    @BindView(R.id.btn_quality)
    TextView mBtnQuality;

    @BindView(R.id.btn_language)
    TextView mBtnLanguage;

    @BindView(R.id.btn_speed)
    TextView mBtnSpeed;

    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;

    @BindView(R.id.intro_image)
    View mIntroImage;

    TLHWPlayer mPlayer;

    /**
     * Chromecast
     */
    @BindView(R.id.cast_mask)
    View mCastMaskView;

    @BindView(R.id.cast_position)
    TextView mCastPositionTextView;

    /**
     * Initialize
     */
    private boolean mTrial = false;

    private boolean isPlayerEnd;

    private Vod mVod;
    private Content mContent;
    private Map<Integer, Content> mContentMaps = new HashMap<>();
    /**
     * 1 by default. 2 means the content is playing on the cast device.
     */
    private int mMode = 1;
    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;


    /**
     * Dialog
     */
    private SubscribeDialogFragment mSubscribeDialog;
    private MessageDialogFragment mMessageDialog;
    private SupportDeviceDialogFragment mSupportDeviceDialog;
    private LoginDialogFragment mLoginDialog;

    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;
    String PlayingLicense = "";

    /**
     * Sets the seek range to 0 to mSeekBarMax milliseconds and shows the total time. Any failure
     * is only logged.
     */
    public void setSeekBarMax(int mSeekBarMax, RangeSeekBar.OnRangeSeekBarChangeListener onRangeSeekBarChangeListener ) {


        try {
            mTimeSeekBar.setRangeValues(0, mSeekBarMax);
            mTimeSeekBar.setOnRangeSeekBarChangeListener(onRangeSeekBarChangeListener);

            // The duration is in milliseconds but is formatted as a clock time in the default
            // zone, so the zone's raw offset is subtracted first. For example, in UTC+8, 5,400,000
            // ms minus 28,800,000 formats as 01:30:00. Values of 24 hours or more wrap, so 25
            // hours shows 01:00:00.
            Date date = new Date(mSeekBarMax  - TimeZone.getDefault().getRawOffset());
            DateFormat formatter= new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            String s = formatter.format( date );

            mTotalTimeTextView.setText(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSeekBarPosition(long mCurrentPostion, double mmbps ){


        mTimeSeekBar.setSelectedMaxValue( mCurrentPostion );

        // Same offset trick as the total time, so 90,000 ms shows 00:01:30. The seek bar thumb
        // takes the raw millisecond value.
        Date date = new Date(mCurrentPostion  - TimeZone.getDefault().getRawOffset());
        DateFormat formatter= new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String s = formatter.format( date );
        mPlayTimeTextView.setText( s );

        // Formats with the default locale, so 3.456 becomes "3.46", or "3,46" in locales that use
        // a decimal comma.
        String result = String.format("%.2f", mmbps);
        mMbpsTextView.setText( String.format( mContext.getString(R.string.mbps_pattern)  , result ));
    }

    public void setTotalTime( String Duration ){
        mTotalTimeTextView.setText( Duration );
    }

    /**
     * Does nothing when no trial URL is available.
     */
    public void setupAndPlayTrial(boolean hasCast, Content content) {
        String videoUrl = getTrialUrl(hasCast, content);

        if (!TextUtils.isEmpty(videoUrl)) {
            LOG.d("videoUrl: " + videoUrl);
            String lastPath = Uri.parse(videoUrl).getLastPathSegment();
            int drmScheme = Util.F0(lastPath);

            mPlayer.setVisibility(View.VISIBLE);
            mPlayer.setVideoUrl(videoUrl, drmScheme);
            mPlayer.setOnTrackPrepareListener(new TLHWPlayer.OnTrackPrepareListener() {
                @Override
                public void onPrepare(boolean hasTracks, boolean h264, boolean isOldMux) {
                    LOG.d("onPrepare() hasTracks: " + hasTracks);

                    PlayerDualActivity.setHasMultiTrack( PlayerDualActivity.this, hasTracks );
                    PlayerDualActivity.setHasMultiAudioTrack( PlayerDualActivity.this, h264 );
                    // Quality and language buttons follow the flags reported when the tracks are
                    // prepared.
                    mBtnQuality.setVisibility(PlayerDualActivity.getHasMultiTrack( PlayerDualActivity.this ) ? View.VISIBLE : View.GONE);
                    mBtnLanguage.setVisibility(PlayerDualActivity.getHasMultiAudioTrack( PlayerDualActivity.this ) ? View.VISIBLE : View.GONE);

                }
            });

            // Reset before each start so an end state from earlier playback does not carry over.
            isPlayerEnd = false;

            // The license is obtained only after playback starts, and a failure is only logged so
            // playback continues. updateChromeContent releases it before casting.
            mPlayer.startPlay(0, isWVL1_Ctrl_En, isHDMI_Ctrl_En);
            try {
                renewPlayingLicense(PlayingLicense, "obtain");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.btn_share)
    public void share() {
        if (mVod != null) {
            Product product = mVod.getProduct();
            if (product != null) {

                if (mVod != null) {
                    AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", getCategory(), "分享", mVod.getProduct().getName());
                }

                // Fills a missing category style on the product itself before it is used to build
                // the share link.
                if (TextUtils.isEmpty(product.getCategoryStyle())) {
                    product.setCategoryStyle(getCategoryStyle());
                }
                String url = OttService.buildShareLink("2", product.getProductId(), product.getCategoryStyle());
                String message = String.format(getString(R.string.share_message_pattern), product.getName(), url);

                IntentBuilder.shareText(mContext, message);
            }
        }
    }

    @OnClick(R.id.btn_episode)
    public void showEpisode() {
        Utils.showWithAnimation(mEpisodeContainerView);
    }

    public void showIntroIfNeeded() {
        // The flag is written as soon as the intro is shown, so it appears at most once even if
        // the user never taps it away.
        if (Prefs.hasKey(mContext, "first_launch_player_v2") && "1".equals(Prefs.getString(mContext, "first_launch_player_v2"))) {
            mIntroImage.setVisibility(View.GONE);
        } else {
            mIntroImage.setVisibility(View.VISIBLE);
            mIntroImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIntroImage.setVisibility(View.GONE);
                }
            });
            Prefs.put(mContext, "first_launch_player_v2", "1");
        }
    }

    public void showLoginDialog(OnNextListener hasLogin) {
        if (Availability.isActivityAlive(PlayerDualActivity.this)) {
            // Any visible login dialog is dismissed first so only one is on screen. The subscribe,
            // message and support-device dialogs follow the same rule.
            if (mLoginDialog != null && mLoginDialog.isShowing()) {
                mLoginDialog.dismiss();
            }
            mLoginDialog = LoginDialogFragment.newInstance();
            mLoginDialog.setOnNextListener(hasLogin);
            mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
        }
    }

    public void showMessageDialog(String message) {
        if (Availability.isActivityAlive(this)) {
            if (mMessageDialog != null && mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }

            mMessageDialog = MessageDialogFragment.newInstance("", message, getString(R.string.confirm));
            mMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");
        }
    }

    public void showNextEpisodeIfNeeded(boolean hasPair) {
        // The next episode is the entry at display order plus one. With no pairing, no current
        // content or no such entry, the button is hidden.
        if (hasPair && mContent != null && mContentMaps != null && mContentMaps.containsKey(mContent.getDisplayOrderValue() + 1)) {
            final Content content = mContentMaps.get(mContent.getDisplayOrderValue() + 1);
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.VISIBLE);
                mBtnNext.setText(String.format(getString(R.string.playback_next_pattern), content.getDisplayVolume()));
                mBtnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBtnNext != null) {
                            mBtnNext.setVisibility(View.GONE);
                        }

                        // The show-next flag is cleared before the content switch.
                        setIsShowNextBtn( PlayerDualActivity.this, false );
                        changeContent( content );
                    }
                });
            }
        } else {
            if (mBtnNext != null) {
                mBtnNext.setVisibility(View.GONE);
            }
        }
    }

    public void showResumePlaybackDialog() {
        if (Availability.isActivityAlive(this)) {
            // An already showing message dialog takes precedence and no resume prompt is shown,
            // unlike showMessageDialog, which replaces it.
            if (mMessageDialog != null && mMessageDialog.isShowing()) {

            } else {

                mMessageDialog = MessageDialogFragment.newInstance(getString(R.string.resume_playback_title),
                                                                    "",
                                                                    getString(R.string.resume_playback),
                                                                    getString(R.string.restart_playback));

                mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Positive resumes from the previous session position and negative
                        // restarts from 0. Both record the selection before calling play.
                        setMessageDialogSelect( PlayerDualActivity.this, true );
                        play( getContentUrl(PlayerDualActivity.this).getPreviousSession() );
                    }
                });

                mMessageDialog.setOnNegativeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setMessageDialogSelect( PlayerDualActivity.this, true );
                        play(0);
                    }
                });

                mMessageDialog.setOnDismissListener(new MessageDialogFragment.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                mMessageDialog.showDialog(getSupportFragmentManager(), "RESUME_DIALOG");
            }
        }
    }

    public void showSkipBtnIfNeeded(boolean has, final long time, final String msg) {
        if (mBtnSkip != null) {
            if (has) {

                // The text and click target are set only when the button goes from hidden to
                // visible. Later calls while it is already showing keep the first msg and time.
                if (mBtnSkip.getVisibility() != View.VISIBLE) {
                    mBtnSkip.setVisibility(View.VISIBLE);
                    mBtnSkip.setText(msg);
                    mBtnSkip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mBtnSkip.setVisibility(View.GONE);
                            // mode 2: playing on the cast device
                            if (2 == getMode(PlayerDualActivity.this)) {
                                RemoteMediaClient remoteMediaClient = CastHelper.getRemoteMediaClient(getContext(PlayerDualActivity.this));
                                if (remoteMediaClient != null) {
                                    // The cast client seeks in milliseconds, so time is treated as
                                    // seconds here; 90 becomes 90,000 ms. play() follows because
                                    // the seek alone does not resume playback. The local branch
                                    // passes time unchanged.
                                    remoteMediaClient.seek(time * 1000);
                                    remoteMediaClient.play();
                                }
                            } else {

                                mPlayer.TLHWPlayerIFSeekPos( time );
                            }
                        }
                    });
                }
            } else {
                if (mBtnSkip.getVisibility() == View.VISIBLE) {
                    mBtnSkip.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showSubscribeDialog(String message, String memberUrl, String productContractId, String requestType, OnNextListener hasLogin) {
        if (Availability.isActivityAlive(this)) {
            if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
                mSubscribeDialog.dismiss();
            }
            mSubscribeDialog = SubscribeDialogFragment.newInstance(message, memberUrl, productContractId, requestType);
            mSubscribeDialog.setOnNextListener(hasLogin);
            mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
        }
    }

    @OnClick(R.id.btn_supported_device)
    public void showSupportDevice() {
        if (mContent != null) {
            LOG.d("showSupportDevice() authDevices: " + mContent.getAuthDevices());
            if (Availability.isActivityAlive(this)) {
                if (mSupportDeviceDialog != null && mSupportDeviceDialog.isShowing()) {
                    mSupportDeviceDialog.dismiss();
                }

                // The dialog is built only when the content has a non-empty auth device and a
                // device list. Otherwise any previous dialog is dismissed and nothing is shown.
                if (!TextUtils.isEmpty(mContent.getAuthDevice()) && mContent.getAuthDevices() != null) {


                    if (mVod.getProduct().authDeviceDesc != null) {
                        mSupportDeviceDialog = SupportDeviceDialogFragment.newInstance(mContent.getAuthDevices(), mVod.getProduct().authDeviceDesc, "vod");
                    } else {
                        mSupportDeviceDialog = SupportDeviceDialogFragment.newInstance(mContent.getAuthDevices(), "", "vod");
                    }

                    mSupportDeviceDialog.showDialog(getSupportFragmentManager(), "SUPPORT_DEVICE_DIALOG");
                }
            }
        }
    }

    public void updateCastMode() {
        // Mode 2 is casting. The player becomes INVISIBLE rather than GONE, so its layout space
        // stays, and all local track and speed controls are hidden.
        if (mMode == 2) {
            mTitleTextView.setVisibility(View.GONE);
            mSubtitleTextView.setVisibility(View.GONE);
            mBtnAspectRatio.setVisibility(View.GONE);
            mPlayer.setVisibility(View.INVISIBLE);
            mCastMaskView.setVisibility(View.VISIBLE);
            mCastPositionTextView.setVisibility(View.VISIBLE);
            mBtnQuality.setVisibility(View.GONE);
            mBtnLanguage.setVisibility(View.GONE);
            mBtnSpeed.setVisibility(View.GONE);
            show();
        } else {
            // Back to local playback: quality and language buttons follow the last track flags,
            // and the control state is refreshed.
            mTitleTextView.setVisibility(View.VISIBLE);
            mSubtitleTextView.setVisibility(View.VISIBLE);
            mBtnAspectRatio.setVisibility(View.VISIBLE);
            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility(mHasMultiAudioTrack ? View.VISIBLE : View.GONE);
            mPlayer.setVisibility(View.VISIBLE);
            mCastMaskView.setVisibility(View.GONE);
            mCastPositionTextView.setVisibility(View.GONE);
            mBtnSpeed.setVisibility(View.VISIBLE);
            updateControlState();
        }
    }

    /**
     * Only adjusts the track and speed buttons. While casting they are hidden in landscape and
     * shown by track flags in portrait.
     */
    public void updateCastMode2() {
        if (mMode == 2) {

            // Landscape hides these buttons even when tracks exist.
            if (Utils.isLandscape(mContext)) {
                mBtnQuality.setVisibility(View.GONE);
                mBtnLanguage.setVisibility(View.GONE);
                mBtnSpeed.setVisibility(View.GONE);
            } else {
                mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
                mBtnLanguage.setVisibility(mHasMultiAudioTrack ? View.VISIBLE : View.GONE);
                mBtnSpeed.setVisibility(View.VISIBLE);
            }
        } else {

            mBtnQuality.setVisibility(mHasMultiTrack ? View.VISIBLE : View.GONE);
            mBtnLanguage.setVisibility(mHasMultiAudioTrack ? View.VISIBLE : View.GONE);
            mBtnSpeed.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Does nothing unless a cast session is connected. Trial content goes straight to the cast
     * device with mContent. Other content first fetches a cast URL, and local playback keeps
     * running until that URL arrives.
     */
    public void updateChromeContent( final boolean resume ) {

        LOG.d("updateChromeContent()");

        if (isCastSessionConnected()) {

            if ( mTrial ) {

                mPlayer.onStop();
                try {
                    renewPlayingLicense(PlayingLicense, "release");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                updateCastMode();

                if ( mContent != null ) {

                    mTitleTextView.setText( mContent.getTitle() );
                    mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern), mContent.getTitle(), getCastDeviceFriendlyName()));
                }

                prepareChromeCast();
                gotoChromeCast( mContent );

                // Trial playback skips the cast URL lookup below.
                return;
            }

            getChromeCastContentURL( new OnNextListener() {
                @Override
                public void onNext(Object o) {

                    // Order matters: the local player stops and its license is released before the
                    // UI switches to cast mode and the cast starts. Release failures are only
                    // logged so the hand-off still happens.
                    mPlayer.onStop();
                    try {
                        renewPlayingLicense(PlayingLicense, "release");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    updateCastMode();


                    // The title comes from the content, falls back to the element, and otherwise
                    // is empty so the position text still names the cast device.
                    Content content = getContent(PlayerDualActivity.this);
                    if ( content != null ) {

                        mTitleTextView.setText(getContent(PlayerDualActivity.this).getTitle());
                        mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern), getContent(PlayerDualActivity.this).getTitle(), getCastDeviceFriendlyName()));
                    } else {

                        Element element = getElement( PlayerDualActivity.this );
                        if ( element != null ) {

                            mTitleTextView.setText( getElement( PlayerDualActivity.this ).getTitle());
                            mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern),  getElement( PlayerDualActivity.this ).getTitle(), getCastDeviceFriendlyName()));
                        } else {

                            mTitleTextView.setText("");
                            mCastPositionTextView.setText(String.format(getString(R.string.cast_position_pattern), "", getCastDeviceFriendlyName()));
                        }
                    }

                    prepareChromeCast();

                    ContentUrl contentUrl = (ContentUrl) o;
                    LOG.d("ContentUrl: " + contentUrl);

                    gotoChromeCast( contentUrl, resume);
                }
            });
        }
    }

}
