/*
 * A RecyclerView adapter that binds each purchase Order to a history cell. The first OrderitemInfo
 * of an order drives the main title, end date and status, and every later item becomes an inflated
 * sub row. Labels for the pay type, negative amounts and status codes are looked up in the JSON
 * held in App.staticDataUrl, with fallbacks when a lookup fails. Orders with an empty etime can
 * show an unsubscribe button or a change-card button. Either click first runs refreshDeviceSession
 * and then opens a dialog fragment whose JSON result is toasted and may recreate
 * PurchaseRecordActivity.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.badoo.mobile.util.WeakHandler;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.exception.ResponseException;
import com.galvonex.ottPlayer.menu.model.Order;
import com.galvonex.ottPlayer.menu.model.OrderitemInfo;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONObject;

public class HistoryOrderRecordAdapter extends
		RecyclerView.Adapter<HistoryOrderRecordAdapter.ViewHolder> {
	/**
	 * Holds the last unsubscribe dialog opened from any row, so the fragment instance is shared by
	 * all rows and a later click can dismiss the earlier dialog if it is still showing.
	 */
	UnsubscribeDialogFragment mUnSubscribeDialogfragmewnt = null;
	/**
	 * Same sharing rule as the unsubscribe dialog, but for the change-card dialog.
	 */
	ChangeCreditCardDialogFragment mChangeCreditCardDialogFragment = null;
	private List<Order> mDataSet;
	/**
	 * Used only to show the two dialog fragments from click handlers.
	 */
	FragmentManager fragmentManager;
	/**
	 * Used by refreshDeviceSession for the login check and the Rx session-refresh chain, while
	 * bind-time toasts and dialogs use the holder's context instead.
	 */
	Context mContext;
	/**
	 * Authority code marking credit-card orders; it gates both the card suffix in the pay type
	 * text and the change-card button.
	 */
	private static final String AUTHORITY_CREDIT = "Credit";
	private static final Pattern CARD_FRAGMENT_PATTERN = Pattern.compile("(\\d[\\d\\s*\\-]{6,}\\d)");

	public HistoryOrderRecordAdapter(List<Order> myDataset, FragmentManager fragmentManager, Context context) {
		mDataSet = myDataset;
		this.fragmentManager = fragmentManager;
		this.mContext = context;
	}

	/**
	 * Looks up every cell view by id once per inflated cell. The context field is filled in by
	 * onCreateViewHolder, not by this constructor, and click handlers rely on it for toasts,
	 * dialogs and the Activity cast.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public View view;
		public Context context;
		public LinearLayout ll_subtitle;
		public TextView tv_subtitle;
		public LinearLayout ll_nextrenewdays;
		public LinearLayout ll_auth_end;
		public TextView tv_nextrenewdays;
		public LinearLayout ll_status;
		public TextView library_tv;
		public TextView tv_money;
		public TextView tv_order_number;
		public TextView tv_unsubscribe;
		public TextView tv_change_creditcard;
		public TextView auth_start_tv;
		public TextView auth_end_tv;
		public TextView mExpiredTextView;
		public TextView tv_paytype;
		public TextView tv_status;
		public TextView tv_credit_expire_hint;
		public LinearLayout ll_sub;

		public ViewHolder(View v) {
			super(v);
			this.view = v;
			this.tv_paytype = (TextView) v.findViewById(R.id.tv_paytype);
			this.library_tv = (TextView) this.view.findViewById(R.id.library_tv);
			this.ll_subtitle = (LinearLayout) this.view.findViewById(R.id.ll_subtitle);
			this.ll_auth_end = (LinearLayout) this.view.findViewById(R.id.ll_auth_end);
			this.ll_nextrenewdays = (LinearLayout) this.view.findViewById(R.id.ll_nextrenewdays);
			this.ll_status = (LinearLayout) this.view.findViewById(R.id.ll_status);
			this.tv_unsubscribe = (TextView) this.view.findViewById(R.id.tv_unsubscribe);
			this.tv_change_creditcard = (TextView) this.view.findViewById(R.id.tv_change_creditcard);
			this.auth_start_tv = (TextView) this.view.findViewById(R.id.auth_start_tv);
			this.auth_end_tv = (TextView) this.view.findViewById(R.id.auth_end_tv);
			this.mExpiredTextView = (TextView) this.view.findViewById(R.id.expired_text);
			this.tv_money = (TextView) this.view.findViewById(R.id.tv_money);
			this.tv_status = (TextView) this.view.findViewById(R.id.tv_status);
			this.tv_subtitle = (TextView) this.view.findViewById(R.id.tv_subtitle);
			this.tv_nextrenewdays = (TextView) this.view.findViewById(R.id.tv_nextrenewdays);
			this.tv_order_number = (TextView) this.view.findViewById(R.id.tv_order_number);
			this.tv_credit_expire_hint = (TextView) this.view.findViewById(R.id.tv_credit_expire_hint);
			this.ll_sub = (LinearLayout) this.view.findViewById(R.id.ll_sub);
		}
	}

	/**
	 * The label comes from App.staticDataUrl staticData.data.authority, keyed by the authority code. If any
	 * step of the lookup fails, the raw code is shown instead. Credit orders with a non-empty
	 * partCreditCard get it appended after a space.
	 */
	private String buildPayTypeText(Order order) {
		String payType;
		try {
			payType = new JSONObject(App.staticDataUrl).getJSONObject("staticData").getJSONObject("data").getJSONObject("authority").getString(order.getAuthority());
		} catch (Exception e) {
			payType = order.getAuthority();
		}
		// Only the exact code "Credit" gets the suffix; for example, a looked-up label L with
		// partCreditCard "**** 1234" yields "L **** 1234", while an empty partCreditCard yields
		// just L.
		if (AUTHORITY_CREDIT.equals(order.getAuthority())) {
			String maskedCardNumber = order.partCreditCard;
			if (!TextUtils.isEmpty(maskedCardNumber)) {
				return payType + " " + maskedCardNumber;
			}
		}
		return payType;
	}

	private String extractMaskedCardText(Order order) {
		String[] candidates = new String[]{order.getSremark(), order.authNo};
		for (String candidate : candidates) {
			if (TextUtils.isEmpty(candidate)) {
				continue;
			}
			String cardToken = findCardToken(candidate);
			if (TextUtils.isEmpty(cardToken)) {
				continue;
			}
			if (cardToken.contains("*")) {
				return cardToken.trim();
			}
			String digitsOnly = onlyDigits(cardToken);
			if (digitsOnly.length() >= 10) {
				return formatMaskedCardNumber(digitsOnly);
			}
		}
		return "";
	}

	private String findCardToken(String source) {
		String normalized = source
				.replace("信用卡", "")
				.replace("Credit", "")
				.replace("credit", "")
				.replace("付款方式", "")
				.replace("：", " ")
				.trim();
		Matcher matcher = CARD_FRAGMENT_PATTERN.matcher(normalized);
		if (matcher.find()) {
			return matcher.group(1).trim();
		}
		String digitsOnly = onlyDigits(normalized);
		if (digitsOnly.length() >= 10) {
			return digitsOnly;
		}
		return "";
	}

	private String formatMaskedCardNumber(String digitsOnly) {
		int bin = Math.min(6, digitsOnly.length() - 4);
		if (bin <= 0 || digitsOnly.length() <= 4) {
			return digitsOnly;
		}
		StringBuilder maskBuilder = new StringBuilder();
		maskBuilder.append(digitsOnly, 0, bin);
		for (int i = 0; i < digitsOnly.length() - bin - 4; i++) {
			maskBuilder.append('*');
		}
		maskBuilder.append(digitsOnly.substring(digitsOnly.length() - 4));
		StringBuilder formatted = new StringBuilder();
		for (int i = 0; i < maskBuilder.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				formatted.append(' ');
			}
			formatted.append(maskBuilder.charAt(i));
		}
		return formatted.toString();
	}

	private String onlyDigits(String source) {
		StringBuilder digits = new StringBuilder();
		for (int i = 0; i < source.length(); i++) {
			char ch = source.charAt(i);
			if (Character.isDigit(ch)) {
				digits.append(ch);
			}
		}
		return digits.toString();
	}

	private DateTime parseDate(String input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}
		String[] patterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"};
		for (String pattern : patterns) {
			try {
				return DateTimeFormat.forPattern(pattern).parseDateTime(input);
			} catch (Exception ignored) {
			}
		}
		return null;
	}

	private boolean shouldShowCreditExpireHint(Order order) {
		if (!AUTHORITY_CREDIT.equals(order.getAuthority())) {
			return false;
		}
		DateTime effectiveDate = parseDate(order.getCcetime());
		if (effectiveDate == null) {
			effectiveDate = parseDate(order.nextChargeDate);
		}
		if (effectiveDate == null) {
			return false;
		}
		DateTime now = new DateTime();
		DateTime oneMonthLater = now.plusMonths(1);
		return !effectiveDate.isBefore(now) && !effectiveDate.isAfter(oneMonthLater);
	}

	@Override
	public int getItemCount() {
		return mDataSet.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder vh, int position) {
		// Holders are reused for other orders, so most views are first reset to a default, such as
		// empty text or GONE, and then set conditionally.
		Order order = mDataSet.get(position);
		OrderitemInfo orderItemInfo = null;
		// Only index 0 feeds the main cell fields; items from index 1 onward are rendered as sub
		// rows at the end of this method.
		if (order.getOrderitemInfo() != null && order.getOrderitemInfo().size() > 0) {
			orderItemInfo = order.getOrderitemInfo().get(0);
		}

		vh.library_tv.setText(orderItemInfo.getProductName());

		vh.tv_subtitle.setText(order.getMainSalesplanName());
		// The subtitle row is hidden when the sales plan name is null or empty.
		if (order.getMainSalesplanName() == null || order.getMainSalesplanName().equals("")) {
			vh.ll_subtitle.setVisibility(View.GONE);
		} else {
			vh.ll_subtitle.setVisibility(View.VISIBLE);
		}
		vh.auth_start_tv.setText(order.getDisplayStime());

		vh.auth_end_tv.setText(orderItemInfo.getauthEndTime());


		try {
			// The field is cleared first so a parse failure leaves it blank instead of showing the
			// previous order's amount. A non-negative integer is shown with the currency suffix,
			// so "150" becomes "150 元". A negative value is treated as a key under
			// staticData.data.totalAmount, and a non-numeric amount throws and is caught.
			vh.tv_money.setText("");
			int moneyNum = Integer.parseInt(order.getTotalAmount());
			if (moneyNum >= 0) {
				vh.tv_money.setText(order.getTotalAmount() + " 元");
			} else {
				vh.tv_money.setText(new JSONObject(App.staticDataUrl).getJSONObject("staticData").getJSONObject("data").getJSONObject("totalAmount").getString(order.getTotalAmount()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			vh.tv_order_number.setText(order.getOrderNo());
		} catch (Exception e) {
			e.printStackTrace();
		}
		vh.mExpiredTextView.setVisibility(View.GONE);
		vh.tv_paytype.setText(buildPayTypeText(order));
		// Made visible on every bind because the catch below hides the status row whenever the
		// status label lookup fails.
		vh.ll_status.setVisibility(View.VISIBLE);
		try {
			vh.tv_status.setText("");
			// Text colour follows authStatus: "0" and "2" are grey and "1" is teal. The label is
			// read from staticData.orderitemInfo.authStatus, a path with no "data" level, unlike
			// the pay type and amount lookups.
			if (orderItemInfo.authStatus.equals("0")) {
				vh.tv_status.setTextColor(Color.parseColor("#AAAAAA"));
			} else if (orderItemInfo.authStatus.equals("1")) {
				vh.tv_status.setTextColor(Color.parseColor("#00FFC4"));
			} else if (orderItemInfo.authStatus.equals("2")) {
				vh.tv_status.setTextColor(Color.parseColor("#AAAAAA"));
			}
			vh.tv_status.setText(new JSONObject(App.staticDataUrl).getJSONObject("staticData").getJSONObject("orderitemInfo").getJSONObject("authStatus").getString(orderItemInfo.authStatus));
		} catch (Exception e) {
			vh.ll_status.setVisibility(View.GONE);
			e.printStackTrace();
		}
		try {
			// A next-charge date in yyyy-MM-dd form is reparsed and printed in yyyy/MM/dd form
			// before the row is shown. An empty value hides the row.
			if (TextUtils.isEmpty(order.nextChargeDate)) {
				vh.ll_nextrenewdays.setVisibility(View.GONE);
			} else {
				try {
					DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
					DateTime dateTime = formatter.parseDateTime(order.nextChargeDate);
					DateTimeFormatter dateTime2 = DateTimeFormat.forPattern("yyyy/MM/dd");
					vh.tv_nextrenewdays.setText(dateTime2.print(dateTime));
					vh.ll_nextrenewdays.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Hidden by default and shown only when the server supplied a non-empty showCardExpiring
		// text, which is displayed as is.
		vh.tv_credit_expire_hint.setVisibility(View.GONE);
		if(!TextUtils.isEmpty(order.showCardExpiring)){
			vh.tv_credit_expire_hint.setVisibility(View.VISIBLE);
			vh.tv_credit_expire_hint.setText(order.showCardExpiring);
		}

		if (orderItemInfo.authStatus.equals("0")) {
			vh.tv_status.setTextColor(Color.parseColor("#AAAAAA"));
		} else if (orderItemInfo.authStatus.equals("1")) {
			vh.tv_status.setTextColor(Color.parseColor("#00FFC4"));
		} else if (orderItemInfo.authStatus.equals("2")) {
			vh.tv_status.setTextColor(Color.parseColor("#AAAAAA"));
		}
		try {
			// The end-time row is visible by default. It is hidden for an active item (status "1")
			// with no end time, and also when the order has sub items and the first item's end
			// time is empty. If that end time is null, the second test throws and is caught,
			// leaving whatever the first test set.
			vh.ll_auth_end.setVisibility(View.VISIBLE);
			if ((orderItemInfo.getauthEndTime() == null || orderItemInfo.getauthEndTime().equals("")) && orderItemInfo.authStatus.equals("1")) {
				vh.ll_auth_end.setVisibility(View.GONE);
			}
			if (order.getOrderitemInfo().size() > 1 && orderItemInfo.getauthEndTime().equals("")) {
				vh.ll_auth_end.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With an empty etime, online flag "1" gives a clickable unsubscribe button. Online flag
		// "0" gives a non-clickable white notice pointing to a store, or to Google Play for
		// GooglePlay orders. Every other case hides the view.
		vh.tv_unsubscribe.setVisibility(View.GONE);
		if (order.getEtime().equals("") && order.getOnlineOrder().equals("1")) {
			vh.tv_unsubscribe.setVisibility(View.VISIBLE);
			vh.tv_unsubscribe.setText("退租");
			vh.tv_unsubscribe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The session is refreshed first, so the dialog is built with the session
						// id from getSessionId after the refresh.
						refreshDeviceSession(new OnCompleteListener() {
							@Override
							public void onComplete() {
								// An earlier dialog that is still on screen is dismissed before
								// the shared field is replaced with a new instance.
								if (mUnSubscribeDialogfragmewnt != null && mUnSubscribeDialogfragmewnt.isShowing()) {
									mUnSubscribeDialogfragmewnt.dismiss();
								}
								mUnSubscribeDialogfragmewnt=UnsubscribeDialogFragment.newInstance(AccountManager.getSessionId(vh.context), order.getOrderNo(), order.authNo);
								mUnSubscribeDialogfragmewnt.setOnNextListener(new OnNextListener() {
									@Override
									public void onNext(Object value) {
										try{
											// The dialog result is a JSON string whose
											// returnMessage is toasted in both branches. Only
											// returnCode "1" also recreates the purchase record
											// screen, which requires the holder's context to be an
											// Activity.
											JSONObject jsonObject = new JSONObject((String) value);
											if(jsonObject.getString("returnCode").equals("1")){
												Toast.makeText(vh.context,jsonObject.getString("returnMessage"),Toast.LENGTH_SHORT).show();
												PurchaseRecordActivity.RecreateActivity((Activity) vh.context);
											}else{
												Toast.makeText(vh.context,jsonObject.getString("returnMessage"),Toast.LENGTH_SHORT).show();
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								mUnSubscribeDialogfragmewnt.showDialog(fragmentManager, "UNSCRIBE_DIALOG");
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else if (order.getEtime().equals("") && order.getOnlineOrder().equals("0")) {
			vh.tv_unsubscribe.setTextColor(Color.parseColor("#FFFFFF"));
			vh.tv_unsubscribe.setText("退租請至\n門市辦理");
			vh.tv_unsubscribe.setBackground(null);
			if(order.getAuthority().equals("GooglePlay")){
				vh.tv_unsubscribe.setText("退租請至\n『Google Play』");
			}
			vh.tv_unsubscribe.setVisibility(View.VISIBLE);
			vh.tv_unsubscribe.setOnClickListener(null);
		} else {
			vh.tv_unsubscribe.setVisibility(View.GONE);
		}
		vh.tv_change_creditcard.setVisibility(View.GONE);
		// Shown only for Credit orders with an empty etime whose online flag is not "0". The click
		// follows the same refresh-then-dialog flow and result handling as unsubscribe.
		if (order.getAuthority().equals(AUTHORITY_CREDIT) && order.getEtime().equals("") && !order.getOnlineOrder().equals("0")) {
			vh.tv_change_creditcard.setVisibility(View.VISIBLE);
			vh.tv_change_creditcard.setText("換卡");
			vh.tv_change_creditcard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						refreshDeviceSession(new OnCompleteListener() {
							@Override
							public void onComplete() {
								if (mChangeCreditCardDialogFragment != null && mChangeCreditCardDialogFragment.isShowing()) {
									mChangeCreditCardDialogFragment.dismiss();
								}
								mChangeCreditCardDialogFragment = ChangeCreditCardDialogFragment.newInstance(AccountManager.getSessionId(vh.context), order.getOrderNo(), order.authNo);
								mChangeCreditCardDialogFragment.setOnNextListener(new OnNextListener() {
									@Override
									public void onNext(Object value) {
										try{
											JSONObject jsonObject = new JSONObject((String) value);
											if(jsonObject.getString("returnCode").equals("1")){
												Toast.makeText(vh.context,jsonObject.getString("returnMessage"),Toast.LENGTH_SHORT).show();
												PurchaseRecordActivity.RecreateActivity((Activity) vh.context);
											}else{
												Toast.makeText(vh.context,jsonObject.getString("returnMessage"),Toast.LENGTH_SHORT).show();
											}
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								});
								mChangeCreditCardDialogFragment.showDialog(fragmentManager, "CHANGECREDITCARD_DIALOG");
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		// clear sub rows left over from a recycled holder
		try {
			vh.ll_sub.removeAllViews();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Each item after the first is inflated into ll_sub with its product name, end time and
		// status label. Its status colour uses the same code-to-colour scheme as the main row.
		if (order.getOrderitemInfo().size() > 1) {
			for (int i = 1; i < order.getOrderitemInfo().size(); i++) {
				View sub = LayoutInflater.from(vh.context).inflate(R.layout.history_order_record_subcell, null);
				vh.ll_sub.addView(sub);
				TextView tv_sub_title = (TextView) sub.findViewById(R.id.tv_sub_title);
				tv_sub_title.setText(order.getOrderitemInfo().get(i).getProductName());
				TextView tv_sub_enddate = (TextView) sub.findViewById(R.id.tv_sub_enddate);
				tv_sub_enddate.setText(order.getOrderitemInfo().get(i).getauthEndTime());
				try {
					((TextView) sub.findViewById(R.id.tv_sub_status)).setText("");
					((TextView) sub.findViewById(R.id.tv_sub_status)).setText(new JSONObject(App.staticDataUrl).getJSONObject("staticData").getJSONObject("orderitemInfo").getJSONObject("authStatus").getString(order.getOrderitemInfo().get(i).authStatus));
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (order.getOrderitemInfo().get(i).authStatus.equals("0")) {
					((TextView) sub.findViewById(R.id.tv_sub_status)).setTextColor(Color.parseColor("#AAAAAA"));
				} else if (order.getOrderitemInfo().get(i).authStatus.equals("1")) {
					((TextView) sub.findViewById(R.id.tv_sub_status)).setTextColor(Color.parseColor("#00FFC4"));
				} else if (order.getOrderitemInfo().get(i).authStatus.equals("2")) {
					((TextView) sub.findViewById(R.id.tv_sub_status)).setTextColor(Color.parseColor("#AAAAAA"));
				}
			}
		}
	}

	@Override
	public HistoryOrderRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because the RecyclerView attaches the item view itself.
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_order_record_cell,
				parent, false);
		HistoryOrderRecordAdapter.ViewHolder vh = new HistoryOrderRecordAdapter.ViewHolder(v);
		// Captured here so bind-time click handlers have a context for toasts, dialogs and the
		// Activity cast.
		vh.context = parent.getContext();
		return vh;
	}

	/**
	 * Does nothing when AccountManager has no stored login. Otherwise it chains
	 * observeAvailability through gateOnNetwork into the OttService refresh. On success the
	 * listener is called after the progress subscriber's own onNext. On error, only a
	 * ResponseException whose body is "01003-997" still calls the listener, and every other error
	 * ends without calling it.
	 */
	public void refreshDeviceSession(final OnCompleteListener listener) {
		if (AccountManager.getLogin(mContext) != null) {
			RxHelper.observeAvailability(mContext)
					.flatMap(RxHelper.gateOnNetwork(mContext, OttService.refreshDeviceSession(mContext)))
					.subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "refreshDeviceSession", false) {
						@Override
						public void onError(Throwable e) {
							super.onError(e);
							if (!(e instanceof ResponseException)) {
								return;
							}
							ResponseException rx_exception = (ResponseException) e;
							if (rx_exception.getResponseBody().equals("01003-997")) {
								// The listener runs 2000 ms later, posted through a WeakHandler.
								new WeakHandler().postDelayed(new Runnable() {
									@Override
									public void run() {
										if (listener != null) {
											listener.onComplete();
										}
									}
								}, 2000);
							} else if (rx_exception.getResponseBody().equals("01003-101")) {
								// no handling for this response code
							}
						}

						@Override
						public void onNext(OttResponse Response) {
							super.onNext(Response);
							if (listener != null) {
								listener.onComplete();
							}
						}
					});
		}
	}
}
