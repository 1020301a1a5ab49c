/*
 * Shows a limit dialog as soon as the activity is created, and closes the activity whenever the
 * dialog is left. The dialog offers a cancel action and a next action. Next opens
 * UserProfileSelectActivity with a callback that refreshes the member name and avatar held in
 * static MainActivity views, and then resets MainActivity's tab. The cancel button, back or
 * outside-tap cancellation, and the next button all end with finish().
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;

public class ShowMessageActivity extends BaseActivity {
    /**
     * Static, so the value is shared by every instance. setNextListener writes it, but
     * showChildDialog does not read it.
     */
    public static OnNextListener mnextlistener;
    /**
     * Static text placed on the tv_next button each time the dialog is built, so changing it
     * affects later dialogs.
     */
    public static String tv_mnextlistener ="切換成員" ;
    AlertDialog childmodlimitdialog = null;
    private Activity mContext = this;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_showmessage_view);

        Utils.applyWindowInsetsPadding(this);
        // Called with a null listener, so tapping cancel only dismisses the dialog and finishes
        // the activity.
        showChildDialog(this, null);

    }

    public void setNextListener(OnNextListener nextListener) {

        this.mnextlistener = nextListener;

    }

    public void showChildDialog(FragmentActivity activity, OnNextListener onCancelListener) {
        // If a dialog is already open, it is dismissed and the activity is finished, yet a new
        // dialog is still built and shown below.
        if(childmodlimitdialog!=null && childmodlimitdialog.isShowing()){
            childmodlimitdialog.dismiss();
            finish();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the dialog builder attaches the view itself.
        View child1mode_dialog = inflater.inflate(R.layout.childmode1_dialog, null);
        builder.setView(child1mode_dialog);
        // Fires on back press or an outside tap, because setCancelable(true) allows both, and
        // closes the activity with the dialog.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                finish();
            }
        });
        childmodlimitdialog = builder.create();

        childmodlimitdialog.setCancelable(true);


        TextView tvcancel = child1mode_dialog.findViewById(R.id.tv_cancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener receives null and is optional.
                if(onCancelListener!=null)
                    onCancelListener.onNext(null);

                childmodlimitdialog.dismiss();

                finish();

            }
        });

        TextView tv_next = child1mode_dialog.findViewById(R.id.tv_next);
        tv_next.setText(tv_mnextlistener);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs after a profile is chosen. It copies the current profile's
                // name and avatar into MainActivity's static views, choosing image size "2" on
                // tablets and "1" otherwise. Any exception there is caught and printed, so
                // setDefaultTab_static still runs.
                startActivity(UserProfileSelectActivity.buildIntent(ShowMessageActivity.this, new OnNextListener<String>() {

                    @Override
                    public void onNext(String data) {
                        try {
                            MainActivity.g_mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                            String imageSize = getResources().getBoolean(R.bool.is_tablet)
                                    ? "2"
                                    : "1";
                            String imageUrl = OttService.getHamiVideoImage(ShowMessageActivity.this, imageSize, Utils.getCurrentUserProfile().userProfileIconImageId);
                            Picasso.get()
                                    .load(imageUrl)
                                    .into(MainActivity.g_mMemberImageView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        MainActivity.setDefaultTab_static();
                    }
                }));
                // The fade transition has to follow startActivity so it applies to that launch.
                overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
                childmodlimitdialog.dismiss();
                finish();
            }
        });
        childmodlimitdialog.show();

    }




}
