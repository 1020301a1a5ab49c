/*
 * Records how long each URL plays and posts the totals to a device-log endpoint. startRecord sets
 * currentRating and schedules a TimerTask on the daemon timer. Each tick calls
 * updateCurrentRecord: it extends the last entry in ratings while the URL is unchanged, or adds a
 * new one. On tick 0 and every saveThreshold ticks, the tick calls sendCountingData, which formats
 * and uploads the entries. pauseRecord, resumeRecord and stopRecord cancel or restart the task and
 * flush. The timer thread and the callers share ratings, so the two methods that touch it are
 * synchronized on the instance.
 */
package com.galvonex.ottPlayer.util;

import android.content.Context;
import android.util.Log;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.model.ViewRating;
import com.galvonex.ottPlayer.ui.MainActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class ViewRatingManager {
    /**
     * Read only when sending, to look up the device id and the logged-in account.
     */
    public Context context;
    public Timer timer;
    /**
     * Template for the URL now playing; its starttime moves forward on every update, and while it
     * is null no task is started and updates do nothing.
     */
    public ViewRating currentRating=null;
    public TimerTask countingTask=null;

    /**
     * Counts ticks of the current task and is never reset, so 0 % saveThreshold sends on the very
     * first tick.
     */
    public int tickCount=0;
    public int periodSeconds=1;
    /**
     * With periodSeconds at 1, ticks 0, 1000, 2000 and so on send, so an upload goes out about
     * every 1000 seconds of play.
     */
    public int saveThreshold=  1000;
    public boolean recordPending=false;
    /**
     * Pending entries, oldest first; only the last one can be extended, and they are removed only
     * when an upload is built.
     */
    public ArrayList<ViewRating> ratings= new ArrayList<ViewRating>();

    public ViewRatingManager(Context context) {
        this.context = context;
        // A daemon Timer runs all scheduled tasks on one background thread and does not keep the
        // process alive.
        timer = new Timer(true);
    }

    /**
     * Stamps the current time as the end of play. If the last pending entry has the same URL, only
     * its endtime moves, so a steady stream of ticks keeps one entry that grows. Otherwise a new
     * ViewRating built from currentRating is appended.
     */
    public synchronized void updateCurrentRecord() {
        if(currentRating==null)
            return;
        Long ms= (new Date()).getTime();
        boolean foundDup=false;
        // If the last entry has a null url, equals throws here; the exception is caught and a new
        // entry is appended.
        try {
            // Extend the last entry instead of adding a new one while the same url is playing
            if (ratings.size()>0 && ratings.get(ratings.size()-1).url.equals(currentRating.url)) {
                ratings.get(ratings.size()-1).endtime = ms;
                foundDup=true;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        currentRating.endtime = ms;
        if (!foundDup) {
            ViewRating newRateing=new ViewRating(currentRating);
            ratings.add(newRateing);
        }
        // Moving starttime up means a new entry appended later starts at this tick, not at the
        // start of the session.
        currentRating.starttime = currentRating.endtime;
    }

    public void cancelCountingTask() {
        // cancel only stops future runs; a tick already running still finishes.
        if (countingTask != null) {
            countingTask.cancel();
            countingTask = null;
        }
        countingTask=null;
    }

    public void startCountingTask() {
        try {
            // The null check on countingTask stops a second task from being scheduled while one is
            // live.
            if (currentRating != null && countingTask == null) {
                // A cancelled TimerTask cannot be scheduled again, so each start builds a new one.
                countingTask = new TimerTask() {
                    @Override
                    public void run() {
                        updateCurrentRecord();
                        if (tickCount % saveThreshold == 0) {
                            sendCountingData();
                        }
                        tickCount++;
                    }
                };
                // A delay of 0 runs the first tick at once, then one tick every periodSeconds.
                timer.scheduleAtFixedRate(countingTask, 0, 1000L * periodSeconds);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void pauseRecord() {
        Log.d("tvrating","PauseRecord");
        try {
            // No final updateCurrentRecord is made here, so the last entry ends at the most recent
            // tick before the flush.
            cancelCountingTask();
            sendCountingData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resumeRecord() {
        Log.d("tvrating","ResumeRecord");
        try {
            // The start is reset only when no task is running, so a new entry made after the pause
            // starts at resume time.
            if (currentRating != null && countingTask == null) {
                currentRating.starttime = new Date().getTime();
            }
            startCountingTask();
            sendCountingData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins the qualifying entries with "|" into rawLog and posts them as one form request.
     */
    public synchronized void sendCountingData() {
        Log.d("tvrating","SendCountingData");
        try {
            if (ratings.size() == 0)
                return;

            boolean added= false;
            String rawLog = "";
            // Only entries of at least two seconds are reported
            for(int i=0;i < ratings.size(); i++){
                if ((ratings.get(i).endtime - ratings.get(i).starttime) >= 2000L) {
                    if (added){
                        rawLog+="|";
                    }
                    rawLog += formatRating(ratings.get(i));
                    added=true;
                }
            }
            // If no entry qualified, the method returns with the list kept, so short entries can
            // still grow and be sent later.
            if (!rawLog.equals("")) {
                // This removes every entry, including those under two seconds that were left out
                // of rawLog. Because the list is cleared before the request is sent, a failed
                // upload is not retried.
                ratings.clear();
                // Request time in whole seconds since the epoch.
                String stime=Long.toString(new Date().getTime()/1000L);
                String deviceId= OttService.getDeviceId(context);
                String userId=AccountManager.getLogin(context).authLoginAccount;
                String userAuthType=AccountManager.getLogin(context).authLoginAccountType;

                Log.d("tvrating_release",rawLog);

                String deviceApiUrl="https://devicelog.example/api/v3/devicelog/setDeviceLog.php";

                OkHttpClient client = new OkHttpClient().newBuilder()
                        .addInterceptor(new HttpLoggingInterceptor()
                                .setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .build();

                FormBody bodyForm = new FormBody.Builder()
                        .add("version","3.0")
                        .add("stime",stime)
                        .add("type","player")
                        .add("action","savePlayingRecord")
                        .add("connType","device")
                        .add("deviceId",deviceId)
                        .add("userId",userId)
                        .add("userProfileId",App.userToken)
                        .add("rawLog",rawLog)
                        .build();

                String nonce="";
                try{
                    // A fresh random UUID is sent with each request.
                    nonce= UUID.randomUUID().toString();
                }catch (Exception ex){
                    ex.printStackTrace();
                }

                client.newCall(new Request.Builder()
                        .url(deviceApiUrl)
                        .addHeader("User-Agent", MainActivity.USERAGENTSTRING())
                        .addHeader("X-ClientSupport-UserProfile","1")
                        .addHeader("Content-Type","application/x-www-form-urlencode")
                        .addHeader("Authorization","Bearer "+App.watermarkUrl)
                        .addHeader("X-HamiVideo-App-Id","android")
                        .addHeader("X-HamiVideo-App-Ver",App.deviceToken)
                        .addHeader("X-Nonce",nonce)
                        .addHeader("X-Unix-TimeStamp",Long.toString(System.currentTimeMillis()/(long)1000))
                        .post(bodyForm)
                        .build())
                        .enqueue(new okhttp3.Callback() {

                            @Override
                            public void onFailure(Call call, IOException e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                Log.d("tvrating_release", response.body().string());
                            }
                        });
            } else {
                return;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached after a request is queued or after a caught exception, but not on either early
        // return.
        LOG.d("SaveCountingData");
    }

    public void startRecord(ViewRating rating) {
        try {
            // Entries of the previous rating are flushed before the current rating is replaced.
            sendCountingData();
            currentRating = rating;
            recordPending=false;
            try{
                // Any old task is dropped so that startCountingTask below schedules a new one for
                // the new rating.
                if (countingTask != null) {
                    countingTask.cancel();
                    countingTask = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Adds the opening entry for the new URL right away, before the first tick.
            updateCurrentRecord();
            startCountingTask();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void stopRecord() {
        Log.d("tvrating","StopRecord");
        try {
            if (currentRating != null) {
                try{
                    if (countingTask != null) {
                        countingTask.cancel();
                        countingTask = null;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // A last update counts time up to now, since the cancelled task made no further
                // ticks.
                updateCurrentRecord();
                sendCountingData();
                currentRating = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Formats an entry as "start$end$duration$url", times in seconds
    public String formatRating(ViewRating rec) {
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
            SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
            String dateStart = df.format(new Date(rec.starttime));
            String dateEnd = df2.format(new Date(rec.endtime));
            // Duration is cut down from the millisecond difference, not from the rounded ends:
            // start 10500 and end 13400 give "10$13$2$url".
            Long duration= (rec.endtime - rec.starttime)/1000L;
            String rawLog = Long.toString(rec.starttime/1000L) + "$" + Long.toString(rec.endtime/1000L) + "$" + duration.toString() + "$" + rec.url;
            return rawLog;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

}
