/*
 * Shows a smart-reminder settings screen with three parts: a switch that leads to the system
 * notification settings, a switch for a night notification option stored in the user profile, and
 * a grid of message tags the user can follow or unfollow. onCreate fills every text from a static
 * JSON config fetched through OttService, then loads the profile option, the tag list and the
 * user's subscriptions. Subscriptions live in the static MessageSubscriptionList, which the grid
 * adapter reads through isMessageSubscribed. Each follow or unfollow reloads that list and redraws
 * the adapter. bChanged records that the user touched a setting, so the back key shows a closing
 * dialog chosen by the state of the two switches.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.MessageSubscription;
import com.galvonex.ottPlayer.model.MessageTag;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.menu.model.UserProfile;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.ExpandedGridView;
import com.galvonex.ottPlayer.util.HttpClient;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every Rx chain here is composed with bindToLifecycle from BaseActivity, which ties the request
 * to this screen's lifecycle.
 */
public class SmartNotificationActivity extends BaseActivity {
  /**
   * Intent extra key under which buildIntent stores the Bundle that onCreate reads group_name
   * from.
   */
  private static final String BUNDLE = "bundle";

  @BindView(R.id.toolbar)      Toolbar  mToolbar;
  @BindView(R.id.title_text) TextView mTitleTextView;

  /**
   * Grid adapter, null until getMessageTagList gets its first response; the refresh methods skip
   * the redraw while it is null.
   */
  SubcribeListViewAdapter adapter1 = null;
  @BindView(R.id.switch_notify) Switch mSwitchNotify;
  @BindView(R.id.switch_nightnotify) Switch mSwitchNightNotify;
  @BindView(R.id.progress)     View     mProgressView;
  @BindView(R.id.tv_desc) TextView tv_desc;
  @BindView(R.id.ll_nightnotify) LinearLayout mll_nightnotify;

