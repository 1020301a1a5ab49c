/*
 * Asks the user to confirm deleting a profile by showing its name and picture. newInstance puts
 * the name and icon id into the arguments but keeps the listener in a static field. Cancel reports
 * null to that listener and confirm reports Boolean.TRUE, and both then dismiss the dialog.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.squareup.picasso.Picasso;

public class UserProfileDeleteDialogFragment extends DialogFragment {
    /**
     * The profile's name and icon go into the arguments, so a dialog that the framework recreates
     * still shows them.
     */
    private static final String USER_PROFILE_NAME = "userProfileName";
    private static final String USER_PROFILE_ICON = "userProfileIconImageId";
    /**
     * Overwritten with the argument's icon id each time onCreateDialog runs.
     */
    public static String m_userpic = "";
    /**
     * info must not be null. The listener goes into a static field rather than the arguments, so
     * the last call decides who receives the result.
     */
    public static UserProfileDeleteDialogFragment newInstance(UserProfileInfo info, OnNextListener nextListener) {
    	UserProfileDeleteDialogFragment dialog = new UserProfileDeleteDialogFragment();
        Bundle args = new Bundle();
        args.putString(USER_PROFILE_NAME, info.userProfileName);
        args.putString(USER_PROFILE_ICON, info.userProfileIconImageId);
        dialog.setArguments(args);
        mnextlistener = nextListener;
        return dialog;
    }
    
    public static OnNextListener getNextListener() {
        return mnextlistener;
    }

    
    public boolean isShowing(){
        if (getDialog() != null && getDialog().isShowing()){
            return true;
        }
        return false;
    }
    
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
	    // 设置Content前设定
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // 得到加载view
	    Activity context = this.getActivity();
	    View view = context.getLayoutInflater().inflate(R.layout.fragment_userprofile_delete_user_dialog, null /* Root */, false);
	    
	    // This relies on the arguments that newInstance set.
	    String userprofilename = getArguments().getString(USER_PROFILE_NAME);
	    
    	// If loading the picture fails, the failure is only printed; the name, the warning text
    	// and the buttons are still set up.
    	try{
			m_userpic = getArguments().getString(USER_PROFILE_ICON);
			
			 boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
	    	 String profileStyle = isTablet ? "2" : "1";
			 String tq1 = OttService.getImageUrl(getActivity(), profileStyle, m_userpic);
			 Picasso.get().load(tq1).into((android.widget.ImageView)view.findViewById(R.id.iv_picedit));
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
        ((TextView)(view.findViewById(R.id.tv_name))).setText(userprofilename);
        
        TextView tv_warning = ((TextView)(view.findViewById(R.id.tv_warning)));
        // Puts the quoted name in front of the layout's warning text: with the name "Kids" and
        // layout text T, the view shows 「Kids」T.
        tv_warning.setText("「" + userprofilename + "」" + tv_warning.getText());
        
        // Cancel reports null, so callers can tell it apart from a confirmed delete.
        view.findViewById(R.id.delete_user_negative_btn).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if (getNextListener() != null)
	            		getNextListener().onNext(null);
	                dismiss();
	            }
	        });
        
	    // Confirm reports Boolean.TRUE; the listener call is skipped when no listener is set.
	    view.findViewById(R.id.delete_user_positive_btn).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	if (getNextListener() != null)
	            		getNextListener().onNext(Boolean.TRUE);
	                dismiss();
	            }
	        });
	    dialog.setContentView(view);
	    dialog.setCancelable(true);
	    dialog.setCanceledOnTouchOutside(true);
	    
	    return dialog;
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
	
	public void showDialog(FragmentManager manager, String tag) {
        FragmentHelper.addFragmentWithoutBackStack(manager, this, tag);
    }
	
	/**
	 * Static, so it is shared by every instance. It is set only through newInstance.
	 */
	private static OnNextListener mnextlistener; 
    
	
}
