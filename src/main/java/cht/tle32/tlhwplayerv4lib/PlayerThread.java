/*
 * Keeps low-latency HLS live playback near the live edge and adjusts the video size cap when
 * playback struggles. A Background_Proc thread loops about every 500 ms, counts ticks toward four
 * windows, reads the frame-rate and seek counters, and raises the shared flags Low_FPS_Flag,
 * Do_Low_FPS_Flag and High_FPS_Flag. It also posts getCurrentPositionTask to a Handler. That task
 * sets the playback speed from buffered or remaining duration under a cooldown. It consumes the
 * flags by calling lowerVideoMaxLevel or raiseVideoMaxLevel, which step maxAllowedLLHLSVideoIdx
 * through the Sort_VideoWidth/Sort_VideoHeight tables.
 */
package cht.tle32.tlhwplayerv4lib;

import android.content.Context;
import android.os.Handler;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;

public abstract class PlayerThread extends PlayerBase {
    protected Background_Proc bg_proc;
    /**
     * Tick counters owned by Background_Proc; each one counts loop passes until it reaches its
     * *_COUNT_TH threshold and is then zeroed.
     */
    private int one_sec_count;
    private int ten_sec_count;
    private int thrity_sec_count;
    private int five_min_count;
    private Context mContext = null;
    private boolean Low_FPS_Flag; //發現連續有過多播放時間處於低幀率
    private boolean Do_Low_FPS_Flag; //若用戶設置LLHLS調諧能力不足時，自動降低畫質
    private boolean High_FPS_Flag; //每5分鐘自動嘗試回復原本畫質
    private long lastChangeSpeedTime;
    private long lastChangeVideoMaxLevelTime;

    /**
     * Index into Sort_VideoWidth/Sort_VideoHeight of the largest allowed video size;
     * Integer.MAX_VALUE means no cap, and raising past the last index restores that value.
     */
    private int maxAllowedLLHLSVideoIdx;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the posted tasks run there rather than on Background_Proc.
     */
    Handler handler = new Handler();


    public PlayerThread(Context context) {
        super(context);
        mContext = context;
        // C.TIME_UNSET marks "never changed", so the first speed change skips the 5 s cooldown.
        lastChangeSpeedTime = C.TIME_UNSET;
        lastChangeVideoMaxLevelTime = C.TIME_UNSET;
        Low_FPS_Flag = false;
        Do_Low_FPS_Flag = false;
        High_FPS_Flag = false;
        maxAllowedLLHLSVideoIdx = Integer.MAX_VALUE;
    }

