/*
 * Decides when to prompt for an app rating and runs the rating and feedback dialogs. Rating state
 * is split between preferences written through Prefs and static fields that live only in memory:
 * the period value, the seen flag and the last loaded seen interval. The period key name stored by
 * setRatePeriodKey is appended to "hasrated_", so hasRated and setRated track one rated flag per
 * period. showRateDialog sends high star counts to the store page and low ones to
 * showFeedbackDialog, whose buttons can reset the rated flag or reopen the rating dialog.
 */
package com.galvonex.ottPlayer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;

public abstract class CustomRate {
    /**
     * Cached copy of the stored seen interval; only getSeenInterval and setSeenInterval update it,
     * and shouldShowRate reads it without reloading, so one of them has to run first.
     */
    public static long lastSeenInterval;
    public static String ratedStatus = "";
    /**
     * Set by setRatePeriodKey and kept only in memory; shouldShowRate returns false unless it is
     * "1", so after a process restart the prompt stays off until the setter runs again.
     */
    public static String ratePeriodKeyValue = "";
    /**
     * In-memory flag from setSeenFlag; "1" alone makes shouldShowRate true once the period and
     * rated checks pass.
     */
    public static String seenFlag = "";

    /**
     * Follow-up dialog for low ratings; rating arrives as the rounded-up star count in string form
     * and is sent along with the typed text.
     */
    public static void showFeedbackDialog(final Activity activity, final String rating) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View feedbackView = activity.getLayoutInflater().inflate(R.layout.customrate_feedback, null);
        builder.setView(feedbackView);
        final AlertDialog dialog = builder.create();
        ((Button) feedbackView.findViewById(R.id.btn_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without sending resets the period's flag to "0", overwriting the "1"
                // that showRateDialog wrote after opening this dialog, so the prompt can come
                // back.
                CustomRate.setRated(activity, "0");
                dialog.dismiss();
            }
        });
        ((TextView) feedbackView.findViewById(R.id.tv_rerate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset and a fresh rating dialog opens before this one is dismissed.
                CustomRate.setRated(activity, "0");
                CustomRate.showRateDialog(activity);
                dialog.dismiss();
            }
        });
        final EditText feedbackInput = (EditText) feedbackView.findViewById(R.id.et_feedback);
        ((TextView) feedbackView.findViewById(R.id.tv_sendfeedback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending leaves the rated flag at the "1" written by the rating dialog.
                OttService.sendRatingFeedback(activity, feedbackInput.getText().toString(), rating);
                Toast.makeText(activity, "謝謝您寶貴的建議", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Any user rating or the close button marks the current period as rated with "1".
     */
    public static void showRateDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View rootView = activity.getLayoutInflater().inflate(R.layout.customrate_dialog, null);
        builder.setView(rootView);
        final AlertDialog dialog = builder.create();
        ((TextView) rootView.findViewById(R.id.tv_close)).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomRate.setRated(activity, "1");
                Toast.makeText(activity, "謝謝您寶貴的建議", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        ((RatingBar) rootView.findViewById(R.id.my_rating_bar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Rating changes made in code report fromUser false and are ignored; a user touch
                // acts once and then the dialog closes.
                if (fromUser) {
                    // Four stars or more go to the store page, lower ratings ask for feedback
                    if (Integer.parseInt(String.valueOf(Double.valueOf(Math.ceil((double) rating)).intValue())) >= 4) {
                        // The rating is rounded up for both the comparison and the report: 3.5
                        // becomes 4 and takes this branch, while 3.0 stays 3 and opens feedback
                        // instead.
                        OttService.sendRatingFeedback(activity, "", String.valueOf(Double.valueOf(Math.ceil((double) rating)).intValue()));
                        String appPackageName = activity.getPackageName();
                        // The market URI is tried first; if no activity handles it the web details
                        // page is tried, and a failure there is swallowed so the toast still
                        // shows.
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException e) {
                            try {
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            } catch (Exception e2) {
                            }
                        }
                        Toast.makeText(activity, "謝謝您寶貴的建議", Toast.LENGTH_SHORT).show();
                    } else {
                        CustomRate.showFeedbackDialog(activity, String.valueOf(Double.valueOf(Math.ceil((double) rating)).intValue()));
                    }
                    // Written after showFeedbackDialog has opened; that dialog's close or re-rate
                    // buttons can later overwrite it with "0".
                    CustomRate.setRated(activity, "1");
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Reloads the stored interval, 0 when absent, and refreshes the static copy that
     * shouldShowRate reads.
     */
    public static long getSeenInterval(Context cxt) {
        lastSeenInterval = Prefs.getLong(cxt, "seenInterval").longValue();
        return lastSeenInterval;
    }

    public static String getSeenPaidVideo(Context cxt) {
        return Prefs.getString(cxt, "SeenPaidVideo");
    }

    public static String[] getSeenVideos(Context cxt) {
        return new String[]{Prefs.getString(cxt, "seenvideos0"), Prefs.getString(cxt, "seenvideos1"), Prefs.getString(cxt, "seenvideos2")};
    }

    /**
     * The flag's key is "hasrated_" plus the period key name that setRatePeriodKey stored.
     */
    public static boolean hasRated(Context cxt) {
        ratedStatus = Prefs.getString(cxt, "hasrated_" + Prefs.getString(cxt, "enableapprateperiodKey"));
        return ratedStatus.equals("1");
    }

    /**
     * An already rated period or a period value other than "1" returns false at once; otherwise
     * the seen flag, three filled video slots, a cached interval above 10800000 or a paid-video
     * flag of "1" each make it true. Example: seen flag "0", slots ["a","b",""], interval 5000 and
     * no paid flag give false, and filling the third slot gives true.
     */
    public static boolean shouldShowRate(Context cxt) {
        boolean result = false;
        try {
            if (hasRated(cxt) || !ratePeriodKeyValue.equals("1")) {
                return false;
            }
            result = seenFlag.equals("1");
            String[] videos = getSeenVideos(cxt);
            if (!(videos[0].equals("") || videos[1].equals("") || videos[2].equals(""))) {
                result = true;
            }
            if (lastSeenInterval > 10800000L) {
                result = true;
            }
            if (getSeenPaidVideo(cxt).equals("1")) {
                return true;
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return result;
        }
    }

    public static void setRated(Context cxt, String rated) {
        Prefs.put(cxt, "hasrated_" + Prefs.getString(cxt, "enableapprateperiodKey"), rated);
    }

    /**
     * Only the key name is persisted; the value lives in the static field and is lost with the
     * process.
     */
    public static void setRatePeriodKey(Context cxt, String keyName, String keyValue) {
        ratePeriodKeyValue = keyValue;
        Prefs.put(cxt, "enableapprateperiodKey", keyName);
    }

    public static void setSeenFlag(String keyValue) {
        seenFlag = keyValue;
    }

    /**
     * Values above 9999999999 are clamped before storing, so 12345678901 is saved as 9999999999,
     * and the stored value and static copy match afterwards.
     */
    public static void setSeenInterval(Context cxt, long timestamp) {
        if (timestamp > 9999999999L) {
            timestamp = 9999999999L;
        }
        Prefs.put(cxt, "seenInterval", timestamp);
        lastSeenInterval = timestamp;
    }

    public static void setSeenPaidVideo(Context cxt, String flag) {
        Prefs.put(cxt, "SeenPaidVideo", flag);
    }

    /**
     * Puts the ID in the first empty of three slots; an ID already present is ignored and, once
     * all three are filled, further IDs are dropped. Example: slots ["a","",""] plus "b" fills the
     * second slot, and adding "a" again changes nothing.
     */
    public static void addSeenVideo(Context cxt, String videoID) {
        String[] videos = getSeenVideos(cxt);
        if (!videos[0].equals(videoID) && !videos[1].equals(videoID) && !videos[2].equals(videoID)) {
            if (videos[0].equals("")) {
                Prefs.put(cxt, "seenvideos0", videoID);
            } else if (videos[1].equals("")) {
                Prefs.put(cxt, "seenvideos1", videoID);
            } else if (videos[2].equals("")) {
                Prefs.put(cxt, "seenvideos2", videoID);
            }
        }
    }
}
