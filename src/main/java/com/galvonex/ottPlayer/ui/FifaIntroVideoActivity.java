/*
 * Plays the URL from the "videourl" extra full screen, with the system bars hidden. onCreate sets
 * the immersive flags, inflates the layout, starts a 500 ms Timer and then starts playback. Each
 * tick keeps the title bar visible while the MediaController shows and for a short countdown after
 * it hides. When the countdown reaches zero, the tick hides the bar and re-applies the immersive
 * flags. onDestroy cancels the Timer.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.galvonex.ottPlayer.R;

import java.util.Timer;
import java.util.TimerTask;

public class FifaIntroVideoActivity extends BaseActivity {

    private Activity mContext = this;

    VideoView videoView;

    ImageView btn_play;

    FrameLayout btn_getapp;

    ImageView btn_volume;

    LinearLayout titlebar;

    MediaController mediaController;
    MediaPlayer mediaplayer;
    boolean bMute = false;
    int stopPosition = 0;
    boolean ispause = false;
    String videourl = "";
    /**
     * Counts down in 500 ms ticks. It starts at 4, so without the controller the bar first hides
     * after about four ticks.
     */
    int countdown = 4;
    float lastvolume = 0;
    Timer timer;

    public void SetupUI() {
        Button btnclose = (Button) findViewById(R.id.btn_close);
        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must be assigned before the timer starts, because the tick's UI runnables touch
        // titlebar; SetupUI runs before the schedule call.
        titlebar = (LinearLayout) findViewById(R.id.titlebar);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Window window = getWindow();
            // Sticky immersive mode lets the user swipe the bars back briefly, and the timer
            // re-applies the same flags to hide them again.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }catch(Exception ex){
            ex.printStackTrace();
        }

        setContentView(R.layout.activity_fifa_introvideo);

        ButterKnife.bind(this);
        SetupUI();

        TimerTask timertask = new TimerTask() {
            @Override
            public void run() {
                boolean bshow;
                try {
                    // While mediaController is still null, the exception returns early and that
                    // tick leaves countdown unchanged.
                    bshow = mediaController.isShowing();
                } catch (Exception ex) {
                    return;
                }
                try {
                    if (bshow == true) {
                        // Reset to 6 while the controller shows. After it hides, ticks take the
                        // count 5, 4, 3, 2, 1, then 0, so the bar hides about 3 seconds later.
                        countdown = 6;
                    } else {
                        countdown -= 1;
                        // Clamped at 0 so the count never grows more negative during long playback
                        // and a later reset always starts from 6.
                        if (countdown < 0) countdown = 0;
                    }

                    if (countdown > 0) {
                        // View changes are posted with runOnUiThread because the Timer runs this
                        // task on a background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titlebar.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titlebar.setVisibility(View.GONE);
                                try {
                                    // Runs on every tick once countdown is 0, so bars the user
                                    // revealed are hidden again within about 500 ms.
                                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception ex) {

                }

            }
        };
        timer = new Timer();
        timer.schedule(timertask, 0, 500);
        // The launching intent must carry extras with a "videourl" string. Missing extras throw a
        // NullPointerException, and a missing key leaves a null URL for Uri.parse.
        videourl = getIntent().getExtras().getString("videourl");
        playIntroVideo(videourl);
    }


    public void playIntroVideo(String videourl) {
        videoView = (VideoView) findViewById(R.id.videoView);
        Uri uri = Uri.parse(videourl);
        videoView.setVideoURI(uri);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        // Keeps the prepared player and applies bMute, which this activity never changes from
        // false, so playback starts at full volume.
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

    @Override
    public void onDestroy() {
        if (timer != null) {
            // Stops further ticks before the activity is destroyed; runnables already posted to
            // the UI thread may still run.
            timer.cancel();
        }
        super.onDestroy();
    }

}