  /**
   * Same object as the activity; contextOf returns it so inner classes and listeners can reach it.
   */
  private Context                 mContext = this;
  private SubscribeDialogFragment mSubscribeDialog;
  private LoginDialogFragment     mLoginDialog;
  /**
   * Filter passed to getMessageTagList; it stays empty when the intent carries no bundle or no
   * group_name key.
   */
  public String group_name = "";
   /**
    * Shared by every instance and by the static refresh methods. It is cleared and refilled in
    * place, so the adapter, which reads it on each getView, sees new data after
    * notifyDataSetChanged.
    */
   public static ArrayList<MessageSubscription> MessageSubscriptionList;
  AlertDialog alertDialog;
  /**
   * Asynchronous refresh that returns at once, leaving the list as it was, when no one is logged
   * in. The context is cast to BaseActivity to bind the lifecycle, so any other context throws
   * ClassCastException.
   */
  public static void UpdateMessageSubscrionStatus(Context mContext, SubcribeListViewAdapter adapter1) {

    if(!AccountManager.isLoggedIn(mContext)){

      return;
    }
    RxHelper.observeAvailability(mContext).compose(
        ((BaseActivity) mContext).bindToLifecycle()).flatMap(
        RxHelper.gateOnNetwork(mContext, OttService.getMyMessageSubscriptions(mContext,
            AccountManager.getSessionId(mContext), "2", "", "2")))
        .subscribeWith(
            new RxHelper.ProgressDisposableSubscriber<List<MessageSubscription>>(mContext,
                "getMyMessage") {
              @Override public void onError(Throwable e) {
                SetShowAlert(false);
                super.onError(e);
              }
              @Override public void onNext(List<MessageSubscription> response) {
                try {
                  super.onNext(response);
                  // The list may still be null if this runs before any instance's onCreate, so it
                  // is created here.
                  if (MessageSubscriptionList == null) {
                    MessageSubscriptionList = new ArrayList<MessageSubscription>();
                  }
                  // Cleared before copying so tags no longer subscribed stop showing as followed;
                  // an empty response leaves an empty list.
                  MessageSubscriptionList.clear();
                  for (int i = 0; i < response.size(); i++) {
                    MessageSubscriptionList.add(response.get(i));
                  }
                  try {
                    // adapter1 is null on the first call from onCreate, before the tag list
                    // arrives; the later call from getMessageTagList does the redraw.
                    if (adapter1 != null) {
                      adapter1.notifyDataSetChanged();
                    }
                  }catch (Exception e){
                    e.printStackTrace();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
  }
  /**
   * Calls getMyMessageSubscriptionList directly and posts the redraw with runOnUiThread, so the
   * context must be an Activity. Unlike the async version, a logged-out user empties the list.
   */
  public static void UpdateMessageSubscrionStatusSync(Context mContext,
      SubcribeListViewAdapter adapter1) {
    if (MessageSubscriptionList == null) {
      MessageSubscriptionList = new ArrayList<MessageSubscription>();
    }
    if(!AccountManager.isLoggedIn(mContext)){

      MessageSubscriptionList.clear();
      return;
    }
    List<MessageSubscription>  rr = OttService.getMyMessageSubscriptionList(mContext,
        AccountManager.getSessionId(mContext), "2", "", "2");
        // A null result keeps the previous contents instead of clearing them.
        if(rr != null){
          MessageSubscriptionList.clear();
          MessageSubscriptionList.addAll(rr);
        }
        // The redraw is posted to the UI thread because adapter changes must happen there,
        // whichever thread called this method.
        if(adapter1 != null){
          ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
              try {
                adapter1.notifyDataSetChanged();
              }catch (Exception e){
                e.printStackTrace();
              }
            }
          });
        }
  }
  /**
   * Parsed text config. It stays an empty object if parsing fails, and any getJSONObject on it
   * then throws JSONException into the surrounding catch blocks.
   */
  JSONObject jsonObj = new JSONObject();
  /**
   * Order matters: ButterKnife.bind must run before any bound view is used, and jsonObj must be
   * filled before updateSwitchStatus reads the text3 strings from it.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_smart_notification);
    Utils.applyWindowInsetsPadding(this);
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.mipmap.button_close);
    // Created here as well, because isMessageSubscribed iterates the list without a null check
    // once the grid draws.
    if (MessageSubscriptionList == null) {
      MessageSubscriptionList = new ArrayList<MessageSubscription>();
    }
    {
      // The bundle is absent when the activity is started without buildIntent.
      Bundle bundle = getIntent().getBundleExtra(BUNDLE);
      if (bundle != null) {
        group_name = bundle.getString("group_name", "");
      }
    }

    // Hard-coded fallback title, replaced by the config title when parsing succeeds.
    mTitleTextView.setText("智慧提醒");
    try{
      // The gameRemind config supplies every text on the screen; any missing key throws, and the
      // catch finishes the activity.
      String jsonstring = OttService.getStaticJson(mContext, "gameRemind");
       jsonObj = new JSONObject(jsonstring);

         mTitleTextView.setText(jsonObj.getJSONObject("textInfo").getString("title"));
        ((TextView)findViewById(R.id.tv_text1)).setText(jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text1"));
        ((TextView)findViewById(R.id.tv_text2)).setText(jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text2"));
        ((TextView)findViewById(R.id.tv_text3)).setText(jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text3_1"));
        ((TextView)findViewById(R.id.tv_text5)).setText(jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text5"));
        // The description is text4_1 followed by text4_2, where text4_2 is colored and linked to
        // text4_link. For a text4_2 of length 6, both spans cover 0 to 6.
        SpannableStringBuilder builder = new SpannableStringBuilder(jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text4_1"));
        String str = jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text4_2");
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#00FFC4"));
        spannableString.setSpan(foregroundColorSpan, 0, str.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        {
          // 設置點選文字的事件
          URLSpan urlSpan = new URLSpan(jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text4_link"));
          spannableString.setSpan(urlSpan, 0, str.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(spannableString);
        tv_desc.setText(builder);
        // LinkMovementMethod is needed for the URLSpan to respond to taps.
        tv_desc.setMovementMethod(LinkMovementMethod.getInstance());
      }catch (Exception e){
          // finish() only schedules the close, so the rest of onCreate still runs.
          finish();
          e.printStackTrace();
      }

    // When system notifications are off, a dialog asks first instead of jumping straight to the
    // settings page.
    if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
      gotoNotificationSettingPage(false);
    }
    updateSwitchStatus();
    // Tapping this switch never changes the notification state itself. It opens the system page,
    // and onResume writes the real state back into the switch when the user returns.
    mSwitchNotify.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        gotoNotificationSettingPage(true);
        bChanged = true;
      }
    });
    try{
      // A logged-out user sees the night switch checked. For a logged-in user it comes from the
      // profile, where option "0" means checked.
      if(!AccountManager.isLoggedIn(mContext)){
        mSwitchNightNotify.setChecked(true);
      }else{
        OttService.getMyProfile(mContext, AccountManager.getLogin(mContext).getSessionId(),
            new HttpClient.HttpResponse() {
              @Override public void onError(String source) {

              }
              @Override public void onSuccess(String source) {
                try {
                  // Reads the first profile only; an empty profileList or a missing option throws
                  // and leaves the switch unchanged.
                  boolean off = new Gson().fromJson(source, UserProfile.Response.class).profileList.get(0).notificationOption.equals("0");
                  if(off){

                    mSwitchNightNotify.setChecked(true);
                  }else{

                    mSwitchNightNotify.setChecked(false);
                  }
                }catch (Exception e ){
                  e.printStackTrace();
                }
              }
            });
      }

    }catch (Exception e ){
      e.printStackTrace();
    }
    // The click toggles the switch before this listener runs, so isChecked already holds the new
    // value: checked sends option "0" and unchecked sends "1".
    mSwitchNightNotify.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        if(!AccountManager.isLoggedIn(SmartNotificationActivity.this.mContext)){
          // When logged out, the tap has still toggled the switch. The login listener reloads the
          // stored profile value over it and refreshes the subscriptions.
          showLoginDialog(new OnNextListener() {
            @Override
            public void onNext(Object newValue) {
              try{
                updateSwitchNightNotifyStatus();
                UpdateMessageSubscrionStatus(SmartNotificationActivity.this, adapter1);
              }catch (Exception e){
                e.printStackTrace();
              }
            }});
          return;
        }else{
          bChanged = true;
          boolean off =  mSwitchNightNotify.isChecked();
          if(off){
            setMyProfile("0");
          }else{
            setMyProfile("1");
          }
        }
      }
    });
    // This first refresh runs while adapter1 is still null, so the list is already filled when the
    // grid is built.
    UpdateMessageSubscrionStatus(this, adapter1);

    getMessageTagList();
  }

  /**
   * 取得分類列表
   */
  public void getMessageTagList() {
    // Nothing is requested once the activity is no longer alive.
    if (!Availability.isActivityAlive(this)) { return; }
    AccountManager.getSessionId(mContext);
    // The grid is looked up once here and captured by the subscriber below.
    ExpandedGridView glist1 = (ExpandedGridView) findViewById(R.id.glist1);
    RxHelper.observeAvailability(mContext).compose(bindToLifecycle())
        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getMessageTagList(mContext, group_name, "")))
        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext,
            "GET_MESSAGE_TAG_LIST") {

          @Override public void onError(Throwable e) {
            SetShowAlert(false);
            super.onError(e);
          }

          @Override public void onNext(OttResponse response) {
            super.onNext(response);
            // The cast assumes the tag list request emits a MessageTag.Response; any other type
            // throws ClassCastException.
            MessageTag.Response responseData = (MessageTag.Response) response;
            ArrayList<MessageTag> rr = new ArrayList<>();
            for (int i = 0; i < responseData.messageTagList.size(); i++) {
              rr.add(responseData.messageTagList.get(i));
            }
             // Each response replaces the adapter. It is assigned before the refresh below, so
             // that refresh redraws the new grid.
             adapter1 = new SubcribeListViewAdapter(contextOf(SmartNotificationActivity.this), rr);
            // Five columns on tablets, three on phones.
            if (getResources().getBoolean(R.bool.is_tablet) == true) {
              glist1.setNumColumns(5);
            }else{
              glist1.setNumColumns(3);}
            glist1.setExpanded(true);

            glist1.setAdapter(adapter1);
            UpdateMessageSubscrionStatus(SmartNotificationActivity.this, adapter1);
          }
        });
  }

  public interface OnItemClickListener {
    void onItemClick(String sessionId);
  }

  /**
   * Inner class, so its click handlers can use the activity's dialogs, progress view, jsonObj and
   * bChanged. Each cell shows a tag keyword, a follow label and an icon.
   */
  public class SubcribeListViewAdapter extends BaseAdapter {
    Context     mContext;
    LayoutInflater inflater;

    ArrayList<MessageTag> elementlist;

    TextView         tv_filter;
    RelativeLayout   rl_mask_all;
    int adaptertype = 0;

    public SubcribeListViewAdapter(Context c, ArrayList<MessageTag> elementlist
        ) {
      mContext = c;
      inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      this.elementlist = elementlist;
      this.tv_filter = tv_filter;
      this.rl_mask_all = rl_mask_all;
    }

    @Override public int getCount() {
      return elementlist.size();
    }

    @Override public Object getItem(int pos) {
      return pos;
    }

    @Override public long getItemId(int pos) {
      return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
      // A recycled cell reuses the holder stored in its tag, so findViewById runs only for newly
      // inflated cells.
      ListviewItemHolder holder = null;
      if (view == null) {
        view = inflater.inflate(R.layout.list_item_olympicgame3, null);
        holder = new ListviewItemHolder();
        holder.tv1 = (TextView) view.findViewById(R.id.tv1);
        holder.tv2 = (TextView) view.findViewById(R.id.tv2);
        holder.iv = (ImageView) view.findViewById(R.id.iv);
        view.setTag(holder);
      } else {
        holder = (ListviewItemHolder) view.getTag();
      }
      holder.tv1.setText(elementlist.get(pos).keyword);
      // The followed state comes from the shared subscription list, matching this tag's
      // messageTagId against each subscription's targetId.
      if (isMessageSubscribed(elementlist.get(pos).messageTagId)) {
        holder.tv2.setText("已追蹤");
        holder.tv2.setTextColor(Color.parseColor("#00FFC4"));
        holder.tv2.setBackgroundResource(R.drawable.border_olymtag_select);
      } else {
        holder.tv2.setText("追蹤");
        holder.tv2.setTextColor(Color.parseColor("#FFFFFF"));
        holder.tv2.setBackgroundResource(R.drawable.border_olymtag_noselect);
      }
      // The scale is "2" on tablets and "1" otherwise, and is passed with the tag's icon id to
      // build the image URL that Picasso loads.
      String scale="1";
      if (mContext.getResources().getBoolean(R.bool.is_tablet) == true) {
        scale = "2";
      }
      String hamiImageUrl = OttService.getHamiVideoImage(mContext, scale,
          elementlist.get(pos).iconImageId);
      Picasso.get().load(hamiImageUrl).into(holder.iv);
      // A new listener is set on every bind, so a recycled cell always acts on the current pos.
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // When logged out, the tap only opens the login dialog, and its listener refreshes the
          // subscriptions; nothing is followed or unfollowed.
          if(!AccountManager.isLoggedIn(SubcribeListViewAdapter.this.mContext)){
            showLoginDialog(new OnNextListener() {
              @Override
              public void onNext(Object newValue) {
                try{
                  UpdateMessageSubscrionStatus(SmartNotificationActivity.this, adapter1);
                }catch (Exception e){
                  e.printStackTrace();
                }
              }});
            return;
          }
          // The action follows the list as last loaded: a tag not followed sends
          // setMessageSubscription, and a followed tag sends deleteMessageSubscriptionWithDelay.
          if (!isMessageSubscribed(elementlist.get(pos).messageTagId)) {
            RxHelper.showViewOnSubscribe(mProgressView).compose(
                bindToLifecycle()).flatMap(
                RxHelper.gateOnNetwork(mContext,
                    OttService.setMessageSubscription(mContext, AccountManager.getSessionId(mContext),
                        "2",
                        elementlist.get(pos).messageTagId, "2")))
                .subscribeWith(
                    new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(
                        mProgressView, "getMyMessageSubscription") {
                      @Override public void onError(Throwable e) {
                        SetShowAlert(false);
                        super.onError(e);
                      }
                      @Override public void onNext(final MessageSubscription.Response response) {
                        super.onNext(response);
                        // The refresh runs before the code check, so the grid follows the server's
                        // list even when the follow is refused.
                        UpdateMessageSubscrionStatus(SmartNotificationActivity.this, adapter1);
                        // Code 09005-102 brings up the alert1 dialog. Its button2 opens the
                        // subscribe dialog for response.requireProduct, its button1 only closes
                        // it, and bChanged stays unset on this path.
                        if(response.getCode().equals("09005-102")){
                          try{
                            showMessageDialog1(jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert1").getString("title"),jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert1").getString("message"),jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert1").getString("button2"), new OnNextListener() {
                              @Override
                              public void onNext(Object newValue) {

                                showSubscribeDialog(response.requireProduct, null);
                              }},jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert1").getString("button1"), new OnNextListener() {
                              @Override
                              public void onNext(Object newValue) {
                              }});
                          }catch (Exception e){
                            e.printStackTrace();
                          }
                          return;
                        }
                        // Only a follow that passes the code check marks the screen as changed.
                        bChanged = true;

                      }
                    });
          } else {
            try {
              RxHelper.showViewOnSubscribe(mProgressView).compose(
                  bindToLifecycle()).flatMap(
                   RxHelper.gateOnNetwork(mContext,
                       OttService.deleteMessageSubscriptionWithDelay(mContext,
                           AccountManager.getSessionId(mContext),
                           elementlist.get(pos).messageTagId)))
                      .subscribeWith(
                          new RxHelper.ProgressDisposableSubscriber<MessageSubscription.Response>(
                              mProgressView, "getMyMessageSubscription") {
                            @Override public void onError(Throwable e) {
                              SetShowAlert(false);
                              super.onError(e);
                            }
                            @Override public void onNext(MessageSubscription.Response response) {
                              super.onNext(response);
                              UpdateMessageSubscrionStatus(SmartNotificationActivity.this, adapter1);
                              // Any unfollow response marks the screen as changed.
                              bChanged = true;
                            }
                          });

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
      });

      return view;
    }

    /**
     * Cached child views of one cell, kept in that cell's tag.
     */
    public class ListviewItemHolder {
      TextView  tv1;
      TextView  tv2;
      ImageView iv;
    }
  }

  /**
   * Linear scan that returns false for an empty list. messageTagId must not be null, since equals
   * is called on it; entries whose targetId is null simply do not match.
   */
  public boolean isMessageSubscribed(String messageTagId) {
    for (int i = 0; i < MessageSubscriptionList.size(); i++) {
      if (messageTagId.equals(MessageSubscriptionList.get(i).targetId) == true) {
        return true;
      }
    }
    return false;
  }
  /**
   * Same profile read as in onCreate, used after login and after setMyProfile so the switch shows
   * the stored option. An exception while building the request is caught and leaves the switch
   * unchanged.
   */
  public void updateSwitchNightNotifyStatus() {
    try{
      OttService.getMyProfile(mContext, AccountManager.getLogin(mContext).getSessionId(),
          new HttpClient.HttpResponse() {
            @Override public void onError(String source) {

            }
            @Override public void onSuccess(String source) {
              try {
                boolean off = new Gson().fromJson(source, UserProfile.Response.class).profileList.get(0).notificationOption.equals("0");
                if(off){

                  mSwitchNightNotify.setChecked(true);
                }else{

                  mSwitchNightNotify.setChecked(false);
                }
              }catch (Exception e ){
                e.printStackTrace();
              }
            }
          });
    }catch (Exception e ){
      e.printStackTrace();
    }
  }
  /**
   * Syncs the notify switch with the system setting, shows the night option row only while
   * notifications are on, and switches tv_text3 between text3_3 and text3_2. A missing config key
   * throws only after the switch and row are already updated.
   */
  public void updateSwitchStatus() {
    try{
      boolean isNotificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
      if(isNotificationEnabled){
        mSwitchNotify.setChecked(true);
        mll_nightnotify.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tv_text3)).setText(jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text3_3"));
      }else{
        mSwitchNotify.setChecked(false);
        mll_nightnotify.setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_text3)).setText(jsonObj.getJSONObject("textInfo").getJSONObject("message").getString("text3_2"));
      }
    }catch (Exception e ){
      e.printStackTrace();
    }
  }
  /**
   * Does nothing once the activity is gone, and dismisses any subscribe dialog still showing so
   * only one is open.
   */
  public void showSubscribeDialog(String productId, OnNextListener nextListener) {
    if (!Availability.isActivityAlive(this)) {
      return;
    }

    if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
      mSubscribeDialog.dismiss();
    }

    mSubscribeDialog = SubscribeDialogFragment.newInstance(productId);
    mSubscribeDialog.setOnNextListener(nextListener);
    mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
  }
  /**
   * Keeps only one login dialog open, as showSubscribeDialog does, but without the alive check.
   */
  public void showLoginDialog(OnNextListener nextListener) {
    if (mLoginDialog != null && mLoginDialog.isShowing()) {
      mLoginDialog.dismiss();
    }

    mLoginDialog = LoginDialogFragment.newInstance();
    mLoginDialog.setOnNextListener(nextListener);
    mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
  }


  /**
   * Returns the activity's mContext, which is the activity itself.
   */
  public static Context contextOf(SmartNotificationActivity activity) {
    return activity.mContext;
  }
  /**
   * Request code 888 re-reads the notification state; other codes get no handling here.
   */
  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case 888:
        updateSwitchStatus();
        break;
    }
  }
  /**
   * Set when the user touches either switch or changes a subscription; onBackPressed reads it to
   * choose between leaving at once and showing a closing dialog.
   */
  boolean bChanged = false;
  /**
   * Passing true opens the app notification settings at once, and false asks first with a dialog
   * whose positive button opens the same page. From Android O the platform constants are used;
   * older versions use the same action string with app_package and app_uid extras.
   */
  public void gotoNotificationSettingPage(boolean directtosetting) {
    if(directtosetting){
      try {
        Intent intent = new Intent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
          intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else {
          intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
          intent.putExtra("app_package", mContext.getPackageName());
          intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        }

        // A failed start is caught and logged, so the tap then does nothing.
        mContext.startActivity(intent);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return;
    }
    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    builder.setTitle("「HamiVideo」想要傳送通知");
    builder.setMessage("通知可包含提示、聲音和圖像標記。可以在「設定」進行設定");
    builder.setCancelable(true);
    builder.setPositiveButton("允許",
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            Intent intent = new Intent();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              intent.setAction(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS);
              intent.putExtra(android.provider.Settings.EXTRA_APP_PACKAGE,
                  contextOf(SmartNotificationActivity.this).getPackageName());
            } else {
              intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
              intent.putExtra("app_package",
                  contextOf(SmartNotificationActivity.this).getPackageName());
              intent.putExtra("app_uid",
                  contextOf(SmartNotificationActivity.this).getApplicationInfo().uid);
            }

            contextOf(SmartNotificationActivity.this).startActivity(intent);
          }
        });

    // The negative button only closes the dialog.
    builder.setNegativeButton("不允許",
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
          }
        });
    builder.show();

  }
  @Override
  public void onResume() {
    super.onResume();
    // Re-reads the system setting each time the screen comes back, which is how changes made on
    // the settings page reach the switch.
    updateSwitchStatus();
  }

  /**
   * Set by a closing dialog's button so the re-entrant onBackPressed call skips the dialog and
   * leaves.
   */
  boolean bjustback = false;
  @Override public void onBackPressed() {
   if(bjustback){
     super.onBackPressed();
     return;
   }
    try{
        // With no changes the screen closes at once. Otherwise alert2 appears when notifications
        // are off, alert3 when they are on with the night switch checked, and alert4 when on with
        // it unchecked, each with one button.
        if(bChanged){
          if(!mSwitchNotify.isChecked()){
            showMessageDialog1(jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert2").getString("title"), jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert2").getString("message"), jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert2").getString("button1"), new OnNextListener() {
              @Override public void onNext(Object obj) {

                bjustback = true;
                onBackPressed();
              }

            }, "",
                null);
          }else if(mSwitchNightNotify.isChecked()){
            showMessageDialog1(jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert3").getString("title"), jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert3").getString("message"), jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert3").getString("button1"), new OnNextListener() {
              @Override public void onNext(Object obj) {

                bjustback = true;
                onBackPressed();
              }

            }, "",
                null);
          }else if(!mSwitchNightNotify.isChecked()){
            showMessageDialog1(jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert4").getString("title"), jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert4").getString("message"), jsonObj.getJSONObject("textInfo").getJSONObject("message").getJSONObject("alert4").getString("button1"), new OnNextListener() {
              @Override public void onNext(Object obj) {

                bjustback = true;
                onBackPressed();
              }

            }, "",
                null);
          }
        }else{
          super.onBackPressed();
        }
      }catch (Exception e){
        e.printStackTrace();
        // A missing config key falls back to leaving normally.
        super.onBackPressed();
      }
  }
  /**
   * Writes the night option and returns without a request when the activity is gone or there is no
   * session id; on success it reads the profile back so the switch shows the saved value.
   */
  public void setMyProfile(String notificationOption) {
    if (!Availability.isActivityAlive(this)) { return; }
    String sessionId = AccountManager.getSessionId(mContext);
    if (TextUtils.isEmpty(sessionId)) { return; }
    RxHelper.observeAvailability(mContext).compose(bindToLifecycle())
        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.setMyProfile(mContext, sessionId, notificationOption)))
        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext,
            "setMyProfile") {

          @Override public void onError(Throwable e) {
            SetShowAlert(false);
            super.onError(e);
          }

          @Override public void onNext(OttResponse response) {
            super.onNext(response);
            updateSwitchNightNotifyStatus();
          }
        });
  }
  /**
   * 共用提示訊息對話框
   */
  public void showMessageDialog1(String title, String message, String buttonText1,
      final OnNextListener nextListener1, String buttonText2, final OnNextListener nextListener2) {
    // The alertDialog field holds only the latest dialog. Both buttons dismiss the dialog they
    // belong to.
    final AlertDialog[] shownDialog = new AlertDialog[1];
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = getLayoutInflater();
    // The dialog body comes from the layout: tv_ok always shows, and tv_cancel shows only when
    // buttonText2 is non-empty.
    View layout = inflater.inflate(R.layout.smartnotification_dialog, null);
    builder.setView(layout);

    ((TextView) layout.findViewById(R.id.tv_title)).setText(title);
    ((TextView) layout.findViewById(R.id.tv_msg)).setText(message);
    ((TextView) layout.findViewById(R.id.tv_ok)).setText(buttonText1);
    ((TextView) layout.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {

        // The listener runs before dismissal, so a listener that re-enters onBackPressed does so
        // while this dialog is still up.
        if (nextListener1 != null) {
          nextListener1.onNext(null);
        }
        shownDialog[0].dismiss();
      }
    });
    // A null or empty buttonText2 hides the second button, which is how onBackPressed gets
    // one-button dialogs by passing "".
    if(!TextUtils.isEmpty(buttonText2)) {
      ((TextView) layout.findViewById(R.id.tv_cancel)).setVisibility(View.VISIBLE);
      ((TextView) layout.findViewById(R.id.tv_cancel)).setText(buttonText2);
      ((TextView) layout.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {

          if (nextListener2 != null) {
            nextListener2.onNext(null);
          }
          shownDialog[0].dismiss();
        }
      });
    }else {
      ((TextView) layout.findViewById(R.id.tv_cancel)).setVisibility(View.GONE);
    }

    alertDialog = builder.create();
    // The array slot is filled after create, so the click handlers built earlier can reach this
    // exact dialog.
    shownDialog[0] = alertDialog;
    alertDialog.show();
  }
  /**
   * Stores an empty bundle, so group_name stays empty in onCreate.
   */
  public static Intent buildIntent(Context context) {
    Intent rr = new Intent(context, SmartNotificationActivity.class);
    Bundle bundle = new Bundle();
    rr.putExtra(BUNDLE, bundle);
    return rr;
  }
  /**
   * Carries group_name, which onCreate passes on as the tag list filter.
   */
  public static Intent buildIntent(Context context,String group_name) {
    Intent rr = new Intent(context, SmartNotificationActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("group_name",group_name);
    rr.putExtra(BUNDLE, bundle);
    return rr;
  }
}
