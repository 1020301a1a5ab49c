/*
 * Shows the account's numbered device slots, fetched from the server, and lets the user bind,
 * replace or unbind the device in each slot. onCreate loads the bound devices and lays out one row
 * per slot, up to maxDeviceNumber, leaving empty slots clickable. An empty slot opens the add
 * dialog with the currently logged-in devices. When revocations remain, a two-step flow runs:
 * phase one picks a bound device, then phase two picks a logged-in device to replace it or chooses
 * to delete it. Fields shared between dialogs hold the current picks, and each dialog resets its
 * own pick when it opens. After a successful server change the activity finishes and restarts with
 * its own intent, so the whole list reloads.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.galvonex.ottPlayer.menu.OttService;
import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.model.Device;
import com.galvonex.ottPlayer.menu.model.HollywoodDevice;
import com.galvonex.ottPlayer.menu.model.HollywoodDeviceResponse;
import com.galvonex.ottPlayer.menu.util.AccountManager;
import com.galvonex.ottPlayer.menu.util.HttpClient;
import com.galvonex.ottPlayer.menu.util.LOG;
import com.galvonex.ottPlayer.menu.util.OnNextListener;
import com.galvonex.ottPlayer.menu.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.json.JSONObject;

/**
 * The selection fields further down are instance state shared by the dialogs and their click
 * handlers, so only one selection flow should be open at a time.
 */
public class SetHollywoodDeviceActivity extends BaseActivity {
	private ProgressDialog progressDialog;
	View SelectedViewOption = null;
 	private OnNextListener mOnNextListener;
	/**
	 * The activity itself, used as the Context for Utils, OttService and AccountManager calls
	 * throughout.
	 */
	private  Activity mContext=this;
	public static String sessionid="";
	/**
	 * Returns the given activity's mContext, which is that same activity, so
	 * getActivity(SetHollywoodDeviceActivity.this) is this instance.
	 */
	public static Activity getActivity(SetHollywoodDeviceActivity activity) {
		return activity.mContext;
	}



	/**
	 * Maps a device type id to a label prefix that ends in a space and is placed before a
	 * nickname, e.g. "4" gives "(電視) " and "(電視) Living" for nickname "Living". Any id outside "1"
	 * to "6" gives an empty prefix. A null id throws NullPointerException, because equals is
	 * called on it.
	 */
	public String GetDeviveTypeName(String Type_id){
		String result="";
		if(Type_id.equals("1")){
			result="(手機) ";}
		else if(Type_id.equals("2")){
			result="(平板) ";}
		else if(Type_id.equals("3")){
			result="(電腦) ";}
		else if(Type_id.equals("4")){
			result="(電視) ";}
		else if(Type_id.equals("5")){
			result="(MOD機上盒) ";}
		else if(Type_id.equals("6")){
			result="(頭戴裝置) ";}

		return result;
	}

	/**
	 * Full-screen picker that lists the logged-in devices and binds the chosen one into slot idx.
	 * It is opened from an empty slot row in onCreate, and only when at least one logged-in device
	 * exists.
	 */
	public void ShowHollywoodDialog_add(Device.Response logindevice,String idx, final OnNextListener mListener){
		// Cleared so that a device picked in an earlier dialog cannot pass the "nothing selected"
		// check below.
		modify_phase2_selected_logindevice = null;
		// Holds one radio button per row, in row order, so index i in this list belongs to device
		// i.
		final ArrayList<RadioButton> RadioButtonList=new ArrayList<RadioButton>();
		AlertDialog.Builder builder = new AlertDialog.Builder(SetHollywoodDeviceActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
		View dialogView = getLayoutInflater().inflate(R.layout.hollywood_dialog_add, null);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		TextView btn_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
		Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
		LinearLayout ll_devicelist = (LinearLayout) dialogView.findViewById(R.id.ll_devicelist);

		((TextView) dialogView.findViewById(R.id.tv_title)).setText(Utils.getHS(mContext,"Setting","text13"));
		((TextView) dialogView.findViewById(R.id.tv_desc)).setText(Utils.getHS(mContext,"Setting","text14"));
		((TextView) dialogView.findViewById(R.id.tv_ok)).setText(Utils.getHS(mContext,"Setting","button4"));

		// One row per logged-in device, in the order the server returned them.
		for (int i = 0; i < logindevice.getDevice().size(); i++) {
			View deviceView = getLayoutInflater().inflate(R.layout.list_item_hollywood_device_menu3, null);
			TextView tv_index= deviceView.findViewById(R.id.tv_index);
			// (i+1)+"" is evaluated left to right, so the sum comes first: i=0 shows "1", not
			// "01".
			tv_index.setText(i+1+"");
			TextView tv1 = deviceView.findViewById(R.id.tv1);
			tv1.setText(GetDeviveTypeName(logindevice.getDevice().get(i).getDeviceTypeId())+logindevice.getDevice().get(i).getNickname());
			TextView tv2 = deviceView.findViewById(R.id.tv2);
			tv2.setText("登入時間："+logindevice.getDevice().get(i).getloginTime());
			// Added in the same order as the rows, which keeps the list index equal to finalI in
			// the click handlers.
			RadioButtonList.add((RadioButton) deviceView.findViewById(R.id.radioButton));
			deviceView.findViewById(R.id.radioButton).setBackgroundResource(R.drawable.button_radio_uncheck);
			ll_devicelist.addView(deviceView);

			// Copy of the loop index that the anonymous listeners can capture.
			final int finalI = i;
			deviceView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// Radio buttons in separate rows are not grouped, so single choice is kept by
					// hand: uncheck every button, then check the tapped one.
					for (int j = 0; j < RadioButtonList.size(); j++) {
						RadioButtonList.get(j).setChecked(false);
						RadioButtonList.get(j).setBackgroundResource(R.drawable.button_radio_uncheck);
					}
					RadioButtonList.get(finalI).setChecked(true);
					RadioButtonList.get(finalI).setBackgroundResource(R.drawable.button_radio_checked);
					// The ok handler reads this pick. The type is set to 0 the same way phase two
					// does, but this dialog only checks the device.
					modify_phase2_selected_logindevice = logindevice.getDevice().get(finalI);
					modify_phase2_type = 0;

				}
			});

