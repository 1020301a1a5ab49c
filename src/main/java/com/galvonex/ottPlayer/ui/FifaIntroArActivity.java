/*
 * Shows an intro screen with a close button, a button that opens another app or its store page, a
 * mute toggle, and an image that opens FifaIntroVideoActivity with a fixed video URL. SetupUI
 * hides the inline VideoView and builds an auto-scrolling banner from ElementBuilder and
 * Category2Fragment.testuiinfo. The banner scrolls between onResume and onPause. A Timer started
 * in onCreate polls every 500 ms until onDestroy cancels it. The mute flag is shared between the
 * toggle and playIntroVideo's prepared callback.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.UIInfo;

import java.util.Timer;
import java.util.TimerTask;

public class FifaIntroArActivity extends BaseActivity {

    /**
     * Holds the activity so the anonymous listeners can pass it as a Context.
     */
    private Activity mContext = this;

    VideoView videoView;

    ImageView btn_play;

    FrameLayout btn_getapp;

    ImageView btn_volume;

    MediaController mediaController;
    MediaPlayer mediaplayer;
    /**
     * Read by onPrepared, so a player that becomes ready later starts with the current mute state.
     */
    boolean bMute = false;
    int stopPosition = 0;
    boolean ispause = false;

    private AutoScrollViewPager mMainBannerViewPager;
    float lastvolume = 0;
    private Timer mTimer;

    /**
     * Builds the banner inside rootview. Its item listener is empty, so tapping a banner page does
     * nothing.
     */
    public void SetupArBanner() {
        LinearLayout root = (LinearLayout) findViewById(R.id.rootview);
        new UIInfo();
        // The returned pager is kept so onPause and onResume can stop and restart its auto-scroll.
        mMainBannerViewPager = ElementBuilder.buildARBanner(mContext, root, Category2Fragment.testuiinfo, new ElementBuilder.OnItemClickListener() {
            @Override
            public void onItemClick(Parcelable data) {
            }
        });
    }

    public void SetupUI() {
        Button btnclose = (Button) findViewById(R.id.btn_close);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This local lookup only hides the view; the videoView field stays unset until
        // playIntroVideo assigns it.
        VideoView videoView = (VideoView) findViewById(R.id.videoView);

        videoView.setVisibility(View.GONE);
        btn_getapp = (FrameLayout) findViewById(R.id.btn_getapp);
        btn_getapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a fixed package name; startNewActivity launches that app if installed and
                // otherwise opens its store page.
                startNewActivity(mContext, "tl.android.mod");
            }
        });

        btn_volume = (ImageView) findViewById(R.id.btn_volume);
        btn_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaplayer is null until a video is prepared. setVolume then throws and the
                // exception is swallowed, but bMute and the icon have already switched, so
                // onPrepared applies the new state later.
                try {
                    if (!bMute) {
                        bMute = true;
                        btn_volume.setImageResource(R.mipmap.button_mute);
                        mediaplayer.setVolume(0, 0);
                    } else {
                        bMute = false;
                        btn_volume.setImageResource(R.mipmap.button_volume_up);
                        mediaplayer.setVolume(1, 1);
                    }
                } catch (Exception ex) {
                }
            }
        });

        ImageView btn_video = (ImageView) findViewById(R.id.iv_video);
        btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The "videourl" extra is the key FifaIntroVideoActivity reads in its onCreate.
                intent = new Intent(mContext, FifaIntroVideoActivity.class);
                intent.putExtra("videourl", "https://cdn.video.example/fifa/FIFA_AR.mp4");
                startActivity(intent);
            }
        });

        SetupArBanner();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fifa_introar);

        // Binding happens after setContentView so the views it looks up already exist.
        ButterKnife.bind(this);
        SetupUI();

        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                try {
                    // Until both fields are non-null each tick returns at once; with videoView set
                    // only by playIntroVideo, this check guards the early ticks.
                    if (videoView == null || btn_play == null) return;

                    if (videoView.isPlaying() == true) {
                        btn_play.setImageResource(R.mipmap.button_pause);
                    }
                } catch (Exception ex) {

                }
            }
        };
        mTimer = new Timer();
        // The first run is immediate, then every 500 ms on the Timer's own background thread, not
        // the UI thread.
        mTimer.schedule(timertask, 0, 500);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mMainBannerViewPager != null) {
            mMainBannerViewPager.stopAutoScroll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll starts only when the pager holds more than one child view, so a single page
        // stays still.
        if (mMainBannerViewPager != null && mMainBannerViewPager.getChildCount() > 1) {
            mMainBannerViewPager.startAutoScroll();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy() so no further ticks run once the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDestroy();
    }

    public void playIntroVideo(String videourl) {
        // Assigns the videoView field, so the timer task starts polling it once this has run.
        videoView = (VideoView) findViewById(R.id.videoView);
        Uri uri = Uri.parse(videourl);
        videoView.setVideoURI(uri);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // The prepared callback captures the MediaPlayer for the mute toggle and applies the
        // current bMute state.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaplayer = mp;
                if (bMute) {
                    mp.setVolume(0, 0);
                } else {
                    mp.setVolume(1, 1);
                }
            }
        });
        videoView.start();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added on both paths because the given Context need not be an
     * Activity.
     */
    public void startNewActivity(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // We found the activity now start the activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // Not installed: open the store page
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The market: URI opens the store listing for the package. If no app handles it,
                // the exception is caught and printed, and nothing opens.
                intent.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