    /**
     * Has a side effect: the first call only starts the clock and returns false, and each true
     * result restarts it. Because both callers evaluate it last in their && chain, the cooldown is
     * consumed only when a level change will really happen.
     */
    public final boolean checkVideoLevelCooldown() {
        if (lastChangeVideoMaxLevelTime == C.TIME_UNSET) {
            lastChangeVideoMaxLevelTime = System.currentTimeMillis();
            return false;
        } else {
            if (System.currentTimeMillis() - lastChangeVideoMaxLevelTime > ALLOW_RUN_CHANGE_MAX_VIDEO_LEVEL_TH) {
                lastChangeVideoMaxLevelTime = System.currentTimeMillis();
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Needs bitrate limiting, a READY player and a current index above 0. Example with VideoCount
     * 4 and no cap (MAX_VALUE): the index is clamped to 3, then decremented to 2, and the cap
     * becomes Sort_VideoWidth[2] x Sort_VideoHeight[2].
     */
    public final void lowerVideoMaxLevel() {
        if ((LimitBitrateEn) && (player_state == Player.STATE_READY) && (maxAllowedLLHLSVideoIdx > 0) && checkVideoLevelCooldown()) {
            int targetWidth;
            int targetHeight;
            // The clamp turns the no-cap value into the top real index before stepping down; if
            // VideoCount is 1 this makes the index 0 and the next check exits.
            if (maxAllowedLLHLSVideoIdx >= VideoCount)
                maxAllowedLLHLSVideoIdx = VideoCount - 1;
            if (maxAllowedLLHLSVideoIdx <= 0)
                return;
            // Decrementing before reading the tables means a lower call always lands on an index
            // strictly below the previous cap.
            maxAllowedLLHLSVideoIdx--;
            targetWidth = Sort_VideoWidth[maxAllowedLLHLSVideoIdx];
            targetHeight = Sort_VideoHeight[maxAllowedLLHLSVideoIdx];
            // Other track selection settings are kept by rebuilding the current parameters and
            // changing only the max video size.
            trackSelectionParameters = player.getTrackSelectionParameters();
            player.setTrackSelectionParameters(trackSelectionParameters
                    .buildUpon()
                    .setMaxVideoSize(targetWidth, targetHeight)
                    .build());
        }
    }

    /**
     * Skipped when there is no cap, because MAX_VALUE is never below VideoCount. Example with
     * VideoCount 4 and index 2: the index becomes 3 and the cap becomes table entry 3. On the next
     * call it becomes 4, which is past the last entry, so the size is unlimited and the index goes
     * back to MAX_VALUE.
     */
    public final void raiseVideoMaxLevel() {
        if ((LimitBitrateEn) && (player_state == Player.STATE_READY) && (maxAllowedLLHLSVideoIdx < VideoCount)  && checkVideoLevelCooldown()) {
            int targetWidth;
            int targetHeight;
            maxAllowedLLHLSVideoIdx++;
            if (maxAllowedLLHLSVideoIdx <= (VideoCount - 1)) {
                targetWidth = Sort_VideoWidth[maxAllowedLLHLSVideoIdx];
                targetHeight = Sort_VideoHeight[maxAllowedLLHLSVideoIdx];
            } else {
                targetWidth = Integer.MAX_VALUE;
                targetHeight = Integer.MAX_VALUE;
            }
            if (maxAllowedLLHLSVideoIdx >= VideoCount)
                maxAllowedLLHLSVideoIdx = Integer.MAX_VALUE;
            trackSelectionParameters = player.getTrackSelectionParameters();
            player.setTrackSelectionParameters(trackSelectionParameters
                    .buildUpon()
                    .setMaxVideoSize(targetWidth, targetHeight)
                    .build());
        }
    }

    /**
     * Runs on the handler about once per ONE_SEC_COUNT_TH loop passes and acts only on live
     * content. Profiles 1 to 3 choose a catch-up speed; any other profile forces 1.0x.
     */
    public Runnable getCurrentPositionTask = new Runnable() {

        @Override
        public void run() {
            if ((player != null) && (PlayerBaseIsVOD() == 0)) {
                PlaybackParameters pb_def = player.getPlaybackParameters();
                if (LLHLSProfile == 1) {
                    // A speed change is allowed on the first run or once
                    // ALLOW_RUN_LLHLS_ADJUST_SPEED_TH ms have passed since the last change.
                    boolean try_change = ((lastChangeSpeedTime == C.TIME_UNSET) || ((System.currentTimeMillis() - lastChangeSpeedTime) > ALLOW_RUN_LLHLS_ADJUST_SPEED_TH));
                    PlaybackParameters pb = null;

                    // Buffer in ms decides the speed, and the first match wins. For example, 7000
                    // gives 1.2x, 4000 gives 1.0x because the test is strictly greater, and under
                    // 100 slows to 0.9x to refill.
                    if (player.getTotalBufferedDuration() > 12000)
                        pb = new PlaybackParameters(1.5f);
                    else if (player.getTotalBufferedDuration() > 8000)
                        pb = new PlaybackParameters(1.3f);
                    else if (player.getTotalBufferedDuration() > 6000)
                        pb = new PlaybackParameters(1.2f);
                    else if (player.getTotalBufferedDuration() > 4000)
                        pb = new PlaybackParameters(1.1f);
                    else if (player.getTotalBufferedDuration() < 100)
                        pb = new PlaybackParameters(0.9f);
                    else {
                        pb = new PlaybackParameters(1.0f);
                    }
                    // The speed is only set when it differs from the current one, so an unchanged
                    // choice doesn't restart the cooldown.
                    if ((try_change == true) && (pb.speed != pb_def.speed)) {
                        player.setPlaybackParameters(pb);
                        lastChangeSpeedTime = System.currentTimeMillis();
                    }


                } else if (LLHLSProfile == 2) {
                    boolean try_change = ((lastChangeSpeedTime == C.TIME_UNSET) || ((System.currentTimeMillis() - lastChangeSpeedTime) > ALLOW_RUN_LLHLS_ADJUST_SPEED_TH));
                    PlaybackParameters pb = null;

                    // Same ladder as profile 1 with lower steps: 4000 ms of buffer already gives
                    // 1.1x here and 5500 gives 1.2x.
                    if (player.getTotalBufferedDuration() > 12000)
                        pb = new PlaybackParameters(1.5f);
                    else if (player.getTotalBufferedDuration() > 8000)
                        pb = new PlaybackParameters(1.3f);
                    else if (player.getTotalBufferedDuration() > 5000)
                        pb = new PlaybackParameters(1.2f);
                    else if (player.getTotalBufferedDuration() > 3000)
                        pb = new PlaybackParameters(1.1f);
                    else if (player.getTotalBufferedDuration() < 100)
                        pb = new PlaybackParameters(0.9f);
                    else {
                        pb = new PlaybackParameters(1.0f);
                    }
                    if ((try_change == true) && (pb.speed != pb_def.speed)) {
                        player.setPlaybackParameters(pb);
                        lastChangeSpeedTime = System.currentTimeMillis();
                    }
                } else if (LLHLSProfile == 3) {
                    boolean try_change = ((lastChangeSpeedTime == C.TIME_UNSET) || ((System.currentTimeMillis() - lastChangeSpeedTime) > ALLOW_RUN_LLHLS_ADJUST_SPEED_TH));
                    PlaybackParameters pb = null;

                    long TotalDuration = PlayerBaseGetTotalDuration();
                    // Position is estimated from the current segment index rather than the player
                    // clock. For example, index 9 with segDuration 2,000,000 gives
                    // 10*2,000,000/1000 = 20,000; against a total of 35,000 the remaining 15,000
                    // selects 1.3x.
                    long NowPosition = ((PlayerBaseGetCurLLHLSIndex() + 1L) * (segDuration) / 1000);
                    long RemainDuration = TotalDuration - NowPosition;


                    // Ladder over the remaining distance to the end. Below 5000, a slight 1.05x
                    // still applies while later segments exist (index+1 < segSize); otherwise the
                    // speed is 1.0x.
                    if (RemainDuration > 20000)
                        pb = new PlaybackParameters(1.5f);
                    else if (RemainDuration > 13000)
                        pb = new PlaybackParameters(1.3f);
                    else if (RemainDuration > 9000)
                        pb = new PlaybackParameters(1.2f);
                    else if (RemainDuration > 5000)
                        pb = new PlaybackParameters(1.1f);
                    else if ((PlayerThread.this.PlayerBaseGetCurLLHLSIndex() + 1L) < PlayerThread.this.segSize)
                        pb = new PlaybackParameters(1.05f);
                    else {
                        pb = new PlaybackParameters(1.0f);
                    }

                    // When speed adjustment is disabled, for instance by the zero-FPS check in
                    // Background_Proc, 1.0x is forced regardless of the ladder.
                    if (LLHLS_Adjust_Speed_En == false) {
                        pb = new PlaybackParameters(1.0f);
                    } else {
                        // Being more than 8000 behind while adjusting marks a pending quality
                        // drop, which Background_Proc turns into Low_FPS_Flag at its next
                        // thirty-second window.
                        if (RemainDuration > 8000)
                            Do_Low_FPS_Flag = true;
                    }

                    // This branch skips the try_change cooldown, so returning to 1.0x is never
                    // delayed.
                    if ((pb.speed == 1.0f) && (pb_def.speed != 1.0f)) { //強制緊急切回原始速度
                        player.setPlaybackParameters(pb);
                        lastChangeSpeedTime = System.currentTimeMillis();
                    } else {
                        if ((try_change == true) && (pb.speed != pb_def.speed)) {
                            player.setPlaybackParameters(pb);
                            lastChangeSpeedTime = System.currentTimeMillis();
                        }
                    }


                    //降畫質
                    if (Low_FPS_Flag == true) {
                        // Zeroing five_min_count postpones the next automatic raise attempt by a
                        // full window after a drop.
                        Low_FPS_Flag = false;
                        five_min_count = 0;
                        lowerVideoMaxLevel();

                    }
                    //定時測試是否該提升畫質
                    else if (High_FPS_Flag == true) {
                        // Lowering takes precedence, and because of the else, a pending
                        // High_FPS_Flag stays set until a run with no lowering request.
                        High_FPS_Flag = false;
                        raiseVideoMaxLevel();
                    }

                } else {
                    // Profiles other than 1 to 3 undo any earlier catch-up speed.
                    if (player.getPlaybackParameters().speed != 1.0f) {
                        PlaybackParameters pb = new PlaybackParameters(1.0f);
                        player.setPlaybackParameters(pb);
                    }
                }
                player.getPlaybackParameters();
            }
        }

    };

    public Runnable getCurrentPlayerStatus = new Runnable() {
        @Override
        public void run() {
            if (player != null) {

            }
        }

    };

    /**
     * Timer loop on its own thread. It keeps looping until requestStop clears running; an
     * interrupt during the sleep is only printed and the loop continues.
     */
    public class Background_Proc extends Thread {
        public volatile boolean running = false;
        public boolean stopped = false;

        public Background_Proc() {

        }

        public void requestStop() {
            running = false;
        }

        /**
         * Each start resets all four window counters, so the windows count from the moment the
         * thread starts.
         */
        public void run() {
            running = true;
            stopped = false;

            one_sec_count = 0;
            ten_sec_count = 0;
            thrity_sec_count = 0;
            five_min_count = 0;


            while (running) {
                one_sec_count++;
                if (one_sec_count >= ONE_SEC_COUNT_TH) {
                    // The task is posted, not run, so all speed and track changes happen on the
                    // handler's thread.
                    handler.postDelayed(getCurrentPositionTask, 100);
                    one_sec_count = 0;
                }

                ten_sec_count++;
                if (ten_sec_count >= TEN_SEC_COUNT_TH) {
                    // Low_FPS_Time and Zero_FPS_Time are judged per window and cleared below, so
                    // only a single window with too much low or zero frame rate triggers the
                    // response.
                    if (Low_FPS_Time > ALLOW_MAX_LOW_FPS_TH) {
                        Low_FPS_Flag = true;
                        five_min_count = 0;
                    }
                    if (Zero_FPS_Time > ALLOW_MAX_ZERO_FPS_TH) {
                        // Zero frame rate disables speed adjustment, which makes profile 3 force
                        // 1.0x on its next run.
                        LLHLS_Adjust_Speed_En = false;
                        five_min_count = 0;
                    }
                    Low_FPS_Time = 0;
                    Zero_FPS_Time = 0;


                    ten_sec_count = 0;

                }
                thrity_sec_count++;
                if (thrity_sec_count >= THIRTY_SEC_COUNT_TH) {
                    // Too many seek-to-live presses within the window request a quality drop, but
                    // only while the cap index is above 1.
                    if ((SeekToLLHLSCount > ALLOW_MAX_SEEK_TO_LIVE_PRESS_COUNT_TH) && (maxAllowedLLHLSVideoIdx > 1)) {
                        Low_FPS_Flag = true;
                        five_min_count = 0;
                    }
                    // Forwards the request raised by the profile-3 speed logic into the flag that
                    // getCurrentPositionTask consumes.
                    if (Do_Low_FPS_Flag == true) {
                        Do_Low_FPS_Flag = false;
                        Low_FPS_Flag = true;
                        five_min_count = 0;
                    }
                    SeekToLLHLSCount = 0;
                    thrity_sec_count = 0;
                }

                five_min_count++;
                // The counter is zeroed whenever a drop is requested, so High_FPS_Flag is only
                // raised after FIVE_MIN_COUNT_TH quiet passes.
                if (five_min_count >= FIVE_MIN_COUNT_TH) { //5分鐘自動測試是否能使用較高畫質
                    five_min_count = 0;

                    High_FPS_Flag = true;
                }

                try {
                    // The 500 ms sleep sets the loop period, so each *_COUNT_TH threshold is in
                    // half-second ticks.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
