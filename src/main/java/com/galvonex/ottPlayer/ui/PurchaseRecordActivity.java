/*
 * Shows the signed-in user's purchase records as two pages in a ViewPager, kept in step with a
 * TabLayout, plus a notice banner and a label for how the account signed in. The first tab
 * selection loads order history of type "1" and then type "5" one after the other, builds a
 * PurchaseRecordPagerAdapter from both lists and caches it in mAdapter, so later selections only
 * switch pages and toggle the empty label. Each network call runs through RxHelper gated on
 * network availability and bound to the lifecycle; on a session error it calls
 * refreshDeviceSession and then repeats the same call with the same arguments. Playing a multiview
 * item chains getContentURL, getMultiViewInfo_2401 and a new activity, passing the fetched URL
 * through the contenturl_2401 field and then a static field on the target activity.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.Order;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Login;
import com.galvonex.ottPlayer.model.MultiAngleInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.menu.ui.widget.GridItemDecoration;
import com.galvonex.ottPlayer.menu.util.SpacesItemDecoration;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import io.reactivex.functions.Action;

import java.util.List;

import org.json.JSONObject;

public class PurchaseRecordActivity extends BaseActivity {

  private static final int SUBSCRIBE_TAB = 0;
  /**
   * Milliseconds getContentURL waits after a session refresh completes before it retries, on top
   * of the 5000 ms refreshDeviceSession already waits, so a retry starts about 6000 ms after the
   * refresh succeeds.
   */
  private static final int DELAY_TIME = 1000;
  /**
   * Intent extra key read in buildViews to pick the tab selected at start; without the extra, tab
   * 0 is selected.
   */
  private static final String TAB_INDEX = "tab_index";
  /**
   * Static and shared by all instances. Set true in onCreate and onStart and false in onStop, so
   * it is true only while the screen is started.
   */
  public static boolean bScreenCaptureWarning = false;
  @BindView(R.id.title_text) TextView mTitleTextView;
  @BindView(R.id.tabs) TabLayout mTabLayout;
  @BindView(R.id.view_pager) ViewPager mViewPager;
  @BindView(R.id.progress) View mProgressView;
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.tv_empty) public TextView tv_empty;
  @BindView(R.id.logintype) TextView tv_logintype;
  /**
   * Always this activity; the static getContext accessor returns it, and inner classes use that
   * for inflating views, resources and handlers.
   */
  private Activity mContext = this;
  /**
   * Each dialog field holds the last instance shown, so its show method can dismiss a
   * still-showing one first and only one dialog of each kind is up from here.
   */
  private MessageDialogFragment mMessageDialog;
  private LoginDialogFragment mLoginDialog;
  private SubscribeDialogFragment mSubscribeDialog;
  /**
   * Null until both order-history queries succeed; onTabSelected treats null as "not loaded yet"
   * and runs the queries before switching pages.
   */
  private PurchaseRecordPagerAdapter mAdapter;

  public static void RecreateActivity(Activity activity) {
    activity.recreate();
  }

  /**
   * The index becomes the selected tab in buildViews; for example buildIntent(context, 1) opens
   * with the second tab selected and its page shown.
   */
  public static Intent buildIntent(Context context, int index) {
    Intent intent = new Intent(context, PurchaseRecordActivity.class);
    intent.putExtra(TAB_INDEX, index);
    return intent;
  }

  /**
   * Carries no tab index, so buildViews falls back to tab 0.
   */
  public static Intent buildIntent(Context context) {
    return new Intent(context, PurchaseRecordActivity.class);
  }

  /**
   * The layout must be set before ButterKnife.bind so the bound views exist, and binding must come
   * before buildViews, which uses them.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_purchase_record);
    bScreenCaptureWarning = true;
    Utils.applyWindowInsetsPadding(this);
    ButterKnife.bind(this);
    buildViews();
    LauncherActivity.getApiStaticData(this);
    // Clicking the banner repeats its current text in a one-button message dialog; empty text
    // opens nothing.
    TextView tv_alert = findViewById(R.id.tv_alert);
    if (tv_alert != null) {
      tv_alert.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          String message = ((TextView) v).getText().toString();
          if (!TextUtils.isEmpty(message)) {
            showMessageDialog(message, null);
          }
        }
      });
    }

    // The notice comes from stored static JSON under "subscriptionRecordNotice" and must hold
    // string keys "title" and "content", shown on two lines; any failure is printed and the banner
    // keeps its layout text.
    try {
      String strJson = OttService.getStaticJson(mContext, "subscriptionRecordNotice");
      JSONObject json = new JSONObject(strJson);
      tv_alert.setText(
          json.getString("title") + "\n" + json.getString("content")
      );
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onStart() {
    super.onStart();
    bScreenCaptureWarning = true;
  }

  @Override public void onStop() {
    bScreenCaptureWarning = false;
    super.onStop();
  }

  /**
   * The page-change listener is registered and the tab listener added before any tab exists, so
   * selecting the start tab in the loop below already reaches onTabSelected and starts the first
   * load.
   */
  public void buildViews() {
    // The toolbar must be installed as the action bar before getSupportActionBar is called,
    // otherwise that call returns null.
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mTitleTextView.setText(R.string.purchase_record_title);
    final String[] recodeTab = getResources().getStringArray(R.array.purchase_record_title);
    // Swiping pages selects the matching tab; the tab listener below does the reverse, so the two
    // stay in step either way.
    mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // Data not loaded yet: the queries run first and the completion callback applies the same
        // page switch and empty-label logic, so the tab switches only once both lists have
        // arrived.
        if (getAdapter(PurchaseRecordActivity.this) == null) {
          queryOrderHistory(new OnCompleteListener() {
            @Override public void onComplete() {
              mViewPager.setCurrentItem(tab.getPosition());
              tv_empty.setVisibility(View.GONE);
              // Position 0 shows monthly orders and position 1 one-time orders (see
              // instantiateItem), so each tab checks the flag of the list it shows.
              if (tab.getPosition() == 0 && bMonthEmpty) {
                tv_empty.setVisibility(View.VISIBLE);
              } else if (tab.getPosition() == 1 && bVodEmpty) {
                tv_empty.setVisibility(View.VISIBLE);
              }
            }
          });
          return;
        }
        mViewPager.setCurrentItem(tab.getPosition());
        tv_empty.setVisibility(View.GONE);
        if (tab.getPosition() == 0 && bMonthEmpty) {
          tv_empty.setVisibility(View.VISIBLE);
        } else if (tab.getPosition() == 1 && bVodEmpty) {
          tv_empty.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    // Only the tab whose loop index equals this value is added as selected; with the default 0 the
    // first tab is selected.
    final int index = getIntent().getIntExtra(TAB_INDEX, 0);
    for (int i = 0; i < recodeTab.length; i++) {
      TabLayout.Tab tab = mTabLayout.newTab();
      tab.setText(recodeTab[i]);
      mTabLayout.addTab(tab, (i == index) ? true : false);
    }

        // show the account and the way it signed in
        final Login login = AccountManager.getLogin(mContext);
        if (login == null) {
            tv_logintype.setText("");
            tv_logintype.setVisibility(View.GONE);
            return;
        }

        // The hidden form of the account is preferred and the raw account is used only when it is
        // empty.
        String tv_displayname = login.authLoginAccountHidden;
        if (TextUtils.isEmpty(tv_displayname)) {
            tv_displayname =  login.authLoginAccount ;
        }

        String tv_logintype_string = login.getAuthLoginType();
        String tv_loginId_string = login.getAuthLoginId();

        // Login type "1" with an id containing "google_" takes status map entry "6"; types "1",
        // "3", "4" and "5" otherwise take the entry with the same key; each adds a fixed suffix
        // after the name. Any other type hides the label. Example: type "1" and id "google_x" give
        // name, space, entry "6", suffix.
        if ("1".equals(tv_logintype_string) && !TextUtils.isEmpty(tv_loginId_string) && tv_loginId_string.contains("google_")) {
            tv_logintype.setText(tv_displayname + " " + App.statusMap.get("6") + "登入");
        } else if ("1".equals(tv_logintype_string)) {
            tv_logintype.setText(tv_displayname + " " + App.statusMap.get("1") + "登入");
        } else if ("3".equals(tv_logintype_string)) {
            tv_logintype.setText(tv_displayname + " " + App.statusMap.get("3") + "登入");
        } else if ("4".equals(tv_logintype_string)) {
            tv_logintype.setText(tv_displayname + " " + App.statusMap.get("4") + "登入");
        } else if ("5".equals(tv_logintype_string)) {
            tv_logintype.setText(tv_displayname + " " + App.statusMap.get("5") + "登入");
        } else {
            tv_logintype.setText("");
            tv_logintype.setVisibility(View.GONE);
        }
    }

  /**
   * Set true here when the matching list comes back empty and never set back to false;
   * onTabSelected reads them to show tv_empty.
   */
  boolean bVodEmpty = false ;
  boolean bMonthEmpty = false ;
  /**
   * Runs the type "1" query, and only when it yields a non-null list starts the type "5" query, so
   * the two requests never overlap. A null result at either step ends the chain without calling
   * the listener; the listener also is not called if the activity died in between.
   */
  public void queryOrderHistory(final OnCompleteListener onCompleteListener) {
    queryOrderHistory("1", new OnNextListener() {
      @Override public void onNext(Object history) {
        if (history != null) {
          final List<Order> vodOrders = ((List<Order>) history);
          queryOrderHistory("5", new OnNextListener() {
            @Override public void onNext(Object history) {
              if (history != null) {
                List<Order> monthlyOrders = ((List<Order>) history);
                if (!Availability.isActivityAlive(mContext)) {
                  return;
                }
                // Only the length of this array matters: it makes getCount return 2 pages.
                String[] tabs = { "1", "5" };
                if (vodOrders.size() == 0) {
                  bVodEmpty = true ;
                }
                if (monthlyOrders.size() == 0) {
                  bMonthEmpty = true ;
                }
                // The adapter is cached before being attached so any later getAdapter call in
                // onTabSelected sees it and skips reloading.
                setAdapter(PurchaseRecordActivity.this, new PurchaseRecordPagerAdapter(tabs, vodOrders, monthlyOrders));
                mViewPager.setAdapter(getAdapter(PurchaseRecordActivity.this));
                if (onCompleteListener != null) {
                  onCompleteListener.onComplete();
                }
              }
            }
          });
        }
      }
    });
  }

  /**
   * Does nothing when the activity is no longer alive. The session id is read once per call; a
   * retry after a refresh calls this method again and so reads the new one.
   */
  public void queryOrderHistory(final String type, final OnNextListener onNextListener) {
    if (!Availability.isActivityAlive(mContext)) {
      return;
    }
    final String sessionId = AccountManager.getSessionId(mContext);
    RxHelper.observeAvailability(mContext)
        .compose(bindToLifecycle())
        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.queryOrderHistory(mContext, sessionId, type)))
        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<Order>>(mContext, "queryOrderHistory") {
          // Only an error whose message is in SESSION_ERROR leads to a refresh and a repeat with
          // the same type and listener; any other error ends here and the listener is never
          // called.
          @Override public void onError(Throwable e) {
            super.onError(e);
            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
              refreshDeviceSession(new OnCompleteListener() {
                @Override public void onComplete() {
                  queryOrderHistory(type, onNextListener);
                }
              });
            }
          }
          @Override public void onNext(List<Order> orders) {
            super.onNext(orders);
            if (onNextListener != null) {
              onNextListener.onNext(orders);
            }
          }
        });
  }

  /**
   * Without a stored session id nothing happens: no request and no login dialog, unlike the
   * productId overload. The product id is sent empty and transactionType selects the records; rows
   * are built only for a non-empty result list.
   */
  public void queryAuthorization(final LinearLayout linearLayoutContainer, final UIInfo uiInfo, final String transactionType) {
    final String sessionId2 = AccountManager.getSessionId(this);
    boolean bNoLogin = false ;
    if (TextUtils.isEmpty(sessionId2)) {
      bNoLogin = true ;
    }

    if (!bNoLogin) {
      RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle()).flatMap(RxHelper.gateOnNetwork(this, OttService.queryAuthorization(this, sessionId2, "", transactionType))).subscribeWith(
              new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization",
                      OttResponse.Code.REDIRECT_ERROR, false) {
                @Override public void onError(Throwable e) {
                  super.onError(e);
                  try {
                    String id = e.getMessage();
                    // A session error refreshes the session and then rebuilds into the same
                    // container with the same arguments.
                    if (OttResponse.Code.SESSION_ERROR.contains(id)) {
                      refreshDeviceSession(new OnCompleteListener() {
                        @Override public void onComplete() {
                          queryAuthorization(linearLayoutContainer, uiInfo, transactionType);
                        }
                      });
                    }

                  } catch (Exception e2) {
                    e2.printStackTrace();

                  }
                }

                @Override public void onNext(List<ProductAuthorization> productsAuth) {
                  super.onNext(productsAuth);
                  if (productsAuth.size() > 0) {
                    ElementBuilder.buildRentMovie(PurchaseRecordActivity.this, linearLayoutContainer, uiInfo, productsAuth);
                  }
                }
              });
    }
  }

  /**
   * Two pages built on demand: position 0 lists monthly orders with HistoryOrderRecordAdapter, any
   * other position lists one-time orders with an adapter that can start playback. The lists are
   * held as passed, not copied here.
   */
  public class PurchaseRecordPagerAdapter extends PagerAdapter {
    private String[] mTabs;
    private List<Order> mVodOrders;
    private List<Order> mMonthlyOrders;

    public PurchaseRecordPagerAdapter(String[] tabs, List<Order> vodOrders, List<Order> monthlyOrders) {
      mTabs = tabs;
      mVodOrders = vodOrders;
      mMonthlyOrders = monthlyOrders;
    }

    /**
     * A fresh page view is inflated each time and added to the container; the view itself is the
     * key returned to the pager, which isViewFromObject relies on.
     */
    @Override public Object instantiateItem(final ViewGroup container, final int position) {
      View itemView =
          LayoutInflater.from(getContext(PurchaseRecordActivity.this)).inflate(R.layout.pager_item_order, container, false);
      RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
      for (int i = 0; i < recyclerView.getItemDecorationCount(); ++i) {
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(i));
      }
      // Tablets get a two-column grid with GridItemDecoration, phones a single-column list with
      // SpacesItemDecoration; both use the item_margin dimension as spacing.
      if (getContext(PurchaseRecordActivity.this).getResources().getBoolean(R.bool.is_tablet)) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(PurchaseRecordActivity.this), 2));
        recyclerView.addItemDecoration(new GridItemDecoration(
            getContext(PurchaseRecordActivity.this).getResources().getDimensionPixelSize(R.dimen.item_margin), 2));
      } else {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(PurchaseRecordActivity.this)));
        recyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.item_margin)));
      }
      recyclerView.setHasFixedSize(true);
      recyclerView.setItemAnimator(new DefaultItemAnimator());
      recyclerView.setNestedScrollingEnabled(false);
      if (position == 0) {
        recyclerView.setAdapter(
            new HistoryOrderRecordAdapter(mMonthlyOrders, getSupportFragmentManager(), getContext(PurchaseRecordActivity.this)));
      } else {
        recyclerView.setAdapter(new OneTimeMovieAdpter(mVodOrders, getContext(PurchaseRecordActivity.this), new OnPlayListener() {
          // Playback from this screen uses a zero time offset and discards log events.
          @Override public long getsystimeoffset() {
            return 0;
          }

          @Override public void sendLog(String tag, String action) {
          }

          // The product arrives as JSON and is parsed with Gson. If its first element's live type
          // is "multiview", the multiview chain starts; else products of type "5" are not played
          // and all others go to ElementHandler. Any exception, such as from malformed JSON, is
          // printed and nothing plays.
          @Override public void onPlayProduct(Context context, String productJson) {
            try {
              Gson gson = new Gson();
              Product product = gson.fromJson(productJson, Product.class);

              if (product.getElements().size() > 0 && product.getElements().get(0).getLiveType().equals("multiview")) {
                processMultiView_2401(product.getElements().get(0));
              } else {
                if (!product.getType().equals("5")){
                  ElementHandler.handle(getContext(PurchaseRecordActivity.this), product);
              }
              }

            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }));
      }
      container.addView(itemView);
      return itemView;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * Removes the same view that instantiateItem added and returned.
     */
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    /**
     * Follows the tabs array, so the adapter built in queryOrderHistory always reports 2 pages; a
     * null array gives 0.
     */
    @Override public int getCount() {
      if (mTabs != null) {
        return mTabs.length;
      }
      return 0;
    }
  }

  /**
   * Returns without any request when the activity is gone or no login is stored, and the listener
   * is then never called. The listener runs 5000 ms after a successful refresh, and on the error path for
   * one response code, 2000 ms later. Any other outcome ends a retry chain started by a caller.
   */
  public void refreshDeviceSession(final OnCompleteListener onCompleteListener) {
    if (!Availability.isActivityAlive(this)) {
      return;
    }
    Login login = AccountManager.getLogin(mContext);
    if (login == null) {
      return;
    }
    RxHelper.observeAvailability(mContext)
        .compose(bindToLifecycle())
        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
          @Override public void onError(Throwable e) {
            super.onError(e);
            try {
              // Errors are cast to ResponseException; any other kind throws inside the try and is
              // swallowed, so the listener never runs and the caller's retry ends.
              if (((ResponseException) e).getResponseBody().equals("01003-997")) {
                new WeakHandler().postDelayed(new Runnable() {
                  @Override public void run() {
                    if (onCompleteListener != null) {
                      onCompleteListener.onComplete();
                    }
                  }
                }, 2000);
              } else if (((ResponseException) e).getResponseBody().equals("01003-101")) {
                // This code logs out, opens the login dialog with no listener and records an
                // analytics event labelled with the code; the pending listener is not called.
                logout();
                showLoginDialog(null);
                AnalyticsHelper.sendEvent(getContext(PurchaseRecordActivity.this), "HamiVideo登入登出事件",
                    "帳號", "登出",
                    ((ResponseException) e).getResponseBody());
              }
            } catch (Exception e1) {
            }
          }
          @Override public void onNext(OttResponse response) {
            super.onNext(response);
            new WeakHandler().postDelayed(new Runnable() {
              @Override public void run() {
                if (onCompleteListener != null) {
                  onCompleteListener.onComplete();
                }
              }
            }, 5000);
          }
        });
  }

  /**
   * Sends a logout request for the current session. doFinally clears the stored login once the
   * stream completes, fails or is disposed, so the local login is removed even when the request
   * fails.
   */
  public void logout() {
    if (!Availability.isActivityAlive(this)) {
      return;
    }
    final String sessionId = AccountManager.getSessionId(mContext);
    RxHelper.observeAvailability(mContext)
        .compose(bindToLifecycle())
        .flatMap(RxHelper.gateOnNetwork(mContext, OttService.logoutMember(mContext, sessionId)))
        .doFinally(new Action() {
          @Override public void run() throws Exception {
            AccountManager.clearLogin(getContext(PurchaseRecordActivity.this));
          }
        })
        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<>(mContext, "authMemberLogout", false));
  }

  /**
   * Replaces any showing subscribe dialog with a new one for the given ids; the listener receives
   * the dialog's result, which getContentURL checks for an OttResponse with code "1".
   */
  public void showSubscribeDialog(String subId, String couponCode, String contentId, String contentType,
      final OnNextListener onNextListener) {
    if (mSubscribeDialog != null && mSubscribeDialog.isShowing()) {
      mSubscribeDialog.dismiss();
    }
    mSubscribeDialog = SubscribeDialogFragment.newInstance(subId, couponCode, contentId, contentType);
    mSubscribeDialog.setOnNextListener(onNextListener);
    mSubscribeDialog.showDialog(getSupportFragmentManager(), "SUBSCRIBE_DIALOG");
  }

  /**
   * The listener may be null, as in refreshDeviceSession, in which case the login result is not
   * passed on.
   */
  public void showLoginDialog(final OnNextListener onNextListener) {
    if (mLoginDialog != null && mLoginDialog.isShowing()) {
      mLoginDialog.dismiss();
    }
    mLoginDialog = LoginDialogFragment.newInstance();
    mLoginDialog.setOnNextListener(onNextListener);
    mLoginDialog.showDialog(getSupportFragmentManager(), "LOGIN_DIALOG");
  }

  /**
   * Without a session id, this opens the login dialog and reruns itself only when login yields a
   * non-null result, so the listener gets nothing until then. With one, it requests authorizations
   * for the product with an empty transaction type.
   */
  public void queryAuthorization(final String productId, final OnNextListener<List<ProductAuthorization>> onNextListener) {
    final String sessionId2 = AccountManager.getSessionId(this);
    if (TextUtils.isEmpty(sessionId2)) {
      showLoginDialog(new OnNextListener() {
        @Override public void onNext(Object obj) {
          if (obj != null) {
            queryAuthorization(productId, onNextListener);
          }
        }
      });
      return;
    }
    RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle()).flatMap(RxHelper.gateOnNetwork(this, OttService.queryAuthorization(this, sessionId2, productId, ""))).subscribeWith(
        new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization",
            OttResponse.Code.REDIRECT_ERROR, false) {
          @Override public void onError(Throwable e) {
            super.onError(e);
            // A session error refreshes the session and repeats the query with the same product
            // and listener; other errors never reach the listener.
            if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
              refreshDeviceSession(new OnCompleteListener() {
                @Override public void onComplete() {
                  queryAuthorization(productId, onNextListener);
                }
              });
            }
          }

          @Override public void onNext(List<ProductAuthorization> productAuthorizations) {
            super.onNext(productAuthorizations);
            if (onNextListener != null) {
              onNextListener.onNext(productAuthorizations);
            }
          }
        });
  }

  /**
   * Two-button dialog with go and cancel labels; only the positive button runs the listener, and a
   * null listener makes it only close the dialog.
   */
  public void showMessageDialog(String title, String content, final OnCompleteListener onCompleteListener) {
    if (mMessageDialog != null && mMessageDialog.isShowing()) {
      mMessageDialog.dismiss();
    }
    mMessageDialog = MessageDialogFragment.newInstance(title, content, getString(R.string.go), getString(R.string.cancel));
    mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onCompleteListener != null) {
          onCompleteListener.onComplete();
        }
      }
    });
    mMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");

  }

  /**
   * One-button dialog with an empty title and a confirm button; the listener, if any, runs when
   * that button is pressed.
   */
  public void showMessageDialog(String content, final OnCompleteListener onCompleteListener) {
    if (mMessageDialog != null && mMessageDialog.isShowing()) {
      mMessageDialog.dismiss();
    }
    mMessageDialog = MessageDialogFragment.newInstance("", content, getString(R.string.confirm));
    mMessageDialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (onCompleteListener != null) {
          onCompleteListener.onComplete();
        }
      }
    });
    mMessageDialog.showDialog(getSupportFragmentManager(), "MESSAGE_DIALOG");

  }

  /**
   * Static accessors let the inner adapter and the listeners reach the private adapter and context
   * fields through an explicit activity reference.
   */
  public static PurchaseRecordPagerAdapter getAdapter(PurchaseRecordActivity activity) {
    return activity.mAdapter;
  }

  public static void setAdapter(PurchaseRecordActivity activity, PurchaseRecordPagerAdapter adapter) {
    activity.mAdapter = adapter;
  }

  public static Activity getContext(PurchaseRecordActivity activity) {
    return activity.mContext;
  }


  /**
   * Holds the last URL from getContentURL. processMultiView_2401 clears it before each request,
   * and getMultiViewInfo_2401 copies it into a static field of the multiview activity just before
   * starting it.
   */
  ContentUrl contenturl_2401 = null ;

  /**
   * Requests a content URL; the device type sent is "2" on tablets and "1" otherwise. On success
   * the URL is stored in contenturl_2401 and the listener runs. Session-code errors lead to login
   * (no session) or refresh plus DELAY_TIME and a retry; authorization-code errors lead to login
   * or the subscribe dialog, retrying only after a response with code "1". Other errors end the
   * chain.
   */
  public void getContentURL(String contentId, String productId, final OnCompleteListener listener) {
    final String sessionId = AccountManager.getSessionId(this);
    String spType = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
    RxHelper.ProgressDisposableSubscriber<ContentUrl> subscriber =
            new RxHelper.ProgressDisposableSubscriber<ContentUrl>(mProgressView, "getContentURL",
                    OttResponse.Code.REDIRECT_ERROR) {
              @Override public void onError(Throwable e) {
                super.onError(e);
                try {
                  if (OttResponse.Code.SESSION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                    // sessionId is the value captured when this call began, so the choice between
                    // login and refresh reflects that moment.
                    if (TextUtils.isEmpty(sessionId)) {
                      showLoginDialog(new OnNextListener() {
                        @Override public void onNext(Object o) {
                          if (o != null) {
                            getContentURL(contentId, productId, listener);
                          }
                        }
                      });
                    } else {
                      refreshDeviceSession(new OnCompleteListener() {
                        @Override public void onComplete() {
                          new WeakHandler().postDelayed(new Runnable() {
                            @Override public void run() {
                              getContentURL(contentId, productId, listener);
                            }
                          }, DELAY_TIME);
                        }
                      });
                    }
                  } else if (OttResponse.Code.AUTHORIZATION_ERROR.contains(((ResponseException) e).getResponseBody())) {
                    if (TextUtils.isEmpty(sessionId)) {
                      showLoginDialog(new OnNextListener() {
                        @Override public void onNext(Object obj) {
                          if (obj != null) {
                            getContentURL(contentId, productId, listener);
                          }
                        }
                      });
                    } else {
                      showSubscribeDialog(productId, "", contentId, "", new OnNextListener() {
                        @Override public void onNext(Object obj) {
                          if (obj instanceof OttResponse) {
                            if ("1".equals(((OttResponse) obj).getCode())) {
                              getContentURL(contentId, productId, listener);
                            }
                          }
                        }
                      });
                    }
                  }
                } catch (Exception e1) {
                  e1.printStackTrace();
                }
              }

              @Override public void onNext(ContentUrl contentUrl) {
                super.onNext(contentUrl);

                contenturl_2401 = contentUrl ;
                if (listener != null) {
                  listener.onComplete();
                }
              }
            };
    // The subscriber is built first and attached here; the progress view is shown on subscribe and
    // the request is gated on network availability.
    RxHelper.showViewOnSubscribe(mProgressView)
            .compose(bindToLifecycle())
            .flatMap(RxHelper.gateOnNetwork(this, OttService.requestFlowable(this, sessionId, contentId, spType)))
            .subscribeWith(subscriber);
  }


  /**
   * Fetches multi-angle info for the element's content id. On success the URL is read from the
   * contenturl_2401 field and placed on the multiview activity before it starts with the response;
   * errors only go through the base handler.
   */
  public void getMultiViewInfo_2401(final Element video, ContentUrl contentUrl) {
    RxHelper.showViewOnSubscribe(mProgressView)
            .compose(bindToLifecycle())
            .flatMap(RxHelper.gateOnNetwork(this, OttService.getMultiAngleInfo(this, video.getContentId())))
            .subscribeWith(new RxHelper.ProgressDisposableSubscriber<MultiAngleInfo.Response>(mProgressView, "getMultiViewInfo") {
              @Override public void onError(Throwable e) {
                super.onError(e);
              }

              @Override public void onNext(MultiAngleInfo.Response multiAngleInfoResp) {
                super.onNext(multiAngleInfoResp);
                LOG.d("getMultiViewInfo: " + multiAngleInfoResp);

                MultiViewOffField2401Activity.contentUrl_2401 = contenturl_2401;
                startActivity(MultiViewOffField2401Activity.buildIntent(PurchaseRecordActivity.this, multiAngleInfoResp));
              }
            });
  }


  /**
   * Clears the stored URL, then requests one with the element's link as content id. On completion
   * a missing session opens login and restarts the whole chain after a non-null result; otherwise
   * the multiview info is fetched only when the element has a first program.
   */
  public void processMultiView_2401(final Element video ) {
    contenturl_2401 = null ;
    getContentURL(video.getLink(), video.getProductId(), new OnCompleteListener() {
      @Override
      public void onComplete() {
        String sessionId = AccountManager.getSessionId(PurchaseRecordActivity.this);
        if (TextUtils.isEmpty(sessionId)) {
          showLoginDialog(new OnNextListener() {
            @Override public void onNext(Object obj) {
              if (obj != null) {
                processMultiView_2401(video);
              }
            }
          });
          return;
        }
        if (video.getFirstProgram() != null) {
          getMultiViewInfo_2401(video, contenturl_2401);
        }
      }
    });

  }



}
