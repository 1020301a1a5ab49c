package com.galvonex.ottPlayer.ui;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.MenuInfo;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.ExpandedGridView;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Builds date-tabbed schedule cards for sequences 3410 and 341001. The filter, date and voice
 * choices are public fields so they outlive a single build of the view.
 */
public class Category2Fragment extends BaseFragment {

	
	////seq 3410 variables... begin
	public String Olympic3410_pgDate="";
	public String Olympic3410_pgKey="";		
	public String Olympic3410_pgName="";
	public String Olympic3410_pgKey_all="";		
	public String Olympic3410_pgName_all="";

	//0:祖原音 1:中文配音 2:英文配音
	public String Olympic3410_channelVoiceType="0";
	////seq 3410 variables... end
	
	////seq 341001 variables... begin	
	public String WBC341001_pgDate="";
	public String WBC341001_pgKey="";		
	public String WBC341001_pgKey_all="";		
	public String WBC341001_pgName_all="";
	
	//0:祖原音 1:中文配音 2:英文配音
	public String WBC341001_channelVoiceType="0";
	////seq 341001 variables... end

	private int SCHEDULEDAYS=17;
	private View[] mDateTabViews;

	private int DEFAULT_TAB_INDEX = 0;

	/**
	 * Adds the 3410 schedule frame to parentView: one tab per day from uiInfo.startDate to
	 * uiInfo.endDate, a filter dialog over uiInfo's elements, and voice radio buttons. It ends by
	 * clicking the default tab, which triggers the first card load.
	 */
	private void buildOlympicTVSchedule_3409(final Context mContext, LayoutInflater inflater, LinearLayout parentView, MenuInfo menuInfo, UIInfo uiInfo){		
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// Both dates go into the shared App fields. If parsing throws, those fields keep
			// whatever they held before, and the day count below uses those values.
			App.lastSyncDate = sdf.parse(uiInfo.startDate);
			App.lastRefreshDate = sdf.parse(uiInfo.endDate);
		} catch (Exception e2) {
			e2.printStackTrace();
		}	
		// Inclusive day count of the schedule; the same date for start and end gives 1 tab. Dates
		// two days apart give 172800000 / 86400000 = 2, plus 1 = 3 tabs. endDate must not be
		// earlier than startDate, or the tab arrays below get a size of zero or less.
		SCHEDULEDAYS = (int)((App.lastRefreshDate.getTime()-App.lastSyncDate.getTime())/(24*3600*1000))+1;
		
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);

		View view = inflater.inflate(R.layout.frame_olympic_tvschedule, null);
		parentView.addView(view, mLayoutParams);
	
		((TextView)view.findViewById(R.id.tv_title)).setText(uiInfo.getTitle());		
		final TextView tv_filter = (TextView)view.findViewById(R.id.tv_filter);
		// The filter is seeded from element 0 (the "all" entry) only while no key is chosen yet.
		// These are instance fields, so a choice made earlier survives rebuilding the view.
		if(Olympic3410_pgKey.equals("")){
			if(uiInfo.getElements().size()>0){				
				Olympic3410_pgKey = uiInfo.getElements().get(0).getSubTitle();
				Olympic3410_pgKey_all = uiInfo.getElements().get(0).getSubTitle();
				Olympic3410_pgName_all = uiInfo.getElements().get(0).getProductName();
			}
			// If element 0 has no subtitle or there are no elements, these fallbacks apply.
			if(TextUtils.isEmpty(Olympic3410_pgKey)){
				Olympic3410_pgKey = "LIVE";
			}
			if(TextUtils.isEmpty(Olympic3410_pgName_all)){
				Olympic3410_pgName_all = "所有競賽項目";
			}
		}
		final LinearLayout ll_filter = (LinearLayout)view.findViewById(R.id.ll_filter);
		final LinearLayout ll_language = (LinearLayout)view.findViewById(R.id.ll_language);
			
		((RadioButton)view.findViewById(R.id.rbtn_0)).setChecked(false);
		((RadioButton)view.findViewById(R.id.rbtn_1)).setChecked(false);
		((RadioButton)view.findViewById(R.id.rbtn_2)).setChecked(false);
		
		// Only "0", "1" or "2" check a button; any other value leaves all three unchecked.
		if(Olympic3410_channelVoiceType.equals("0")){
			((RadioButton)view.findViewById(R.id.rbtn_0)).setChecked(true);
		}
		if(Olympic3410_channelVoiceType.equals("1")){
			((RadioButton)view.findViewById(R.id.rbtn_1)).setChecked(true);
		}
		if(Olympic3410_channelVoiceType.equals("2")){
			((RadioButton)view.findViewById(R.id.rbtn_2)).setChecked(true);
		}
		
		((RadioButton)view.findViewById(R.id.rbtn_0)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Olympic3410_channelVoiceType="0";
				updateCardModule("3410", tv_filter);
			}
		});
		((RadioButton)view.findViewById(R.id.rbtn_1)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Olympic3410_channelVoiceType="1";
				updateCardModule("3410", tv_filter);
			}
		});
		((RadioButton)view.findViewById(R.id.rbtn_2)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				Olympic3410_channelVoiceType="2";
				updateCardModule("3410", tv_filter);
			}
		});
		
		ll_filter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				// A second tap while the filter dialog is open must not stack another dialog.
				if(getOlympicFilterDialog(Category2Fragment.this) != null &&
						getOlympicFilterDialog(Category2Fragment.this).isShowing()){
			         return;
			    }
				AlertDialog.Builder b=new AlertDialog.Builder(mContext);
				View dlgView = getLayoutInflater().inflate(R.layout.layout_olympic_tvschedule_filter, null);
				b.setView(dlgView);
				setOlympicFilterDialog(Category2Fragment.this, b.create());

				dlgView.findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {							
					@Override
					public void onClick(View v) {
						if(getOlympicFilterDialog(Category2Fragment.this) != null)
							getOlympicFilterDialog(Category2Fragment.this).dismiss();
					}
				});		
				((TextView)dlgView.findViewById(R.id.tv_dlg_title)).setText(uiInfo.subTitle);
				((TextView)dlgView.findViewById(R.id.tv_desc)).setText(uiInfo.getDesc());
				
				boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
				
				 dlgView.findViewById(R.id.btn_query).setOnClickListener(new OnClickListener() {							
					@Override
					public void onClick(View v) {
						updateCardModule("3410", tv_filter);
					}
				});
				ExpandedGridView glist1=(ExpandedGridView)dlgView.findViewById(R.id.glist1);
				ArrayList<Element> elements = new ArrayList<Element>();
				// the first element is the "all" entry, the rest go into the grid
				for(int i=0; i<uiInfo.getElements().size(); i++){
					if(i==0){
						String is_tablet_str = "1";
						if(is_tablet){ is_tablet_str="2"; }
						// Image variant "2" is requested on tablets, "1" otherwise.
						String url = OttService.getImageUrl(mContext, is_tablet_str, uiInfo.getElements().get(0).getTagImageId());
						Picasso.get().load(url).into(((ImageView)dlgView.findViewById(R.id.iv_all)));
						((TextView)dlgView.findViewById(R.id.tv_all)).setText(uiInfo.getElements().get(0).getProductName());
					}else{
						elements.add(uiInfo.getElements().get(i));
					}
				}
				
				final TYPE3410_FilterListViewAdapter adapter=new TYPE3410_FilterListViewAdapter(mContext, elements, 0, tv_filter, (RelativeLayout)dlgView.findViewById(R.id.rl_mask));
				// The grid shows 8 columns on tablets and 4 on phones.
				if(is_tablet)
					glist1.setNumColumns(8);
				else
					glist1.setNumColumns(4);
				glist1.setExpanded(true);
				glist1.setAdapter(adapter);	
				
				try{
					// The mask shows on the "all" tile when nothing is chosen yet or the chosen
					// name equals the "all" name.
					if(!Olympic3410_pgName.equals("")){
						if(Olympic3410_pgName.equals(Olympic3410_pgName_all))
							dlgView.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
					}
					else{
						dlgView.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
					}
				}catch(Exception et){et.printStackTrace();}
		
				dlgView.findViewById(R.id.rl_all).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {		
						// Choosing "all" restores the key and name taken from element 0.
						Olympic3410_pgKey = Olympic3410_pgKey_all;
						Olympic3410_pgName = Olympic3410_pgName_all;
						
						updateCardModule("3410", tv_filter);						
						try{
							dlgView.findViewById(R.id.rl_mask).setVisibility(View.VISIBLE);
							adapter.notifyDataSetChanged();
						}catch(Exception et){et.printStackTrace();}
		
					}
				});

				// Setting this listener on btn_query replaces the earlier one. A query click
				// dismisses the dialog first, which also clears the stored reference, then reloads
				// the cards.
				dlgView.findViewById(R.id.btn_query).setOnClickListener(new OnClickListener() {							
					@Override
					public void onClick(View v) {
						if(getOlympicFilterDialog(Category2Fragment.this) != null)
							getOlympicFilterDialog(Category2Fragment.this).dismiss();
						updateCardModule("3410", tv_filter);
					}
				});
				
				// Clearing the stored dialog on dismiss lets the next tap on ll_filter build a
				// fresh dialog. The isShowing guard above relies on this.
				getOlympicFilterDialog(Category2Fragment.this).setOnDismissListener(new DialogInterface.OnDismissListener() {         
				    @Override
				    public void onDismiss(DialogInterface dialog) {
				    	setOlympicFilterDialog(Category2Fragment.this, null);
				    }
			    });
				getOlympicFilterDialog(Category2Fragment.this).show();
			}
		});
		
		// add tabs
		LinearLayout tabHost = (LinearLayout) view.findViewById(R.id.date_tabs);
		// Tabs are rebuilt from scratch each time, so old tabs are cleared before adding.
		tabHost.removeAllViews();
	
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPxInt(mContext,75), Utils.dpToPxInt(mContext,80));
		
		// mDateTabViews is replaced on every build and always matches the current tab count.
		mDateTabViews = new View[SCHEDULEDAYS];
		
		final TextView[] tabTexts = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts02 = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts03 = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts04 = new TextView[SCHEDULEDAYS];
		
		// Tabs start at the schedule start date, not at the device's current date.
		DateTime today = new DateTime(App.lastSyncDate.getTime());
		LOG.d("today: " + DateTimeFormat.forPattern("yyyy-MM-dd").print(today));
	
		for (int i = 0; i < SCHEDULEDAYS; i++) {
			DateTime tab = today.plusDays(i);
			final String tabString = DateTimeFormat.forPattern("yyyy-MM-dd").print(tab);
			final String dayString = Utils.getWeekdayName(mContext, tab.getDayOfWeek());
			// For month 7 and day 5 this gives "7月" and "5". The 341001 builder instead pads the
			// day as "05" and takes the month name from Utils.getChineseMonthName.
			String monthString = tab.getMonthOfYear() + "月";
			String dayTimeString = DateTimeFormat.forPattern("d").print(tab);			
			
			View tabView = inflater.inflate(R.layout.tab_weekday_olympic, null);		
			final TextView mdt = (TextView) tabView.findViewById(R.id.month_day_text);	        
	        final TextView wdt = (TextView) tabView.findViewById(R.id.week_day_text);
	        final TextView tdt = (TextView) tabView.findViewById(R.id.today_text);
	        final TextView ute = (TextView) tabView.findViewById(R.id.underline) ;
	        mdt.setText(dayTimeString);
	        wdt.setText(dayString);
	        tdt.setText(monthString);
	        
	    	//mark today's tab as default
					int defaultTabIndex = 0;
					// Compared with the device clock by month and day only, not year. When no tab
					// matches, the earlier DEFAULT_TAB_INDEX stays in effect.
					DateTime today1 = new DateTime();
					if(today1.getMonthOfYear() == tab.getMonthOfYear() &&
						today1.getDayOfMonth() == tab.getDayOfMonth()){
						defaultTabIndex = i;
						DEFAULT_TAB_INDEX = defaultTabIndex;
					}
					final int currentIndex = i;
					
					final TextView[] todayTexts = tabTexts;
					final TextView[] monthDayTexts = tabTexts02;
					final TextView[] weekDayTexts = tabTexts03;
					final TextView[] underlineText = tabTexts04;

			  tabView.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						// The chosen date is stored before updateCardModule so the reload reads
						// the new date.
						Olympic3410_pgDate = tabString;	
	            		setDefaultTabIndex(Category2Fragment.this, currentIndex);
				
	            		for (TextView i : todayTexts) {	      
		            		i.setSelected(false);
		        		}
	            		for (TextView i : monthDayTexts) {	      
		            		i.setSelected(false);
		        		}
	            		for (TextView i : weekDayTexts) {	      
		            		i.setSelected(false);
		        		}

						for (TextView i : underlineText) {	        	
		            		i.setVisibility(View.INVISIBLE);        		
				        }
	        		
		        		LOG.d("onTabSelected() tab: " + tabString);		        		
		        		mdt.setSelected(true);
		        		wdt.setSelected(true);
		        		tdt.setSelected(true);
		        		ute.setVisibility(View.VISIBLE);
		        		updateCardModule("3410", tv_filter);
					}
				});
			
	        // The tab arrays are filled after each listener is created. The first click happens at
	        // the performClick below, after the loop, so the reset loops never meet an empty slot.
	        mDateTabViews[i] = tabView;
	        tabTexts[currentIndex] = tdt;
	        tabTexts02[currentIndex] = mdt;
	        tabTexts03[currentIndex] = wdt;
	        tabTexts04[currentIndex] = ute;
	       
			tabHost.addView(tabView, layoutParams);
		}

		// DEFAULT_TAB_INDEX is a field that is never reset here, so it can hold an index from an
		// earlier build with more tabs; this check keeps the click inside the new array.
		if (mDateTabViews.length > DEFAULT_TAB_INDEX) {
			mDateTabViews[DEFAULT_TAB_INDEX].performClick();
			HorizontalScrollView hsv = ((HorizontalScrollView) view.findViewById(R.id.hsv));
			scrollToSecondPosition(hsv, DEFAULT_TAB_INDEX);
		}
	}
	
	/**
	 * Adds the 341001 schedule frame, with 60 dp date tabs and no filter or language rows. It ends
	 * by clicking the default tab and scrolling it into view.
	 */
	private void buildOlympicTVSchedule_340901(final Context mContext, LayoutInflater inflater, LinearLayout parentView, MenuInfo menuInfo, UIInfo uiInfo){
		
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			App.lastSyncDate = sdf.parse(uiInfo.startDate);
			App.lastRefreshDate = sdf.parse(uiInfo.endDate);
		} catch (Exception e2) {
			e2.printStackTrace();
		}	
		SCHEDULEDAYS = (int)((App.lastRefreshDate.getTime()-App.lastSyncDate.getTime())/(24*3600*1000))+1;
		
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
				);

		View view = inflater.inflate(R.layout.frame_olympic_tvschedule, null);
		parentView.addView(view, mLayoutParams);
	
		((TextView)view.findViewById(R.id.tv_title)).setText(uiInfo.getTitle());	
		final TextView tv_filter = (TextView)view.findViewById(R.id.tv_filter);
		if(WBC341001_pgKey.equals("")){
			if(uiInfo.getElements().size()>0){				
				WBC341001_pgKey = uiInfo.getElements().get(0).getSubTitle();
				WBC341001_pgKey_all = uiInfo.getElements().get(0).getSubTitle();
				WBC341001_pgName_all = uiInfo.getElements().get(0).getProductName();
			}
		}

		final LinearLayout ll_filter = (LinearLayout)view.findViewById(R.id.ll_filter);
		final LinearLayout ll_language = (LinearLayout)view.findViewById(R.id.ll_language);
		// Filter and language rows are hidden for 341001. The radio buttons below still get their
		// state and listeners.
		ll_filter.setVisibility(View.GONE);
		ll_language.setVisibility(View.GONE);		

		tv_filter.setText(WBC341001_pgName_all);
		((RadioButton)view.findViewById(R.id.rbtn_0)).setChecked(false);
		((RadioButton)view.findViewById(R.id.rbtn_1)).setChecked(false);
		((RadioButton)view.findViewById(R.id.rbtn_2)).setChecked(false);
		
		if(WBC341001_channelVoiceType.equals("0")){
			((RadioButton)view.findViewById(R.id.rbtn_0)).setChecked(true);
		}
		if(WBC341001_channelVoiceType.equals("1")){
			((RadioButton)view.findViewById(R.id.rbtn_1)).setChecked(true);
		}
		if(WBC341001_channelVoiceType.equals("2")){
			((RadioButton)view.findViewById(R.id.rbtn_2)).setChecked(true);
		}
		
		((RadioButton)view.findViewById(R.id.rbtn_0)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WBC341001_channelVoiceType="0";
				updateCardModule("341001", tv_filter);
			}
		});
		((RadioButton)view.findViewById(R.id.rbtn_1)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WBC341001_channelVoiceType="1";
				updateCardModule("341001", tv_filter);
			}
		});
		((RadioButton)view.findViewById(R.id.rbtn_2)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				WBC341001_channelVoiceType="2";
				updateCardModule("341001", tv_filter);
			}
		});
		
		// add tabs
		LinearLayout tabHost = (LinearLayout) view.findViewById(R.id.date_tabs);
		tabHost.removeAllViews();
	
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPxInt(mContext,60), Utils.dpToPxInt(mContext,80));
	
		mDateTabViews = new View[SCHEDULEDAYS];
		
		final TextView[] tabTexts = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts02 = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts03 = new TextView[SCHEDULEDAYS];
		final TextView[] tabTexts04 = new TextView[SCHEDULEDAYS];
		
		DateTime today = new DateTime(App.lastSyncDate.getTime());
		LOG.d("today: " + DateTimeFormat.forPattern("yyyy-MM-dd").print(today));
	
		for (int i = 0; i < SCHEDULEDAYS; i++) {
			DateTime tab = today.plusDays(i);
			final String tabString = DateTimeFormat.forPattern("yyyy-MM-dd").print(tab);
			final String dayString = Utils.getWeekdayName(mContext, tab.getDayOfWeek());
			String monthString = Utils.getChineseMonthName(mContext,tab.getMonthOfYear());
			String weekString = DateTimeFormat.forPattern("dd").print(tab);			
			
			View tabView = inflater.inflate(R.layout.tab_weekday_olympic, null);		
			final TextView mdt = (TextView) tabView.findViewById(R.id.month_day_text);	        
	        final TextView wdt = (TextView) tabView.findViewById(R.id.week_day_text);
	        final TextView tdt = (TextView) tabView.findViewById(R.id.today_text);
	        final TextView ute = (TextView) tabView.findViewById(R.id.underline) ;
	        mdt.setText(weekString);
	        wdt.setText(dayString);
	        tdt.setText(monthString);
	        
	        //mark today's tab as default, unless a default is already set
				int defaultTabIndex = 0;
				DateTime today1 = new DateTime();
				// Unlike the 3410 builder, an index already set (non-zero) is kept. A match on tab
				// 0 leaves the index at 0 either way.
				if(DEFAULT_TAB_INDEX == 0 && today1.getMonthOfYear() == tab.getMonthOfYear() &&
						today1.getDayOfMonth() == tab.getDayOfMonth()){
					defaultTabIndex = i;
					DEFAULT_TAB_INDEX = defaultTabIndex;
				}
				final int currentIndex = i;
				
				final TextView[] todayTexts = tabTexts;
				final TextView[] monthDayTexts = tabTexts02;
				final TextView[] weekDayTexts = tabTexts03;
				final TextView[] underlineText = tabTexts04;
			
			  tabView.setOnClickListener(new OnClickListener() {						
					@Override
					public void onClick(View v) {
						WBC341001_pgDate = tabString;	
	            		setDefaultTabIndex(Category2Fragment.this, currentIndex);
				
	            		for (TextView i : todayTexts) {	      
		            		i.setSelected(false);
		        		}
	            		for (TextView i : monthDayTexts) {	      
		            		i.setSelected(false);
		        		}
	            		for (TextView i : weekDayTexts) {	      
		            		i.setSelected(false);
		        		}
	
						for (TextView i : underlineText) {	        	
		            		i.setVisibility(View.INVISIBLE);        		
				        }
	        		
		        		LOG.d("onTabSelected() tab: " + tabString);
		        		mdt.setSelected(true);
		        		wdt.setSelected(true);
		        		tdt.setSelected(true);
		        		ute.setVisibility(View.VISIBLE);
		        		updateCardModule("341001", tv_filter);
					}
				});        
			
	        mDateTabViews[i] = tabView;
	        tabTexts[currentIndex] = tdt;
	        tabTexts02[currentIndex] = mdt;
	        tabTexts03[currentIndex] = wdt;
	        tabTexts04[currentIndex] = ute;

			tabHost.addView(tabView, layoutParams);
		}
	
		if (mDateTabViews.length > DEFAULT_TAB_INDEX) {
			mDateTabViews[DEFAULT_TAB_INDEX].performClick();
			final HorizontalScrollView hsv = ((HorizontalScrollView) view.findViewById(R.id.hsv));
			hsv.post(new Runnable() {
		        @Override
		        public void run() {
		        	// keep two tabs visible before the selected one
		        	int n = getDefaultTabIndex(Category2Fragment.this)-2; if(n<0) n=0;
		            hsv.smoothScrollTo(Utils.dpToPxInt(mContext,60)*n, 0);
		        }
		    });
		}
	}

}