			// Every motion event (down, move, up) is turned into a click and consumed. The click
			// handler sets the same state each time, so repeated calls within one tap leave the
			// same selection.
			deviceView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					deviceView.performClick();
					return true;
				}
			});

			TextView tv_curdevice = deviceView.findViewById(R.id.tv_curdevice);
			// Marks the row for the device this app runs on by comparing device ids.
			if (Utils.getDeviceId(mContext).equals(logindevice.getDevice().get(i).getDeviceId())) {
				tv_curdevice.setVisibility(View.VISIBLE);
			} else {
				tv_curdevice.setVisibility(View.GONE);
			}

			((RadioButton) deviceView.findViewById(R.id.radioButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the radio button itself is sent to the row's click handler, so both
					// paths share the same selection logic.
					deviceView.performClick();
				}
			});
		}

		// Confirms the pick and sends it to the server. With nothing picked it only shows a
		// notice; otherwise it asks for confirmation first.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Still null when no row was tapped after the reset at the top of this method.
				if (modify_phase2_selected_logindevice == null) {
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this));
					builder.setTitle(Utils.getHS(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this), "Setting", "alert4"));
					builder.setCancelable(true);
					builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});

					builder.show();
					return; //沒選中
				}

				// This confirmation dialog is separate from the full-screen list dialog, which
				// stays open behind it.
				android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this));
				builder.setTitle(Utils.getHS(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this), "Setting", "alert2"));
				// Shows the chosen device as type label plus nickname, then its login time on the
				// next line.
				builder.setMessage(GetDeviveTypeName(modify_phase2_selected_logindevice.getDeviceTypeId()) + modify_phase2_selected_logindevice.getNickname() + "\n" +
						"登入時間:" + modify_phase2_selected_logindevice.getloginTime());
				builder.setCancelable(true);
				builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
							Activity activity = SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this);
							// Binds the chosen logged-in device's id into slot idx, the slot
							// number of the empty row that opened this dialog.
							OttService.setHollywoodDevice(activity,
														  AccountManager.getSessionId(activity),
														  modify_phase2_selected_logindevice.getDeviceId(),
														  idx,
														  new HttpClient.HttpResponse() {
															  @Override
															  public void onError(String msg) {
																  // On failure the message is shown and the list
																  // dialog closed; the activity stays open.
																  try {
																	  Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, msg, Toast.LENGTH_SHORT);
																	  toast.show();
																	  dialog.dismiss();
																  } catch (Exception e) {
																	  e.printStackTrace();
																  }
															  }

															  @Override
															  public void onSuccess(String response) {
																  try {
																	  JSONObject resp = new JSONObject(response);
																	  // The code treats only returnCode "1" as success;
																	  // any other code shows returnMessage and leaves the
																	  // list dialog open for another try.
																	  if (resp.getString("returnCode").equals("1")) {
																		  LOG.d("change hollywood device success");
																		  // Finishing and then starting getIntent() relaunches
																		  // this screen, so onCreate fetches the updated slots
																		  // again.
																		  SetHollywoodDeviceActivity.this.finish();
																		  startActivity(getIntent());
																	  } else {
																		  Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, resp.getString("returnMessage"), Toast.LENGTH_SHORT);
																		  toast.show();
																	  }
																  } catch (Exception e) {
																	  e.printStackTrace();
																  }
															  }
														  }
							);
					}
				});
                /**
                 * 放棄設定
                 */
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    // dialog here is the outer full-screen list, not this confirmation (that is
                    // dialog2), so cancelling closes both.
                    public void onClick(DialogInterface dialog2, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
				builder.show();
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the list without binding anything.
				dialog.dismiss();
			}
		});


		dialog.show();

	}

	/**
	 * Informational dialog opened from the clickable span in the description. It fills the
	 * maxDeviceNumber placeholder in its third text and offers only a close button.
	 */
	public void ShowHollywoodDialog_info( final HollywoodDeviceResponse hhh){
		AlertDialog.Builder builder = new AlertDialog.Builder(SetHollywoodDeviceActivity.this);
		View dialogView = getLayoutInflater().inflate(R.layout.hollywood_dialog_info2, null);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		TextView btn_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
		TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
		Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

		tv_title.setText(Utils.getHS(mContext,"Playing","text17"));
		((TextView) dialogView.findViewById(R.id.tv22)).setText(Utils.getHS(mContext,"Playing","text2"));
		((TextView) dialogView.findViewById(R.id.tv33)).setText(Utils.getHS(mContext,"Playing","text3").replace("<maxDeviceNumber>",hhh.maxDeviceNumber));


		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});


		dialog.show();

	}


	/**
	 * Bound device picked in phase one; it is passed to phase two as the device to replace or
	 * unbind.
	 */
	HollywoodDevice modify_phase1_selecteddevice=null;
	/**
	 * Phase one lists the currently bound devices. On confirm it fetches the logged-in devices and
	 * opens phase two for the picked one.
	 */
	public void ShowHollywoodDialog_modify_phase1( final HollywoodDeviceResponse hhh, final OnNextListener mListener){
		// Reset so that a pick from an earlier run does not skip the "nothing selected" check.
		modify_phase1_selecteddevice = null;
		final ArrayList<RadioButton> RadioButtonList=new ArrayList<RadioButton>();
		AlertDialog.Builder builder = new AlertDialog.Builder(SetHollywoodDeviceActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
		View dialogView = getLayoutInflater().inflate(R.layout.hollywood_dialog_modify_phase1, null);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		TextView btn_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
		Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);

		((TextView) dialogView.findViewById(R.id.tv_title)).setText(Utils.getHS(mContext,"Setting","text8"));
		((TextView) dialogView.findViewById(R.id.tv_11)).setText(Utils.getHS(mContext,"Setting","text9"));
		((TextView) dialogView.findViewById(R.id.tv_22)).setText(Utils.getHS(mContext,"Setting","text10"));
		((TextView) dialogView.findViewById(R.id.tv_ok)).setText(Utils.getHS(mContext,"Setting","button3"));

LinearLayout ll_devicelist = (LinearLayout) dialogView.findViewById(R.id.ll_devicelist);


		// One row per bound device in list order. The index shown is the list position, not the
		// slot number used on the main screen.
		for (int i = 0; i < hhh.HollywoodDeviceList.size(); i++) {
		View deviceView = getLayoutInflater().inflate(R.layout.list_item_hollywood_device_menu2, null);
		TextView tv1 = deviceView.findViewById(R.id.tv1);
		tv1.setText(GetDeviveTypeName(hhh.HollywoodDeviceList.get(i).getDeviceTypeId())+hhh.HollywoodDeviceList.get(i).getNickname());
			TextView tv2 = deviceView.findViewById(R.id.tv2);
			tv2.setVisibility(View.GONE);
			TextView tv3 = deviceView.findViewById(R.id.tv3);
			// The binding time replaces the second line, which is hidden just above.
			tv3.setText("綁定時間 "+hhh.HollywoodDeviceList.get(i).getCreateTime());
			TextView tv_index= deviceView.findViewById(R.id.tv_index);
			tv_index.setText(Integer.toString(i+1) );
			// Shows the current-device marker when this bound device is the one running the app.
			if(Utils.getDeviceId(mContext).equals(hhh.HollywoodDeviceList.get(i).getDeviceId())){
				TextView tv_curdevice= deviceView.findViewById(R.id.tv_curdevice);
				tv_curdevice.setVisibility(View.VISIBLE);
			}else{
				TextView tv_curdevice= deviceView.findViewById(R.id.tv_curdevice);
				tv_curdevice.setVisibility(View.GONE);
			}
				// Kept in row order so that finalI indexes both this list and HollywoodDeviceList.
				RadioButtonList.add((RadioButton) deviceView.findViewById(R.id.radioButton));
			deviceView.findViewById(R.id.radioButton).setBackgroundResource(R.drawable.button_radio_uncheck);
			ll_devicelist.addView(deviceView);

			final int finalI = i;
			// Row, name text and radio button each carry the same selection code, so a tap on any
			// of them selects this device.
			deviceView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int k=0;k<RadioButtonList.size();k++){
						RadioButtonList.get(k).setChecked(false);
						RadioButtonList.get(k).setBackgroundResource(R.drawable.button_radio_uncheck);
					}
					RadioButtonList.get(finalI).setChecked(true);
					RadioButtonList.get(finalI).setBackgroundResource(R.drawable.button_radio_checked);
					modify_phase1_selecteddevice =hhh.HollywoodDeviceList.get(finalI);
				}
			});

			tv1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int k=0;k<RadioButtonList.size();k++){
						RadioButtonList.get(k).setChecked(false);
						RadioButtonList.get(k).setBackgroundResource(R.drawable.button_radio_uncheck);
					}
					RadioButtonList.get(finalI).setChecked(true);
					RadioButtonList.get(finalI).setBackgroundResource(R.drawable.button_radio_checked);
					modify_phase1_selecteddevice =hhh.HollywoodDeviceList.get(finalI);
				}
			});
			((RadioButton)deviceView.findViewById(R.id.radioButton)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int k=0;k<RadioButtonList.size();k++){
						RadioButtonList.get(k).setChecked(false);
						RadioButtonList.get(k).setBackgroundResource(R.drawable.button_radio_uncheck);
					}
					RadioButtonList.get(finalI).setChecked(true);
					RadioButtonList.get(finalI).setBackgroundResource(R.drawable.button_radio_checked);
					modify_phase1_selecteddevice =hhh.HollywoodDeviceList.get(finalI);
				}
			});
		}

		// Leaves every row unchecked when the dialog opens, matching the null pick set above.
		for (int k=0;k<RadioButtonList.size();k++){
			RadioButtonList.get(k).setChecked(false);
			RadioButtonList.get(k).setBackgroundResource(R.drawable.button_radio_uncheck);
		}
		// Confirms the pick: with none it shows a notice; otherwise it loads the logged-in devices
		// for phase two.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(modify_phase1_selecteddevice==null){
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this));
					builder.setTitle(Utils.getHS(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this),"Setting","alert4"));
					builder.setCancelable(true);
					builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					builder.show();
					return;
				}
				Activity activity = SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this);
				// Fetches the devices currently logged in to the account, which are offered as
				// replacements in phase two.
				OttService.getMemberLoginDevice(activity,
												AccountManager.getSessionId(activity),
												new HttpClient.HttpResponse() {
													@Override
													public void onError(String msg) {
														// A network failure closes the dialog and the whole
														// activity after showing the message.
														dialog.dismiss();
														LOG.d("onError");
														Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, msg, Toast.LENGTH_SHORT);
														toast.show();
														finish();
													}

													@Override
													public void onSuccess(String response) {
														try {
															// Gson maps the response JSON onto Device.Response;
															// a code other than "1" ends the activity with the
															// server message.
															Device.Response result = new Gson().fromJson(response, Device.Response.class);
															if (!result.getCode().equals("1")) {
																Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
																toast.show();
																finish();
																return;
															}
															// No listener is passed (null); phase two drives its
															// own server calls.
															ShowHollywoodDialog_modify_phase2(hhh, result, modify_phase1_selecteddevice, null);
															// A Handler created with no arguments posts to the
															// looper of the thread running this callback.
															Handler handler = new Handler();
															// Phase one is dismissed 500 ms after phase two is
															// shown, so phase two is already on screen when
															// phase one closes.
															handler.postDelayed(new Runnable() {
																@Override
																public void run() {
																	try {
																		dialog.dismiss();
																	} catch (Exception e) {
																		e.printStackTrace();
																	}
																}

															}, 500);


														} catch (Exception e) {
															// A parse failure leaves phase one open and opens no
															// second dialog.
															e.printStackTrace();
														}

													}

												}
				);
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes phase one with no server call.
				dialog.dismiss();
			}
		});


		dialog.show();

	}

	/**
	 * Logged-in device chosen in phase two or in the add dialog, read by their confirm handlers.
	 */
	Device modify_phase2_selected_logindevice=null;
	/**
	 * Phase-two choice: -1 nothing picked, 0 replace the bound device with a logged-in device, 1
	 * delete the binding.
	 */
	int modify_phase2_type=-1;
	/**
	 * Phase two offers the logged-in devices as replacements, plus one extra row that unbinds
	 * hollydevice. The choice goes into modify_phase2_type before confirming.
	 */
	public void ShowHollywoodDialog_modify_phase2( final HollywoodDeviceResponse response, final Device.Response logindeviceresponse
													 , final HollywoodDevice hollydevice
													 , final OnNextListener mListener){
		// Only the type is reset. A type of 0 is set in the same click that sets the device, so a
		// stale device can only be read if that click happens first.
		modify_phase2_type=-1;
		final ArrayList<RadioButton> RadioButtonList=new ArrayList<RadioButton>();
		AlertDialog.Builder builder = new AlertDialog.Builder(SetHollywoodDeviceActivity.this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
		View dialogView = getLayoutInflater().inflate(R.layout.hollywood_dialog_modify_phase2, null);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(true);
		TextView btn_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
		Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);


		((TextView) dialogView.findViewById(R.id.tv_title)).setText(Utils.getHS(mContext,"Setting","text8"));
		((TextView) dialogView.findViewById(R.id.tv_11)).setText(Utils.getHS(mContext,"Setting","text11"));
		((TextView) dialogView.findViewById(R.id.tv8)).setText(Utils.getHS(mContext,"Setting","text12"));
		((TextView) dialogView.findViewById(R.id.tv_ok)).setText(Utils.getHS(mContext,"Setting","button4"));
	LinearLayout ll_devicelist = (LinearLayout) dialogView.findViewById(R.id.ll_devicelist);

		// Replacement candidates, one row each; their radio buttons fill the front of
		// RadioButtonList.
		for (int i = 0; i < logindeviceresponse.getDevice().size(); i++) {
			View deviceView = getLayoutInflater().inflate(R.layout.list_item_hollywood_device_menu3, null);
			TextView tv_index= deviceView.findViewById(R.id.tv_index);
			// The index column is hidden here because these rows are not slots.
			tv_index.setVisibility(View.GONE);
			TextView tv1 = deviceView.findViewById(R.id.tv1);
			tv1.setText(GetDeviveTypeName(logindeviceresponse.getDevice().get(i).getDeviceTypeId())+logindeviceresponse.getDevice().get(i).getNickname());
			TextView tv2 = deviceView.findViewById(R.id.tv2);
			tv2.setText("登入時間 "+logindeviceresponse.getDevice().get(i).getloginTime());
			RadioButtonList.add((RadioButton) deviceView.findViewById(R.id.radioButton));
			deviceView.findViewById(R.id.radioButton).setBackgroundResource(R.drawable.button_radio_uncheck);
			ll_devicelist.addView(deviceView);
			// Marks the logged-in device that is this device.
			if(Utils.getDeviceId(mContext).equals(logindeviceresponse.getDevice().get(i).getDeviceId())){
				TextView tv_curdevice= deviceView.findViewById(R.id.tv_curdevice);
				tv_curdevice.setVisibility(View.VISIBLE);
			}else{
				TextView tv_curdevice= deviceView.findViewById(R.id.tv_curdevice);
				tv_curdevice.setVisibility(View.GONE);
			}

			final int finalI = i;
			deviceView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int k=0;k<RadioButtonList.size();k++){
						RadioButtonList.get(k).setChecked(false);
						RadioButtonList.get(k).setBackgroundResource(R.drawable.button_radio_uncheck);
					}

					RadioButtonList.get(finalI).setChecked(true);
					RadioButtonList.get(finalI).setBackgroundResource(R.drawable.button_radio_checked);
					// Picking a logged-in row means a replace, so the type becomes 0 together with
					// the device.
					modify_phase2_selected_logindevice=logindeviceresponse.getDevice().get(finalI);
					modify_phase2_type=0;
				}
			});
			// Every touch event is turned into a click and consumed, as in the add dialog.
			deviceView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					deviceView.performClick();
					return true;
				}
			});
			// The radio button forwards to the row, keeping a single selection path.
			deviceView.findViewById(R.id.radioButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deviceView.performClick();
				}
			});
		}

		// With at least one candidate, the iv_or separator is shown and the tv8 text hidden. With
		// none, only the tv8 text appears, above the delete row.
		if(logindeviceresponse.getDevice().size()>0){
			dialogView.findViewById(R.id.iv_or).setVisibility(View.VISIBLE);
			dialogView.findViewById(R.id.tv8).setVisibility(View.GONE);
		}else{
			dialogView.findViewById(R.id.tv8).setVisibility(View.VISIBLE);
		}

		// The delete-binding row goes into a second container, ll_devicelist2, below the
		// candidates.
		View deviceView = getLayoutInflater().inflate(R.layout.list_item_hollywood_device_menu3, null);
		TextView tv_index=deviceView.findViewById(R.id.tv_index);
		tv_index.setVisibility(View.GONE);
		TextView tv1 = deviceView.findViewById(R.id.tv1);
		// Label is the bound device's type and nickname followed by the unbind suffix.
		tv1.setText(GetDeviveTypeName(hollydevice.getDeviceTypeId())+hollydevice.getNickname()+"  刪除綁定");
		TextView tv2 = deviceView.findViewById(R.id.tv2);
		tv2.setVisibility(View.GONE);

		// Added after all candidate buttons, so it is always the last entry in RadioButtonList.
		RadioButtonList.add((RadioButton) deviceView.findViewById(R.id.radioButton));
		deviceView.findViewById(R.id.radioButton).setBackgroundResource(R.drawable.button_radio_uncheck);
		// Marks the delete row when the bound device being removed is this device.
		if(Utils.getDeviceId(mContext).equals(hollydevice.getDeviceId())){
			TextView tv_curdevice= deviceView.findViewById(R.id.tv_curdevice);
			tv_curdevice.setVisibility(View.VISIBLE);
		}else{
			TextView tv_curdevice= deviceView.findViewById(R.id.tv_curdevice);
			tv_curdevice.setVisibility(View.GONE);
		}
		// Same consume-and-click touch handling as the candidate rows.
		deviceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				deviceView.performClick();
				return true;
			}
		});
		deviceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int k=0;k<RadioButtonList.size();k++){
					RadioButtonList.get(k).setChecked(false);
					RadioButtonList.get(k).setBackgroundResource(R.drawable.button_radio_uncheck);
				}
				// size()-1 is the delete row: with 3 candidates the list holds 4 buttons and index
				// 3 is checked.
				RadioButtonList.get(RadioButtonList.size()-1).setChecked(true);
				RadioButtonList.get(RadioButtonList.size()-1).setBackgroundResource(R.drawable.button_radio_checked);
				// Delete needs no logged-in device, so modify_phase2_selected_logindevice is left
				// untouched.
				modify_phase2_type=1;
			}
		});
		// The radio button forwards to the row click.
		deviceView.findViewById(R.id.radioButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deviceView.performClick();
			}
		});
		LinearLayout ll_devicelist2 = (LinearLayout) dialogView.findViewById(R.id.ll_devicelist2);
		ll_devicelist2.addView(deviceView);

		// Branches on modify_phase2_type: a notice for -1, replace for 0, delete for 1.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(modify_phase2_type==-1){
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this));
					builder.setTitle(Utils.getHS(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this),"Setting","alert4"));
					builder.setCancelable(true);
					builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});

					builder.show();
					return; //沒選中
				}
				// Replace shows the original and new device in the confirmation message before any
				// server call.
				if(modify_phase2_type==0){
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this));
					builder.setTitle(Utils.getHS(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this),"Setting","alert1"));
					builder.setMessage("原裝置 "+GetDeviveTypeName(hollydevice.getDeviceTypeId())+hollydevice.getNickname()+"\n新裝置："+GetDeviveTypeName(modify_phase2_selected_logindevice.getDeviceTypeId())+modify_phase2_selected_logindevice.getNickname());
					builder.setCancelable(true);
					builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Activity activity = SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this);
							// Binds the new device's id into the bound device's slot index
							// (getDeviceIdx), so the replacement keeps the same slot.
							OttService.setHollywoodDevice(activity,
														  AccountManager.getSessionId(activity),
														  modify_phase2_selected_logindevice.getDeviceId(),
														  hollydevice.getDeviceIdx(),
														  new HttpClient.HttpResponse() {
															  @Override
															  public void onError(String msg) {
																  // On failure only a toast is shown; both dialogs
																  // stay open.
																  Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, msg, Toast.LENGTH_SHORT);
																  toast.show();
															  }

															  @Override
															  public void onSuccess(String response) {
																  try {
																	  JSONObject resp = new JSONObject(response);
																	  // Only returnCode "1" reloads the screen; other
																	  // codes show returnMessage and keep the dialog.
																	  if (resp.getString("returnCode").equals("1")) {
																		  LOG.d("change hollywood device success");
																		  SetHollywoodDeviceActivity.this.finish();
																		  startActivity(getIntent());
																	  } else {
																		  Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, resp.getString("returnMessage"), Toast.LENGTH_SHORT);
																		  toast.show();
																	  }
																  } catch (Exception e) {
																	  e.printStackTrace();
																  }
															  }
														  }
							);
						}
					});
                    /**
                     * 放棄設定
                     */
                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        // dialog is the outer phase-two dialog, so cancelling the confirmation
                        // also closes it.
                        public void onClick(DialogInterface dialog2, int which) {
                            try {
                                dialog.dismiss();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
					builder.show();
				}else if(modify_phase2_type==1){
					// Delete confirms with the bound device's label and the unbind wording.
					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this));
					builder.setTitle(Utils.getHS(SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this),"Setting","alert1"));
					builder.setMessage("原裝置 "+GetDeviveTypeName(hollydevice.getDeviceTypeId())+hollydevice.getNickname()+" 解除綁定");
					builder.setCancelable(true);
					builder.setPositiveButton("確認", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							Activity activity = SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this);
							// Unbinds by slot index alone; no device id is sent.
							OttService.deleteHollywoodDevice(activity,
															 AccountManager.getSessionId(activity),
															 hollydevice.getDeviceIdx(),
															 new HttpClient.HttpResponse() {
																 @Override
																 public void onError(String msg) {
																	 // On failure the message is shown and phase two
																	 // closed.
																	 Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, msg, Toast.LENGTH_SHORT);
																	 toast.show();
																	 dialog.dismiss();
																 }

																 @Override
																 public void onSuccess(String response) {
																	 try {
                                                                         JSONObject resp = new JSONObject(response);
																		 // Unlike the replace branch, a non-"1" code only
																		 // adds a toast; the code still falls through to
																		 // close and reload.
																		 if (!resp.getString("returnCode").equals("1")) {
                                                                             Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, resp.getString("returnMessage"), Toast.LENGTH_SHORT);
                                                                             toast.show();
                                                                         }
                                                                         // Closes phase two, then relaunches the screen with
                                                                         // its own intent so the slot list is fetched again.
                                                                         dialog.dismiss();
																		 finish();
                                                                         startActivity(getIntent());
																	 } catch (Exception e) {
																		 e.printStackTrace();
																	 }
																 }
															 }
							);
						}
					});
                    /**
                     * 放棄設定
                     */
                    builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        // Closes phase two along with this confirmation.
                        public void onClick(DialogInterface dialog2, int which) {
                            try {
                                dialog.dismiss();
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
					builder.show();


				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaves phase two without any change.
				dialog.dismiss();
			}
		});


		dialog.show();

	}


	/**
	 * Builds the screen from one getHollywoodDevice call. The result drives the summary texts, the
	 * change button's state and the slot rows.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below.
		setContentView(R.layout.activity_set_hollywooddevice);
		Utils.adjustStatusBarOverlay(this);
		// The session id is read once here and used for the initial fetch.
		String sessionId = AccountManager.getSessionId(mContext);

		((TextView) findViewById(R.id.bar_text_tv)).setText(Utils.getHS(mContext,"Setting","text1"));
		View btn_back = findViewById(R.id.back_arrow_imageView);
		btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow just closes this screen.
				finish();
			}
		});

		// Content stays hidden and the progress bar visible until the device response arrives.
		findViewById(R.id.baseview).setVisibility(View.GONE);
findViewById(R.id.progressBar).setVisibility(View.VISIBLE);

		// Requests the account's bound devices plus the slot and revocation limits.
		OttService.getHollywoodDevice(mContext,
									  sessionId,
									  new HttpClient.HttpResponse() {
										  @Override
										  public void onError(String msg) {
											  // A failed request shows the message and closes the
											  // screen.
											  LOG.d("onError");
											  Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, msg, Toast.LENGTH_SHORT);
											  toast.show();
											  finish();
										  }

										  @Override
										  public void onSuccess(String response) {
											  try {
												  // The content is revealed before parsing, so a
												  // failed code check still shows the screen briefly
												  // before finish().
												  findViewById(R.id.baseview).setVisibility(View.VISIBLE);
findViewById(R.id.progressBar).setVisibility(View.GONE);
												  // Gson maps the JSON onto HollywoodDeviceResponse.
												  // Its fields, such as HollywoodDeviceList,
												  // maxDeviceNumber and revocationAvailable, feed
												  // everything below.
												  HollywoodDeviceResponse result = new Gson().fromJson(response, HollywoodDeviceResponse.class);

												  // Only code "1" continues; any other code shows the
												  // message and closes.
												  if (!result.getCode().equals("1")) {
													  Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
													  toast.show();
													  finish();
													  return;
												  }
												  ((TextView) findViewById(R.id.tv7)).setText(Utils.getHS(mContext,"Setting","text5").replace("<countOfDevice>",Integer.toString(result.HollywoodDeviceList.size() )));
												  // With no bound device the change button and status
												  // line are hidden, since there is nothing to
												  // replace.
												  if(result.HollywoodDeviceList.size()==0){
													  ((FrameLayout) findViewById(R.id.btn_playback)).setVisibility(View.GONE);
													  ((TextView) findViewById(R.id.tv_status)).setVisibility(View.GONE);
												  }
												  // Description = text2 + clickable, colored text3 +
												  // text4 with its two placeholders filled.
												  SpannableStringBuilder build = new SpannableStringBuilder();
												  String tmpStr = Utils.getHS(mContext,"Setting","text2");
												  SpannableString textHello = new SpannableString(tmpStr);
												  build.append(textHello);
												  // Taps reach this span only because tvdesc gets
												  // LinkMovementMethod after the text is set.
												  ClickableSpan clickableSpan = new ClickableSpan() {
													  @Override
													  public void onClick( final View widget) {
														  ShowHollywoodDialog_info(result);
													  }
												  };
												  tmpStr = Utils.getHS(mContext,"Setting","text3");
												  SpannableString wordtoSpan = new SpannableString(tmpStr);
												  // SPAN_EXCLUSIVE_EXCLUSIVE limits the color and
												  // click span to exactly text3's characters.
												  wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#50E3C2")),0,tmpStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
												  wordtoSpan.setSpan(clickableSpan, 0, tmpStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
												  build.append(wordtoSpan);
												  tmpStr =Utils.getHS(mContext,"Setting","text4");
												  // String.replace throws on a null replacement, so a
												  // missing limit field drops into the catch below and
												  // closes the screen.
												  tmpStr = tmpStr.replace("<maxDeviceNumber>", result.maxDeviceNumber);
												  tmpStr = tmpStr.replace("<maxRevocationNumber>", result.maxRevocationNumber);
												  SpannableString wordtoSpan2 = new SpannableString(tmpStr);
												  build.append(wordtoSpan2);
												  ((TextView) findViewById(R.id.tvdesc)).setText(build);
												  ((TextView) findViewById(R.id.tvdesc)).setMovementMethod(LinkMovementMethod.getInstance());

												  ((TextView) findViewById(R.id.tv7)).setText(Html.fromHtml(
														  Utils.getHS(mContext,"Setting","text5")
																  .replace("<countOfDevice>", "<font color=\"#50e3c2\">" +Integer.toString(result.HollywoodDeviceList.size() )+"</font>")));




												  // Any value other than "0" enables the change flow.
												  // For example "2" wires tv_ok to phase one and fills
												  // text6 with the current month (1 to 12, from Joda
												  // DateTime) and "2". A value of "0" removes the
												  // listener and shows text7 with
												  // revocationAvailableTime.
												  if (!result.revocationAvailable.equals("0")) {
													  ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
														  @Override
														  public void onClick(View v) {
															  ShowHollywoodDialog_modify_phase1(result, null);
														  }
													  });
													  // The tv_ok and tv_status texts built from this
													  // Calendar are overwritten a few lines later by the
													  // button1 and text6 strings, so those later values
													  // are what shows.
													  final Calendar calendar = Calendar.getInstance();
													  ((TextView) findViewById(R.id.tv_ok)).setText("我想要更換/刪除裝置");
													  ((TextView) findViewById(R.id.tv_ok)).setTextColor(Color.parseColor("#AAAAAA"));
													  ((TextView) findViewById(R.id.tv_status)).setText(calendar.get(Calendar.MONTH) + "月尚可更換 " + result.revocationAvailable + " 次。");
													  ((TextView) findViewById(R.id.tv_ok)).setText(Utils.getHS(mContext,"Setting","button1"));
													  ((TextView) findViewById(R.id.tv_status)).setText(Utils.getHS(mContext,"Setting","text6").replace("<month>",Integer.toString(new DateTime().getMonthOfYear())).replace("<revocationAvailable>",result.revocationAvailable));
													  ((FrameLayout) findViewById(R.id.btn_playback)).setBackground(getDrawable(R.drawable.border_playback_2dp_6));

												  } else {
													  ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(null);
													  ((TextView) findViewById(R.id.tv_ok)).setTextColor(Color.parseColor("#7c7c7c"));
													  ((FrameLayout) findViewById(R.id.btn_playback)).setBackground(getDrawable(R.drawable.border_playback_2dp_6));
													  ((TextView) findViewById(R.id.tv_ok)).setText(Utils.getHS(mContext,"Setting","button2"));
													  ((TextView) findViewById(R.id.tv_status)).setText(Utils.getHS(mContext,"Setting","text7").replace("<month>", Integer.toString(new DateTime().getMonthOfYear())).replace("<revocationAvailableTime>", result.revocationAvailableTime));
												  }

												  // One row per slot from 1 to maxDeviceNumber. For
												  // example, max "3" with bound devices in slots "1"
												  // and "3" gives: device row, empty "裝置 2" row,
												  // device row. A non-numeric maximum makes parseInt
												  // throw, and the catch below closes the screen.
												  LinearLayout ll_devicelist = (LinearLayout) findViewById(R.id.ll_devicelist);
												  for (int i = 0; i < Integer.parseInt( result.maxDeviceNumber); i++) {

												  	// Slot numbers are 1-based strings, matched as text
												  	// against getDeviceIdx, so "01" would not match slot
												  	// "1".
												  	String str_i = Integer.toString(i+1);
												  	// Set only when a bound device fills this slot;
												  	// otherwise an empty, clickable row is added.
												  	Boolean found = false;
												  	for(int j=0;j<result.HollywoodDeviceList.size();j++){
														if(str_i.equals(result.HollywoodDeviceList.get(j).getDeviceIdx())){
															View deviceView = getLayoutInflater().inflate(R.layout.list_item_hollywood_device_menu, null);
															TextView tv1 = deviceView.findViewById(R.id.tv1);
															tv1.setText(GetDeviveTypeName(result.HollywoodDeviceList.get(j).getDeviceTypeId())+result.HollywoodDeviceList.get(j).getNickname());
															TextView tv2 = deviceView.findViewById(R.id.tv2);
															tv2.setVisibility(View.GONE);

															RadioButton radiobtn = deviceView.findViewById(R.id.radioButton);
															// The radio button is hidden because these rows are
															// display-only.
															radiobtn.setVisibility(View.GONE);
															TextView tv_index= deviceView.findViewById(R.id.tv_index);
															tv_index.setText(str_i);

															TextView tv3 = deviceView.findViewById(R.id.tv3);
															tv3.setText("綁定時間 "+result.HollywoodDeviceList.get(j).getCreateTime());
															TextView tv_curdevice= deviceView.findViewById(R.id.tv_curdevice);
															// Marks the slot's device when it is the one running
															// the app.
															if(Utils.getDeviceId(getActivity(SetHollywoodDeviceActivity.this)).equals(result.HollywoodDeviceList.get(j).getDeviceId())){
																tv_curdevice.setVisibility(View.VISIBLE);
															}else{
																tv_curdevice.setVisibility(View.GONE);
															}
															found =true;
															ll_devicelist.addView(deviceView);
															// The first device with this slot index wins; any
															// later duplicate for the same slot is not shown.
															break;
														}
													}
												  	if(!found){
														//空的裝置欄位，可點擊新增裝置
														View deviceView = getLayoutInflater().inflate(R.layout.list_item_hollywood_device_empty_menu, null);
														TextView tv_index= deviceView.findViewById(R.id.tv_index);
														tv_index.setText("裝置 "+str_i);
														// Copy of this slot number for the click handler,
														// passed to the add dialog as the target slot.
														final String deviceIdx = Integer.toString(i+1);
														TextView tv_adddevice=deviceView.findViewById(R.id.tv_adddevice);
														// OR-ing in UNDERLINE_TEXT_FLAG underlines the link
														// text and keeps the existing paint flags.
														tv_adddevice.setPaintFlags(tv_adddevice.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
														tv_adddevice.setOnClickListener(new View.OnClickListener() {

															@Override
															public void onClick(View v) {
																// Loads the logged-in devices when the add link is
																// tapped, so the list is current at that moment.
																Activity activity = SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this);
																OttService.getMemberLoginDevice(activity,
																		AccountManager.getSessionId(activity),
																		new HttpClient.HttpResponse() {
																			@Override
																			public void onError(String msg) {
																				LOG.d("onError");
																				Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, msg, Toast.LENGTH_SHORT);
																				toast.show();
																				// A network failure here closes the whole screen.
																				finish();
																			}

																			@Override
																			public void onSuccess(String response) {
																				try {
																					// This result is the login-device response and
																					// shadows the slot response inside this callback.
																					Device.Response result = new Gson().fromJson(response, Device.Response.class);
																					if (!result.getCode().equals("1")) {
																						Toast toast = Toast.makeText(SetHollywoodDeviceActivity.this, result.getMessage(), Toast.LENGTH_SHORT);
																						toast.show();
																						finish();
																						return;
																					}

																					// With at least one logged-in device, the picker
																					// opens for this slot and this handler stops here.
																					if(result.getDevice().size()>0) {
																						ShowHollywoodDialog_add(result,deviceIdx, null);
																						return;
																					}	//沒有已登入的裝置時，彈窗說明需先登入才能綁定
																					android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
																							SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this));

																					builder.setTitle(Utils.getHS(
																							SetHollywoodDeviceActivity.getActivity(SetHollywoodDeviceActivity.this),"Setting","alert3"));
																					builder.setCancelable(true);
																					// OK only closes the notice.
																					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
																						@Override
																						public void onClick(DialogInterface dialog, int which) {
																						}
																					});

																					builder.show();
																				} catch (Exception e) {
																					e.printStackTrace();
																				}
																			}
																		}
																);
															}
														});
														// The empty slot row is added in slot order, just
														// like the filled rows.
														ll_devicelist.addView(deviceView);
													}
												  }

											  } catch (Exception e) {
												  // Any exception while parsing or building the screen
												  // closes it; the inner try keeps a failing finish()
												  // from propagating.
												  try {
													  SetHollywoodDeviceActivity.this.finish();
												  } catch (Exception e2) {
													  e2.printStackTrace();
												  }
												  e.printStackTrace();
											  }
										  }
									  }
		);


	}



}
