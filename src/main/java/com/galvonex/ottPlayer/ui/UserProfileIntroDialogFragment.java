/*
 * Shows an intro dialog for the "main" profile and loads the profile image as its poster. Its
 * buttons work on the entries of App.productList whose type is "main". Start marks them with
 * status "1", saves them and opens UserProfileSelectActivity, whose callback refreshes the name,
 * avatar and default tab on MainActivity. Skip marks and saves them and records them as the device
 * profile, while close only records the device profile. The static bcreated flag is true from
 * onCreate until onDestroyView.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.menu.model.WarningInfo;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;

public class UserProfileIntroDialogFragment extends DialogFragment {
    private static final String TYPE = "type";
    private static final String SHOW_STATUS_BAR = "show_status_bar";
    private static final String ITEMS = "items";
    private static final String ITEMS2 = "items2";


    public WarningInfo warninginfo;
    /**
     * Shared by all instances, so it reflects the latest onCreate or onDestroyView of any
     * instance.
     */
    public static boolean bcreated=false;

    public static UserProfileIntroDialogFragment newInstance() {
        UserProfileIntroDialogFragment fragment = new UserProfileIntroDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }


    public boolean isShowing() {
        return getDialog()!=null && getDialog().isShowing();
    }
    String String_tq2;
    String String_type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bcreated=true;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog alertDialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.fragment_userprofileintro_device_dialog, null, false);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each "main" entry is written as the device profile in list order. With two such
                // entries the later id is the one kept, and with none nothing changes.
                for(int i=0;i<App.productList.size();i++){
                    if(App.productList.get(i).userProfileType.equals("main")){
                        UserProfileSelectActivity.setDeviceUserProfileId(
                                getActivity(),App.productList.get(i).userProfileId);
                    }
                }
                dismiss();
            }
        });
        view.findViewById(
                R.id.iv_poster).setOnClickListener(new View.OnClickListener
                (){
            @Override
            public void onClick(View v) {
                // Tapping the poster runs the start button's handler. The view is looked up at tap
                // time, so this works even though that handler is attached further down.
                view.findViewById(R.id.tv_start).performClick();
            }
        });
        // Chooses the width argument from the is_tablet resource: "2" on tablets, "1" otherwise.
        String width = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
        String posterUrl;
        posterUrl= OttService.getImageUrl(getActivity(),width,OttService.getProfileImage(getActivity()));
        // Picasso loads the image asynchronously, so the poster stays empty until it arrives.
        Picasso.get().load(posterUrl).into((ImageView) view.findViewById(R.id.iv_poster));
        view.findViewById(R.id.tv_start).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks each "main" entry with status "1" in the shared list and saves it
                        // through updateUserProfile before the selector opens.
                        for(int i=0;i<App.productList.size();i++){
                            if(App.productList.get(i).userProfileType.equals("main")){
                                App.productList.get(i).userProfileStatus="1";
                                UserProfileSelectActivity.updateUserProfile(getActivity(),App.productList.get(i));
                            }
                        }

                        // Kept in a local because the callback can run after this dialog is
                        // dismissed below, when getActivity() would return null.
                        final FragmentActivity hostActivity = getActivity();
                        startActivity(UserProfileSelectActivity.buildIntent(getActivity(),new OnNextListener<String>(){
                            @Override
                            public void onNext(String result) {
                                // Errors while updating MainActivity's name and avatar are printed
                                // and ignored, so setDefaultTab_static still runs.
                                try {
                                    MainActivity.g_mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
                                    String width = hostActivity.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                                    String posterUrl;
                                    posterUrl= OttService.getImageUrl(hostActivity,width, Utils.getCurrentUserProfile().userProfileIconImageId);
                                    Picasso.get().load(posterUrl).into(MainActivity.g_mMemberImageView);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }

                                MainActivity.setDefaultTab_static();
                            }

                        }));
                        // Skips the fade transition if the fragment is already detached.
                        if (getActivity() != null)
                            getActivity().overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);

                        dismiss();
                    }
                });
        view.findViewById(R.id.tv_skip).setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Makes the same updates as start and then the device-profile step of the
                        // close button, but opens no profile selector.
                        for(int i=0;i<App.productList.size();i++){
                            if(App.productList.get(i).userProfileType.equals("main")){
                                App.productList.get(i).userProfileStatus="1";
                                UserProfileSelectActivity.updateUserProfile(getActivity(),App.productList.get(i));
                            }
                        }
                        for(int i=0;i<App.productList.size();i++){
                            if(App.productList.get(i).userProfileType.equals("main")){
                                UserProfileSelectActivity.setDeviceUserProfileId(
                                        getActivity(),App.productList.get(i).userProfileId);
                            }
                        }
                        dismiss();
                    }
                });

        // set dialog content view
        alertDialog.setContentView(view);
        // Back or an outside touch closes the dialog without any of the profile updates the
        // buttons make.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        return alertDialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared when the view is destroyed, so the flag follows the dialog's view rather than
        // the fragment object.
        bcreated=false;
    }

    // Workaround for bug 19917
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed entry so the saved bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }



////////////////////////////////////////////////////////////////////////////////////////////////////
// Public Functions
////////////////////////////////////////////////////////////////////////////////////////////////////

    public void showDialog(FragmentManager fm, String simpleName) {
        // Adds this fragment through FragmentHelper under the given tag, with no back-stack entry.
        FragmentHelper.addFragmentWithoutBackStack(fm, this, simpleName);
    }



}
