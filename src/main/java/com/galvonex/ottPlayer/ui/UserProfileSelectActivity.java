/*
 * Shows the account's user profiles in a two-column grid and lets the user make one the device's
 * active profile, open a profile's edit screen in manage mode, add or delete profiles, or switch
 * or log out of the account. Picking a profile shows a touch-blocking spinner, sets App.userToken,
 * saves the choice on the server through setDeviceUserProfileId, asks the main-menu listener to
 * refresh, calls the default-tab listener and finishes with result 94558. Callbacks from the
 * caller travel in static fields set by buildIntent, not in the Intent. Static flags (bSingleton,
 * active, singleton_UserProfileHandler_007) and the static dialogs coordinate this screen with the
 * static UserProfileHandler_007/008/010 entry points. Those entry points can be called from other
 * screens and either open this screen, show a blocking dialog, or set the profile directly.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.UserProfileInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.ExpandedGridView;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserProfileSelectActivity extends BaseActivity {

	/**
	 * Account check dialog shown before a profile is deleted; it is replaced each time the edit
	 * screen's delete listener fires.
	 */
	CheckLoginAccountDialogFragment mCheckDialog;
	/**
	 * Failsafe for the profile-switch spinner: 4000 ms after showing it,
	 * mHideProfileLoadingRunnable hides it and restores touch unless keepSpinnerUntilFinishAnimation has cancelled it
	 * first.
	 */
	private static final long PROFILE_SWITCH_SPINNER_FAILSAFE_MS = 4000L;

	JSONObject jsonObj = new JSONObject();
	/**
	 * Spinner view; every spinner helper skips the view calls when it is null, but
	 * showProfileLoading still sets or clears the window touch flag.
	 */
	private View mProgressView;
	/**
	 * Failsafe posted by showProfileLoadingForProfileSwitch; running it hides the spinner and
	 * restores touch through the normal path.
	 */
	private final Runnable mHideProfileLoadingRunnable = new Runnable() {
		@Override
		public void run() {
			showProfileLoading(false);
		}
	};
	private LoginDialogFragment mLoginDialog;
	private SubscribeDialogFragment mSubscribeDialog;
	public static MessageDialogFragment mLogoutDialog;
	public static UserProfileIntroDialogFragment mUserProfileIntroDialog;
	/**
	 * Static so that buildIntent, which runs before the activity exists, can hand it to the new
	 * instance; it is called with App.userToken just before each successful finish.
	 */
	private static OnNextListener mnextlistener_defaulttab = null;
	/**
	 * Receives an OnNextListener<Boolean> from refreshMainMenuThenFinish and must report TRUE for
	 * the screen to close; logout calls it with null instead.
	 */
	public static OnNextListener mnextlistener_getmainmenu = null;
	public static OnNextListener mnextlistener_HandleDeeplink = null;
	private static OnNextListener mnextlistener = null;
	private final static String BUNDLE = "bundle";
	public ExpandedGridView glist1;
	ArrayList<MessageSubscription> MessageSubscriptionList;
	ListViewAdapter useradapter = null;
	/**
	 * While true, any new instance finishes at once in onCreate; only the instance that set it
	 * (mOwnsSingleton) clears it in onDestroy, so a rejected duplicate being destroyed cannot
	 * reset the flag.
	 */
	public static boolean bSingleton = false;
	private boolean mOwnsSingleton = false;
	/**
	 * Blocks UserProfileHandler_007 from starting a second pass while one is pending;
	 * processUserProfileHandler_007 or a caught exception clears it.
	 */
	public static boolean singleton_UserProfileHandler_007 = false;
	/**
	 * Icon list cached across instances and fetched only when null or empty.
	 */
	public static ArrayList<String> m_userprofileiconlist = null;
	/**
	 * True between onStart and onStop; UserProfileHandler_007 does nothing while this screen is
	 * visible.
	 */
	static boolean active=false;
	boolean bChanged = false;
	/**
	 * When true, profile tiles show the edit overlay and taps open the edit screen instead of
	 * switching profile.
	 */
	boolean bManagemode = false;
	private Context mContext = this;
	/**
	 * Static so the handler can check whether it is already showing; onCreate and onDestroy
	 * dismiss it.
	 */
	public static AlertDialog dialog_007 = null;
	public static AlertDialog dialog_010 = null;
	/**
	 * The bundle is empty and both listeners go into static fields, so the most recent buildIntent
	 * call wins for whichever instance starts next.
	 */
	public static Intent buildIntent(Context context, OnNextListener<String> listener, OnNextListener listener_getmainmenu) {
		Intent intent = new Intent(context, UserProfileSelectActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra(BUNDLE, bundle);
		mnextlistener_defaulttab = listener;
		mnextlistener_getmainmenu = listener_getmainmenu;
		return intent;
	}
	/**
	 * This overload replaces only the default-tab listener and leaves mnextlistener_getmainmenu
	 * unchanged.
	 */
	public static Intent buildIntent(Context context, OnNextListener<String> listener) {
		Intent intent = new Intent(context, UserProfileSelectActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtra(BUNDLE, bundle);
		mnextlistener_defaulttab = listener;
		return intent;
	}
	public static void setNextListener_defaulttab(OnNextListener listener) {
		mnextlistener_defaulttab = listener;
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
	}
	/**
	 * Cancels any pending failsafe first, so a runnable left over from an earlier switch cannot
	 * hide a spinner shown later.
	 */
	private void showProfileLoading(boolean loading) {
		if (mProgressView != null) {
			mProgressView.removeCallbacks(mHideProfileLoadingRunnable);
		}
		if (mProgressView != null) {
			mProgressView.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
		try {
			// FLAG_NOT_TOUCHABLE makes the window ignore touches while loading, so every path that
			// ends loading must clear it; onDestroy also clears it.
			if (loading) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Example: a tap at t=0 shows the spinner and blocks touch; if no callback hides it first, the
	 * runnable hides it at t=4000 ms and touch comes back.
	 */
	private void showProfileLoadingForProfileSwitch() {
		showProfileLoading(true);
		if (mProgressView != null) {
			mProgressView.postDelayed(mHideProfileLoadingRunnable, PROFILE_SWITCH_SPINNER_FAILSAFE_MS);
		}
	}
	/**
	 * Only removes the failsafe; the spinner stays visible and touches stay blocked while the
	 * screen runs its fade-out.
	 */
	private void keepSpinnerUntilFinishAnimation() {
		if (mProgressView != null) {
			mProgressView.removeCallbacks(mHideProfileLoadingRunnable);
		}
	}
	/**
	 * With no main-menu listener the screen finishes at once. Otherwise it finishes only when the
	 * refresh reports TRUE; on FALSE or null the spinner is hidden and the user stays here. Before
	 * finishing, the default-tab listener updates the caller's header and tab.
	 */
	private void refreshMainMenuThenFinish() {
		// With no main-menu listener there is nothing to wait for, so the finish steps run
		// synchronously.
		if (mnextlistener_getmainmenu == null) {
			keepSpinnerUntilFinishAnimation();
			if (mnextlistener_defaulttab != null)
				mnextlistener_defaulttab.onNext(App.userToken);
			setResult(94558);
			finish();
			return;
		}
		// The refresh is asynchronous; this callback may arrive well after the call and decides
		// whether the screen closes.
		mnextlistener_getmainmenu.onNext(new OnNextListener<Boolean>() {
			@Override
			public void onNext(Boolean success) {
				if (Boolean.TRUE.equals(success)) {
					keepSpinnerUntilFinishAnimation();
					if (mnextlistener_defaulttab != null)
						mnextlistener_defaulttab.onNext(App.userToken);
					setResult(94558);
					UserProfileSelectActivity.this.finish();
					return;
				}
				showProfileLoading(false);
			}
		});
	}
	/**
	 * Order matters: the spinner goes up first, the drawer header is cleared, and App.userToken is
	 * set before the server call so the later listeners read the new id. If the server call
	 * reports FALSE, only the spinner is hidden and App.userToken keeps the new id.
	 */
	private void switchUserProfileAndFinish(String userProfileId) {
		showProfileLoadingForProfileSwitch();
		MainActivity.clearDrawerHeaderForProfileReload_static();
		App.userToken = userProfileId;
		setDeviceUserProfileId(mContext, userProfileId, new OnNextListener<Boolean>() {
			@Override
			public void onNext(Boolean success) {
				if (Boolean.TRUE.equals(success)) {
					refreshMainMenuThenFinish();
					return;
				}
				showProfileLoading(false);
			}
		});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			// Closes an open edit screen before this grid is built.
			UserProfileEditUserActivity.finishSelf();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Duplicate instance: finish before any layout or state is touched.
		if (bSingleton == true) {
			LOG.d("UserProfileSelectActivity bSingleton finish");
			finish();
			return;
		}
		try {
			if (dialog_007 != null) {
				dialog_007.dismiss();
			}
			
		}catch (Exception e){
			e.printStackTrace();
		}
		// Claim the singleton before building content so this instance alone resets it on destroy.
		bSingleton = true;
		mOwnsSingleton = true;
		setContentView(R.layout.activity_selectuserprofile);
		Utils.applyWindowInsetsPadding(this);
		ButterKnife.bind(this);
		glist1 = findViewById(R.id.glist1);
		mProgressView = findViewById(R.id.progress);
		View content = findViewById(R.id.ll_content_container);
		// Spinner shown and content hidden until the profile callback fills the grid.
		showProfileLoading(true);
		if (content != null) {
			content.setVisibility(View.GONE);
		}

		if (Utils.isNetworkConnected(this) == false) {
			showProfileLoading(false);
			Toast.makeText(UserProfileSelectActivity.this, R.string.alert_network_is_not_connected, Toast.LENGTH_SHORT).show();
			setResult(94558);
			finish();
		}
		// The callback ignores its argument and reads App.productList; if that is null the screen
		// closes with result 94558.
		OttService.getProfileIconListAsync(mContext,new OnNextListener<List<UserProfileInfo>>() {
			@Override
			public void onNext(List<UserProfileInfo> p) {
				try {
					if (App.productList == null) {
						setResult(94558);
						UserProfileSelectActivity.this.finish();
						return;
					}
					try {
						if (m_userprofileiconlist == null || m_userprofileiconlist.size() == 0) {
							m_userprofileiconlist = OttService.getProfileIconList(mContext);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A copy, so the add tile the adapter appends never lands in App.productList.
					ArrayList<UserProfileInfo> productList = new ArrayList<UserProfileInfo>();
					if (App.productList != null) {
						productList = new ArrayList<>(App.productList);
					}

					useradapter = new ListViewAdapter(mContext, productList);
					// Two columns, expanded so every row is laid out at full height.
					glist1.setNumColumns(2);
					glist1.setExpanded(true);
					glist1.setAdapter(useradapter);
					View revealContent = findViewById(R.id.ll_content_container);
					if (revealContent != null) {
						revealContent.setVisibility(View.VISIBLE);
					}
					showProfileLoading(false);
					UserProfileSelectActivity.this.findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							showChangeAccountDialog();
						}
					});
					// Toggles manage mode; notifyDataSetChanged redraws every tile so the edit
					// overlay appears or disappears.
					UserProfileSelectActivity.this.findViewById(R.id.tv_manage).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							bManagemode = !bManagemode;
							useradapter.notifyDataSetChanged();
							if (bManagemode) {
								((TextView) findViewById(R.id.tv_title)).setText("想編輯那位成員?");
								((TextView) findViewById(R.id.tv_manage)).setText("完成");
							} else {
								((TextView) findViewById(R.id.tv_title)).setText("誰在觀看Hami Video?");
								((TextView) findViewById(R.id.tv_manage)).setText("管理成員");
							}

						}
					});
					// Delete flow: the edit screen passes the profile here, a fresh check dialog
					// is shown on the edit screen's fragment manager, and on success
					// DeleteUserProcess runs and then a confirmation dialog appears.
					UserProfileEditUserActivity.setOnNextListener_delete(new OnNextListener() {
						@Override
						public void onNext(Object userinfo) {
							try {
								if (mCheckDialog != null && mCheckDialog.isShowing()) {
									mCheckDialog.dismiss();
								}
								mCheckDialog = CheckLoginAccountDialogFragment.newInstance();

								mCheckDialog.muserinfo = (UserProfileInfo) userinfo;
								mCheckDialog.setOnNextListener(new OnNextListener() {
									@Override
									public void onNext(Object newuser) {
										// The check dialog's result is passed as the session id
										// for the delete request.
										DeleteUserProcess((UserProfileInfo) userinfo, (String) newuser, new OnNextListener() {
											@Override
											public void onNext(Object newuser) {
												try {
													UserProfileEditUserActivity.finishSelf();
													AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
													View cview = LayoutInflater.from(mContext).inflate(R.layout.dialog_custom, null);
													builder.setView(cview);
													final AlertDialog alertDialog = builder.create();
													alertDialog.setCanceledOnTouchOutside(true);
													cview.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
														try {
															alertDialog.dismiss();
														} catch (Exception e) {
															e.printStackTrace();
														}
													});
													alertDialog.show();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
										Log.d("ct", "DeleteUserProcess");
										try {
											// Manage mode and its texts are reset after the delete
											// call returns, whatever its outcome.
											bManagemode = false;
											((TextView) findViewById(R.id.tv_title)).setText("誰在觀看Hami Video?");
											((TextView) findViewById(R.id.tv_manage)).setText("管理成員");
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});
								try {
									// The check dialog is shown only while the edit activity
									// instance exists; otherwise the delete flow stops here.
									if (UserProfileEditUserActivity.mActivity != null) {
										mCheckDialog.showDialog(((BaseActivity) UserProfileEditUserActivity.mActivity)
												.getSupportFragmentManager(), "LOGIN_DIALOG");
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});
				} finally {
					// Spinner hidden on every path, including an early return or an exception.
					showProfileLoading(false);
				}
			}
		});
	}
	/**
	 * Synchronous delete: the response is parsed as JSON and returnCode "1" counts as success,
	 * which shows returnMessage and refetches the profile list; any other code only shows
	 * returnMessage. Parse errors are printed and swallowed.
	 */
	public static void DeleteUserProcess(Context context, UserProfileInfo userinfo, String sessionId)
	{
		UserProfileInfo mEditParam = new UserProfileInfo();
		mEditParam.userProfileId = userinfo.userProfileId;

		String response = OttService.deleteUserProfile(context, mEditParam, sessionId);
		try{
			JSONObject json = new JSONObject(response);
			String returnCode = json.getString("returnCode");
			if (returnCode.equals("1")) {
				Toast.makeText(context, json.getString("returnMessage"), Toast.LENGTH_SHORT).show();
				OttService.fetchUserProfileList(context);
			}else {
				Toast.makeText(context, json.getString("returnMessage"), Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * On success the listener runs first, then the list is refetched and the adapter rebuilt from
	 * a copy of App.productList; on failure returnMessage is shown as a toast.
	 */
	public void DeleteUserProcess(UserProfileInfo userinfo,String sessionId,OnNextListener listener)
	{
		UserProfileInfo mEditParam = new UserProfileInfo();
		mEditParam.userProfileId = userinfo.userProfileId;

		String response = OttService.deleteUserProfile(mContext, mEditParam, sessionId);
		try{
			JSONObject json = new JSONObject(response);
			String returnCode = json.getString("returnCode");
			if (returnCode.equals("1")) {
				if (listener!=null)listener.onNext(null);
				OttService.fetchUserProfileList(mContext);
				useradapter.updateList(new ArrayList<UserProfileInfo>(App.productList));
				useradapter.notifyDataSetChanged();
			}else {
				String returnMessage = json.getString("returnMessage");
				Toast.makeText(this, returnMessage, Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// The grid is redrawn on every path, including after a caught exception.
		useradapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the grid each time the screen comes back, for example from the edit or add
		// screen.
		updateUserProfileDisplayStatus();
	}
	@Override
	public void onStart() {
		super.onStart();
		active = true;
	}
	@Override
	public void onStop() {
		super.onStop();
		active = false;
	}
	@Override
	public void onDestroy() {
		try {
			// Clears the touch block in case the spinner was left up when the screen finished.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
		if (mOwnsSingleton)
			bSingleton = false;
		if(dialog_007 != null){
			try{
				if (dialog_007.isShowing()){
					dialog_007.dismiss();
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

	}
	public static void setDeviceUserProfileId(final Context context, String userToken) {
		setDeviceUserProfileId(context, userToken, null);
	}
	/**
	 * Waits for availability, gates the request on the network, and reports TRUE after success
	 * (once device authentication is rerun) or FALSE on error; a null listener makes the call
	 * fire-and-forget.
	 */
	public static void setDeviceUserProfileId(final Context context, String userToken, final OnNextListener<Boolean> listener) {
		String sessionId = AccountManager.getSessionId(context);
		RxHelper.observeAvailability(context).flatMap(RxHelper.gateOnNetwork(context, OttService.setDeviceUserProfileId(context, sessionId, userToken))).subscribeWith(new RxHelper.ProgressDisposableSubscriber<UserProfileInfo.Response>(context, "SET_DEVICE_USER_PROFILEID", OttResponse.Code.REDIRECT_ERROR, false) {
			@Override
			public void onNext(UserProfileInfo.Response response) {
				OttService.authenticateMemberDevice(context, true);
				super.onNext(response);
				if (listener != null) {
					listener.onNext(Boolean.TRUE);
				}
			}

			@Override
			public void onError(Throwable e) {
				super.onError(e);
				if (listener != null) {
					listener.onNext(Boolean.FALSE);
				}
			}
		});

	}
	/**
	 * Fire-and-forget update through the same availability and network gating; both overrides only
	 * pass through to the base subscriber.
	 */
	public static void updateUserProfile(final Context context, UserProfileInfo userinfo) {
		String sessionId = AccountManager.getSessionId(context);
		RxHelper.observeAvailability(context).flatMap(RxHelper.gateOnNetwork(context, OttService.updateUserProfile(context, sessionId, userinfo))).subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, "SET_DEVICE_USER_PROFILEID", OttResponse.Code.REDIRECT_ERROR, false) {
			@Override
			public void onError(Throwable e) {
				super.onError(e);
			}

			@Override
			public void onNext(OttResponse response) {
				super.onNext(response);
			}
		});
	}
	public static void UserProfileHandler_007(final Context context) {
		UserProfileHandler_007(context, true);
	}
	/**
	 * Runs only when this screen is not visible, no pass is pending, and no dialog_007 is showing.
	 * With bDialog the non-cancelable dialog's OK button starts the process; without it the
	 * process starts at once. The context must be an Activity.
	 */
	public static void UserProfileHandler_007(final Context context, boolean bDialog){
		boolean userProfileSelectActivityActive = active;
		try{
			if (userProfileSelectActivityActive == false && singleton_UserProfileHandler_007 == false && (dialog_007 == null || dialog_007.isShowing() == false)) {
				singleton_UserProfileHandler_007 = true;
				if (bDialog) {
					LayoutInflater li = ((Activity) context).getLayoutInflater();
					View rootView = li.inflate(R.layout.userprofile_007handler_dialog, null);
					TextView header = (TextView) rootView.findViewById(R.id.tv_ok);
					AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setView(rootView);
					dialog_007 = builder.create();
					rootView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							processUserProfileHandler_007(context);
							dialog_007.dismiss();
						}
					});
					dialog_007.show();
				}else{
					processUserProfileHandler_007(context);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// Cleared so a later call can try again after a failure.
			singleton_UserProfileHandler_007 = false;
		}
	}
	public static void UserProfileHandler_008(final Context context){
		try{
			// After a successful login the device is authenticated again with false.
			MainActivity.showLoginDialog_static(context, new OnNextListener() {
				@Override
				public void onNext(Object p) {
					OttService.authenticateMemberDevice(context, false);
				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * A dialog_010 tied to another context is dismissed and rebuilt; one still showing on this
	 * context makes the call return. OK runs the actions in list order, ignores unknown ones, and
	 * catches each on its own so one failure doesn't stop the rest, then runs
	 * UserProfileHandler_007 without its dialog.
	 */
	public static void UserProfileHandler_010(final Context context, String userToken, List<com.galvonex.ottPlayer.menu.model.OttResponse.ActionItem> actionList){
		try{
			Log.d("ct", "UserProfileHandler_010");
			if (dialog_010 != null && dialog_010.getContext() != context){
				dialog_010.dismiss();
				Log.d("ct", "dialog_010.getContext()!=context");
			}
			if (dialog_010 != null && dialog_010.isShowing() == true){
				Log.d("ct", "dialog_010.isShowing() == true");
				return;
			}
			LayoutInflater li = ((Activity) context).getLayoutInflater();
			View rootView = li.inflate(R.layout.userprofile_010handler_dialog, null);
			AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false).setView(rootView);
			dialog_010 = builder.create();
			rootView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (actionList!=null) {
						for (int i = 0; i < actionList.size(); i++) {
							try {
								String action = actionList.get(i).getAction();
								if (action.equals("reload_session")) {
									OttService.refreshDeviceSessionSync(context);
									Log.d("ct", "010actionList_reload_session");
								} else if (action.equals("reload_profile")) {
									OttService.fetchUserProfileList(context);
									Log.d("ct", "010actionList_reload_profile");
								} else if (action.equals("clear_auth_device_token")) {
									App.watermarkUrl = "";
									Log.d("ct", "010actionList_clear_auth_device_token");
								}
							}catch(Exception e){
								e.printStackTrace();
							}
						}
					}
					try {
						dialog_010.dismiss();
					}catch(Exception e){
						e.printStackTrace();
					}
					UserProfileHandler_007(context, false);
				}
			});
			dialog_010.show();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Clears the pending flag at start and end and acts only when logged in. More than one profile
	 * opens this screen; one profile with status "0" shows the intro dialog inside the main menu
	 * or else saves the main profile; one profile with status "1" opens this screen when it has a
	 * PIN, otherwise saves it directly. No profiles, or any other status, does nothing.
	 */
	public static void processUserProfileHandler_007(final Context context) {
		singleton_UserProfileHandler_007 = false;
		try {
			if (AccountManager.isLoggedIn(context)) {
				OttService.getProfileIconListAsync(context,new OnNextListener<List<UserProfileInfo>>() {
					@Override
					public void onNext(List<UserProfileInfo> p) {
						LOG.d("processUserProfileHandler_007-getUserProfileList_async");
						if (App.productList.size() > 1) {
							context.startActivity(buildIntent(context, new OnNextListener<String>() {
								@Override
								public void onNext(String obj) {
									try {
										MainActivity.g_mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
										String screenType = "1";
										// Screen type "1" is used on phones and "2" when the
										// is_tablet resource is true; it picks the avatar image
										// variant.
										if (context.getResources().getBoolean(R.bool.is_tablet)) {
											screenType = "2";

										}
										String url = OttService.getHamiVideoImage(context, screenType, Utils.getCurrentUserProfile().userProfileIconImageId);
										Picasso.get().load(url).into(MainActivity.g_mMemberImageView);
										MainActivity.setDefaultTab_static();
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}));
							if (context instanceof Activity) {
								((Activity) context).overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
							}
						} else if (App.productList.size() == 1 && App.productList.get(0).userProfileStatus.equals("0")) {
							if (Category2Fragment.CheckInsideMainMenu() == true) {
								showUserProfileIntroDialog(context);
							} else {
								for (int i = 0; i < App.productList.size(); i++) {
									if (App.productList.get(i).userProfileType.equals("main")) {
										setDeviceUserProfileId(context, App.productList.get(i).userProfileId);
									}
								}
							}
						} else {
							if (App.productList.size() == 1 && App.productList.get(0).userProfileStatus.equals("1")) {
								try {
									if (!App.productList.get(0).userProfilePin.equals("")) {//有PIN
										context.startActivity(buildIntent(context, new OnNextListener<String>() {
											@Override
											public void onNext(String obj) {
												try {
													MainActivity.g_mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
													String screenType = "1";
													if (context.getResources().getBoolean(R.bool.is_tablet)) {
														screenType = "2";

													}
													String url = OttService.getHamiVideoImage(context, screenType, Utils.getCurrentUserProfile().userProfileIconImageId);
													Picasso.get().load(url).into(MainActivity.g_mMemberImageView);
													MainActivity.setDefaultTab_static();
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}));
										if (context instanceof Activity) {
											((Activity) context).overridePendingTransition(R.anim.fade_in_500ms, R.anim.fade_out_500ms);
										}
									} else {
										// Example: a single status-"1" profile with an empty PIN
										// is saved on the server, becomes App.userToken, and the
										// drawer name and avatar are updated without opening this
										// screen.
										setDeviceUserProfileId(context, App.productList.get(0).userProfileId);
										App.userToken = App.productList.get(0).userProfileId;
										for (int i = 0; i < App.productList.size(); i++) {
											if (App.productList.get(i).userProfileType.equals("main")) {
												MainActivity.g_mNameTextView.setText(Utils.getCurrentUserProfile().userProfileName);
												String screenType = "1";
												if (context.getResources().getBoolean(R.bool.is_tablet)) {
													screenType = "2";

												}
												String url = OttService.getHamiVideoImage(context, screenType, Utils.getCurrentUserProfile().userProfileIconImageId);
												Picasso.get().load(url).into(MainActivity.g_mMemberImageView);
											}
										}
										MainActivity.setDefaultTab_static();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}

					}

				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		singleton_UserProfileHandler_007 = false;
	}
	public static void showUserProfileIntroDialog(Context context) {
		// Opens only when no intro dialog is showing and none has been created; the context must
		// be a FragmentActivity.
		if (mUserProfileIntroDialog == null || (mUserProfileIntroDialog != null && !mUserProfileIntroDialog.isShowing())) {
			try {
				if (UserProfileIntroDialogFragment.bcreated == false) {
					UserProfileIntroDialogFragment dialog = UserProfileIntroDialogFragment.newInstance();
					dialog.setCancelable(false);
					dialog.showDialog(((FragmentActivity) context).getSupportFragmentManager(), "USERPROFILE_DIALOG");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Holds the profile list plus one trailing add tile, marked by custom_adduserflag "1"; the
	 * outer activity's bManagemode controls each tile's overlay and tap action.
	 */
	public class ListViewAdapter extends BaseAdapter {
		Context mContext = null;
		ArrayList<UserProfileInfo> elementlist;
		LayoutInflater inflater;
		RelativeLayout rl_mask_all;
		TextView tv_filter;
		int adaptertype = 0;
		public ListViewAdapter(Context context, ArrayList<UserProfileInfo> list) {
			super();
			this.mContext = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.elementlist = list;
			// The given list is modified in place; callers pass a copy. Example: three profiles
			// below the cap give four cells, the last being the add tile.
			if (elementlist.size() < App.maxRetries) {
				UserProfileInfo m = new UserProfileInfo();
				m.custom_adduserflag = "1";
				this.elementlist.add(m);
			}

		}

		@Override
		public int getCount() {
			return elementlist.size();
		}
		/**
		 * Adds the add tile only under five entries: four profiles give five cells, five profiles
		 * give five cells and no tile.
		 */
		public void updateList(ArrayList<UserProfileInfo> list) {
			this.elementlist = list;
			if (elementlist.size() < 5) {
				UserProfileInfo m = new UserProfileInfo();
				m.custom_adduserflag = "1";
				this.elementlist.add(m);
			}

		}
		@Override
		public Object getItem(int get) {
			return get;
		}
		@Override
		public long getItemId(int get) {
			return get;
		}
		final UserProfileSelectActivity getOuterActivity(){
			return UserProfileSelectActivity.this;
		}
		@Override
		public View getView(final int pos, View convertView, ViewGroup parent) {
			ListviewItemHolder holder = null;
			ImageView iv;
			TextView textview1;
			RelativeLayout rl_editmode;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_userprofilenode, null);
				holder = new ListviewItemHolder();
				holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
				holder.iv = (ImageView) convertView.findViewById(R.id.iv);
				holder.rl_editmode = (RelativeLayout) convertView.findViewById(R.id.rl_edit);
				holder.iv_subtract = (ImageView) convertView.findViewById(R.id.iv_subtract);
				holder.iv_kids = (ImageView) convertView.findViewById(R.id.iv_kids);
				convertView.setTag(holder);
			} else {
				holder = (ListviewItemHolder) convertView.getTag();
			}
			iv = holder.iv;
			textview1 = holder.tv1;
			rl_editmode = holder.rl_editmode;
			rl_editmode.setVisibility(View.GONE);
			// Real profile tiles load the avatar and name; the add tile falls through to the else
			// branch.
			if (elementlist.get(pos).custom_adduserflag.equals("1") == false) {
				textview1.setText(elementlist.get(pos).userProfileName);
				String screenType = "1";
				if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
					screenType = "2";

				}
				String url = OttService.getHamiVideoImage(mContext, screenType, elementlist.get(pos).userProfileIconImageId);
				Picasso.get().load(url).into(iv);

				if (bManagemode)
					rl_editmode.setVisibility(View.VISIBLE);
				else
					rl_editmode.setVisibility(View.GONE);

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						try {
							MainActivity.child_image.setVisibility(View.GONE);//隱藏小孩模式標籤
						} catch (Exception e) {
							e.printStackTrace();
						}
						// PIN-protected non-child profiles need the 4-digit PIN dialog before a
						// switch, and "cancel" aborts it; profiles without a PIN or in child mode
						// switch directly. In both cases manage mode opens the edit screen
						// instead.
						if (!elementlist.get(pos).userProfilePin.equals("") && elementlist.get(pos).childMode.equals("0")) {   //有PIN且非小孩模式
							if (Availability.isActivityAlive((Activity) mContext) == true) {
								if (getOuterActivity().bManagemode) {//管理狀態
									// On return from the edit screen, manage mode ends and the
									// grid is rebuilt from a fresh copy of App.productList.
									getOuterActivity().startActivity(UserProfileEditUserActivity.buildIntent(getOuterActivity(), elementlist.get(pos), new OnNextListener<String>() {
										@Override
										public void onNext(String p) {
											getOuterActivity().bManagemode = false;
											OttService.fetchUserProfileList(mContext);
											useradapter.updateList(new ArrayList<UserProfileInfo>(App.productList));
											useradapter.notifyDataSetChanged();
										}
									}));
								} else {
									UserProfileEnterPinDialogFragment4.newInstance("輸入隱私保護密碼(PIN碼)", "請輸入4位數字", "請輸入4位數字", elementlist.get(pos), false, 4, new OnNextListener() {
										@Override
										public void onNext(Object uid) {
											if (((String) uid).equals("cancel"))
												return;
											else {
												getOuterActivity().switchUserProfileAndFinish(elementlist.get(pos).userProfileId);
											}
										}
									}).showDialog(((FragmentActivity) mContext).getSupportFragmentManager(), "USERPROFILE_DIALOG");
								}
							}
						} else {
							if (getOuterActivity().bManagemode) {//管理狀態
								getOuterActivity().startActivity(UserProfileEditUserActivity.buildIntent(getOuterActivity(), elementlist.get(pos), new OnNextListener<String>() {
									@Override
									public void onNext(String p) {
										getOuterActivity().bManagemode = false;
										OttService.fetchUserProfileList(mContext);
										useradapter.updateList(new ArrayList<UserProfileInfo>(App.productList));
										useradapter.notifyDataSetChanged();
									}
								}));
							} else {
								try {
									getOuterActivity().switchUserProfileAndFinish(elementlist.get(pos).userProfileId);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					}
				});
				// The PIN marker shows for PIN profiles, but child mode hides it and shows the
				// child marker instead.
				if (elementlist.get(pos).userProfilePin.equals(""))
					holder.iv_subtract.setVisibility(View.GONE);
				else
					holder.iv_subtract.setVisibility(View.VISIBLE);

				if (elementlist.get(pos).childMode.equals("1")) {//小孩模式
					holder.iv_kids.setVisibility(View.VISIBLE);
					holder.iv_subtract.setVisibility(View.GONE);
				} else {
					holder.iv_kids.setVisibility(View.GONE);
				}
			} else {
				textview1.setText("新增成員");
				iv.setImageResource(R.mipmap.user_add);
				holder.iv_subtract.setVisibility(View.GONE);
				holder.iv_kids.setVisibility(View.GONE);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// After a profile is added, the grid is rebuilt and the screen takes the
						// same refresh-then-finish path as a profile switch.
						startActivity(UserProfileAddUserActivity.buildIntent(UserProfileSelectActivity.this, new OnNextListener<String>() {
							@Override
							public void onNext(String newuser) {
								OttService.fetchUserProfileList(mContext);
								useradapter.updateList(new ArrayList<UserProfileInfo>(App.productList));
								useradapter.notifyDataSetChanged();
								showProfileLoadingForProfileSwitch();
								refreshMainMenuThenFinish();

							}
						}));
					}
				});
			}
			return convertView;
		}
		public class ListviewItemHolder {
			ImageView iv;
			TextView tv1;
			RelativeLayout rl_editmode;
			ImageView iv_subtract;
			ImageView iv_kids;
		}
	}
	@Override
	public void onBackPressed() {
		try {
			// Back works only when there are no profiles; otherwise it is ignored so a profile
			// must be chosen.
			if (App.productList == null) {
				super.onBackPressed();
			}
			else if (App.productList.size() == 0) {
				super.onBackPressed();
			}
		}catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	//登出
	public void logout_HV20200313_001() {
		// Local login state is cleared at once and again in doFinally, so the screen finishes
		// whether the server logout succeeds or fails. Without a session id or a live activity, no
		// request is sent and the screen stays open.
		final String sessionId = AccountManager.getSessionId(mContext);
		App.sessionCache.clear();
		MainActivity.isSportsAuth=false;
		MainActivity.ProductAuthorizationResult.clear();
		AccountManager.clearLogin(mContext);
		if(App.channelList != null)
		{
			App.channelList.clear();
			App.channelList=null;
			App.parentalCategories = null;
		}
		try{
			AnalyticsHelper.sendEvent(mContext,"HamiVideo登入登出事件","_","手動登出(pre)","登出");
		} catch (Exception e){
			e.printStackTrace();
		}
		if (Availability.isActivityAlive(this) && !TextUtils.isEmpty(sessionId)) {

			// bindToLifecycle stops the chain if the screen is destroyed first.
			RxHelper.observeAvailability(this).compose(bindToLifecycle())
					.flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
					.doFinally(new Action() {
						@Override
						public void run() throws Exception {
							App.sessionCache.clear();
							MainActivity.isSportsAuth=false;
							MainActivity.ProductAuthorizationResult.clear();
							AccountManager.clearLogin(mContext);
							if(App.channelList != null)
							{
								App.channelList.clear();
								App.channelList=null;
								App.parentalCategories = null;
							}
							try{
								AnalyticsHelper.sendEvent(mContext,"HamiVideo登入登出事件","_","手動登出","登出");
							} catch (Exception e) {
								e.printStackTrace();
							}

							setResult(94558);
							UserProfileSelectActivity.this.finish();//finish() 關閉
						}
					})
					.subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(this, "authMemberLogout", false));
		}
	}

	/**
	 * 變更Hami Video帳號對話框
	 */
	public void showChangeAccountDialog() {
		// The dialog lives in a MainActivity static; any showing one is dismissed first, and its
		// three callbacks open login, open logout confirmation, or refresh the grid.
		AnalyticsHelper.sendEvent(mContext, "event_switchaccount", "側邊選單", "功能點擊", "切換帳號");
		if (MainActivity.mChangeAccountDialog != null && MainActivity.mChangeAccountDialog.isShowing()) {
			MainActivity.mChangeAccountDialog.dismiss();
		}
		MainActivity.mChangeAccountDialog = ChangeAccountFragment.newInstance(mContext);
		MainActivity.mChangeAccountDialog.setOnLoginClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showLoginDialog();
			}
		});
		MainActivity.mChangeAccountDialog.setOnNestListener(new OnNextListener() {
			@Override
			public void onNext(Object newuser) {
				showLogoutDialog();
			}
		});
		MainActivity.mChangeAccountDialog.setOnChangeLoginClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateUserProfileDisplayStatus();
			}
		});
		MainActivity.mChangeAccountDialog.showDialog(getSupportFragmentManager(), "CHANGE_ACCOUNT_DIALOG");
	}

	/**
	 * 登入對話框
	 */
	public void showLoginDialog() {
		// A non-null login result refreshes the profiles; detaching and reattaching the adapter
		// forces the grid to rebuild every cell.
		if (Availability.isActivityAlive(this)) {
			AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", "功能使用", "功能點擊", "登入/註冊");
			if (mLoginDialog != null && mLoginDialog.isShowing()) {
				mLoginDialog.dismiss();
			}
			mLoginDialog = LoginDialogFragment.newInstance();
			mLoginDialog.setOnNextListener(new OnNextListener() {
				@Override
				public void onNext(Object newuser) {
					if (newuser != null) {
						try {
							OttService.fetchUserProfileList(mContext);
							glist1.setAdapter(null);
							useradapter.updateList(new ArrayList<>(App.productList));
							glist1.setAdapter(useradapter);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
			mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
		}
	}
	/**
	 * 登出
	 */
	public void showLogoutDialog() {
		if (Availability.isActivityAlive(this)) {
			if (mLogoutDialog != null && mLogoutDialog.isShowing()) {
				mLogoutDialog.dismiss();
			}

			AnalyticsHelper.sendEvent(mContext, "event_logout", "側邊選單", "功能點擊", "登出");
			String logoutMessage = String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccountHidden);
			// The masked account is shown when present, otherwise the plain account.
			if (TextUtils.isEmpty(AccountManager.getLogin(mContext).authLoginAccountHidden)) {
				logoutMessage = String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccount);
			} else {
				logoutMessage = String.format(getString(R.string.logout_pattern), AccountManager.getLogin(mContext).authLoginAccountHidden);
			}

			mLogoutDialog = MessageDialogFragment.newInstance(
					getString(R.string.logout_title),
					logoutMessage,
					getString(R.string.logout_confirm),
					getString(R.string.cancel)
			);
			mLogoutDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirming removes this login from the saved logins, logs out, and then
					// notifies the main-menu listener with null.
					AccountManager.removeFromLoginArray(mContext, new Login(AccountManager.getLoginId(mContext)));
					AnalyticsHelper.sendEvent(mContext,"HamiVideo一般事件","功能使用","功能點擊","切換帳號");
					logout_HV20200313_001();
					if (mnextlistener_getmainmenu!=null)
					{
						mnextlistener_getmainmenu.onNext(null);
					}
				}
			});
			mLogoutDialog.showDialog(getSupportFragmentManager(), "LOGOUT_DIALOG");
		}
	}

	/**
	 * 更新會員的狀態
	 * */
	public void updateUserProfileDisplayStatus(){
		// Restores the title and button texts for the current mode, then rebuilds the grid.
		// onResume can run before the profile callback creates useradapter; the inner catch then
		// absorbs the failure, and the callback fills the grid later.
		try {
			if (bManagemode) {
				((TextView) UserProfileSelectActivity.this.findViewById(R.id.tv_title)).setText("想編輯那位成員?");
				((TextView) UserProfileSelectActivity.this.findViewById(R.id.tv_manage)).setText("完成");
			} else {
				((TextView) UserProfileSelectActivity.this.findViewById(R.id.tv_title)).setText("誰在觀看Hami Video?");
				((TextView) UserProfileSelectActivity.this.findViewById(R.id.tv_manage)).setText("管理成員");
			}
			try {
				OttService.fetchUserProfileList(mContext);
				glist1.setAdapter(null);
				useradapter.updateList(new ArrayList<>(App.productList));
				glist1.setAdapter(useradapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public interface OnItemClickListener {
		void onItemClick(String item);
	}
}
