package com.galvonex.ottPlayer.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

// Builds the CPBL and FIFA card layouts, their tab selection handling, and the FIFA 3416/3417 views.
public class Category2Fragment extends BaseFragment {

	// selected tab index per UIInfo title
	HashMap VarHashMap;

	public void buildCPBL_TYPE1007(final Context context, LinearLayout layout,
			final UIInfo info, ElementBuilder.OnItemClickListener_Element listener_Element) {
		final UIInfo tempFinalUIInfo = info;
		final ArrayList<View> g_views = new ArrayList<View>();
		final LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ElementBuilder.buildTitle(context, inflater, layout, info, new ElementBuilder.OnItemClickListener() {
			@Override
			public void onItemClick(Parcelable item) {
				String moreId = info.getMoreId();
				if (!TextUtils.isEmpty(moreId)) {
					getMore_CPBL(moreId);
				}
			}
		});

		if (info.getElements().size() > 0) {
			LOG.d("buildTvCollection: " + info.getType());

			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			View layout_tab = inflater.inflate(R.layout.cpbl_type1005,
					null);
			layout.addView(layout_tab, llp2);

			final LinearLayout container = (LinearLayout) layout_tab
					.findViewById(R.id.container);
			final LinearLayout container_content = (LinearLayout) layout_tab
					.findViewById(R.id.container_content);

			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp3.leftMargin = Utils.dpToPxInt(context, 2);

			for (int iii = 0; iii < info.getElements().size(); iii++) {
				View view = inflater.inflate(R.layout.list_item_cpbl1005,
						null);
				TextView tv = (TextView) view.findViewById(R.id.name_text);
				container.addView(view, llp3);
				final int final_iii = iii;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Keyed by title, so 1007 blocks sharing a title also share one selection.
						VarHashMap.put(tempFinalUIInfo.getTitle(), final_iii);

						// refresh every 1007 item so it picks up the new selection
						try {
							// Rebinding makes the adapter call this builder again, which rereads
							// the stored index and rebuilds the tabs and cards. Any failure while
							// walking the adapter is only logged, and the selection then stays
							// stored but unrendered.
							for (int i = 0; i < Category2Fragment.getUiInfoAdapter(Category2Fragment.this).getItemCount(); i++) {
								UIInfo data = (UIInfo) UiInfoAdapter.getItemAt(
										Category2Fragment.getUiInfoAdapter(Category2Fragment.this), i);
								if (data.getType().equals("1007")) {
									Category2Fragment.getUiInfoAdapter(Category2Fragment.this).notifyItemChanged(i);
								}
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}
				});

				tv.setText(info.getElements().get(iii).getTitle());
				g_views.add(view);
			}

			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Defaults to the first tab when nothing was stored for this title. A stored
					// index is used as is, so it must still be below the element count, or get()
					// throws.
					int selected = 0;

					if (VarHashMap.get(info.getTitle()) != null) {
						selected = (int) VarHashMap.get(info.getTitle());
					}

					String favUrl = OttService.getCpblRecordInfo(context, info
							.getElements().get(selected).getFunctionId(),
							info.getElements().get(selected).getSubTitle(),
							info.getElements().get(selected).getDescText());

					updateType1005Tabs(g_views, context, selected);

					LinearLayout tempCtrlLayout = new LinearLayout(context);
					tempCtrlLayout.setOrientation(LinearLayout.VERTICAL);
					container_content.addView(tempCtrlLayout, llp);

					updateType1007Cards(context, favUrl, tempCtrlLayout,
							info.getElements().get(selected).getTitle());
				}
			});
		}
	}

	/**
	 * Tab views and selection for type 3412. They are shared by every 3412 block in this fragment,
	 * so one click moves all of them.
	 */
	public ArrayList<View> g_type3412views;
	int fifa3412_selectedindex = 0;

	public void buildFIFA_TYPE3412(final Context context, LinearLayout layout,
			final UIInfo info, ElementBuilder.OnItemClickListener_Element listener_Element) {
		g_type3412views = new ArrayList<View>();
		final LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (info.getElements().size() > 0) {
			LOG.d("buildTvCollection: " + info.getType());
			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			View layout_tab = inflater.inflate(R.layout.fifa_type3412,
					null);
			layout.addView(layout_tab, llp2);

			final LinearLayout container = (LinearLayout) layout_tab
					.findViewById(R.id.container);
			final LinearLayout container_content = (LinearLayout) layout_tab
					.findViewById(R.id.container_content);

			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp3.leftMargin = Utils.dpToPxInt(context, 2);

			int iii = 0;
			for (Element element : info.getElements()) {
				View view = inflater.inflate(R.layout.list_item_fifa3412,
						null);
				TextView tv = (TextView) view.findViewById(R.id.name_text);
				container.addView(view, llp3);

				Date now = new Date();

				// startDate and endDate are compared in seconds. For example, 1,700,000,000,500 ms
				// becomes 1,700,000,000 s. A non-numeric or null date makes parseLong throw, which
				// aborts the whole build.
				long nowtime = now.getTime() / 1000;
				long starttime = Long.parseLong(element.startDate);
				long endtime = Long.parseLong(element.endDate);

				// without a selection, pick the tab whose period contains now
				if (fifa3412_selectedindex == -1) {
					if (nowtime > starttime && nowtime < endtime) {
						fifa3412_selectedindex = iii;
					}
				}
				final int final_iii = iii;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The stored index outlives the rebind, and every 3412 item is refreshed
						// to show it.
						fifa3412_selectedindex = final_iii;
						try {
							for (int i = 0; i < Category2Fragment.getUiInfoAdapter(Category2Fragment.this).getItemCount(); i++) {
								UIInfo data = (UIInfo) UiInfoAdapter.getItemAt(
										Category2Fragment.getUiInfoAdapter(Category2Fragment.this), i);
								if (data.getType().equals("3412")) {
									Category2Fragment.getUiInfoAdapter(Category2Fragment.this).notifyItemChanged(i);
								}
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}
				});

				tv.setText(info.getElements().get(iii).getTitle());
				g_type3412views.add(view);
				iii++;
			}

			// Falls back to the first tab when no period contains now.
			if (fifa3412_selectedindex == -1) {
				fifa3412_selectedindex = 0;
			}

			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String fifaColumn = OttService.getFifaScore(context, info
							.getElements().get(fifa3412_selectedindex)
							.getSubTitle());
					updateType3412Tabs(context, fifa3412_selectedindex);

					LinearLayout tempCtrlLayout = new LinearLayout(context);
					tempCtrlLayout.setOrientation(LinearLayout.VERTICAL);
					container_content.addView(tempCtrlLayout, llp);

					// the selected element's subtitle decides the card layout
					if (info.getElements().get(fifa3412_selectedindex)
							.getSubTitle().equals("4")) {
						updateType3413Cards_16(context, fifaColumn,
								tempCtrlLayout);
					} else {
						updateType3413Cards_842(context, fifaColumn,
								tempCtrlLayout);
					}
				}
			});
		}
	}

	/**
	 * Tab views, selection and auto-pick flag for type 341202. They are shared by every 341202
	 * block in this fragment.
	 */
	public ArrayList<View> g_type341202views;
	int fifa341202_selectedindex = 0;
	boolean bUserSelect_341202 = false;

	public void buildFIFA_TYPE341202(final Context context,
			LinearLayout layout, final UIInfo info,
			ElementBuilder.OnItemClickListener_Element listener_Element) {
		g_type341202views = new ArrayList<View>();
		final LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		if (info.getElements().size() > 0) {
			ElementBuilder.buildTitle(context, inflater, layout, info, null);

			LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			View layout_tab = inflater.inflate(R.layout.fifa_type341202,
					null);
			layout.addView(layout_tab, llp2);

			final LinearLayout container = (LinearLayout) layout_tab
					.findViewById(R.id.container);
			final LinearLayout container_content = (LinearLayout) layout_tab
					.findViewById(R.id.container_content);

			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp3.leftMargin = Utils.dpToPxInt(context, 2);

			int iii = 0;
			for (Element element : info.getElements()) {
				View view = inflater.inflate(R.layout.list_item_fifa341202,
						null);
				TextView tv = (TextView) view.findViewById(R.id.name_text);
				container.addView(view, llp3);

				Date now = new Date();

				long nowtime = now.getTime() / 1000;
				long starttime = Long.parseLong(element.startDate);
				long endtime = Long.parseLong(element.endDate);

				// unless the user picked a tab, select the last one that has started
				if (nowtime > starttime) {
					if (!bUserSelect_341202) {
						fifa341202_selectedindex = iii;
					}
				}

				final int final_iii = iii;
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Setting the index alone is enough: the flag is already true after the
						// first render, so the rebuilt loop will not override it.
						fifa341202_selectedindex = final_iii;
						try {
							for (int i = 0; i < Category2Fragment.getUiInfoAdapter(Category2Fragment.this).getItemCount(); i++) {
								UIInfo data = (UIInfo) UiInfoAdapter.getItemAt(
										Category2Fragment.getUiInfoAdapter(Category2Fragment.this), i);
								if (data.getType().equals("341202")) {
									Category2Fragment.getUiInfoAdapter(Category2Fragment.this).notifyItemChanged(i);
								}
							}
						} catch (Exception ee) {
							ee.printStackTrace();
						}
					}
				});

				tv.setText(info.getElements().get(iii).getTitle());
				g_type341202views.add(view);
				iii++;
			}

			// This reset is undone by the runnable below, which sets the flag to true. Once the
			// first render has run, later rebuilds skip the auto-pick, so a clicked tab survives
			// the rebind.
			bUserSelect_341202 = false;
			if (fifa341202_selectedindex == -1) {
				fifa341202_selectedindex = 0;
			}
			((Activity) context).runOnUiThread(new Runnable() {
				@Override
				public void run() {

					bUserSelect_341202 = true;
					String fifaColumn = OttService.getFifaScore(context, info
							.getElements().get(fifa341202_selectedindex)
							.getSubTitle());
					updateType341202Tabs(context, fifa341202_selectedindex);

					LinearLayout tempCtrlLayout = new LinearLayout(context);
					tempCtrlLayout.setOrientation(LinearLayout.VERTICAL);
					container_content.addView(tempCtrlLayout, llp);

					// the selected element's subtitle decides the card layout
					if (info.getElements().get(fifa341202_selectedindex)
							.getSubTitle().equals("5")) {
						updateType341302Cards_16(context, fifaColumn,
								tempCtrlLayout);
					} else {
						updateType341302Cards_842(context, fifaColumn,
								tempCtrlLayout);
					}
				}
			});
		}
	}

	/**
	 * Static info page: a centered title and subtitle, then for each element a title and a
	 * subtitle line ending in a tappable link.
	 */
	public void buildFIFA_Type3416(Context context, LinearLayout layout,
			UIInfo info, ElementBuilder.OnItemClickListener listener) {

		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = DPPixels(50);

		// add title
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		tv.setText(info.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(llp);
		layout.addView(tv, llp);

		// add subtitle
		LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp2.gravity = Gravity.CENTER_HORIZONTAL;
		TextView tv2 = new TextView(context);
		tv2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
		tv2.setTextColor(Color.parseColor("#FFFFFF"));
		tv2.setText(info.subTitle);
		llp2.topMargin = DPPixels(20);
		tv2.setGravity(Gravity.CENTER);
		tv2.setLayoutParams(llp2);
		layout.addView(tv2, llp2);

		for (int iii = 0; iii < info.getElements().size(); iii++) {
			// element title
			LinearLayout.LayoutParams llp21 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp21.gravity = Gravity.CENTER_HORIZONTAL;
			TextView tv21 = new TextView(context);
			tv21.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
			tv21.setTextColor(Color.parseColor("#FFFFFF"));
			tv21.setText(info.getElements().get(iii).getTitle());
			llp21.width = DPPixels(300);
			tv21.setGravity(Gravity.CENTER);
			llp21.setMargins(0, DPPixels(40), 0, 0);
			tv21.setLayoutParams(llp21);
			layout.addView(tv21, llp21);

			// element subtitle followed by a link
			LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			llp3.gravity = Gravity.CENTER_HORIZONTAL;
			llp3.width = DPPixels(300);
			TextView tv3 = new TextView(context);
			tv3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
			tv3.setTextColor(Color.parseColor("#FFFFFF"));
			tv3.setGravity(Gravity.CENTER);
			llp3.setMargins(0, DPPixels(20), 0, DPPixels(20));
			tv3.setLayoutParams(llp3);
			layout.addView(tv3, llp3);

			SpannableStringBuilder content = new SpannableStringBuilder(info
					.getElements().get(iii).getSubTitle());
			String linkName = info.getElements().get(iii).getDescText();
			SpannableString linkSpannableString = new SpannableString(linkName);
			// Both spans cover the whole link text, which is appended after the subtitle. Only
			// that tail is colored and clickable.
			linkSpannableString.setSpan(new ForegroundColorSpan(
					Color.parseColor("#00FFC4")), 0, linkName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			linkSpannableString.setSpan(new URLSpan(info.getElements().get(
					iii).getLink()), 0, linkName.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.append(linkSpannableString);

			tv3.setText(content);
			// Without LinkMovementMethod the URLSpan is drawn but taps do nothing.
			tv3.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * Each element becomes one inflated item with three images. Only the first two items get click
	 * handlers.
	 */
	public void buildFIFA_Type3417(final Context mContext,
			LinearLayout layout, final UIInfo info,
			ElementBuilder.OnItemClickListener listener) {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		llp.gravity = Gravity.CENTER_HORIZONTAL;
		llp.topMargin = DPPixels(50);

		// add title
		TextView tv = new TextView(mContext);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
		tv.setTextColor(Color.parseColor("#FFFFFF"));
		tv.setText(info.getTitle());
		tv.setGravity(Gravity.CENTER);
		tv.setLayoutParams(llp);
		layout.addView(tv, llp);

		LayoutInflater inflater = LayoutInflater.from(mContext);
		// add view
		for (int iii = 0; iii < info.getElements().size(); iii++) {
			final Element element = info.getElements().get(iii);
			final View view = inflater.inflate(R.layout.fifa_type3417_item,
					null);
			TextView tv1 = (TextView) view.findViewById(R.id.tv1);
			tv1.setText(element.getTitle());
			TextView tv4 = (TextView) view.findViewById(R.id.tv4);
			tv4.setText(element.getSubTitle());
			TextView tv2 = (TextView) view.findViewById(R.id.tv2);
			tv2.setText(element.getDescText());
			TextView tv3 = (TextView) view.findViewById(R.id.tv3);
			tv3.setText(element.getDescription());
			// The first item's button checks authorization, then the sale window, then either
			// offers the purchase record or starts subscribing.
			if (iii == 0) {
				tv2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {

						// check whether any of the product ids is already authorized
						boolean bAlreadyPurchased = false;
						// Already purchased if any comma-separated product id matches an
						// authorization result. Any exception leaves the flag false, so the user
						// is sent down the subscribe path.
						try {
							String[] prodIds = ElementBuilder.g_type102element
									.getProductId().split(",");
							for (int iiii = 0; iiii < prodIds.length; iiii++) {
								String prodId = prodIds[iiii];
								for (int li = 0; li < MainActivity.ProductAuthorizationResult
										.size(); li++) {
									if (MainActivity.ProductAuthorizationResult
											.get(li).getProductId()
											.equals(prodId)) {
										bAlreadyPurchased = true;
									}
								}
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}

						// check time
						try {
							// Start and end are in seconds and are multiplied to milliseconds:
							// "1700000000" becomes 1,700,000,000,000 ms. Both bounds are
							// inclusive.
							boolean bTimeExists = false;
							Date cur = new Date();
							Date startTime = new Date(
									Long.parseLong(ElementBuilder.g_type102element
											.getStartTime()) * 1000);
							Date endTime = new Date(
									Long.parseLong(ElementBuilder.g_type102element
											.getEndTime()) * 1000);
							if (cur.getTime() >= startTime.getTime()
									&& cur.getTime() <= endTime.getTime()) bTimeExists = true;

							// Outside the window, the dialog is shown and the handler returns
							// before any purchase branch. If parsing throws, it is only logged and
							// the flow continues as if inside the window.
							if (!bTimeExists) {
								AlertDialog.Builder builder;
								builder = new AlertDialog.Builder(mContext);
								builder.setTitle(ElementBuilder.g_type102element
										.getCategory());
								builder.setMessage(ElementBuilder.g_type102element
										.getSubCategory());
								// Not cancelable, so the dialog closes only through its button. A
								// button with an empty listener still dismisses it.
								builder.setCancelable(false);
								builder.setPositiveButton(
										"確認",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
											}
										});
								builder.show();
								return;
							}

						} catch (Exception e2) {
							e2.printStackTrace();
						}

						// Authorized users are not offered a new subscription, only a link to
						// their purchase records.
						if (bAlreadyPurchased == true) // already purchased
						{
							AlertDialog.Builder builder;
							builder = new AlertDialog.Builder(mContext);
							builder.setTitle(ElementBuilder.g_type102element
									.getDescription());
							builder.setMessage(ElementBuilder.g_type102element
									.getDisplaySeries());
							builder.setCancelable(false);
							builder.setPositiveButton("訂閱紀錄",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											mContext.startActivity(new Intent(
													mContext,
													PurchaseRecordActivity.class));
										}
									});
							builder.setNegativeButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int which) {
										}
									});
							builder.show();
						} else // not purchase
						{

							if (AccountManager.isLoggedIn(mContext) == false) {
								try {
									// After a successful login, the listener continues straight
									// into the subscribe dialog for this element's function id.
									OnNextListener listener = new OnNextListener() {
										@Override
										public void onNext(Object object) {
											showSubscribeDialog("", element
													.getFunctionId(), "", "",
													null);
										}
									};

									showLoginDialog(listener);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								showSubscribeDialog("", element.getFunctionId(),
										"", "", null);
							}
						}
					}
				});
			} else if (iii == 1) {
				// The second item's buttons open an external page through ACTION_VIEW.
				// Fragment.startActivity requires the fragment to still be attached when tapped.
				tv2.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = null;
						if ("Production".contains("STG")) {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://stg.portal.video.example/app/openVideoApp.do"));
						} else {
							intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("https://video.example/app/openVideoApp.do"));
						}

						startActivity(intent);
					}
				});
				tv3.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("https://video.example/app/openVideoApp.do"));
						startActivity(intent);
					}
				});
			}

			layout.addView(view);
			String url_main;
            String url_tag;
            String url_image;

			// image size "2" for tablets, "1" for phones
			if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                url_main = OttService.getHamiVideoImage(mContext, "2",
                        element.getAdditionalTag());
                url_tag = OttService.getHamiVideoImage(mContext, "2",
                        element.getTagImageId());
                url_image = OttService.getHamiVideoImage(mContext, "2",
                        element.getImageId());
            } else {
                url_main = OttService.getHamiVideoImage(mContext, "1",
                        element.getAdditionalTag());
                url_tag = OttService.getHamiVideoImage(mContext, "1",
                        element.getTagImageId());
                url_image = OttService.getHamiVideoImage(mContext, "1",
                        element.getImageId());
            }

            // Picasso loads asynchronously, so the images appear after the item is already in the
            // layout.
            Picasso.get().load(url_main)
                    .into((ImageView) view.findViewById(R.id.iv1));
            Picasso.get().load(url_tag)
                    .into((ImageView) view.findViewById(R.id.iv2));
            Picasso.get().load(url_image)
                    .into((ImageView) view.findViewById(R.id.iv3));
        }
    }

}
