/*
 * Shows the profile's current picture above a grid of selectable profile icons, and hands the
 * chosen icon entry back to the caller. Building the dialog inflates the layout and loads the
 * current image from m_userpic. It fetches the icon list from OttService only when
 * UserProfileSelectActivity's shared list is null or empty, then binds that list to a
 * ListViewAdapter in the grid. Tapping a cell stores its position in the adapter's selectindex and
 * redraws the grid. Next reads that index back and passes the matching entry from the shared list
 * to the static listener that newInstance stored.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.model.WarningInfo;
import com.galvonex.ottPlayer.util.ExpandedGridView;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class UserProfileChoosePictureDialogFragment extends DialogFragment {
	private static final String SHOW_STATUS_BAR = "show_status_bar";
	private static final String ITEMS 			= "items";
	private static final String ITEMS2 			= "items2";
	private static final String TYPE 			= "type";
	/**
	 * Static, so every instance shares it: each newInstance call replaces the listener that any
	 * dialog already showing will report to.
	 */
	public static OnNextListener mlistener;
	/**
	 * True from onCreate until onDestroyView, and shared by all instances of this dialog.
	 */
	public static boolean bcreated = false;
	/**
	 * Icon id for the "current picture" image. It is read only while the dialog is being built, so
	 * it has to be set before onCreateDialog runs.
	 */
	public static String m_userpic = "";
	public WarningInfo warninginfo;
	View mview;
	/**
	 * Stays null until onCreateDialog gets far enough to build it; the Next handler treats null as
	 * "nothing selected".
	 */
	ListViewAdapter adapter1 = null;
	String String_type;
	String String_tq2;
	/**
	 * The arguments bundle stays empty: the listener is kept only in the static field, so a
	 * recreated dialog uses whichever listener was set last.
	 */
	public static UserProfileChoosePictureDialogFragment newInstance(OnNextListener listener) {
		mlistener = listener;
		UserProfileChoosePictureDialogFragment mfragment = new UserProfileChoosePictureDialogFragment();
		Bundle args = new Bundle();
		mfragment.setArguments(args);
		return mfragment;
	}
	
	 public boolean isShowing(){
	        if (getDialog() != null && getDialog().isShowing()){
	            return true;
	        }
	        return false;
	    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bcreated = true;
        
    }
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    // requestWindowFeature must come before setContentView, which happens further down.
	    Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	     mview = getActivity().getLayoutInflater().inflate(R.layout.fragment_userprofilechoosepicture, null /* Root */, false);
	     mview.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dismiss();
	            }
		 });
	     
	     mview.findViewById(R.id.tv_prev).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dismiss();
	            }
		 });
	     
	     mview.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	// For example, if no cell was tapped, selectindex is still -1, so a toast is
	            	// shown and the dialog stays open.
	            	int sel = adapter1 == null ? -1 : adapter1.selectindex;
	            	if (sel==-1){
	            		Toast.makeText(getActivity(), "請選擇頭像", Toast.LENGTH_SHORT).show();
	            		return;
	            	}
	            	// Any exception from the lookup or the listener call, such as an index beyond
	            	// the list or a null listener, is only printed. The dialog is dismissed either
	            	// way.
	            	try{
	            		mlistener.onNext(UserProfileSelectActivity.m_userprofileiconlist.get(sel));
	            	}
	            	catch(Exception e){
	            		e.printStackTrace();
	            	}
	            	dismiss();
	            }
		 });
	     dialog.setContentView(mview);
	     dialog.setCancelable(true);
	     dialog.setCanceledOnTouchOutside(true);
	     
	     // If this block throws before adapter1 is assigned, the grid has no adapter and Next
	     // keeps showing the toast.
	     try{
	    	 boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
	    	 // Style "2" is used on tablets and "1" on phones. The grid cells and the delete
	    	 // dialog use the same rule.
	    	 String profileStyle = isTablet ? "2" : "1";
		     String	tq1 = OttService.getImageUrl(getActivity(), profileStyle, m_userpic);
		     Picasso.get().load(tq1).into((android.widget.ImageView)mview.findViewById(R.id.iv_current));
	     
		     try{
		    	 // The list fetched here is kept in the static field and reused by later dialogs.
		    	 // If the fetch fails, the field is left as it was, and getCount reports 0 for a
		    	 // null list.
		    	 if (UserProfileSelectActivity.m_userprofileiconlist==null||UserProfileSelectActivity.m_userprofileiconlist.size()==0){
		    		 UserProfileSelectActivity.m_userprofileiconlist = OttService.getProfileIconList(getActivity());
		    	 }
		       }
		       catch(Exception e){
		      	e.printStackTrace();
		       }
	     
	    	 // The handler does nothing. The selection is read from selectindex instead.
	    	 adapter1 = new ListViewAdapter(getActivity(), UserProfileSelectActivity.m_userprofileiconlist , new OnNextListener(){
					@Override
					public void onNext(Object result) {
						
					}});
	    	 ExpandedGridView expandedGridView1 = (ExpandedGridView) mview.findViewById(R.id.glist1);
		     isTablet = getActivity().getResources().getBoolean(R.bool.is_tablet);
		     // Tablets show 5 icons per row and phones show 3.
		     int nCol = isTablet ? 5 : 3;
		     expandedGridView1.setNumColumns(nCol);
		     expandedGridView1.setExpanded(true);
		     expandedGridView1.setAdapter(adapter1);
	       }
	       catch(Exception e){
	      	e.printStackTrace();
	       }
		
		
	     
		return dialog;
    }
 
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the flag that onCreate set.
        bcreated = false;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
    
    public void showDialog(FragmentManager manager, String tag) {
        FragmentHelper.addFragmentWithoutBackStack(manager, this, tag);
    }
    
    /**
     * Binds one cell to each icon id in elementlist, and tracks at most one selected position.
     */
    public class ListViewAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;
		OnNextListener mhandler;
		ArrayList<String> elementlist;
		ListViewAdapter adapter;
		public ListViewAdapter(Context c, ArrayList<String> slist, OnNextListener handler){
			mContext	= c;
			mhandler = handler;
			adapter = this;
			inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			elementlist = slist;
		}
		
		/**
		 * -1 means no cell is selected; otherwise it holds a position in elementlist.
		 */
		public int selectindex = -1;
		
		@Override
		public int getCount() {
			if (elementlist==null) return 0;
			return elementlist.size();
		}
		
		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the icon id at that position.
			return position;
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListviewItemHolder holder;
			// New cells are inflated once and keep their ImageViews in a holder tag. Recycled
			// cells reuse them through getTag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_userprofilechoosepicnode, null);
				
				holder = new ListviewItemHolder();
				holder.iv	= (android.widget.ImageView) convertView.findViewById(R.id.iv);
				holder.iv_select	= (android.widget.ImageView) convertView.findViewById(R.id.iv_select);
				convertView.setTag(holder);
			}
			else{
				holder = (ListviewItemHolder)convertView.getTag();
			}
			// The icon id is turned into a URL on every bind, using the same tablet or phone style
			// as the current picture.
			String	tq = elementlist.get(position);
			
			boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
	    	 String profileStyle = isTablet ? "2" : "1";
		     tq = OttService.getImageUrl(mContext, profileStyle, tq);
		     Picasso.get().load(tq).into(holder.iv);
			
			// The overlay is set in both branches because a recycled cell may still show the
			// previous row's state.
			if (this.selectindex==position){
				holder.iv_select.setVisibility(View.VISIBLE);
			}
			else{
				holder.iv_select.setVisibility(View.GONE);
			}
			
			// The listener is replaced on every bind, and init fixes the position it was bound
			// with. A recycled cell therefore selects its current row, not an old one.
			convertView.setOnClickListener(new View.OnClickListener() {
				private int position;
				private View.OnClickListener init(int position) {
					this.position = position;
					return this;
				}
	        	
				@Override
				public void onClick(View view) {
						// For example, with 0 selected, a tap on position 2 sets selectindex to 2.
						// After notifyDataSetChanged, cell 0 hides its overlay and cell 2 shows
						// it.
						adapter.selectindex = position;
			            adapter.notifyDataSetChanged();
					
				}}.init(position));
			
			return convertView;
		}
		
		public class ListviewItemHolder {
			android.widget.ImageView iv;
			android.widget.ImageView iv_select;
		}
	}

    
}
