/*
 * Feeds a RecyclerView in which every row has the same view type, fixed when the adapter is built,
 * and each type maps to one nested holder class and one layout. onCreateViewHolder inflates the
 * layout for that type. onBindViewHolder casts the row object and the holder to the classes the
 * type expects and passes them to a bind method. Each holder fills its views from its row object
 * and sends taps back through the listeners the adapter was built with. Some holders also call the
 * server on a tap to add or remove favorites, schedule reminders through AlarmScheduler, or load
 * ads into a frame. The adapter's own mutators change the caller's list under mLock and then
 * refresh the whole list.
 */
package com.galvonex.ottPlayer.ui;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindView;
import butterknife.ButterKnife;
import com.bumptech.glide.Glide;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.ChatMessage;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.menu.model.Country;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Elements;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.ListItem;
import com.galvonex.ottPlayer.model.Medal;
import com.galvonex.ottPlayer.model.Message;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.SideMenu;
import com.galvonex.ottPlayer.model.Sticker;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.VodLite;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.model.VodPreview;
import com.galvonex.ottPlayer.model.gameList;
import com.galvonex.ottPlayer.notification.Alarm;
import com.galvonex.ottPlayer.notification.AlarmScheduler;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.IntentBuilder;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.galvonex.ottPlayer.util.ValueParser;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.rd.utils.DensityUtils;
import com.squareup.picasso.Picasso;
import com.velvozo.ad.AdManage;
import com.velvozo.ad.AdView;
import com.velvozo.ad.Listener.AdViewListener;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;
import org.florescu.android.util.PixelUtil;
import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * getItemViewType returns the same mType for every valid position, so one adapter instance draws
 * one kind of row. A screen that mixes kinds of rows needs a separate adapter for each kind.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Click callback that also receives the tapped view. Only the two constructors that take an
	 * OnItemCallback store it, in mCallback.
	 */
	public interface OnItemCallback {
		public void onItemClick(View item, Parcelable object);
	}

	/**
	 * Callback for toggle widgets, given the new checked state along with the row object. Only the
	 * constructor that takes one fills mOnCheckedChangeListener.
	 */
	public interface OnCheckedChangeListener {
		public void onItemClick(CompoundButton view, boolean checked, Parcelable object);
	}

	/**
	 * Click callback that holders call with the row object they bound. Several constructors leave
	 * the matching field unset, so callers of it need a null check before use.
	 */
	public interface OnItemClickListener {
		public void onItemClick(Parcelable object);
	}

	/**
	 * Public, and set only by the five-argument constructor. Every other constructor leaves it
	 * null.
	 */
	public UIInfo uiinfo;

	/**
	 * Replaces whatever is in nfl with a new Ad Manager banner for the given unit and size, then
	 * starts loading it. Any AdManagerAdView children already in the frame are destroyed before
	 * the frame is emptied, so rebinding a recycled row releases the previous ad before its view
	 * is dropped. Any exception during setup is printed and swallowed, and the frame stays in
	 * whatever state setup had reached.
	 */
	static public void SetupAD_GAM( Context context,String  adUnitId,AdSize adsize,final FrameLayout nfl)
	{
		try {

			final AdManagerAdView btad = new AdManagerAdView(context);

			btad.setAdUnitId(adUnitId);

			btad.setAdSize(adsize);

			// Destroy has to run before removeAllViews, because once the old views are removed
			// they can no longer be reached through the frame.
			for (int i = 0; i < nfl.getChildCount(); i++) {
				if (nfl.getChildAt(i) instanceof AdManagerAdView)
					((AdManagerAdView) nfl.getChildAt(i)).destroy();
			}
			nfl.removeAllViews();
			// The ad view is added to the frame before the listener is set and before the request
			// is made, so it is already in the layout when loading starts.
			nfl.addView(btad);

			// Every callback body is empty, so nothing in this class reacts to a load success, a
			// load failure, an opening or a click of this banner.
			btad.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}

				@Override
				public void onAdFailedToLoad(LoadAdError adError) {
				}

				@Override
				public void onAdOpened() {
				}

				@Override
				public void onAdClicked() {
				}

				@Override
				public void onAdClosed() {
				}

				@Override
				public void onAdImpression() {
				}
			});
			// A default request built with no targeting and no extras. The same kind of request is
			// made for every unit and size passed in.
			AdManagerAdRequest nab = new AdManagerAdRequest.Builder()
					.build();

			btad.loadAd(nab);
		}
		catch( Exception ee)
		{
			ee.printStackTrace();
		}



	}

	/**
	 * The single view type that getItemViewType reports for every row. It must be one of the Type
	 * constants, otherwise onCreateViewHolder returns null for it.
	 */
	private int mType;

	/**
	 * The caller's own list, held by reference, so addAll, remove and clear change the caller's
	 * list as well. Rows are later cast to the class their view type expects, so a list of the
	 * wrong class fails with ClassCastException in onBindViewHolder.
	 */
	private List<? extends Parcelable> mItems;

	/**
	 * Monitor taken by the four mutators: both addAll overloads, remove and clear. getItem and
	 * getItemCount read the list without taking it.
	 */
	private Object mLock = new Object();

	private OnCheckedChangeListener mOnCheckedChangeListener;

	/**
	 * Static, so it is shared by all ItemAdapter instances. Each call to the five-argument
	 * constructor overwrites the value that every other instance sees.
	 */
	private static OnNextListener mNextListener;

	/**
	 * The single click listener handed to bind methods that take one listener. It is set by
	 * several constructors and by setListener.
	 */
	private OnItemClickListener mListener;

	/**
	 * Callback that also receives the view. Only the constructors that take an OnItemCallback
	 * store it.
	 */
	private OnItemCallback mCallback;

	/**
	 * Position of the highlighted side-menu row, or -1 when none is highlighted. A tap stores the
	 * row's position, but the tap does not notify the adapter, so the highlight moves only when
	 * rows are next bound.
	 */
	private int mSelectedPosition = -1;

	/**
	 * Listener array for holders that send different taps to different slots. In
	 * ChannelItemViewHolder, slot 0 takes row taps and slot 1 takes favorite taps. For exactly two
	 * listeners, Java picks the fixed two-listener constructor over the varargs one. This field is
	 * therefore filled only by three or more listeners, by an explicit array, or by setListeners.
	 */
	private OnItemClickListener[] mListeners;

	/**
	 * Second listener for rows that have two tap targets: the seen-channel favorite button and the
	 * text of a chat message.
	 */
	private OnItemClickListener mListener2;

	/**
	 * Filter strings copied into RentMovieItemViewHolder and CelebrityItemViewHolder when those
	 * holders are created. Changing them later reaches only holders created after the change, not
	 * holders already in the pool.
	 */
	public String filterTagRDProductIdV2 = "";
	public String filterTagRDImgV2 = "";

	/**
	 * The only constructor that sets uiinfo and the shared next listener. It leaves mListeners,
	 * mListener2, mCallback and mOnCheckedChangeListener null.
	 */
	public ItemAdapter(
			int type,
			List<? extends Parcelable> items,
			OnItemClickListener listener,
			UIInfo uiinfo,
			OnNextListener nextListener) {
		this.mType = type;
		this.mItems = items;
		this.mListener = listener;
		this.uiinfo = uiinfo;
		// Writes the static field, so building this adapter also changes the value held by every
		// other ItemAdapter.
		ItemAdapter.mNextListener = nextListener;
	}

	/**
	 * Reads the favorite state through Utils.isFavoriteProduct. It is called at bind time, and
	 * again inside tap and refresh callbacks, where the answer may differ from the one at bind
	 * time.
	 */
	public static boolean isMyfavorite(String productId) {
		boolean isFav = Utils.isFavoriteProduct(productId);
		return isFav;
	}

	/**
	 * Closes a stream that may be null. A failing close is printed instead of thrown. It is used
	 * after the chat sticker download, whether or not the download worked.
	 */
	public static void safeClose(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Applies the margins only when the view's layout params are MarginLayoutParams; for any other
	 * params the call does nothing. requestLayout makes the new margins take effect on the next
	 * layout pass.
	 */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
			view.requestLayout();
		}
	}

	// Adds or removes a product from the favorites, then refreshes the favorite icon; asks for login when there is no session.
	static public void setMyFavorite_TYPE203(final Context context, boolean bSetAsFavorite, final String productId, final ImageView btn_favorite) {
		// The session is read once. An empty session skips the server entirely and shows the login
		// dialog instead. The dialog's callback is empty, so logging in from it does not change
		// the icon.
		final String sessionId = AccountManager.getSessionId(context);

		if (!TextUtils.isEmpty(sessionId)) {
			// The flag means the product is already a favorite. False adds the product through
			// setPersonalItem, and true removes it through delete. Callers pass isMyfavorite as
			// read at tap time, so tapping a product that is a favorite removes it.
			if (!bSetAsFavorite) {
				RxHelper.observeAvailability(context)
						.flatMap(RxHelper.gateOnNetwork(context, OttService.setPersonalItem(context, sessionId, productId)))
						.subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, OttResponse.Code.REDIRECT_ERROR, false) {
							@Override
							public void onError(Throwable t) {
								super.onError(t);
							}

							@Override
							public void onNext(OttResponse response) {
								super.onNext(response);

								// After a successful add, the favorite list is fetched again. The
								// icon is chosen from isMyfavorite only inside that fetch's
								// callback, so it shows the state after the refresh, not the state
								// before the request.
								OttService.prefetchFavoriteList(context, AccountManager.getSessionId(context), "", "", new OnNextListener() {
									@Override
									public void onNext(Object o) {

										try {
											if (isMyfavorite(productId)) {
												btn_favorite.setImageResource(R.mipmap.fav203_set);
											} else {
												btn_favorite.setImageResource(R.mipmap.fav203);
											}

										} catch (Exception e) {
											// A failure while setting the icon, for example on a
											// view that has gone, is printed and leaves the icon
											// unchanged.
											e.printStackTrace();
										}

									}
								}, false);
							}
						});
			} else {
				// Removal path. It refreshes through prefetchMyFavorite with an extra true flag,
				// instead of prefetchFavoriteList, and then picks the icon the same way as the add
				// path.
				RxHelper.observeAvailability(context)
						.flatMap(RxHelper.gateOnNetwork(context, OttService.delete(context, sessionId, productId)))
						.subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR, false) {
							@Override
							public void onError(Throwable t) {
								super.onError(t);
							}

							@Override
							public void onNext(OttResponse response) {
								super.onNext(response);

								OttService.prefetchMyFavorite(context, AccountManager.getSessionId(context), "", "", new OnNextListener() {
									@Override
									public void onNext(Object o) {

										if (isMyfavorite(productId)) {
											btn_favorite.setImageResource(R.mipmap.fav203_set);
										} else {
											btn_favorite.setImageResource(R.mipmap.fav203);
										}

									}
								}, false, true);
							}
						});
			}
		} else {
			// No session: prompt for login. The callback does nothing, so the favorite is neither
			// changed nor retried after the login.
			MainActivity.showLoginDialog_static(context, new OnNextListener() {
				@Override
				public void onNext(Object o) {
				}
			});
		}
	}

	/**
	 * Returns null when the adapter was built without a list. Positions are not range-checked
	 * here; onBindViewHolder only asks for positions its own item count allows.
	 */
	private Parcelable getItem(int position) {
		return mItems != null ? mItems.get(position) : null;
	}

	/**
	 * Appends a batch while capping growth. When the list already holds maxItemCount or more
	 * items, as many items as the batch holds are first dropped from the front. Example: with 50
	 * items, a max of 50 and a batch of 10, items 0 to 9 go and the list ends at 50 again. When
	 * the list is full it must hold at least as many items as the batch.
	 */
	public boolean addAll(Collection collection, int maxItemCount) {
		synchronized (mLock) {
			if (mItems != null && mItems.size() >= maxItemCount)
				mItems.subList(0, collection.size()).clear();

			boolean append = mItems.addAll(collection);
			// notifyDataSetChanged rebinds every visible row, because the dropped range and the
			// appended range are not reported separately.
			notifyDataSetChanged();
			return append;
		}
	}

	/**
	 * Thin wrappers like this one pick the holder's bind variant and pass the adapter's single
	 * listener. onBindViewHolder chooses among them by view type.
	 */
	public void bindBannerItem(Element item, BannerItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindBannerItem_203(Element item, BannerItemViewHolder holder) {
		holder.bindItem_203(item, mListener);
	}

	public void bindBannerItem_204(Element item, BannerItemViewHolder holder) {
		holder.bindItem_204(item, mListener);
	}

	public void bindBannerItem_205(Element item, BannerItemViewHolder holder) {
		holder.bindItem_205(item, mListener);
	}

	public void bindBannerItem_2901(Element item, BannerItemViewHolder holder) {
		holder.bindItem_2901(item, mListener);
	}

	public void bindBannerItem_SmartNotification(Element item, BannerItemViewHolder holder) {
		holder.bindItem_smartnotification(item, mListener);
	}


	/**
	 * Only Element rows are bound; a row of any other class leaves the holder as it was.
	 * Exceptions thrown while binding are printed, not thrown.
	 */
	public void bindCelebrityItem(Parcelable item, CelebrityItemViewHolder holder) {
		try 
		{	
			if(item instanceof Element)
			{
				holder.bindItem((Element) item, mListener);

			}
		}catch(Exception e)
        {
			e.printStackTrace();	
        }
	}

	public void bindChannel2Item(Element item, ChannelItemViewHolder holder) {
		holder.bindItem2(item, mListener);
	}

	/**
	 * Element rows get the listener array, so their favorite button can reach slot 1. Product rows
	 * get the single listener, and that bind hides the favorite button. Rows of any other class
	 * are ignored.
	 */
	public void bindChannelItem(Parcelable item, ChannelItemViewHolder holder) {

		if( item instanceof Element)
			holder.bindItem((Element) item, this.mListeners);
		else if( item instanceof Product)
			holder.bindItem((Product) item, this.mListener);
	}

	/**
	 * echo selects the playback-time style in the holder. The first listener handles taps on the
	 * sender's name, and mListener2 handles taps on the message text.
	 */
	public void bindChatMessageItem(ChatMessage item, boolean echo, ChatMessageItemViewHolder holder) {
		holder.bindItem(item, echo, mListener, mListener2);
	}

	public void bindChatStickerItem(Sticker item, ChatStickerItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindEventAreaItem(Element item, EventAreaItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindEventScheduleItem(Element item, EventScheduleItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindEventVodFullItem(Element item, EventVodFullItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindEventVodItem(Elements item, EventVodItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindListItem(ListItem item, ListItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	/**
	 * Passes the row position on, because the holder switches the first three rows to a different
	 * block.
	 */
	public void bindMedalItem(Medal item, MedalItemViewHolder holder, int position) {
		holder.bindItem(item, mListener, position);
	}

	public void bindMedalOnlyItem(Medal item, MedalOnlyItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindMessageItem(Message message, MessageItemViewHolder holder) {
		holder.bindItem(message, mListener);
	}

	/**
	 * Passes the listener array. The holder sends live taps and multi-angle replay taps to slot 0,
	 * and other replay taps to slot 1.
	 */
	public void bindMultiViewItem(Element item, MultiViewItemViewHolder holder) {
		holder.bindItem(item, mListeners);
	}

	public void bindOlympicArItem(gameList item, OlympicArItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindProgramListItem(Element item, ProgramListItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindProgramListItem_3406(Element item, ProgramListItemViewHolder_3406 holder) {
		holder.bindItem(item, mListener);
	}

	public void bindProgramListItem_3410(Element item, ProgramListItemViewHolder_3410 holder) {
		holder.bindItem(item, mListener);
	}

	public void bindRecommendVodFullItem(Product item, RecommendVodFullItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindReminderItem(Element item, ReminderItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	/**
	 * Accepts Element or Product rows. Errors while binding are printed instead of thrown, so a
	 * bad row leaves its cell partly filled.
	 */
	public void bindRentMovieItem(Parcelable item, RentMovieItemViewHolder holder) {
		try
		{
		if( item instanceof Element)
			holder.bindItem((Element) item, this.mListener);
		else if( item instanceof Product)
			holder.bindItem((Product) item, this.mListener);
		}catch( Exception e )
        {
			e.printStackTrace();
        }

	}

	public void bindResumeToWatchItem(PlayingRecord item, ResumeToWatchItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindSearchChannelItem(Product item, ChannelItemViewHolder holder) {
		holder.bindSearchChannelItem(item, mListener);
	}

	public void bindSearchItem(Product item, ChannelItemViewHolder holder) {
		holder.bindSearchItem(item, mListener);
	}

	/**
	 * Passes both single listeners as a two-slot varargs array: slot 0 for row taps and slot 1 for
	 * the favorite button.
	 */
	public void bindSeenChannelItem(PlayingRecord item, ChannelItemViewHolder holder) {
		holder.bindItem(item, mListener, mListener2);
	}

	/**
	 * Empties the caller's list under the lock and refreshes. It needs a non-null list.
	 */
	public void clear() {
		synchronized (mLock) {
			mItems.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so a list-less adapter shows no rows.
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every valid position gets mType. The -1 returned for any other position falls to the
		// default case and binds nothing.
		return (position < getItemCount() && getItemCount() > 0) ? mType : -1;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// The view type comes from mType, so the casts in each case must match the holder that
		// onCreateViewHolder created for that type. A mismatch between the two switches throws
		// ClassCastException here.
		int viewType = getItemViewType(position);
		switch (viewType) {
			default:
				break;
			// Side-menu rows are marked selected by comparing the stored position now, and they
			// get a new tap listener that records the row's position before telling mListener.
			case 1: {
				final SideMenu si = (SideMenu) getItem(position);
				bindListItem(this.mSelectedPosition == position, si, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// position is the value captured when this row was bound.
						mSelectedPosition = position;

						if (mListener != null)
							mListener.onItemClick(si);
					}
				}, (ListItemViewHolder) holder);
				break;
			}
			case 2: {
				bindBannerItem((Element) getItem(position), (BannerItemViewHolder) holder);
				break;
			}

			case 203: {
				bindBannerItem_203((Element) getItem(position), (BannerItemViewHolder) holder);
				break;
			}

			case 204: {
				bindBannerItem_204((Element) getItem(position), (BannerItemViewHolder) holder);
				break;
			}

			case 205: {
				bindBannerItem_205((Element) getItem(position), (BannerItemViewHolder) holder);
				break;
			}
			// 3411 uses its own holder class, so overload resolution picks the
			// Banner3411ItemViewHolder version of bindBannerItem.
			case 3411: {
				bindBannerItem((Element) getItem(position), (Banner3411ItemViewHolder) holder);
				break;
			}
			case 3421: {
				// Smart-notification rows use the banner holder but a bind that sets only the
				// image and the row tap.
				bindBannerItem_SmartNotification((Element) getItem(position), (BannerItemViewHolder) holder);
				break;
			}

			case 3422: {
				bindOlympicArItem((gameList) getItem(position), (OlympicArItemViewHolder) holder);
				break;
			}

			case 2901: {
				bindBannerItem_2901((Element) getItem(position), (BannerItemViewHolder) holder);
				break;
			}

			case 3:
				bindEventAreaItem((Element) getItem(position), (EventAreaItemViewHolder) holder);
				break;
			case 4:
				bindProgramListItem((Element) getItem(position), (ProgramListItemViewHolder) holder);
				break;

			case 3406:
				bindProgramListItem_3406((Element) getItem(position), (ProgramListItemViewHolder_3406) holder);

				break;

			case 3410:
				bindProgramListItem_3410((Element) getItem(position), (ProgramListItemViewHolder_3410) holder);

				break;

			// 10041 has no wrapper method and calls its holder's bind directly with the single
			// listener.
			case 10041:
				((ProgramListItemViewHolder_10041) holder).bindItem((Element) getItem(position), mListener);
				break;

			// 206 and 36 reuse the plain banner bind, and only the inflated layout differs. That
			// bind gives elements whose type string is "36" their own height ratio.
			case 206:
				bindBannerItem((Element) getItem(position), (BannerItemViewHolder) holder);
				break;

			// Channel rows may hold Element or Product rows, so the row is passed on without a
			// cast.
			case 5:
				bindChannelItem(getItem(position), (ChannelItemViewHolder) holder);
				break;
			case 6:
				bindEventVodItem((Elements) getItem(position), (EventVodItemViewHolder) holder);
				break;
			case 7:
				bindEventVodFullItem((Element) getItem(position), (EventVodFullItemViewHolder) holder);
				break;
			case 8:
				bindEventScheduleItem((Element) getItem(position), (EventScheduleItemViewHolder) holder);
				break;
			case 9:

				bindRentMovieItem(getItem(position), (RentMovieItemViewHolder) holder);
				break;
			case 70001:
				bindRecommendVodFullItem((Product) getItem(position), (RecommendVodFullItemViewHolder) holder);
				break;
			// Recently seen channels share the channel holder and the channel layout with type 5.
			case 10:
				bindSeenChannelItem((PlayingRecord) getItem(position), (ChannelItemViewHolder) holder);    //recently seen item
				break;
			case 11:
				bindResumeToWatchItem((PlayingRecord) getItem(position), (ResumeToWatchItemViewHolder) holder);
				break;
			case 12:
				bindChannel2Item((Element) getItem(position), (ChannelItemViewHolder) holder);
				break;
			case 13:
				bindListItem((ListItem) getItem(position), (ListItemViewHolder) holder);
				break;
			case 14:
				bindMessageItem((Message) getItem(position), (MessageItemViewHolder) holder);
				break;
			case 15:
				bindReminderItem((Element) getItem(position), (ReminderItemViewHolder) holder);
				break;
			case 16:
				bindSearchChannelItem((Product) getItem(position), (ChannelItemViewHolder) holder);
				break;
			// Types 17 and 18 share one holder and one layout. The boolean passed in sets the
			// container background in ChatMessageItemViewHolder.
			case 17:
				bindChatMessageItem((ChatMessage) getItem(position), false, (ChatMessageItemViewHolder) holder);
				break;
			case 18:
				bindChatMessageItem((ChatMessage) getItem(position), true, (ChatMessageItemViewHolder) holder);
				break;
			case 19:
				bindMultiViewItem((Element) getItem(position), (MultiViewItemViewHolder) holder);
				break;
			// The only case that passes the position on to its bind.
			case 20:
				bindMedalItem((Medal) getItem(position), (MedalItemViewHolder) holder, position);
				break;
			case 21:
				bindMedalOnlyItem((Medal) getItem(position), (MedalOnlyItemViewHolder) holder);
				break;

			case 36:
				bindBannerItem((Element) getItem(position), (BannerItemViewHolder) holder);
				break;
			case 170:
				bindChatStickerItem((Sticker) getItem(position), (ChatStickerItemViewHolder) holder);
				break;
			// 340201 binds exactly like 21 and is inflated from the same layout.
			case 340201:
				bindMedalOnlyItem((Medal) getItem(position), (MedalOnlyItemViewHolder) holder);
				break;
			case 3501:
				bindCelebrityItem(getItem(position), (CelebrityItemViewHolder) holder);
				break;
		}
	}


    /**
     * Builds an adapter with no listeners. Holders that null-check their listener then ignore
     * taps.
     */
    public ItemAdapter(int type, List<? extends Parcelable> items) {
        mType = type;
        mItems = items;
    }

    public ItemAdapter(int type, List<? extends Parcelable> items, OnItemClickListener listener) {
        mType = type;
        mItems = items;
        mListener = listener;
    }

    /**
     * Varargs form. As noted at mListeners, Java picks it only for three or more listeners or an
     * explicit array, and it leaves mListener null.
     */
    public ItemAdapter(int type, List<? extends Parcelable> items, OnItemClickListener... listeners) {
        mType = type;
        mItems = items;
        mListeners = listeners;
    }

    /**
     * Picked for exactly two listeners. mListeners stays null, so Element channel rows and
     * multi-view rows receive a null array, and their guarded taps do nothing.
     */
    public ItemAdapter(int type, List<? extends Parcelable> items, OnItemClickListener listener1, OnItemClickListener listener2) {
        mType = type;
        mItems = items;
        mListener = listener1;
        mListener2 = listener2;
    }

    public ItemAdapter(int type, List<? extends Parcelable> items, OnItemClickListener listener, OnItemCallback callback) {
        mType = type;
        mItems = items;
        mListener = listener;
        mCallback = callback;
    }

    public ItemAdapter(int type, List<? extends Parcelable> items, OnItemCallback callback) {
        mType = type;
        mItems = items;
        mCallback = callback;
    }

    public ItemAdapter(int type, List<? extends Parcelable> items, OnItemClickListener listener, OnCheckedChangeListener onCheckedChangeListener) {
        mType = type;
        mItems = items;
        mListener = listener;
        mOnCheckedChangeListener = onCheckedChangeListener;
    }


    /**
     * Also takes the two filter strings that the rent-movie and celebrity holders copy when they
     * are created.
     */
    public ItemAdapter(int type, List<? extends Parcelable> items, String filterTagRDProductIdV2,String filterTagRDImgV2, OnItemClickListener listener) {
        this.filterTagRDProductIdV2 = filterTagRDProductIdV2;
        this.filterTagRDImgV2 = filterTagRDImgV2;

        mType = type;
        mItems = items;
        mListener = listener;
    }

    /**
     * View type codes. A value must appear both in onCreateViewHolder and in the switch of
     * onBindViewHolder before anything is drawn for it.
     */
    public interface Type {
        /**
         * BannerItemViewHolder.bindItem separately checks for element type string "36" to choose
         * its banner height.
         */
        int AI_ENTRY_36 = 36;
        int SIDE_MENU = 1;
        int BANNER = 2;
        int BANNER_203 = 203;
        int BANNER_204 = 204;
        int BANNER_205 = 205;
        int BANNER_206 = 206;
        int BANNER_2901 = 2901;
        int CHAT_STICKER = 170;
        int EVENT_AREA = 3;
        int PROGRAM_LIST = 4;
        int PROGRAM_LIST_3406 = 3406;
        int PROGRAM_LIST_10041 = 10041;
        int PROGRAM_LIST_3410 = 3410;
        int CHANNEL = 5;
        int EVENT_VOD = 6;
        int EVENT_VOD_FULL = 7;
        int RECOMMEND_VOD_FULL = 70001;
        int EVENT_SCHEDULE = 8;
        int RENT_MOVIE = 9;
        int SEEN_CHANNEL = 10;
        int CHANNEL2 = 12;
        int RESUME_TO_WATCH = 11;
        int LIST_ITEM = 13;
        int MESSAGE = 14;
        int REMINDER = 15;
        int SEARCH_CHANNEL = 16;
        int CHAT_ROOM = 17;
        int CHAT_ROOM2 = 18;
        int MULTI_VIEW = 19;
        int MEDAL_LIST = 20;
        int MEDAL_ONLY = 21;
        int MEDAL_ONLY_340201 = 340201;
        int FIFA_3411 = 3411;
        int Celebrity_3501 = 3501;
        int BANNER_SMARTNOTIFICATION = 3421;
        int OLYMPIC_AR_3422 = 3422;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null for any type not listed, including the -1 that getItemViewType reports for
        // positions past the end.
        switch (viewType) {
        // Every layout inflated for BannerItemViewHolder must contain all of the view ids that
        // holder binds, because ButterKnife fails when a required view is missing. That covers the
        // AI, 203, 204, 205, 206, 2901, plain banner and smart-notification layouts.
        case Type.AI_ENTRY_36:
            return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ai, parent, false));

        case Type.SIDE_MENU:
            return new ListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_side_menu, parent, false));

        // Shared banner holder with the favorite, share and submit buttons used by bindItem_203.
        case Type.BANNER_203:
            return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_203, parent, false));

        // Ad-only layouts for 204 and 205 still need every id the banner holder binds, even though
        // only the container and the ad frame are used.
        case Type.BANNER_204:
            return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_204, parent, false));

            case Type.BANNER_205:
                return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_205, parent, false));

        case Type.BANNER_206:
            return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_206, parent, false));

            case Type.BANNER_2901:
                return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_2901, parent, false));

            case Type.CHAT_STICKER:
                return new ChatStickerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_chat_sticker, parent, false));
            case Type.BANNER:
                return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner, parent, false));

            case Type.EVENT_AREA:
                return new EventAreaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_area, parent, false));

            case Type.PROGRAM_LIST:
                return new ProgramListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_program_list, parent, false));

        case Type.PROGRAM_LIST_3406:
            return new ProgramListItemViewHolder_3406(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_program_list_3406, parent, false));

            case Type.PROGRAM_LIST_3410:
                return new ProgramListItemViewHolder_3410(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_program_list_3410, parent, false));

            case Type.PROGRAM_LIST_10041:
                return new ProgramListItemViewHolder_10041(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_program_list_10041, parent, false));
            // Channel and seen-channel rows share one layout. Search channels and CHANNEL2 use
            // their own layouts with the same holder, so each of those layouts must hold the same
            // ids too.
            case Type.CHANNEL:
            case Type.SEEN_CHANNEL:
                return new ChannelItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_channel, parent, false));

            case Type.EVENT_VOD:
                return new EventVodItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_vod_frame, parent, false));

            case Type.EVENT_VOD_FULL:
                return new EventVodFullItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_vod_full, parent, false));

            case Type.RECOMMEND_VOD_FULL:
                return new RecommendVodFullItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_recommend_vod_full, parent, false));

            case Type.EVENT_SCHEDULE:
                return new EventScheduleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_event_schedule, parent, false));

            // The filter strings are copied onto the holder here, at creation time, not at bind
            // time.
            case Type.RENT_MOVIE:
            RentMovieItemViewHolder rentMovieItemViewHolder = new RentMovieItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_rent_movie, parent, false));
            rentMovieItemViewHolder.filterTagRDProductIdV2 = filterTagRDProductIdV2;
            rentMovieItemViewHolder.filterTagRDImgV2 = filterTagRDImgV2;
            return rentMovieItemViewHolder;

            // Same copy as for rent movies. Only holders created after a change to the adapter's
            // filter fields see the new values.
            case Type.Celebrity_3501:
                CelebrityItemViewHolder celebrityItemViewHolder = new CelebrityItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multi_entry_celebrity, parent, false));
                celebrityItemViewHolder.filterTagRDProductIdV2 = filterTagRDProductIdV2;
                celebrityItemViewHolder.filterTagRDImgV2 = filterTagRDImgV2;
                return celebrityItemViewHolder;

            case Type.CHANNEL2:
                return new ChannelItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_channel2, parent, false));

            case Type.RESUME_TO_WATCH:
                return new ResumeToWatchItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_resume_to_watch, parent, false));

            case Type.LIST_ITEM:
                return new ListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));

        case Type.MESSAGE:
            return new MessageItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_message, parent, false));

            case Type.REMINDER:
                return new ReminderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_reminder, parent, false));
            case Type.SEARCH_CHANNEL:
                return new ChannelItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_channel, parent, false));
            // Chat types 17 and 18 share one holder. onBindViewHolder tells them apart through the
            // echo flag.
            case Type.CHAT_ROOM:
            case Type.CHAT_ROOM2:
                return new ChatMessageItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_message, parent, false));
            case Type.MULTI_VIEW:
                return new MultiViewItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multi_view, parent, false));
            case Type.MEDAL_LIST:
                return new MedalItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_olympic_medalfirst, parent, false));
            case Type.MEDAL_ONLY:
                return new MedalOnlyItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_olympic_medal, parent, false));
            // Same holder and layout as MEDAL_ONLY.
            case Type.MEDAL_ONLY_340201:
                return new MedalOnlyItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_olympic_medal, parent, false));
            case Type.FIFA_3411:
                return new Banner3411ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_3411, parent, false));
            case Type.BANNER_SMARTNOTIFICATION:
                return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_smartnotification, parent, false));
            case Type.OLYMPIC_AR_3422:
                return new OlympicArItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_olympicar, parent, false));

            // Unknown types fall through to the null return below.
            default:
                break;
        }
        return null;
    }


    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Release the ad of banner-style rows; holders of other kinds fail the cast and are ignored
        try {
            if (mType == Type.BANNER || mType == Type.EVENT_AREA)
                ((BannerItemViewHolder) holder).adview.releaseAd();
        } catch (Exception e){
            e.printStackTrace();
        }
        // super runs even when the release throws, because the exception is caught above.
        super.onViewRecycled(holder);
    }

    /**
     * Removes the first element equal to item from the caller's list. Returns whether one was
     * found, and refreshes in either case.
     */
    public boolean remove(Parcelable item) {
        synchronized (mLock) {
            boolean removed = mItems.remove(item);
            notifyDataSetChanged();
            return removed;
        }
    }

    /**
     * Unbounded append. The capped overload above drops old items first.
     */
    public boolean addAll(Collection collection) {
        synchronized (mLock) {
            boolean added = mItems.addAll(collection);
            notifyDataSetChanged();
            return added;
        }
    }

    /**
     * Affects only rows bound afterwards, because holders capture the listener when they bind.
     */
    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the array used by channel Element rows and multi-view rows. Rows already bound keep
     * the array that was passed to them when they were bound.
     */
    public void setListeners(OnItemClickListener... listeners) {
        mListeners = listeners;
    }

    public void bindBannerItem(Element element, Banner3411ItemViewHolder holder) {
        holder.bindItem(element, mListener);
    }

    /**
     * The side-menu bind takes a ready-made View.OnClickListener instead of an
     * OnItemClickListener.
     */
    public void bindListItem(boolean isSelected, SideMenu menu, View.OnClickListener listener, ListItemViewHolder holder) {
        holder.bindItem(isSelected, menu, listener);
    }

    /**
     * Overload that gives a playing record the listener array instead of the two single listeners.
     */
    public void bindChannelItem(PlayingRecord record, ChannelItemViewHolder holder) {
        holder.bindItem(record, mListeners);
    }

    /**
     * Shared by several banner-like types. bindItem, bindItem_203, _204, _205, _2901 and
     * bindItem_smartnotification each fill a different subset of the bound views, and the layout
     * decides which of those views exist on screen.
     */
    public static class BannerItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gamAd)
        FrameLayout adContainerView;
        @BindView(R.id.ad)
        AdView adview;
        @BindView(R.id.btn_favorite)
        ImageView btn_favorite;
        @BindView(R.id.btn_share)
        ImageView btn_share;
        @BindView(R.id.btn_submit)
        TextView btn_submit;
        @BindView(R.id.inlineAdarea)
        FrameLayout inlineAdarea;
        @BindView(R.id.container)
        View mContainerView;
        @BindView(R.id.content_container)
        View mContentContainerView;
        @BindView(R.id.free_tag_image)
        ImageView mFreeTagImageView;
        @BindView(R.id.image)
        ImageView mImageView;
        @BindView(R.id.indicator)
        View mIndicatorView;
        @BindView(R.id.live_tag_image)
        ImageView mLiveTagImageView;
        @BindView(R.id.mask)
        View mMaskView;
        @BindView(R.id.subtitle_text)
        TextView mSubtitleTextView;
        @BindView(R.id.tag_image)
        ImageView mTagImageView;
        @BindView(R.id.title_text)
        TextView mTitleTextView;
        /**
         * The inflated row and its context. bindItem casts the context to Activity, so the holder
         * must be created under an activity.
         */
        View rootview;
        Context mContext;

        public BannerItemViewHolder(View rootview) {
            super(rootview);
            ButterKnife.bind(this, rootview);
            this.rootview = rootview;
            mContext = rootview.getContext();
        }

        /**
         * Lays out either a content banner or an ad slot, chosen by action type. The container
         * height comes from the real screen width: a 1080 px phone gives 1080 / 3.55 * 2.2 = 669
         * px, or 1080 * 0.34 = 367 px for type "36". A 2560 px tablet gives 2560 / 7.1 * 2.2 = 793
         * px.
         */
        public void bindItem(final Element item, final OnItemClickListener listener) {

            Point point = Utils.getRealScreenSize(mContext);

            // The casts assume the container is a direct RecyclerView child, and that the content
            // container and the mask sit in a RelativeLayout. A layout with other parents throws
            // here.
            RecyclerView.LayoutParams containerLayoutParams = (RecyclerView.LayoutParams) mContainerView.getLayoutParams();
            RelativeLayout.LayoutParams contentContainerLayoutParams = (RelativeLayout.LayoutParams) mContentContainerView.getLayoutParams();
            RelativeLayout.LayoutParams maskLayoutParams = (RelativeLayout.LayoutParams) mMaskView.getLayoutParams();

            // Heights are written into the existing params objects, which the next layout pass
            // reads.
            if(mContext.getResources().getBoolean(R.bool.is_tablet)){

                if (item.getType().equals("36")){
                    containerLayoutParams.height = (int) (point.x * 0.34);
                }else{
                    containerLayoutParams.height = (int) ((point.x / 7.1) * 2.2);
                }
                // Only tablets indent the content container, by 5 dp.
                contentContainerLayoutParams.leftMargin = Utils.dpToPxInt(mContext, 5);
            }else{
                if (item.getType().equals("36")){
                    containerLayoutParams.height = (int) (point.x * 0.34);
                }else{
                    containerLayoutParams.height = (int) ((point.x / 3.55) * 2.2);
                }
            }

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

            // action type "7" marks an ad slot
            if(!"7".equals(item.getActionType())){
                // Content path: the ad view is hidden and the mask is aligned to the image bottom.
                // addRule adds to the holder's own params, so once set the rule stays for later
                // binds of this holder.
                this.adview.setVisibility(View.GONE);
                maskLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.image);
                // Only subtype "1" writes the badges, the gradient and the texts. For other
                // subtypes those views keep whatever an earlier bind of this holder left.
                if("1".equals(item.getSubType())){
                    boolean hasLiveProgram = item.hasLiveProgram();
                    mLiveTagImageView.setVisibility(hasLiveProgram ? View.VISIBLE : View.GONE);
                    try {
                        // The icon type picks the live badge image. Any other value keeps the
                        // current image, and a null icon type is caught and printed.
                        if (item.getIconType().equals("live")) {
                            mLiveTagImageView.setImageResource(R.mipmap.ic_live);
                        } else if (item.getIconType().equals("playing")) {
                            mLiveTagImageView.setImageResource(R.mipmap.ic_live_now);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mFreeTagImageView.setVisibility(item.isFree() ? View.VISIBLE : View.GONE);

                    // The content area shows when any of subtitle, product name or title is
                    // non-empty, although this bind never displays the product name.
                    boolean hasText = !(TextUtils.isEmpty(item.getSubTitle()) && TextUtils.isEmpty(item.getProductName()) && TextUtils.isEmpty(item.getTitle()));
                    mContentContainerView.setVisibility(hasText ? View.VISIBLE : View.GONE);

                    // The description type picks a two-color gradient. "1", "2" or "3" read a
                    // start and end color resource, and anything else, including empty, keeps
                    // light gray to dark gray. The same pair colors the indicator bar and the
                    // subtitle text.
                    String descTextType = item.getDescText();
                    int[] colors = new int[] {Color.LTGRAY, Color.DKGRAY};
                    if (!TextUtils.isEmpty(descTextType)) {
                        switch (descTextType) {
                            case "1":
                                colors = new int[] {ContextCompat.getColor(mContext, R.color.color_description_type1_start), ContextCompat.getColor(mContext, R.color.color_description_type1_end)};
                                break;
                            case "2":
                                colors = new int[] {ContextCompat.getColor(mContext, R.color.color_description_type2_start), ContextCompat.getColor(mContext, R.color.color_description_type2_end)};
                                break;
                            case "3":
                                colors = new int[] {ContextCompat.getColor(mContext, R.color.color_description_type3_start), ContextCompat.getColor(mContext, R.color.color_description_type3_end)};
                                break;
                        }
                    }

                    Utils.setGradientBackground(mIndicatorView, GradientDrawable.Orientation.TOP_BOTTOM, colors);

                    if (!TextUtils.isEmpty(item.getSubTitle())) {
                        Utils.setTextGradient(mSubtitleTextView, item.getSubTitle(), colors);
                    }

                    mSubtitleTextView.setText(item.getSubTitle());
                    mTitleTextView.setText(item.getTitle());
                }

                //Set onclick to itemView
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                });

                // Ratio "2" on tablets and "1" on phones is passed to the image and tag URL
                // builders.
                boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                String imageRatio = isTablet ? "2" : "1";

                if (!TextUtils.isEmpty(item.getImageId())) {
                    String previewImage = OttService.getImageUrl(mContext, imageRatio, item.getImageId());
                    // Target size: the width is the screen minus 10 dp on each side, and the
                    // height is width / 3.55 * 2.0, or width * 0.34 for type "36". On a 1080 px
                    // screen at density 3 the width is 1020 and the height 574, or 346 for type
                    // "36".
                    int width = point.x - (Utils.dpToPxInt(mContext, 10) * 2);
                    int height = (item.getType().equals("36")) ? (int) (width * 0.34) : (int) ((width / 3.55) * 2.0);
                    // GIFs go through Glide so they animate. Everything else goes through Picasso,
                    // resized and with the top corners rounded by 5 dp. If Glide throws while
                    // starting the request, the Picasso path runs instead.
                    if (!previewImage.endsWith(".gif")){
                        Picasso.get().load(previewImage).resize(width, height).transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP)).into(mImageView);
                    }else{
                        try {
                            Glide.with(mContext).asGif().load(previewImage).centerCrop().into(mImageView);
                        } catch (Exception e) {
                            Picasso.get().load(previewImage).resize(width, height).transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP)).into(mImageView);
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A missing image id clears what an earlier bind loaded.
                    mImageView.setImageBitmap(null);
                }

                // On tablets the tag is resized to 80 x 28 dp with 32 dp top and 12 dp right
                // margins before loading. The tag URL also depends on the product type and the
                // category style.
                if (!TextUtils.isEmpty(item.getTagImageId())) {
                    if(mContext.getResources().getBoolean(R.bool.is_tablet)){
                        mTagImageView.getLayoutParams().width=DensityUtils.dpToPx(80);
                        mTagImageView.getLayoutParams().height=DensityUtils.dpToPx(28);
                        setMargins(mTagImageView,0,DensityUtils.dpToPx(32),DensityUtils.dpToPx(12),0);
                    }
                    String tagImage = OttService.getTagImageUrl(mContext, imageRatio, item.getTagImageId(), item.getProductType(), item.getCategoryStyle());
                    Picasso.get().load(tagImage).into(mTagImageView);
                } else {
                    mTagImageView.setImageBitmap(null);
                }
            }else{
                    // App.watermarkEnabled picks a 300 x 250 GAM ad in adContainerView. Otherwise
                    // a VelvoZo ad loads in adview. Both paths hide adview and inlineAdarea
                    // first.
                    if(App.watermarkEnabled){
                        this.adview.setVisibility(View.GONE);
                        this.inlineAdarea.setVisibility(View.GONE);
                        // The ad unit comes from getInternetAdId2App, and the size matches the one
                        // in bindItem_204.
                        ItemAdapter.SetupAD_GAM(mContext,item.getInternetAdId2App(),new AdSize(300,250),adContainerView);
                    }else{
                        this.adview.setVisibility(View.GONE);
                        this.inlineAdarea.setVisibility(View.GONE);

                        try {
                            // The view is shown before the id is parsed. An id that does not parse
                            // therefore skips the request but leaves the ad view visible.
                            adview.setVisibility(View.VISIBLE);
                            adview.getAd(Integer.parseInt(item.getInternetAdIdApp()), com.velvozo.ad.AdSize.SOGMA355x220,true);
                        } catch (Exception e) {
                            try {

                                e.printStackTrace();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        adview.outputDebugInfo=true;
                        // The listener is attached after getAd is called. On success the ad view
                        // is told to show the ad; on failure only a log line is written.
                        adview.setOnAdViewLoaded(new AdViewListener() {
                            @Override
                            public void OnAdViewClickToAd() {

                            }

                            @Override
                            public void OnAdViewLoadSuccess() {
                                Log.d("Ad Response Result","成功請求廣告");
                                adview.show();
                            }

                            @Override
                            public void OnAdViewLoadFail() {
                                Log.d("Ad Response Result","請求廣告失敗");
                            }
                        });

                    }
            }
        }

        /**
         * Banner with its own submit, share and favorite buttons. The container is screen width /
         * 3.55 * 1.7, which is 517 px on a 1080 px screen. The image is resized to the screen
         * minus 20 dp by screen width / 3.55 * 2.0, which is 608 px tall there.
         */
        public void bindItem_203(final Element item, final OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: " + item);
            Point point = Utils.getRealScreenSize(mContext);
            mContainerView.getLayoutParams().height = (int) ((point.x / 3.55) * 1.7);

            // Texts, images and the submit, image, share and row taps are set only for a non-null
            // element.
            if (item != null) {

                boolean hasLiveProgram = item.hasLiveProgram();
                mLiveTagImageView.setVisibility(hasLiveProgram ? View.VISIBLE : View.GONE);
                try {
                    if (item.getIconType().equals("live")) {
                        mLiveTagImageView.setImageResource(R.mipmap.ic_live);
                    } else if (item.getIconType().equals("playing")) {
                        mLiveTagImageView.setImageResource(R.mipmap.ic_live_now);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mFreeTagImageView.setVisibility(item.isFree() ? View.VISIBLE : View.GONE);

                boolean hasText = !(TextUtils.isEmpty(item.getSubTitle()) && TextUtils.isEmpty(item.getProductName()) && TextUtils.isEmpty(item.getTitle()));
                mContentContainerView.setVisibility(hasText ? View.VISIBLE : View.GONE);

                mSubtitleTextView.setText(item.getSubTitle());
                // An empty subtitle hides its view; a non-empty one shows it.
                if(TextUtils.isEmpty(item.getSubTitle())){
                    mSubtitleTextView.setVisibility(View.GONE);
                } else {
                    mSubtitleTextView.setVisibility(View.VISIBLE);
                }
                mTitleTextView.setText(item.getTitle());

                // Submit, image and row taps all report the same element to the listener, each
                // only when the listener is non-null.
                try {
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The share text formats share_message_pattern with the product name and a link
                // built from "2", the product id and the category style. Any failure while
                // building or sending it is printed.
                try {
                  btn_share.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          try {
                              String shareMessage = String.format(mContext.getString(R.string.share_message_pattern), item.getProductName(), OttService.buildShareLink("2", item.getProductId(), item.getCategoryStyle()));
                              IntentBuilder.shareText(mContext, shareMessage);
                          } catch (Exception ex) {
                            ex.printStackTrace();
                          }
                      }
                  });
                } catch (Exception e) {
                  e.printStackTrace();
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                });

                boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                String imageRatio = isTablet ? "2" : "1";

                if (!TextUtils.isEmpty(item.getImageId())) {
                    String previewImage = OttService.getImageUrl(mContext, imageRatio, item.getImageId());
                    int width = point.x - (Utils.dpToPxInt(mContext, 10) * 2);
                    int height = (int) ((point.x / 3.55) * 2.0);
                    Picasso.get().load(previewImage).resize(width, height).transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP)).into(mImageView);
                } else {
                    mImageView.setImageBitmap(null);
                }

                if (!TextUtils.isEmpty(item.getTagImageId())) {
                    if(mContext.getResources().getBoolean(R.bool.is_tablet)){
                        mTagImageView.getLayoutParams().width=DensityUtils.dpToPx(80);
                        mTagImageView.getLayoutParams().height=DensityUtils.dpToPx(28);
                        setMargins(mTagImageView,0,DensityUtils.dpToPx(32),DensityUtils.dpToPx(12),0);
                    }
                    String tagImage = OttService.getTagImageUrl(mContext, imageRatio, item.getTagImageId(), item.getProductType(), item.getCategoryStyle());
                    Picasso.get().load(tagImage).into(mTagImageView);
                } else {
                    mTagImageView.setImageBitmap(null);
                }
            }
            // Both branches attach the same listener; only the starting icon differs. The listener
            // reads isMyfavorite at tap time, so the flag passed to setMyFavorite_TYPE203 is the
            // current state, where true means remove.
            if (isMyfavorite(item.getProductId())) {
                btn_favorite.setImageResource(R.mipmap.fav203_set);
                btn_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setMyFavorite_TYPE203(mContext,isMyfavorite(item.getProductId()),item.getProductId(),btn_favorite);
                    }
                });
            } else {
                btn_favorite.setImageResource(R.mipmap.fav203);
                btn_favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       setMyFavorite_TYPE203(mContext,isMyfavorite(item.getProductId()),item.getProductId(),btn_favorite);
                    }
                });
            }

        }

        /**
         * Ad-only row: a 250 dp container holding a 300 x 250 Ad Manager banner in
         * adContainerView. A null element leaves the frame as it was.
         */
        public void bindItem_204(Element item, final OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: " + item);
            Point point = Utils.getRealScreenSize(mContext);
            ViewGroup.LayoutParams containerLayoutParams = mContainerView.getLayoutParams();
            containerLayoutParams.height =Utils.dpToPx(mContext,250f);

            if (item != null) {
                ItemAdapter.SetupAD_GAM(mContext,item.getInternetAdId2App(),new AdSize(300,250),adContainerView);
            }
        }
        /**
         * Same as bindItem_204, but with a 60 dp container and a 320 x 50 banner.
         */
        public void bindItem_205(Element item, final OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: " + item);
            Point point = Utils.getRealScreenSize(mContext);
            ViewGroup.LayoutParams containerLayoutParams = mContainerView.getLayoutParams();
            containerLayoutParams.height =Utils.dpToPx(mContext,60f);

            if (item != null) {
                ItemAdapter.SetupAD_GAM(mContext,item.getInternetAdId2App(),new AdSize(320,50),adContainerView);
            }
        }

        /**
         * Same flow as bindItem_203 without the favorite button: the container is 1.7 / 3.55 of
         * the screen width and the image 2.0 / 3.55 of it.
         */
        public void bindItem_2901(final Element item, final OnItemClickListener listener){
            LOG.d("bindBannerItem Element: " + item);
            Point point = Utils.getRealScreenSize(mContext);
            mContainerView.getLayoutParams().height = (int) ((point.x / 3.55) * 1.7);

            if (item != null) {

                boolean hasLiveProgram = item.hasLiveProgram();
                mLiveTagImageView.setVisibility(hasLiveProgram ? View.VISIBLE : View.GONE);
                try {
                    if (item.getIconType().equals("live")) {
                        mLiveTagImageView.setImageResource(R.mipmap.ic_live);
                    } else if (item.getIconType().equals("playing")) {
                        mLiveTagImageView.setImageResource(R.mipmap.ic_live_now);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mFreeTagImageView.setVisibility(item.isFree() ? View.VISIBLE : View.GONE);

                boolean hasText = !(TextUtils.isEmpty(item.getSubTitle()) && TextUtils.isEmpty(item.getProductName()) && TextUtils.isEmpty(item.getTitle()));
                mContentContainerView.setVisibility(hasText ? View.VISIBLE : View.GONE);

                mSubtitleTextView.setText(item.getSubTitle());
                if(TextUtils.isEmpty(item.getSubTitle())){
                    mSubtitleTextView.setVisibility(View.GONE);
                } else {
                    mSubtitleTextView.setVisibility(View.VISIBLE);
                }
                mTitleTextView.setText(item.getTitle());

                try {
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onItemClick(item);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    btn_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The share pattern string is read through
                                // AdManage.AdRequest.context here, not through the holder's
                                // mContext, and the share itself uses mContext.
                                String shareMessage = String.format(AdManage.AdRequest.context.getString(R.string.share_message_pattern), item.getProductName(), OttService.buildShareLink("2", item.getProductId(), item.getCategoryStyle()));
                                IntentBuilder.shareText(mContext, shareMessage);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                });

                boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                String imageRatio = isTablet ? "2" : "1";

                if (!TextUtils.isEmpty(item.getImageId())) {
                    String previewImage = OttService.getImageUrl(mContext, imageRatio, item.getImageId());
                    int width = point.x - (Utils.dpToPxInt(mContext, 10) * 2);
                    int height = (int) ((point.x / 3.55) * 2.0);
                    Picasso.get().load(previewImage).resize(width, height).transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP)).into(mImageView);
                } else {
                    mImageView.setImageBitmap(null);
                }

                if (!TextUtils.isEmpty(item.getTagImageId())) {
                    if(mContext.getResources().getBoolean(R.bool.is_tablet)){
                        mTagImageView.getLayoutParams().width=DensityUtils.dpToPx(80);
                        mTagImageView.getLayoutParams().height=DensityUtils.dpToPx(28);
                        setMargins(mTagImageView,0,DensityUtils.dpToPx(32),DensityUtils.dpToPx(12),0);
                    }
                    String tagImage = OttService.getTagImageUrl(mContext, imageRatio, item.getTagImageId(), item.getProductType(), item.getCategoryStyle());
                    Picasso.get().load(tagImage).into(mTagImageView);
                } else {
                    mTagImageView.setImageBitmap(null);
                }
            }
        }

        /**
         * Image-only banner; tapping the row reports the element. The container is width / 3.55 *
         * 1.7, and the image is resized to the full width by width / 3.55 * 2 * 0.65. On a 1080 px
         * screen that gives a 517 px container and a 1080 x 395 image.
         */
        public void bindItem_smartnotification(final Element item, OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: "+item);
            Point point = Utils.getRealScreenSize(mContext);

            mContainerView.getLayoutParams().height = (int)(point.x / 3.55 * 1.7);
            if(item!=null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onItemClick(item);
                    }
                });
                String url;
                boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                String imageSize = is_tablet?"2":"1";
                if (!TextUtils.isEmpty(item.getImageId())) {
                    url = OttService.getImageUrl(mContext, imageSize, item.getImageId());
                    Picasso.get().load(url)
                            .resize(point.x, (int) (point.x / 3.55 * 2 * 0.65f))
                            .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP))
                            .into(mImageView);
                } else {
                    mImageView.setImageBitmap(null);
                }
            }
        }
    }


    /**
     * One holder for three row models that share the name view: plain list items, side-menu
     * entries and chat messages.
     */
    public static class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.indicator) ImageView mIndicatorView;
        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.name) TextView mNameView;

        private Context mContext;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(ListItem item, OnItemClickListener listener) {
            // A null or empty name shows as empty text.
            mNameView.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item);
                }
            });
        }

        public void bindItem(boolean selected, SideMenu item, View.OnClickListener listener) {
            mNameView.setText(!TextUtils.isEmpty(item.getName()) ? item.getName() : "");
            // The menu icon is drawn at the end of the name. An icon resource of 0 removes any
            // icon left by an earlier bind.
            mNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, item.getIconRes(), 0);
            // Selection is shown by swapping the background: a solid color when selected, and the
            // selector drawable otherwise.
            itemView.setBackgroundResource(selected ? R.color.colorPrimaryDark : R.drawable.list_item_selector);
            itemView.setOnClickListener(listener);
        }

        public void bindItem(final ChatMessage message, OnItemClickListener listener) {
            // Shows the nickname and the message text joined by a dash.
            mNameView.setText(message.getNickname() + " - " + message.getMessageContent());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(message);
                }
            });
        }
    }

    /**
     * Schedule row for an element's first program, styled by one of three states: live, not yet
     * available, or anything else.
     */
    public static class ProgramListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.indicator) View mIndicatorView;
        @BindView(R.id.content_container) View mContentContainerView;

        @BindView(R.id.time_text) TextView mTimeTextView;
        @BindView(R.id.channel_text) TextView mChannelTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.btn_play) ImageView mBtnPlayView;
        @BindView(R.id.tv_play) TextView mTvPlayView;

        Context mContext;

        public ProgramListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        /**
         * A null element is skipped and leaves the previous bind in place. Without a first
         * program, the name and time are empty and the row uses the non-live colors.
         */
        public void bindItem(final Element item, OnItemClickListener listener) {
            int visibility = View.GONE;

            if(item==null){
                return;
            }
            Program firstProgram = item.getFirstProgram();

            String programName = firstProgram != null ? firstProgram.getName() : "";
            DateTime startTimeReference = firstProgram != null ? firstProgram.getStartTimeAsDateTime() : null;
            boolean isLive = firstProgram != null && firstProgram.isLive();
            mContentContainerView.setBackgroundColor(isLive ? ContextCompat.getColor(mContext, R.color.color_program_live) : ContextCompat.getColor(mContext, R.color.color_program));



            // The time shows only when the start time parses, formatted as 24-hour hours and
            // minutes.
            mTimeTextView.setText(startTimeReference != null && firstProgram != null ? (firstProgram.getStartTime("HH:mm") ) : "");
            // Text colors follow the state: live uses the accent color, not yet available uses
            // white, and anything else uses a dim gray.
            mTimeTextView.setTextColor(isLive?Color.parseColor("#f61d72"):(firstProgram != null && firstProgram.noAvailable() ? Color.WHITE : Color.parseColor("#555555")));

            mChannelTextView.setText(item.getTitle());
            // The channel title collapses when it is empty.
            mChannelTextView.setVisibility(!TextUtils.isEmpty(item.getTitle()) ? View.VISIBLE : View.GONE);
            mChannelTextView.setTextColor(isLive?Color.parseColor("#AAAAAA"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#AAAAAA") : Color.parseColor("#555555")));
            mTitleTextView.setText(programName);
            mTitleTextView.setTextColor(isLive?Color.WHITE:(firstProgram != null && firstProgram.noAvailable() ? Color.WHITE : Color.parseColor("#555555")));
            // The alarm state is read from AlarmScheduler at bind time. A ts id on the program is
            // what marks it as replayable here.
            boolean hasAlarm = AlarmScheduler.hasElement(mContext, item);
            boolean hasReplay = firstProgram != null && (firstProgram.hasTsId());

            // The button and its caption follow one order. Live shows the play-now image.
            // Otherwise a not-yet-available program shows the reminder image, active when an alarm
            // exists. Otherwise a replayable program shows the replay image. Anything else gets
            // resource 0, which clears the image, and an empty caption.
            mBtnPlayView.setImageResource(isLive ? R.mipmap.image_play_now : (firstProgram != null && firstProgram.noAvailable()) ? (hasAlarm ? R.mipmap.button_notification_active : R.mipmap.button_notification) : (hasReplay ? R.mipmap.image_replay : 0));
            mTvPlayView.setText(isLive ? "現正播出" : (firstProgram != null && firstProgram.noAvailable() ? (hasAlarm ? "已提醒" : "提醒我") : (hasReplay ? "回看" : "")));
            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));
            mTvPlayView.setTextColor(isLive?Color.parseColor("#f61d72"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#666666") : Color.parseColor("#666666")));

            // The indicator shows only for live programs.
            mIndicatorView.setVisibility(isLive ? View.VISIBLE : visibility);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item);
                }
            });

        }
    }


    /**
     * Match-style schedule row. It uses the same state logic as ProgramListItemViewHolder, plus
     * home and visitor names and images, two optional badge images and a 4K tag.
     */
    public static class ProgramListItemViewHolder_3406 extends RecyclerView.ViewHolder {

        @BindView(R.id.indicator) View mIndicatorView;
        @BindView(R.id.content_container) View mContentContainerView;

        @BindView(R.id.time_text) TextView mTimeTextView;
        @BindView(R.id.channel_text) TextView mChannelTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.btn_play) ImageView mBtnPlayView;
        @BindView(R.id.tv_play) TextView mTvPlayView;


        @BindView(R.id.ll_left) View ll_left;
        @BindView(R.id.iv_left) ImageView iv_left;
        @BindView(R.id.tv_left) TextView tv_left;
        @BindView(R.id.iv1) ImageView iv1;
        @BindView(R.id.tv1) TextView tv1;
        @BindView(R.id.iv2) ImageView iv2;
        @BindView(R.id.tv2) TextView tv2;
        @BindView(R.id.tv_vs) TextView tv_vs;
        @BindView(R.id.iv_4k) ImageView iv_4k;
        @BindView(R.id.btn_metal) ImageView btn_metal;
        @BindView(R.id.btn_tw) ImageView btn_tw;


        Context mContext;

        public ProgramListItemViewHolder_3406(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(final Element item, OnItemClickListener listener) {
            int visibility = View.GONE;

            if(item==null){
                return;
            }
            // The left block is hidden on every bind of this row.
            ll_left.setVisibility(View.GONE);
            Program firstProgram = item.getFirstProgram();

            String programName = firstProgram != null ? firstProgram.getName() : "";
            DateTime startTimeReference = firstProgram != null ? firstProgram.getStartTimeAsDateTime() : null;
            boolean isLive = firstProgram != null && firstProgram.isLive();
            if (firstProgram != null) {
                firstProgram.isExpire();
            }
            mContentContainerView.setBackgroundColor(isLive ? ContextCompat.getColor(mContext, R.color.color_program_live) : ContextCompat.getColor(mContext, R.color.color_program));


            mTimeTextView.setText(startTimeReference != null && firstProgram != null ? (firstProgram.getStartTime("HH:mm") ) : "");
            mTimeTextView.setTextColor(isLive?Color.parseColor("#f61d72"):(firstProgram != null && firstProgram.noAvailable() ? Color.WHITE : Color.parseColor("#666666")));

            mChannelTextView.setText(item.getTitle());
            mChannelTextView.setVisibility(!TextUtils.isEmpty(item.getTitle()) ? View.VISIBLE : View.GONE);
            mChannelTextView.setTextColor(isLive?Color.parseColor("#ccBBBBBB"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#ccBBBBBB") : Color.parseColor("#666666")));
            mTitleTextView.setText(programName);
            mTitleTextView.setTextColor(isLive?Color.parseColor("#ccffffff"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#ccffffff") : Color.parseColor("#666666")));
            // A missing start time overrides the title color with the bright value, whatever the
            // state.
            if(startTimeReference==null){
                try{
                    mTitleTextView.setTextColor(Color.parseColor("#ccffffff"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            boolean hasAlarm = AlarmScheduler.hasElement(mContext, item);
            boolean hasReplay = firstProgram != null && (firstProgram.hasTsId());

            mBtnPlayView.setImageResource(isLive ? R.mipmap.image_play_now : (firstProgram != null && firstProgram.noAvailable()) ? (hasAlarm ? R.mipmap.button_notification_active : R.mipmap.button_notification) : (hasReplay ? R.mipmap.image_replay : 0));
            mTvPlayView.setText(isLive ? "現正播出" : (firstProgram != null && firstProgram.noAvailable() ? (hasAlarm ? "已提醒" : "提醒我") : (hasReplay ? "回看" : "")));
            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));
            mTvPlayView.setTextColor(isLive?Color.parseColor("#f61d72"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#AAAAAA") : Color.parseColor("#AAAAAA")));

            btn_metal.setVisibility(View.GONE);
            btn_tw.setVisibility(View.GONE);
            String homeImageUrl;
            String vImageUrl;
            boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
            String imageSize = is_tablet?"2":"1";
            // Names and images come from the first entry of getProgramInfo, so the element must
            // carry at least one program info with countryInfo set. The URLs come from getImageUrl
            // with the device size.
            homeImageUrl = OttService.getImageUrl(mContext, imageSize, item.getProgramInfo().get(0).countryInfo.getHomeImageUrl());
            Picasso.get().load(homeImageUrl).into(iv1);
            tv1.setText(item.getProgramInfo().get(0).countryInfo.getHomeName());
            vImageUrl = OttService.getImageUrl(mContext, imageSize, item.getProgramInfo().get(0).countryInfo.getVisitorImageUrl());
            Picasso.get().load(vImageUrl).into(iv2);
            tv2.setText(item.getProgramInfo().get(0).countryInfo.getVisitorName());
            tv1.setTextColor(isLive?Color.parseColor("#ccffffff"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#ccffffff") : Color.parseColor("#666666")));
            tv2.setTextColor(isLive?Color.parseColor("#ccffffff"):(firstProgram != null && firstProgram.noAvailable() ? Color.parseColor("#ccffffff") : Color.parseColor("#666666")));
            // The vs label shows when either side has a name, and stays hidden when both names are
            // empty. Errors here are printed.
            try {
                tv_vs.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.getProgramInfo().get(0).countryInfo.getHomeName())){
                    tv_vs.setVisibility(View.VISIBLE);
                }else if(!TextUtils.isEmpty(item.getProgramInfo().get(0).countryInfo.getVisitorName())) {
                    tv_vs.setVisibility(View.VISIBLE);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            // From here on the first program must be non-null, because its badge fields are read
            // directly. Each badge shows only when its image id is non-empty.
            btn_metal.setVisibility(View.GONE);
            btn_tw.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(firstProgram.imageMedals)){
                String url;
                url = OttService.getImageUrl(mContext, imageSize, firstProgram.imageMedals);
                Picasso.get().load(url).into(btn_metal);
                btn_metal.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(firstProgram.imageCT)){
                String url;
                url = OttService.getImageUrl(mContext, imageSize, firstProgram.imageCT);
                Picasso.get().load(url).into(btn_tw);
                btn_tw.setVisibility(View.VISIBLE);
            }

            iv_4k.setVisibility(View.GONE);
            // The 4K tag needs both quality "4K", in any letter case, and a tag image id. The
            // quality itself must be non-null.
            if(item.getQuality().equalsIgnoreCase("4K")){
                if(!TextUtils.isEmpty(item.getTagImageId())) {
                    String url = OttService.getImageUrl(mContext, imageSize, item.getTagImageId());
                    Picasso.get().load(url).into(iv_4k);
                    iv_4k.setVisibility(View.VISIBLE);
                }
            }

            // The indicator shows only for live programs.
            mIndicatorView.setVisibility(isLive ? View.VISIBLE : visibility);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item);
                }
            });

        }
    }


    /**
     * Row with a round image and period, channel and program texts. Both the more button and the
     * row report the element.
     */
    public static class EventAreaItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) CircleImageView mImageView;
        @BindView(R.id.channel_name_text) TextView mChannelNameTextView;
        @BindView(R.id.period_text) TextView mPeriodTextView;
        @BindView(R.id.program_name_text) TextView mProgramNameTextView;
        @BindView(R.id.btn_more) View mBtnMoreView;

        Context mContext;

        public EventAreaItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(final Element item, OnItemClickListener listener) {
            if(item==null){
                return;
            }

            mPeriodTextView.setText(item.getDescText());
            mChannelNameTextView.setText(item.getSubTitle());
            mProgramNameTextView.setText(item.getTitle());

            mBtnMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(item);
                }
            });

            // The image URL uses size "2" on tablets and "1" on phones. A missing id clears the
            // image.
            if(!TextUtils.isEmpty(item.getImageId())){
                String url;
                boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
                url = OttService.getImageUrl(mContext, is_tablet?"2":"1", item.getImageId());
                Picasso.get().load(url).into(mImageView);
            }else{
                mImageView.setImageBitmap(null);
            }
        }
    }

    /**
     * Banner with a title, a subtitle, a rounded image and an optional tag. This bind sets no tap
     * listener on the row.
     */
    public static class Banner3411ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.subtitle_text) TextView mSubtitleTextView;
        @BindView(R.id.tag_image) ImageView mTagImageView;

        Context mContext;
        View rootview;

        public Banner3411ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootview = itemView;
            mContext = rootview.getContext();
        }

        public void bindItem(final Element element, OnItemClickListener listener) {
            LOG.d("bindBannerItem Element: "+element);

            mSubtitleTextView.setText(element.getSubTitle());
            mTitleTextView.setText(element.getTitle());

            String url;
            boolean is_tablet = mContext.getResources().getBoolean(R.bool.is_tablet);
            String imageSize = is_tablet?"2":"1";
            if (!TextUtils.isEmpty(element.getImageId())) {
                url = OttService.getImageUrl(mContext, imageSize, element.getImageId());
                // Unlike the other banners, the image is not resized here; it only gets rounded
                // top corners of 5 dp.
                Picasso.get().load(url)
                        .transform(new RoundedCornersTransformation(Utils.dpToPxInt(mContext, 5), 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(mImageView);
            } else {
                mImageView.setImageBitmap(null);
            }

            // Tablets get the same 80 x 28 dp tag size and margins as the main banner bind.
            if (!TextUtils.isEmpty(element.getTagImageId())) {
                if (is_tablet) {
                    mTagImageView.getLayoutParams().width = DensityUtils.dpToPx(80);
                    mTagImageView.getLayoutParams().height = DensityUtils.dpToPx(28);
                    setMargins(mTagImageView, 0, DensityUtils.dpToPx(32), DensityUtils.dpToPx(12), 0);
                }
                url = OttService.getTagImageUrl(mContext, imageSize,
                        element.getTagImageId(), element.getProductType(), element.getCategoryStyle());
                Picasso.get().load(url).into(mTagImageView);
            } else {
                mTagImageView.setImageBitmap(null);
            }
        }


    }

    /**
     * Same logic as the 3406 row, except that image URLs come from getVideoImageUrl and the two
     * badges stay INVISIBLE rather than GONE when empty, so they keep their space.
     */
    public static class ProgramListItemViewHolder_10041 extends RecyclerView.ViewHolder {
        @BindView(R.id.content_container)
        View mContentContainerView;

        @BindView(R.id.indicator)
        View mIndicatorView;

        @BindView(R.id.time_text)
        TextView mTimeTextView;

        @BindView(R.id.channel_text)
        TextView mChannelTextView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.btn_play)
        ImageView mBtnPlayView;

        @BindView(R.id.tv_play)
        TextView mTvPlayView;


        @BindView(R.id.btn_tw)
        ImageView btn_tw;

        @BindView(R.id.btn_metal)
        ImageView btn_metal;

        @BindView(R.id.iv_4k)
        ImageView iv_4k;

        @BindView(R.id.iv_left)
        ImageView iv_left;

        @BindView(R.id.iv1)
        ImageView iv1;

        @BindView(R.id.iv2)
        ImageView iv2;

        @BindView(R.id.tv1)
        TextView tv1;

        @BindView(R.id.tv2)
        TextView tv2;

        @BindView(R.id.tv_left)
        TextView tv_left;

        @BindView(R.id.tv_vs)
        TextView tv_vs;

        @BindView(R.id.ll_left)
        View ll_left;

        Context mContext;

        public ProgramListItemViewHolder_10041(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }


        public void bindItem(final Element item, final OnItemClickListener listener) {

            // A null element leaves the previous bind in place.
            if(item == null) return;

            ll_left.setVisibility(View.GONE);

            Program program = item.getFirstProgram();
            // 內容
            String programName = program !=null ? program.getName() : "";
            DateTime programStartTime = program != null ? program.getStartTimeAsDateTime() : null;
            String programStartFormatTime = "";

            boolean uix_is_live =  (program != null) ? program.isLive() : false;
            // check expire
            boolean mIsExpire = (program != null) ? program.isExpire() : false;

            // 背景顏色
            mContentContainerView.setBackgroundColor(uix_is_live ? ContextCompat.getColor(mContext, R.color.color_program_live) : ContextCompat.getColor(mContext, R.color.color_program));


            // 播出時間
            if (programStartTime != null && (program != null)) {
                programStartFormatTime = program.getStartTime("HH:mm");
            }
            mTimeTextView.setText(programStartFormatTime);
            // Same time color rule as the other program rows: accent when live, white when not yet
            // available, gray otherwise.
            mTimeTextView.setTextColor(uix_is_live ? Color.parseColor("#f61d72") :  (program != null && program.noAvailable()) ? Color.WHITE :  Color.parseColor("#666666"));

            // 頻道名稱

            mChannelTextView.setText(item.getTitle());
            mChannelTextView.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
            // Channel and title use translucent light colors for live and not-yet-available
            // programs, and gray otherwise.
            mChannelTextView.setTextColor(uix_is_live ? Color.parseColor("#ccBBBBBB") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccBBBBBB") :  Color.parseColor("#666666"));

            // 節目名稱
            mTitleTextView.setText(programName);
            mTitleTextView.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));
            if (programStartTime == null) {
                try {
                    mTitleTextView.setTextColor(Color.parseColor("#ccffffff"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean hasNotificationSetting = AlarmScheduler.hasElement(mContext, item);
            boolean canReplay = program != null && program.hasTsId();

            // Same order as ProgramListItemViewHolder: live first, then the reminder image for
            // not-yet-available programs, then replay, otherwise no image.
            mBtnPlayView.setImageResource(uix_is_live ? R.mipmap.image_play_now :
                    (program != null && program.noAvailable() ?
                            (hasNotificationSetting ? R.mipmap.button_notification_active : R.mipmap.button_notification) :
                            canReplay ? R.mipmap.image_replay : 0));

            mTvPlayView.setText(uix_is_live ? "現正播出" :
                    (program != null && program.noAvailable() ?
                            (hasNotificationSetting ? "已提醒" : "提醒我") :
                            canReplay ? "回看" : ""));

            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));

            mTvPlayView.setTextColor( uix_is_live ? Color.parseColor("#f61d72") :
                    (program != null && program.noAvailable() ?
                            Color.parseColor("#666666") :
                                     Color.parseColor("#666666")));


            btn_metal.setVisibility(View.GONE);
            btn_tw.setVisibility(View.GONE);

            // imgType is "2" on tablets and "1" on phones.
            String imgType = "1";
            if(mContext.getResources().getBoolean(R.bool.is_tablet))
                imgType = "2";

            // As in the 3406 row, the first program info must exist with countryInfo set.
            String newUrl_1 = OttService.getVideoImageUrl(mContext, imgType, item.getProgramInfo().get(0).countryInfo.getHomeImageUrl());
            Picasso.get().load(newUrl_1).into(iv1);
            tv1.setText(item.getProgramInfo().get(0).countryInfo.getHomeName());

            String newUrl_2 = OttService.getVideoImageUrl(mContext, imgType, item.getProgramInfo().get(0).countryInfo.getVisitorImageUrl());
            Picasso.get().load(newUrl_2).into(iv2);
            tv2.setText(item.getProgramInfo().get(0).countryInfo.getVisitorName());

            tv1.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));
            tv2.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));

            try {
                tv_vs.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.getProgramInfo().get(0).countryInfo.getHomeName()))
                    tv_vs.setVisibility(View.VISIBLE);
                else if(!TextUtils.isEmpty(item.getProgramInfo().get(0).countryInfo.getVisitorName()))
                    tv_vs.setVisibility(View.VISIBLE);

            }catch (Exception e){
                e.printStackTrace();
            }

            // INVISIBLE overrides the GONE set above, so the badge space stays reserved even when
            // no badge loads.
            btn_metal.setVisibility(View.INVISIBLE);
            btn_tw.setVisibility(View.INVISIBLE);

            // The first program must be non-null here, because its badge fields are read directly.
            if(!TextUtils.isEmpty(program.imageMedals)){
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, program.imageMedals);
                Picasso.get().load(newUrl).into(btn_metal);
                btn_metal.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(program.imageCT)){
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, program.imageCT);
                Picasso.get().load(newUrl).into(btn_tw);
                btn_tw.setVisibility(View.VISIBLE);
            }


            iv_4k.setVisibility(View.GONE);

            // The 4K tag needs quality "4K" in any case and a tag image id.
            if(item.getQuality().equalsIgnoreCase("4K") && !TextUtils.isEmpty(item.getTagImageId())) {
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, item.getTagImageId());
                Picasso.get().load(newUrl).into(iv_4k);
                iv_4k.setVisibility(View.VISIBLE);
            }

            // 正在收看紅點
            mIndicatorView.setVisibility(uix_is_live ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    /**
     * Same as the 10041 row, but with brighter channel and title colors, a lighter caption for
     * rows that are not live, and badges hidden with GONE.
     */
    public static class ProgramListItemViewHolder_3410 extends RecyclerView.ViewHolder {
        @BindView(R.id.content_container)
        View mContentContainerView;

        @BindView(R.id.indicator)
        View mIndicatorView;

        @BindView(R.id.time_text)
        TextView mTimeTextView;

        @BindView(R.id.channel_text)
        TextView mChannelTextView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.btn_play)
        ImageView mBtnPlayView;

        @BindView(R.id.tv_play)
        TextView mTvPlayView;


        @BindView(R.id.btn_tw)
        ImageView btn_tw;

        @BindView(R.id.btn_metal)
        ImageView btn_metal;

        @BindView(R.id.iv_4k)
        ImageView iv_4k;

        @BindView(R.id.iv_left)
        ImageView iv_left;

        @BindView(R.id.iv1)
        ImageView iv1;

        @BindView(R.id.iv2)
        ImageView iv2;

        @BindView(R.id.tv1)
        TextView tv1;

        @BindView(R.id.tv2)
        TextView tv2;

        @BindView(R.id.tv_left)
        TextView tv_left;

        @BindView(R.id.tv_vs)
        TextView tv_vs;

        @BindView(R.id.ll_left)
        View ll_left;

        Context mContext;

        public ProgramListItemViewHolder_3410(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }


        public void bindItem(final Element item, final OnItemClickListener listener) {

            if(item == null) return;

            ll_left.setVisibility(View.GONE);

            Program program = item.getFirstProgram();
            // 內容
            String programName = program !=null ? program.getName() : "";
            DateTime programStartTime = program != null ? program.getStartTimeAsDateTime() : null;
            String programStartFormatTime = "";

            boolean uix_is_live =  (program != null) ? program.isLive() : false;
            // check expire
            boolean mIsExpire = (program != null) ? program.isExpire() : false;

            // 背景顏色
            mContentContainerView.setBackgroundColor(uix_is_live ? ContextCompat.getColor(mContext, R.color.color_program_live) : ContextCompat.getColor(mContext, R.color.color_program));

            // 播出時間
            if (programStartTime != null && (program != null)) {
                programStartFormatTime = program.getStartTime("HH:mm");
            }
            mTimeTextView.setText(programStartFormatTime);
            mTimeTextView.setTextColor(uix_is_live ? Color.parseColor("#f61d72") :  (program != null && program.noAvailable()) ? Color.WHITE :  Color.parseColor("#666666"));

            // 頻道名稱

            mChannelTextView.setText(item.getTitle());
            mChannelTextView.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
            // Channel text uses a light gray and the title pure white for live and
            // not-yet-available programs.
            mChannelTextView.setTextColor(uix_is_live ? Color.parseColor("#DCDCDC") :  (program != null && program.noAvailable()) ? Color.parseColor("#DCDCDC") :  Color.parseColor("#666666"));

            // 節目名稱
            mTitleTextView.setText(programName);
            mTitleTextView.setTextColor(uix_is_live ? Color.parseColor("#ffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ffffff") :  Color.parseColor("#666666"));
            if (programStartTime == null) {
                try {
                    mTitleTextView.setTextColor(Color.parseColor("#ccffffff"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            boolean hasNotificationSetting = AlarmScheduler.hasElement(mContext, item);
            boolean canReplay = program != null && program.hasTsId();

            mBtnPlayView.setImageResource(uix_is_live ? R.mipmap.image_play_now :
                    (program != null && program.noAvailable() ?
                            (hasNotificationSetting ? R.mipmap.button_notification_active : R.mipmap.button_notification) :
                            canReplay ? R.mipmap.image_replay : 0));

            mTvPlayView.setText(uix_is_live ? "現正播出" :
                    (program != null && program.noAvailable() ?
                            (hasNotificationSetting ? "已提醒" : "提醒我") :
                            canReplay ? "回看" : ""));

            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));

            // For rows that are not live, the caption keeps the lighter gray in both branches.
            mTvPlayView.setTextColor( uix_is_live ? Color.parseColor("#f61d72") :
                    (program != null && program.noAvailable() ?
                            Color.parseColor("#AAAAAA") :
                            Color.parseColor("#AAAAAA")));


            btn_metal.setVisibility(View.GONE);
            btn_tw.setVisibility(View.GONE);

            String imgType = "1";
            if(mContext.getResources().getBoolean(R.bool.is_tablet))
                imgType = "2";

            // As in the other match rows, the first program info must exist with countryInfo set.
            String newUrl_1 = OttService.getVideoImageUrl(mContext, imgType, item.getProgramInfo().get(0).countryInfo.getHomeImageUrl());
            Picasso.get().load(newUrl_1).into(iv1);
            tv1.setText(item.getProgramInfo().get(0).countryInfo.getHomeName());

            String newUrl_2 = OttService.getVideoImageUrl(mContext, imgType, item.getProgramInfo().get(0).countryInfo.getVisitorImageUrl());
            Picasso.get().load(newUrl_2).into(iv2);
            tv2.setText(item.getProgramInfo().get(0).countryInfo.getVisitorName());

            tv1.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));
            tv2.setTextColor(uix_is_live ? Color.parseColor("#ccffffff") :  (program != null && program.noAvailable()) ? Color.parseColor("#ccffffff") :  Color.parseColor("#666666"));

            try {
                tv_vs.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(item.getProgramInfo().get(0).countryInfo.getHomeName()))
                    tv_vs.setVisibility(View.VISIBLE);
                else if(!TextUtils.isEmpty(item.getProgramInfo().get(0).countryInfo.getVisitorName()))
                    tv_vs.setVisibility(View.VISIBLE);

            }catch (Exception e){
                e.printStackTrace();
            }

                // Badges are GONE when empty, so they take no space, unlike in the 10041 row.
                btn_metal.setVisibility(View.GONE);
                btn_tw.setVisibility(View.GONE);


            // The first program must be non-null here, because its badge fields are read directly.
            if(!TextUtils.isEmpty(program.imageMedals)){
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, program.imageMedals);
                Picasso.get().load(newUrl).into(btn_metal);
                btn_metal.setVisibility(View.VISIBLE);
            }

            if(!TextUtils.isEmpty(program.imageCT)){
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, program.imageCT);
                Picasso.get().load(newUrl).into(btn_tw);
                btn_tw.setVisibility(View.VISIBLE);
            }


            iv_4k.setVisibility(View.GONE);

            if(item.getQuality().equalsIgnoreCase("4K") && !TextUtils.isEmpty(item.getTagImageId())) {
                String newUrl = OttService.getVideoImageUrl(mContext, imgType, item.getTagImageId());
                Picasso.get().load(newUrl).into(iv_4k);
                iv_4k.setVisibility(View.VISIBLE);
            }

            // 正在收看紅點
            mIndicatorView.setVisibility(uix_is_live ? View.VISIBLE : View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    /**
     * Channel row shared by the channel, seen-channel, CHANNEL2, search and search-channel types.
     * Each bind variant fills the time, the names, the favorite button and the logo for one row
     * model.
     */
    public static class ChannelItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView mImageView;

        // common
        @BindView(R.id.time_text)
        TextView mTimeTextView;
        @BindView(R.id.channel_name_text)
        TextView mChannelNameTextView;
        @BindView(R.id.program_name_text)
        TextView mProgramNameTextView;

        @BindView(R.id.btn_favorite)
        ImageView mBtnFavoriteView;

        @BindView(R.id.date_text)
        TextView mDateTextView;

        Context mContext;

        // Returns the program running now, or else the next one to start.
        private Program getProgramByCurrentTime(List<Program> list) {
            // A null or empty list gives null.
            if (list == null || list.isEmpty())
                return null;

            // One current time is taken for the whole scan. A program airing now is returned at
            // once; otherwise the program with the smallest positive gap to its start wins. At
            // 10:00, with programs 09:00 to 09:30, 10:30 to 11:00 and 12:00 to 13:00, the first is
            // past and the second is returned with a 30-minute gap. A start equal to now counts as
            // airing; an end equal to now does not.
            long current = DateTime.now().getMillis();
            long gap = Long.MAX_VALUE;
            Program retProgram = null;

            for (Program program : list) {
                if (program == null)
                    continue;

                // Each bound falls back to the second getter when the first one yields null. A
                // program missing either bound is skipped.
                BaseDateTime startTime = program.getStartTimeAsDateTime() != null ? program.getStartTimeAsDateTime()
                        : program.getStartTimeAsDateTime2();

                BaseDateTime endTime = program.getEndTimeAsDateTime() != null ? program.getEndTimeAsDateTime()
                        : program.getEndTimeAsDateTime2();

                if (startTime == null || endTime == null) {
                    continue;
                }

                long startMillis = startTime.getMillis();
                long endMillis = endTime.getMillis();

                if (current >= startMillis && current < endMillis) {
                    return program;
                }

                long _gap = startMillis - current;
                if (_gap > 0 && _gap < gap) {
                    gap = _gap;
                    retProgram = program;
                }

            }

            return retProgram;
        }

        /**
         * Seen-channel bind: slot 0 handles row taps and slot 1 the favorite button, whose icon
         * follows the record's favorite flag.
         */
        public void bindItem(final PlayingRecord item, final ItemAdapter.OnItemClickListener... listener) {
            if (item == null)
                return;

            Product product = item.getProduct();
            String channelName = product != null ? product.getName() : "";
            Program program = product != null ? product.getFirstProgram() : null;
            String programName = program != null ? program.getName() : "";
            String imageId = product != null ? product.getImageId() : "";
            DateTime startTime = null;

            if (product != null) {
                if (program != null) {
                    startTime = program.getStartTimeAsDateTime();
                }
            }
            // The time shows only with a product, a first program and a parsed start time.
            mTimeTextView.setText(startTime != null && product != null ? program.getStartTime("HH:mm") : "");
            mChannelNameTextView.setText(channelName);
            mProgramNameTextView.setText(programName);

            if (mBtnFavoriteView != null) {
                mBtnFavoriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The favorite slot is optional. An array shorter than two, or a null
                        // second entry, ignores the tap.
                        if (listener != null && listener.length > 1 && listener[1] != null) {
                            listener[1].onItemClick(item);
                        }
                    }
                });
                mBtnFavoriteView.setImageDrawable(item.isFavorite() ?
                        ContextCompat.getDrawable(mContext, R.mipmap.button_favorite_circle_active) :
                        ContextCompat.getDrawable(mContext, R.mipmap.button_favorite_circle));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener[0] != null) {
                        listener[0].onItemClick(item);
                    }
                }
            });

            // Without an image id the logo is cleared and collapsed. With one, it is loaded and
            // shown again, undoing a GONE left by an earlier bind.
            if (!TextUtils.isEmpty(imageId)) {
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String imageUrl = OttService.getImageUrl(mContext, size, imageId);
                Picasso.get().load(imageUrl).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setImageBitmap(null);
                mImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Product rows get the single listener and no favorite button. The time comes from the
         * product's own start time, but shows only when a first program exists.
         */
        public void bindItem(final Product item, final ItemAdapter.OnItemClickListener listener) {
            if (item == null)
                return;

            Program program = item.getFirstProgram();
            String programName = program != null ? program.getName() : "";
            DateTime startTime = item.getStartTimeAsDateTime();

            mTimeTextView.setText(startTime != null && program != null ? item.getStartTime("HH:mm") : "");
            mChannelNameTextView.setText(item.getName());
            mProgramNameTextView.setText(programName);

            if (mBtnFavoriteView != null)
                mBtnFavoriteView.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });

            if (!TextUtils.isEmpty(item.getImageId())) {
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String imageUrl = OttService.getImageUrl(mContext, size, item.getImageId());
                Picasso.get().load(imageUrl).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setImageBitmap(null);
                mImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Element version of the seen-channel bind, with the same slot rules for the listener
         * array and the favorite flag read from the element.
         */
        public void bindItem(final Element item, final ItemAdapter.OnItemClickListener... listener) {
            if (item == null)
                return;

            Program program = item.getFirstProgram();
            String programName = program != null ? program.getName() : "";
            DateTime startTime = program != null ? program.getStartTimeAsDateTime() : null;

            mTimeTextView.setText(startTime != null && program != null ? program.getStartTime("HH:mm") : "");
            mChannelNameTextView.setText(item.getTitle());
            mProgramNameTextView.setText(programName);

            if (mBtnFavoriteView != null) {
                mBtnFavoriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null && listener.length > 1 && listener[1] != null) {
                            listener[1].onItemClick(item);
                        }
                    }
                });
                mBtnFavoriteView.setImageDrawable(item.isFavorite() ?
                        ContextCompat.getDrawable(mContext, R.mipmap.button_favorite_circle_active) :
                        ContextCompat.getDrawable(mContext, R.mipmap.button_favorite_circle));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener[0] != null) {
                        listener[0].onItemClick(item);
                    }
                }
            });

            if (!TextUtils.isEmpty(item.getImageId())) {
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String imageUrl = OttService.getImageUrl(mContext, size, item.getImageId());
                Picasso.get().load(imageUrl).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setImageBitmap(null);
                mImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Minimal bind for CHANNEL2: names, logo and row tap only. The time and favorite views are
         * not touched.
         */
        public void bindItem2(final Element item, final ItemAdapter.OnItemClickListener listener) {
            if (item == null)
                return;

            Program program = item.getFirstProgram();
            String programName = program != null ? program.getName() : "";

            mChannelNameTextView.setText(item.getTitle());
            mProgramNameTextView.setText(programName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });

            if (!TextUtils.isEmpty(item.getImageId())) {
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String imageUrl = OttService.getImageUrl(mContext, size, item.getImageId());
                Picasso.get().load(imageUrl).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setImageBitmap(null);
                mImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Search result: the date as month/day and the time both come from the program's second
         * start-time getter. The favorite button is hidden and row taps go to slot 0.
         */
        public void bindSearchItem(final Product item, final ItemAdapter.OnItemClickListener... listener) {
            if (item == null)
                return;

            Program program = item.getFirstProgram();
            String programName = program != null ? program.getName() : "";
            DateTime startTime = program != null ? program.getStartTimeAsDateTime2() : null;

            mDateTextView.setText(startTime != null && program != null ? program.getStartTime2("M/d") : "");
            mDateTextView.setVisibility(View.VISIBLE);

            mTimeTextView.setText(startTime != null && program != null ? program.getStartTime2("HH:mm") : "");
            mChannelNameTextView.setText(item.getName());
            mProgramNameTextView.setText(programName);

            if (mBtnFavoriteView != null) {
                mBtnFavoriteView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener[0] != null) {
                        listener[0].onItemClick(item);
                    }
                }
            });

            if (!TextUtils.isEmpty(item.getImageId())) {
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String imageUrl = OttService.getImageUrl(mContext, size, item.getImageId());
                Picasso.get().load(imageUrl).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setImageBitmap(null);
                mImageView.setVisibility(View.GONE);
            }
        }

        /**
         * Search-channel result: picks the program airing now or the next one, highlights the
         * search keyword in the name, and wires a favorite toggle that calls the server.
         */
        public void bindSearchChannelItem(final Product item, final ItemAdapter.OnItemClickListener... listener) {
            if (item == null)
                return;

            List<Program> programInfo = item.getProgramInfo();
            // Uses the program airing now, or else the next one to start, instead of the first
            // entry in the list.
            Program program = getProgramByCurrentTime(programInfo);
            String programName = program != null ? program.getName() : "";
            DateTime startTime = program != null ? program.getStartTimeAsDateTime2() : null;

            mDateTextView.setText(startTime != null && program != null ? program.getStartTime2("M/d") : "");
            mDateTextView.setVisibility(View.VISIBLE);

            mTimeTextView.setText(startTime != null && program != null ? program.getStartTime2("HH:mm") : "");

            // The date and time are written and then hidden; the time shows again inside the
            // program line below.
            mDateTextView.setVisibility(View.GONE);
            mTimeTextView.setVisibility(View.GONE);

            // The displayed name is the subcategory, a full-width bar, then the product name. The
            // keyword search runs on the product name alone, so each match is shifted by the
            // subcategory length plus one for the bar.
            String originalName=item.getSubcategory()+"｜"+item.getName();
            SpannableString nameSpan= new SpannableString(originalName);

            // highlight every occurrence of the search keyword in the product name
            String searchWord=SearchActivity.mKeyword;
            // The keyword is the static SearchActivity.mKeyword, read at bind time. Matching
            // ignores case through Locale.ROOT lowercasing. Example: subcategory "News", name "Abc
            // abc" and keyword "ab" give matches at 0 and 4, so spans 5 to 7 and 9 to 11. The
            // search resumes after each match, so overlapping matches are not marked.
            if (!TextUtils.isEmpty(searchWord)&&!TextUtils.isEmpty(item.getName())) {
                int original_length=item.getSubcategory().length()+1;
                String lowerCase=item.getName().toLowerCase(Locale.ROOT);
                String lowerWord=searchWord.toLowerCase(Locale.ROOT);
                int index;
                int from=0;
                // from moves past each match, so the loop ends when no further match is found or
                // the end of the name is reached.
                while ( from < item.getName().length()){
                    index=lowerCase.indexOf(lowerWord,from);
                    if (index >=0) {

                        nameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFC4")), original_length+index,original_length+index+searchWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        from=index+searchWord.length();
                    }else {
                        break;
                    }
                }

            }



            mChannelNameTextView.setText(nameSpan);
            // The program line is the start time, a space and the program name. Without a start
            // time the line begins with the space.
            mProgramNameTextView.setText((startTime != null && program != null ? program.getStartTime2("HH:mm") : "") + " " + programName);

            // The starting icon comes from the local favorite state.
            boolean favorite = Utils.isFavoriteProduct(item.getProductId());

            if (favorite) {
                mBtnFavoriteView.setImageResource(R.mipmap.pic_search_like);
            } else {
                mBtnFavoriteView.setImageResource(R.mipmap.pic_search_like_outline);
            }

            mBtnFavoriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action is chosen at tap time: delete for a favorite, set otherwise. On
                    // completion, favorites are reloaded through Category2Fragment.getMyFavorite
                    // and the icon is redrawn from the reloaded state.
                    Utils.postOttAction(mContext, item.getProductId(), Utils.isFavoriteProduct(item.getProductId()) ? "delete" : "set", new OnCompleteListener() {
                        @Override
                        public void onComplete() {
                            Category2Fragment.getMyFavorite(mContext, new Runnable() {
                                @Override
                                public void run() {
                                    if (Utils.isFavoriteProduct(item.getProductId())) {
                                        mBtnFavoriteView.setImageResource(R.mipmap.pic_search_like);
                                    } else {
                                        mBtnFavoriteView.setImageResource(R.mipmap.pic_search_like_outline);
                                    }
                                }
                            });
                        }
                    });
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener[0] != null) {
                        listener[0].onItemClick(item);
                    }
                }
            });

            if (!TextUtils.isEmpty(item.getImageId())) {
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String imageUrl = OttService.getImageUrl(mContext, size, item.getImageId());
                Picasso.get().load(imageUrl).into(mImageView);
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setImageBitmap(null);
                mImageView.setVisibility(View.GONE);
            }
        }

        public ChannelItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }
    }

    /**
     * Horizontal strip with one child view per element of the group, rebuilt on each bind.
     */
    public static class EventVodItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        LinearLayout mContainerView;

        Context mContext;

        public EventVodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        public void bindItem(final Elements item, final ItemAdapter.OnItemClickListener listener) {
            if (item == null)
                return;

            // The element list must be non-null.
            List<Element> elements = item.getElements();
            // One params object is shared by all the children, each with a 10 dp left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Utils.dpToPxInt(mContext, 10);

            // Old children are removed first, so a recycled holder does not pile up views.
            mContainerView.removeAllViews();
            for (final Element element : elements) {
                LOG.d("element: " + element);
                // Inflated without a parent; the params given to addView set its size and margin.
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_event_vod, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.image);
                ImageView freeTagView = (ImageView) view.findViewById(R.id.free_tag);
                TextView periodTextView = (TextView) view.findViewById(R.id.period_text);
                TextView dateTextView = (TextView) view.findViewById(R.id.date_text);
                TextView subtitleTextView = (TextView) view.findViewById(R.id.subtitle_text);
                TextView titleTextView = (TextView) view.findViewById(R.id.title_text);

                mContainerView.addView(view, params);

                dateTextView.setText(element.getDescText());
                subtitleTextView.setText(element.getSubTitle());
                titleTextView.setText(element.getTitle());
                periodTextView.setText(element.getPeriodTimeText());

                // Each child reports the whole group to the listener, not its own element.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });

                // Size "2" on tablets and "1" on phones. A missing image id clears the child's
                // image.
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                if (!TextUtils.isEmpty(element.getImageId())) {
                    String imageUrl = OttService.getImageUrl(mContext, size, element.getImageId());
                    Picasso.get().load(imageUrl).into(imageView);
                } else {
                    imageView.setImageBitmap(null);
                }
            }
        }
    }

    public static class EventVodFullItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView mImageView;

        @BindView(R.id.date_text)
        TextView mDateTextView;

        @BindView(R.id.subtitle_text)
        TextView mSubtitleTextView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.period_text)
        TextView mPeriodTextView;

        @BindView(R.id.free_tag)
        View mFreeTagView;

        Context mContext;

        public EventVodFullItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        /**
         * A null element leaves the previous bind in place.
         */
        public void bindItem(final Element item, final ItemAdapter.OnItemClickListener listener) {
            if (item != null) {
                mDateTextView.setText(item.getDescText());
                mSubtitleTextView.setText(item.getSubTitle());
                mTitleTextView.setText(item.getTitle());
                mPeriodTextView.setText(item.getPeriodTimeText());

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });

                if (!TextUtils.isEmpty(item.getImageId())) {
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String imageUrl = OttService.getImageUrl(mContext, size, item.getImageId());
                    Picasso.get().load(imageUrl).into(mImageView);
                } else {
                    mImageView.setImageBitmap(null);
                }
            }
        }
    }


    /**
     * Schedule row for events: a title from the first program, home and visitor images, and a tap
     * that either toggles a reminder or goes to the listener.
     */
    public static class EventScheduleItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_text)
        TextView mTimeTextView;

        @BindView(R.id.vs_text)
        TextView mVsTextView;

        @BindView(R.id.home_image)
        ImageView mHomeImageView;

        @BindView(R.id.visitor_image)
        ImageView mVisitorImageView;

        @BindView(R.id.channel_text)
        TextView mChannelTextView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.subtitle_text)
        TextView mSubtitleTextView;

        @BindView(R.id.tv_play)
        TextView mTvPlayView;

        @BindView(R.id.btn_play)
        ImageView mBtnPlayView;

        @BindView(R.id.indicator)
        View mIndicatorView;

        Context mContext;


        public EventScheduleItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        public void bindItem(Element element, OnItemClickListener listener) {
            if (element == null) {
                return;
            }

            // 取得第一個節目, 以其名稱作為標題來顯示
            String elementType = null;
            // The first program's name is the title. Without a program, the element title is used,
            // or empty.
            Program program = element.getFirstProgram();
            if (program != null) {
                elementType = program.getName();
            }
            else {
                elementType = !TextUtils.isEmpty(element.getTitle())?
                    element.getTitle() : "";
            }

            // 顯示開始播放的時間
            DateTime startAt = program != null && program != null?
                program.getStartTimeAsDateTime() : null;

            mTimeTextView.setText(startAt != null && program != null ?
                program.getStartTime("HH:mm") : "");


            // Accent when live, white when not yet available, gray otherwise, including when there
            // is no program.
            mTimeTextView.setTextColor(
                program != null && program.isLive()? Color.parseColor("#f61d72") :
                program != null && program.noAvailable()? Color.WHITE : Color.parseColor("#666666"));

            // 顯示副標題
            mSubtitleTextView.setText(
                element.getSubTitle());
            // The border goes with the text when the subtitle is empty, and the view turns
            // INVISIBLE, so it keeps its space in the row.
            mSubtitleTextView.setBackgroundResource(!TextUtils.isEmpty(element.getSubTitle())? R.drawable.border_gray : 0);
            mSubtitleTextView.setVisibility(!TextUtils.isEmpty(element.getSubTitle())? View.VISIBLE : View.INVISIBLE);

            // 顯示頻道名稱
            mChannelTextView.setText(
                element.getProductName());

            // 顯示標題
            mTitleTextView.setText(elementType);

            // Reminder state at bind time. For the button image, live gives play-now, not yet
            // available gives the reminder image, and every other case, including no program,
            // gives the replay image. The caption shows replay text only when hasTsId is true.
            boolean isPrltElement = AlarmScheduler.hasElement(mContext, element);

            // 顯示播放按鈕
            mBtnPlayView.setImageResource(program != null && program.isLive()?
                R.mipmap.image_play_now :
                    program != null && program.noAvailable()?
                        (isPrltElement ?
                            R.mipmap.button_notification_active :
                            R.mipmap.button_notification) :
                    R.mipmap.image_replay);


            // The button is visible only when there is both a program and a parsed start time.
            mBtnPlayView.setVisibility(
                program != null && startAt != null? View.VISIBLE : View.GONE);

            boolean isLive = program != null && program.isLive();
            boolean isComingSoon = program != null && program.noAvailable();
            boolean isReplayable = program != null && !isLive && !isComingSoon && program.hasTsId();

            mTvPlayView.setText(
                isLive? "現正播出":
                    program != null && program.noAvailable() ?
                        (isPrltElement? "已提醒" : "提醒我"):
                        isReplayable? "回看" : "");

            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));
            mTvPlayView.setTextColor(
                isLive? Color.parseColor("#f61d72"):
                program != null && program.noAvailable()?
                    Color.parseColor("#666666") : Color.parseColor("#666666"));

            mIndicatorView.setVisibility(
                program != null &&
                startAt != null &&
                program.isLive()? View.VISIBLE : View.GONE);

            // A program that is not live and that isReplayable rejects sends taps to the reminder
            // toggle. Live or replayable programs, and rows without a program, send taps to the
            // listener.
            if (program != null && !program.isLive() && !program.isReplayable()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The state is read again at tap time, because the reminder may have
                        // changed since binding.
                        boolean isPrltElement = AlarmScheduler.hasElement(mContext, element);

                        // Removing a reminder deletes the stored alarm and cancels the scheduled
                        // one, then resets the icon.
                        if (isPrltElement) {
                            Alarm alarm = AlarmScheduler.getAlarm(mContext, element);
                            AlarmScheduler.deleteAlarm(mContext, alarm);
                            AlarmScheduler.cancel(mContext, alarm);

                            mBtnPlayView.setImageResource(R.mipmap.button_notification);
                        }
                        else {
                            // A fresh notification id is taken for each new reminder. Example of
                            // the rule below: a 20:00 start at 19:50 gives an alarm at 20:00, and
                            // at 19:00 gives one at 19:45. The icon turns active only when
                            // scheduling succeeds, and a null start time schedules nothing.
                            int ID = NotificationId.getID(mContext);
                            DateTime endTime = program.getStartTimeAsDateTime();

                            if (endTime != null) {
                                // 於開始前 15 分鐘提醒, 若已來不及則於開始時提醒
                                endTime = endTime.minusMinutes(15);

                                if (!endTime.isAfter(new DateTime()))
                                    endTime = program.getStartTimeAsDateTime();

                                Alarm alarm = new Alarm(ID, endTime, element);
                                if (AlarmScheduler.scheduleReminder(mContext, alarm)) {
                                    mBtnPlayView.setImageResource(R.mipmap.button_notification_active);
                                }
                            }
                        }
                    }
                });
            }
            else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(element);
                        }
                    }
                });
            }

            // The vs label and both images need a country info with both image ids. Otherwise both
            // images are cleared and collapsed.
            Country countryInfo = element.getCountryInfo();
            LOG.d("countryInfo: " + countryInfo);

            boolean visibleVSText = countryInfo != null &&
                !TextUtils.isEmpty(countryInfo.getHomeImageUrl())&&
                !TextUtils.isEmpty(countryInfo.getVisitorImageUrl());
            mVsTextView.setVisibility(visibleVSText? View.VISIBLE : View.GONE);

            if (visibleVSText && !TextUtils.isEmpty(countryInfo.getHomeImageUrl())) {
                // Device type "1" for phones and "2" for tablets.
                String deviceType = !mContext.getResources().getBoolean(R.bool.is_tablet)? "1" : "2";
                String url = OttService.getHamiVideoImage(mContext, deviceType, countryInfo.getHomeImageUrl());
                Picasso.get()
                    .load(url)
                    .into(mHomeImageView);

                mHomeImageView.setVisibility(View.VISIBLE);
            }
            else {
                mHomeImageView.setImageBitmap(null);
                mHomeImageView.setVisibility(View.GONE);
            }

            if (visibleVSText && !TextUtils.isEmpty(countryInfo.getVisitorImageUrl())) {
                String deviceType = !mContext.getResources().getBoolean(R.bool.is_tablet)? "1" : "2";
                String url = OttService.getHamiVideoImage(mContext, deviceType, countryInfo.getVisitorImageUrl());
                Picasso.get()
                    .load(url)
                    .into(mVisitorImageView);

                mVisitorImageView.setVisibility(View.VISIBLE);
            }
            else {
                mVisitorImageView.setImageBitmap(null);
                mVisitorImageView.setVisibility(View.GONE);
            }

        }

    }


    /**
     * Full-width recommendation card: poster, title, subtitle, actors, series text, a favorite
     * heart kept in step with the server, and a trailer button behind an optional parental PIN.
     */
    public static class RecommendVodFullItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView mImageView;

        @BindView(R.id.title_text)
        TextView mTitleTextView;

        @BindView(R.id.subtitle_text)
        TextView mSubtitleTextView;

        @BindView(R.id.series_text)
        TextView mSeriesTextView;

        @BindView(R.id.period_text)
        TextView mPeriodTextView;

        @BindView(R.id.btn_fav)
        ImageView btn_fav;

        @BindView(R.id.btn_play)
        ImageView btn_play;

        Context mContext;


        public RecommendVodFullItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();

        }

        /**
         * Rounds dp to whole pixels: 20 dp at density 2.625 is 52.5 + 0.5 = 53 px.
         */
        public int DPPixels(int dps) {
            final float scale = mContext.getResources().getDisplayMetrics().density;
            int pixels = (int) (dps * scale + 0.5f);

            return pixels;
        }

        public void bindItem(final Product product, OnItemClickListener listener) {
            if (product == null) {
                return;
            }

            // The series text starts hidden and is shown only for type "2" products outside
            // category style "1".
            mSeriesTextView.setVisibility(View.INVISIBLE);
            boolean isTv = false;

            if (product != null) {
                try {
                    // The series text is series_pattern with the content count when the series is
                    // done, otherwise series_pattern2 with the display series. isSpeedup "1"
                    // replaces it with a fixed notice, and a null isSpeedup is caught and keeps
                    // the pattern text.
                    isTv = product.isSeriesDone();

                    String text = isTv? String.format(
                        mContext.getString(R.string.series_pattern), product.getContentCount()) :
                        String.format(
                            mContext.getString(R.string.series_pattern2), product.getDisplaySeries());
                    try {
                        if (product.isSpeedup.equals("1")) {
                            text = "新集數即將更新";
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    // The period text is written for category style "1" and for type "1" products,
                    // but stays INVISIBLE in both cases.
                    String categoryStyle = String.format(
                        mContext.getString(R.string.period_time_pattern), product.getPeriodTime());
                    if ("1".equals(product.getCategoryStyle())) {
                        mSeriesTextView.setVisibility(View.INVISIBLE);   //1.Show period time 2.show series

                        mSeriesTextView.setText(categoryStyle);
                    } else {
                        if ("1".equals(product.getType())) { //period time
                            mSeriesTextView.setVisibility(View.INVISIBLE);

                            mSeriesTextView.setText(categoryStyle);
                        } else if ("2".equals(product.getType())) { //series
                            mSeriesTextView.setVisibility(View.VISIBLE);
                            mSeriesTextView.setText(text);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            mTitleTextView.setText(product.getName());
            // Subtitle and actors come from the first content's metadata, which must exist and be
            // a VodMetaData.
            mSubtitleTextView.setText(((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getSubcategory());
            mPeriodTextView.setText(((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getActors());

            // Starts an async check that sets the heart when the answer arrives. The tap toggles
            // the favorite through setMyFavorite.
            getMyFavorite(product.getProductId(), null);
            btn_fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setMyFavorite(product.getProductId());
                }
            });

            if (!TextUtils.isEmpty(product.getImageId())) {

                // Poster height from the screen width: phones use (width minus 20 dp) / 2.4 * 2.8
                // and tablets (width minus 50 dp) / 4.8 * 2.8. A 1080 px phone at density 3 gives
                // 1020 / 2.4 * 2.8 = 1190 px; a 2560 px tablet at density 2 gives 2460 / 4.8 * 2.8
                // = 1435 px.
                final float phoneMarginDp = 20;
                final float tabletMarginDp = 50;

                String deviceType = !mContext.getResources().getBoolean(R.bool.is_tablet)? "1" : "2";
                String url = OttService.getHamiVideoImage(mContext, deviceType, product.getImageId());
                Picasso.get()
                    .load(url)
                    .into(mImageView);

                Point point = Utils.getRealScreenSize(mContext);

                // rl_posterarea must sit in a LinearLayout for this cast. Its height changes only
                // when an image id exists.
                LinearLayout.LayoutParams rl_layout = (LinearLayout.LayoutParams) itemView.findViewById(R.id.rl_posterarea)
                    .getLayoutParams();
                if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                    rl_layout.height = (int) (((point.x - DPPixels((int) tabletMarginDp)) / 4.8) * 2.8);
                }else{
                    rl_layout.height = (int) (((point.x - DPPixels((int) phoneMarginDp)) / 2.4) * 2.8);
                }


            }
            else {
                mImageView.setImageBitmap(null);
            }

            // Poster taps go to ElementHandler, not to the listener.
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ElementHandler.handle(mContext, product);
                }
            });

            // The trailer lookup uses "pad" or "phone". The play button shows only when that
            // preview has a URL.
            String deviceType = mContext.getResources().getBoolean(R.bool.is_tablet)? "pad" : "phone";

            VodPreview preview = ((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getVodPreviewsByDevice(deviceType);
            boolean hasTrailer = preview != null && !TextUtils.isEmpty(preview.getUrl());
            btn_play.setVisibility(!hasTrailer ? View.GONE : View.VISIBLE);
            btn_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The PIN dialog is shown when the current profile has a non-empty parental
                    // PIN and Utils.isLevelAllowed returns true for its rating against the content
                    // rating; otherwise the trailer starts at once. The profile is fetched again
                    // for each part of the test.
                    if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalPin.equals("")
                        && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating
                        , ((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getRating())) {
                        UserProfileEnterPinDialogFragment_parental dialog = UserProfileEnterPinDialogFragment_parental.newInstance(
                            "本片為" + ((VodMetaData) product.getContentInfo().get(0).getMetaDataObject()).getRating(mContext) + "影片",
                            "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", Utils.getCurrentUserProfile(), false, 4
                            , new OnNextListener() {
                            @Override
                            public void onNext(Object data) {
                                try {
                                    // The dialog answers with a string. "cancel" stops here.
                                    // Anything else marks this product as PIN-checked for
                                    // PlayerActivity, records an analytics event and opens the
                                    // player with the first content and the flag true.
                                    if (((String) data).equals("cancel")) {
                                        return;
                                    }
                                    PlayerActivity.ParentalPinCheckedId = product.getProductId();

                                    // Analytics event tracking
                                    AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", product.getCategory(), "播放預告片", product.getName());

                                    Intent intent = PlayerActivity.buildIntent(mContext, product.getContentInfo().get(0), true);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        dialog.setCancelable(false);
                        // The context must be a FragmentActivity for this cast.
                        // setCancelable(false) keeps the dialog from being dismissed by back or
                        // outside taps.
                        dialog.showDialog(((FragmentActivity) mContext).getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");
                    }else {
                        // Analytics event tracking
                        AnalyticsHelper.sendEvent(mContext, "HamiVideo一般事件", product.getCategory(), "播放預告片", product.getName());

                        Intent intent = PlayerActivity.buildIntent(mContext, product.getContentInfo().get(0), true);
                        mContext.startActivity(intent);
                    }

                }
            });
        }

        /**
         * Looks up the favorites filtered by this product id; a non-empty result means favorite.
         * The heart is updated from the result and the listener gets true or false. With no
         * session, the listener gets null and the heart is left unchanged.
         */
        public void getMyFavorite(final String productId, final OnNextListener onNextListener) {
            final String sessionId = AccountManager.getSessionId(mContext);
            if(!TextUtils.isEmpty(sessionId)) {
                RxHelper.observeAvailability(mContext)
                        .flatMap(
                                RxHelper.gateOnNetwork(mContext, OttService.getMyFavoritesByType(mContext, sessionId, "", productId))
                        )
                        .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mContext, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                            }

                            @Override
                            public void onNext(List<FavoriteCategory> ottResponse) {
                                super.onNext(ottResponse);
                                if (onNextListener != null) {
                                    onNextListener.onNext(ottResponse.size() > 0);
                                }
                                btn_fav.setImageResource(ottResponse.size() > 0 ? R.mipmap.userprofile_ic_like_s : R.mipmap.userprofile_ic_like);
                            }

                        });
            }
            else {
                if (onNextListener != null) {
                    onNextListener.onNext(null);
                }
            }
        }

        /**
         * true deletes and false adds. After success, the state is fetched again to redraw the
         * heart. Without a session nothing happens.
         */
        public void setMyFavorite(final boolean delete, final String productId) {
            final String sessionId = AccountManager.getSessionId(mContext);
            if(!TextUtils.isEmpty(sessionId)) {
                if (delete) {

                    RxHelper.observeAvailability(mContext)
                            .flatMap(RxHelper.gateOnNetwork(mContext,
                                    OttService.delete(mContext, sessionId, productId)))
                            .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR) {

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(OttResponse ottResponse) {
                                    super.onNext(ottResponse);
                                    getMyFavorite(productId, null);
                                }
                            });

                } else {

                    RxHelper.observeAvailability(mContext)
                            .flatMap(RxHelper.gateOnNetwork(mContext,
                                    OttService.setPersonalItem(mContext, sessionId, productId)))
                            .subscribeWith(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mContext, OttResponse.Code.REDIRECT_ERROR) {

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void onNext(OttResponse ottResponse) {
                                    super.onNext(ottResponse);
                                    getMyFavorite(productId, null);
                                }

                            });
                }
            }
        }

        /**
         * Toggles in two round trips: first it reads the current state, then it calls
         * setMyFavorite with that state, so a product reported as a favorite is deleted and any
         * other product is added. An empty id or no session returns early.
         */
        public void setMyFavorite(final String productId) {
            LOG.d("setMyFavorite()");

            if (TextUtils.isEmpty(productId)) {
                return;
            }

            if(TextUtils.isEmpty(AccountManager.getSessionId(mContext))) {
                return;
            }

            getMyFavorite(productId, new OnNextListener() {
                @Override
                public void onNext(Object object) {
                    // A null answer, from the no-session path, stops the toggle.
                    if (object == null || !(object instanceof Boolean)) {
                        return;
                    }
                    boolean delete = (boolean) object;
                    setMyFavorite(delete, productId);
                }
            });
        }

    }

    /**
     * Poster grid cell for an Element or a Product: title, score, series text, tags and a parental
     * mask, then a final pass through ElementBuilder.unifyPosterTags.
     */
    public static class RentMovieItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.tag_image) ImageView mTagImageView;
        @BindView(R.id.tag_image_RD) ImageView mTagImageView_RD;
        @BindView(R.id.type_text) ImageView mTypeTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.score_text) TextView mScoreTextView;
        @BindView(R.id.subtitle_text) TextView mSubtitleTextView;
        /**
         * Set by onCreateViewHolder from the adapter and passed on to unifyPosterTags.
         */
        public String filterTagRDProductIdV2="";
        public String filterTagRDImgV2="";
        Context mContext;

        public RentMovieItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }
        public void bindItem(Element item, OnItemClickListener listener) {
            if (item == null)
                return;

            String imgSpec = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

            mTitleTextView.setText(item.getTitle());

            // Packages get a star and the score; other items get the IMDb rating. The next check
            // blanks any score containing the star, so a package shows an empty score and only a
            // non-package's IMDb rating reaches the view.
            String score = item.isPackage() ?
                    (TextUtils.isEmpty(item.getScore()) ? "" : "★ " + item.getScore()) :
                    (TextUtils.isEmpty(item.getImdbRating()) ? "" : item.getImdbRating());
            if(score.contains("★"))
                score = "";
            mScoreTextView.setText(score);
            // The color still follows the package flag.
            mScoreTextView.setTextColor(item.isPackage() ? Color.parseColor("#62e4c3") : Color.parseColor("#fff646"));

            String seriesText;
            // With pipSupported and a client-update flag of "1", the series text is computed from
            // the episode list; otherwise it comes from the series-done flag.
            if (App.pipSupported)
            {
                if(item.getSeriesClientUpdate().equals("1")){

                    // Only episodes whose start time has passed (by server time) are counted
                    ArrayList<VodLite> final_vodlite = new ArrayList<>();
                    boolean hasDone = false;
                    for(int i= 0 ; i< item.getVodLiteInfo().size(); i++){
                        // Server time in milliseconds is divided by 1000 and compared with episode
                        // start times on a seconds scale. Only episodes that have started are
                        // collected.
                        if(Utils.getServerDate().getTime()/1000 >= item.getVodLiteInfo().get(i).getStartTime()){

                            final_vodlite.add(item.getVodLiteInfo().get(i));

                            try{
                                // A started episode marks the series done when its
                                // titleContainsDone is "1". If that check throws, for example on a
                                // null field, the content title is searched for the done marker
                                // instead.
                                if(item.getVodLiteInfo().get(i).titleContainsDone.equals("1")){
                                    hasDone = true;
                                }
                            }
                            catch (Exception e) {
                                if(item.getVodLiteInfo().get(i).contentTitle.contains("(完)")){
                                    hasDone = true;
                                }
                                e.printStackTrace();
                            }
                        }
                    }

                    // A done series shows series_pattern with the count of started episodes.
                    // Otherwise it shows series_pattern2 with the displayVolume of the last
                    // started episode in list order, or empty when none has started. Example: of
                    // three episodes, two have started and neither is done, so the second one's
                    // displayVolume is used.
                    if(hasDone==true){
                        seriesText = String.format(mContext.getString(R.string.series_pattern), final_vodlite.size()+"");
                    }
                    else{
                        String volume;
                        try {
                            volume = final_vodlite.get(final_vodlite.size()-1).displayVolume;
                        } catch (Exception e) {
                            volume = "";
                            try{
                                e.printStackTrace();
                            }
                            catch (Exception ee){
                                ee.printStackTrace();
                            }

                        }
                        seriesText = String.format(mContext.getString(R.string.series_pattern2), volume);

                        try{
                            // isSpeedup "1" replaces the text with a fixed notice; a null
                            // isSpeedup is caught and keeps the text.
                            seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
                else{
                    // Same rule as in RecommendVodFullItemViewHolder: count when done, display
                    // series otherwise.
                    seriesText = item.isSeriesDone() ?
                            String.format(mContext.getString(R.string.series_pattern), item.getContentCount()) :
                            String.format(mContext.getString(R.string.series_pattern2), item.getDisplaySeries());
                    try{
                        seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            else{
                seriesText = item.isSeriesDone() ?
                        String.format(mContext.getString(R.string.series_pattern), item.getContentCount()) :
                        String.format(mContext.getString(R.string.series_pattern2), item.getDisplaySeries());
                try{
                    seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            // Series text shows only for packages. Multi-view items hide the subtitle, and rent
            // movies show the type icon.
            mSubtitleTextView.setText(item.isPackage() ? seriesText : "");
            if(mSubtitleTextView.getText().toString().equals("更新至第集"))
                mSubtitleTextView.setText("");

            mSubtitleTextView.setVisibility(item.isMultiView() ? View.GONE : View.VISIBLE);
            mTypeTextView.setVisibility(item.isRentMovie() ? View.VISIBLE : View.GONE);

            // Each of the three images is cleared when its id is empty. URLs use the device size.
            if (!TextUtils.isEmpty(item.getTagImageId()))
            {
                String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getTagImageId());
                Picasso.get().load(url).into(mTagImageView);
            }
            else
            {
                mTagImageView.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(item.getTagImageId_RD()))
            {
                String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getTagImageId_RD());
                Picasso.get().load(url).into(mTagImageView_RD);
            }
            else
            {
                mTagImageView_RD.setImageBitmap(null);
            }
            if (!TextUtils.isEmpty(item.getImageId()))
            {
                String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getImageId());
                Picasso.get().load(url).into(mImageView);
            }
            else
            {
                mImageView.setImageBitmap(null);
            }
            try
            {
                // The mask follows Utils.isParentalProductId. A missing mask view, or any other
                // error, is caught and printed.
                if(Utils.isParentalProductId(item.getProductId()))
                itemView.findViewById(R.id.parentallockmask).setVisibility(View.VISIBLE);
                else
                itemView.findViewById(R.id.parentallockmask).setVisibility(View.GONE);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            // Errors thrown by the listener are caught and printed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            // Runs last, so it receives the tag, type and subtitle views after they were filled
            // above, together with the filter strings copied when the holder was created.
            ElementBuilder.unifyPosterTags(mContext, item.getAdditionalTag(), mTagImageView, mTagImageView_RD, mTypeTextView, mSubtitleTextView, item.allCategory, filterTagRDImgV2,filterTagRDProductIdV2, "", "", item.getCategoryStyle(),item.relativeSalesProductGroupInfo,"");
        }
        /**
         * Product version: the drama flag, not the package flag, decides the score and series
         * text. There is no multi-view handling, tag images are left to unifyPosterTags, and the
         * product's data source and category id are passed along.
         */
        public void bindItem(Product item, OnItemClickListener listener) {
            if (item == null)
                return;
            String imgSpec = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            mTitleTextView.setText(item.getName());

            // As for elements, a drama's score gets the star and is then blanked, leaving the IMDb
            // rating for items that are not dramas.
            String score = item.isDrama() ?
                    (TextUtils.isEmpty(item.getScore()) ? "" : "★ " + item.getScore()) :
                    (TextUtils.isEmpty(item.getImdbRating()) ? "" : item.getImdbRating());
            if(score.contains("★"))
                score = "";
            mScoreTextView.setText(score);
            mScoreTextView.setTextColor(item.isDrama() ? Color.parseColor("#62e4c3"): Color.parseColor("#fff646"));

            String seriesText ;

            if (App.pipSupported)
            {
                if(item.getSeriesClientUpdate().equals("1")){

                    // Only episodes whose start time has passed (by server time) are counted
                    ArrayList<VodLite> final_vodlite = new ArrayList<>();
                    boolean hasDone = false;
                    for(int i= 0 ; i< item.getVodLiteInfo().size(); i++){
                        if(Utils.getServerDate().getTime()/1000 >= item.getVodLiteInfo().get(i).getStartTime()){

                            final_vodlite.add(item.getVodLiteInfo().get(i));

                            try{
                                if(item.getVodLiteInfo().get(i).titleContainsDone.equals("1")){
                                    hasDone = true;
                                }
                            }
                            catch (Exception e) {
                                if(item.getVodLiteInfo().get(i).contentTitle.contains("(完)")){
                                    hasDone = true;
                                }
                                e.printStackTrace();
                            }
                        }
                    }

                    if(hasDone==true){
                        seriesText = String.format(mContext.getString(R.string.series_pattern), final_vodlite.size()+"");
                    }
                    else{
                        String volume;
                        try {
                            volume = final_vodlite.get(final_vodlite.size()-1).displayVolume;
                        } catch (Exception e) {
                            volume = "";
                            e.printStackTrace();
                        }
                        seriesText = String.format(mContext.getString(R.string.series_pattern2), volume);

                        try{
                            seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
                else{
                    seriesText = item.isSeriesDone() ?
                            String.format(mContext.getString(R.string.series_pattern), item.getContentCount()) :
                            String.format(mContext.getString(R.string.series_pattern2), item.getDisplaySeries());
                    try{
                        seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            else{
                seriesText = item.isSeriesDone() ?
                        String.format(mContext.getString(R.string.series_pattern), item.getContentCount()) :
                        String.format(mContext.getString(R.string.series_pattern2), item.getDisplaySeries());
                try{
                    seriesText = (item.isSpeedup.equals("1") ? "新集數即將更新" : seriesText);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Series text shows only for dramas.
            mSubtitleTextView.setText(item.isDrama() ? seriesText : "");
            mTypeTextView.setVisibility(item.isRentMovie() ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(item.getImageId())) {
                String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getImageId());
                Picasso.get().load(url).into(mImageView);
            } else {
                mImageView.setImageBitmap(null);
            }
            try
            {
                if(Utils.isParentalProductId(item.getProductId()))
                    itemView.findViewById(R.id.parentallockmask).setVisibility(View.VISIBLE);
                else
                    itemView.findViewById(R.id.parentallockmask).setVisibility(View.GONE);
            }
            catch (Exception e){
                e.printStackTrace();
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (listener != null)
                            listener.onItemClick(item);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
            ElementBuilder.unifyPosterTags(mContext, item.getAdditionalTag(), mTagImageView, mTagImageView_RD, mTypeTextView, mSubtitleTextView, item.allCategory, filterTagRDImgV2,filterTagRDProductIdV2, item.unifyposter_dataSource, item.unifyposter_categoryId, "",item.relativeSalesProductGroupInfo,"");
        }
    }
    /**
     * Round portrait cell with a name and a sub name. The portrait URL is built even when the
     * image id is empty, and the tag image is cleared when its id is empty.
     */
    public static class CelebrityItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) CircleImageView imageView;
        @BindView(R.id.name_text) TextView nameTextView;
        @BindView(R.id.sub_name_text) TextView subnameTextView;
        @BindView(R.id.tag_image) ImageView tagImageView;
        public String filterTagRDProductIdV2="";
        public String filterTagRDImgV2="";

        Context mContext;

        public CelebrityItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }
        /**
         * Row taps report the element when the listener is non-null.
         */
        public void bindItem(Element item, OnItemClickListener listener) {
            if (item == null)
                return;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(item);
                }
            });
            nameTextView.setText(item.getTitle());
            subnameTextView.setText(item.getSubTitle());
            String imgSpec = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";

            String url = OttService.getHamiVideoImage(mContext, imgSpec, item.getImageId());
            Picasso.get().load(url).into(imageView);

            if (!TextUtils.isEmpty(item.getTagImageId()))
            {
                url = OttService.getHamiVideoImage(mContext, imgSpec, item.getTagImageId());
                Picasso.get().load(url).into(tagImageView);
            }
            else
            {
                tagImageView.setImageBitmap(null);
            }
        }
    }
    /**
     * Continue-watching cell: poster, name, volume text and a progress bar.
     */
    public static class ResumeToWatchItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.progress) ProgressBar mProgressBar;
        @BindView(R.id.series_text) TextView mSeriesTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        Context mContext;

        public ResumeToWatchItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        public void bindItem(PlayingRecord item, OnItemClickListener listener) {
            if (item == null)
                return;
            Product product = item.getProduct() != null ? item.getProduct() : null;
            String name = product != null ? product.getName() : "";
            // Volume text only when the record's display volume parses to a positive number.
            String seriesText = product != null && !TextUtils.isEmpty(item.getDisplayVolume())  && ValueParser.parseInt(item.getDisplayVolume()) > 0 ?
                    String.format(mContext.getString(R.string.volume_pattern), item.getDisplayVolume()) :"";
            String imageId = product != null ? product.getImageId() : "";
            // The product's percentage times 100, truncated: 0.456 gives 45. Without a product it
            // is 0.
            int percentage = product != null ? Double.valueOf(product.getPercentage() * 100.0).intValue() : 0;
            mTitleTextView.setText(name);
            mSeriesTextView.setText(seriesText);
            mProgressBar.setProgress(percentage);
            if (!TextUtils.isEmpty(imageId))
            {
                String imageSize = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String url = OttService.getHamiVideoImage(mContext, imageSize, imageId);
                Picasso.get().load(url).into(mImageView);
            }
            else
            {
                mImageView.setImageBitmap(null);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(item);
                }
            });
        }
    }

    /**
     * Inbox row: title and content drawn from light HTML, a date, an optional icon, and a tap that
     * reports the message.
     */
    public static class MessageItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_image)
        ImageView mIconImageView;
        @BindView(R.id.date_text)
        TextView mDateTextView;
        @BindView(R.id.title_text)
        TextView mTitleTextView;
        @BindView(R.id.content_text)
        TextView mContentTextView;
        Context mContext;

        public MessageItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        // Turns line breaks into <br/> and spaces outside tags into &nbsp; so the
        // original whitespace survives HTML rendering.
        private CharSequence parseDisplayText(String rawText) {
            // Empty or null text gives an empty string.
            if (TextUtils.isEmpty(rawText)) {
                return "";
            }

            // CRLF, a lone CR, a backslash followed by n, and any br tag in any case with optional
            // space or slash all become one newline before the markup is rebuilt. Example: A,
            // CRLF, then B, two spaces, C becomes A<br/>B&nbsp;&nbsp;C.
            String normalized = rawText
                    .replace("\r\n", "\n")
                    .replace("\r", "\n")
                    .replace("\\n", "\n")
                    .replaceAll("(?i)<br\\s*/?>", "\n");

            // The capacity is an estimate of twice the length; the builder grows if it needs more.
            StringBuilder sanitizedHtml = new StringBuilder(normalized.length() * 2);
            // Spaces inside a tag separate attributes, so only spaces outside tags become &nbsp;.
            // For "a <font color=x>b c</font>" the space inside the tag stays, and only "b c" gets
            // &nbsp;.
            boolean insideTag = false;
            for (int i = 0; i < normalized.length(); i++) {
                char currentChar = normalized.charAt(i);
                if (currentChar == '<') {
                    insideTag = true;
                    sanitizedHtml.append(currentChar);
                } else if (currentChar == '>') {
                    // Any > ends tag mode, even one that no < came before.
                    insideTag = false;
                    sanitizedHtml.append(currentChar);
                } else if (currentChar == '\n') {
                    sanitizedHtml.append("<br/>");
                } else if (!insideTag && currentChar == ' ') {
                    sanitizedHtml.append("&nbsp;");
                } else {
                    sanitizedHtml.append(currentChar);
                }
            }

            // Legacy mode parses the rebuilt markup, so tags such as font still work while spaces
            // and line breaks survive as entities and br tags.
            return HtmlCompat.fromHtml(sanitizedHtml.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
        }

        public void bindItem(final Message item, final OnItemClickListener listener) {
            if (item != null) {

                mTitleTextView.setText(parseDisplayText(item.getTitle()));
                mContentTextView.setText(parseDisplayText(item.getContent()));
                // The date is shown as the message provides it, in a fixed gray.
                mDateTextView.setText(item.getMessageDateTime());
                mDateTextView.setTextColor(Color.parseColor("#AAAAAA"));

                if (!TextUtils.isEmpty(item.getIconImageId())) {
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String url = OttService.getImageUrl(mContext, size, item.getIconImageId());

                    mIconImageView.setVisibility(View.VISIBLE);
                    Picasso.get().load(url).into(mIconImageView);

                } else {
                    // Cancelling first stops a pending load from an earlier bind from filling the
                    // hidden icon later.
                    Picasso.get().cancelRequest(mIconImageView);
                    mIconImageView.setImageDrawable(null);
                    mIconImageView.setVisibility(View.GONE);
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LOG.d("onClick: " + String.valueOf(item));

                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });
            }
        }

    }

    /**
     * Reminder list row: optional date header, weekday, time, channel, program, favorite button
     * and logo. Row taps go to ElementHandler, and the favorite button goes to the listener.
     */
    public static class ReminderItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date_container)
        View mDateContainerView;
        @BindView(R.id.date_text)
        TextView mDateTextView;
        @BindView(R.id.weekday_text)
        TextView mWeekdayTextView;
        @BindView(R.id.time_text)
        TextView mTimeTextView;
        @BindView(R.id.channel_name_text)
        TextView mChannelNameTextView;
        @BindView(R.id.program_name_text)
        TextView mProgramNameTextView;
        @BindView(R.id.btn_favorite)
        ImageView mBtnFavoriteView;


        @BindView(R.id.image)
        ImageView mImageView;

        Context mContext;

        public ReminderItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(final Element item, final OnItemClickListener listener) {
            if (item != null) {

                final Program firstProgram = item.getFirstProgram();

                String programName = (firstProgram != null) ? firstProgram.getName() : "";
                AbstractDateTime startTime = (firstProgram != null) ?
                        firstProgram.getStartTimeAsDateTime() :
                        null;

                // Each element says whether its date header shows, so the list can group by day.
                mDateContainerView.setVisibility(item.isShowDate() ? View.VISIBLE : View.GONE);

                mDateTextView.setText(
                        (startTime != null && firstProgram!=null) ? firstProgram.getStartTime("M/d") : "");

                // Weekday name from Joda's day of week, 1 for Monday to 7 for Sunday, inserted
                // into weekday_pattern.
                String weekdayName = (startTime != null) ?
                        String.format(mContext.getString(R.string.weekday_pattern),
                                Utils.getWeekdayName(mContext, startTime.getDayOfWeek())) :
                        "";

                mWeekdayTextView.setText(weekdayName);
                mTimeTextView.setText(
                        (startTime != null && firstProgram!=null) ? firstProgram.getStartTime("HH:mm") : "");
                mChannelNameTextView.setText(
                        item.getTitle()
                );
                mProgramNameTextView.setText(programName);

                // The favorite button reports the element to the listener, and its icon follows
                // isFavorite.
                mBtnFavoriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });

                mBtnFavoriteView.setImageDrawable(
                        (item.isFavorite()) ?
                                ContextCompat.getDrawable(mContext, R.mipmap.button_favorite_circle_active) :
                                ContextCompat.getDrawable(mContext, R.mipmap.button_favorite_circle)
                );

                // Row taps bypass the listener and go to ElementHandler.handle.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ElementHandler.handle(mContext, item);
                    }
                });

                if (!TextUtils.isEmpty(item.getImageId())) {
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String url = OttService.getImageUrl(mContext, size, item.getImageId());

                    Picasso.get().load(url).into(mImageView);
                    mImageView.setVisibility(View.VISIBLE);
                } else {
                    mImageView.setImageBitmap(null);
                    mImageView.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Athlete row: name, country and country image. Both the favorite button and the row open
     * node.url in a viewer, asking for login first.
     */
    public static class OlympicArItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.btn_favorite)
        ImageView mBtnFavoriteView;
        @BindView(R.id.iv_pic)
        ImageView iv_pic;
        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv2)
        TextView tv2;

        Context mContext;

        public OlympicArItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(final gameList node, final OnItemClickListener listener) {
            if (node != null) {

                tv1.setText(node.athleteName);
                tv2.setText(node.country);
                mBtnFavoriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Logged-in users open the URL at once. Others see the login dialog, and
                        // the URL opens only if they are logged in when its callback runs.
                        if(AccountManager.isLoggedIn(mContext)) {

                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(node.url));
                            mContext.startActivity(viewIntent);


                        }else {
                            MainActivity.showLoginDialog_static(mContext, new OnNextListener() {
                                @Override
                                public void onNext(Object data) {

                                    if(AccountManager.isLoggedIn(mContext)) {

                                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(node.url));
                                        mContext.startActivity(viewIntent);


                                    }

                                }
                            });
                        }

                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(AccountManager.isLoggedIn(mContext)) {

                            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(node.url));
                            mContext.startActivity(viewIntent);


                        }else {
                            MainActivity.showLoginDialog_static(mContext, new OnNextListener() {
                                @Override
                                public void onNext(Object data) {

                                    if(AccountManager.isLoggedIn(mContext)) {

                                        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(node.url));
                                        mContext.startActivity(viewIntent);


                                    }

                                }



                            });

                        }

                    }
                });

                    // The country image URL is built and loaded without an empty check.
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String url = OttService.getImageUrl(mContext, size, node.countryImg);

                    Picasso.get().load(url).into(iv_pic);


            }
        }

    }


    /**
     * Chat line with four content styles, picked in this order: reply highlights, sticker image,
     * mute notice, or plain text.
     */
    public static class ChatMessageItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        View mContainerView;
        @BindView(R.id.name_text)
        TextView mNameView;
        @BindView(R.id.content_text)
        TextView mContentText;
        @BindView(R.id.content_image)
        ImageView mContentImage;
        @BindView(R.id.official_icon)
        ImageView officialIconView;
        private Context mContext;

        public ChatMessageItemViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }


        public void bindItem(final ChatMessage item, boolean isPlaybackTime,
                             final OnItemClickListener nameClickListener,
                             final OnItemClickListener contentClickListener) {

            // Color 0 is transparent and marks the playback-time style.
            mContainerView.setBackgroundColor(isPlaybackTime ? 0 : ContextCompat.getColor(mContext, R.color.colorPrimary));
            mNameView.setText(item.getNickname());

            // Admins get one name color and official users another; everyone else gets a light
            // gray.
            mNameView.setTextColor(item.isAdmin() ? Color.parseColor("#50e3c2") : item.isOfficialUser() ? Color.parseColor("#CDB187") : Color.parseColor("#bfbfbf"));


            // Text and image are reset first, so a recycled holder shows only what the branch
            // below sets.
            mContentText.setVisibility(View.GONE);
            mContentText.setText(null);
            mContentImage.setVisibility(View.GONE);
            mContentImage.setImageBitmap(null);
            if(item.getReplyToList()!=null && item.getReplyToList().length>0) {
                try {

                    String[] replyList = item.getReplyToList();
                    SpannableStringBuilder msg = new SpannableStringBuilder();
                    msg.append(item.getMessageContent());

                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(item.isAdmin() ? Color.parseColor("#ffbf1b") : Color.WHITE);
                    // The whole message first gets white, or the admin color for admins; the name
                    // spans below are laid over it.
                    msg.setSpan(colorSpan, 0, item.getMessageContent().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Highlight every occurrence of each replied-to name, together with the character before it
                    for(int j=0;j<replyList.length;j++) {

                        String content = item.getMessageContent();
                        int i = 0;

                        // content is the unmatched tail and i is its offset in the full message,
                        // so i + index is the match position. For "hi @Bob and @Bob" and the name
                        // "Bob": the first match at 4 marks 3 to 7; the tail becomes " and @Bob"
                        // with i at 7; the next match at 6 marks 12 to 16.
                        while(content.contains(replyList[j])) {

                            int index = content.indexOf(replyList[j]);

                            colorSpan = new ForegroundColorSpan(Color.parseColor("#35BBFF"));
                            msg.setSpan(colorSpan, i + index - 1, i + index + replyList[j].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            content = content.substring(index + replyList[j].length());
                            i = i + index + replyList[j].length();
                        }
                    }

                    mContentText.setText(msg);
                    mContentText.setVisibility(View.VISIBLE);
                }catch (Exception ex) {
                    // Fallback if building the spans throws: the plain message in the author's
                    // color.
                    mContentText.setText(item.getMessageContent());
                    mContentText.setTextColor(item.isAdmin() ? Color.parseColor("#ffbf1b") : Color.WHITE);
                    mContentText.setVisibility(View.VISIBLE);
                }

            }else if (item.isChatSticker()) {

                // Sticker branch: the message content is the image id. The bitmap is downloaded
                // and decoded inside bind, then scaled to 65 x 65 dp. Any failure leaves the image
                // hidden, because the catch is empty, and the stream is closed either way.
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String url = OttService.getImageUrl(mContext, size, item.getMessageContent());

                InputStream is= null;
                try {
                    is = new URL(url).openConnection().getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    mContentImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, PixelUtil.dpToPx(mContext, 65), PixelUtil.dpToPx(mContext, 65), true));
                    mContentImage.setVisibility(View.VISIBLE);

                }catch (Exception ex) {
                }finally {

                    safeClose(is);
                }
            } else if(item.isChatUserMuted()) {
                // The part before the first full-width comma is the user, the rest is the mute notice
                String messageContent = item.getMessageContent();
                // Without a comma, the whole text takes the first color and the second part is
                // empty. With one, the comma itself starts the second part.
                int muteIndex = messageContent.indexOf("，");
                String mutedTimeContent = "";

                if (muteIndex != -1) {
                    mutedTimeContent = messageContent.substring(muteIndex);
                    messageContent = messageContent.substring(0, muteIndex);
                }

                SpannableStringBuilder mutedTxt = new SpannableStringBuilder();
                CharSequence usernamePart = new SpannableString(messageContent);
                ((SpannableString) usernamePart).setSpan(new ForegroundColorSpan(Color.parseColor("#00FFC4")), 0, usernamePart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mutedTxt.append(usernamePart);

                CharSequence mutedTimePart = new SpannableString(mutedTimeContent);
                ((SpannableString) mutedTimePart).setSpan(new ForegroundColorSpan(Color.parseColor("#FFF646")), 0, mutedTimePart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mutedTxt.append(mutedTimePart);

                mContentText.setText(mutedTxt);
                mContentText.setVisibility(View.VISIBLE);
            } else {
                // Plain text in the author's color.
                mContentText.setText(item.getMessageContent());
                mContentText.setTextColor(item.isAdmin() ? Color.parseColor("#ffbf1b") : Color.WHITE);
                mContentText.setVisibility(View.VISIBLE);

            }

            // Official users get the icon and the official bubble; everyone else gets the plain
            // bubble. Both are reset on every bind.
            if (item.isOfficialUser()) {
                officialIconView.setVisibility(View.VISIBLE);
                mContentText.setBackgroundResource(R.drawable.shape_chat_official_message);
            } else {
                officialIconView.setVisibility(View.GONE);
                mContentText.setBackgroundResource(R.drawable.shape_chat_message);
            }

            mNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Name taps are ignored on mute notices. Content taps reach the listener only
                    // for text messages.
                    if (nameClickListener != null && !item.isChatUserMuted()) {
                        nameClickListener.onItemClick(item);
                    }
                }
            });

            mContentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener != null && item.isText()) {
                        contentClickListener.onItemClick(item);
                    }
                }
            });


        }

    }

    /**
     * Sticker grid cell. The image id is the second field of the sticker id split on three spaces,
     * so an id with fewer fields throws.
     */
    public static class ChatStickerItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.chat_sticker_view)
        ImageView mChatStickerImageView;
        Context mContext;

        public ChatStickerItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mContext = itemView.getContext();
        }

        public void bindItem(final Sticker item, final OnItemClickListener listener) {
            if (item != null) {

                String[] stickerId = item.getStickerId().split("   ");
                final String id = stickerId[1];

                // A non-empty id loads the image and turns on taps. An empty one leaves the cell
                // as an earlier bind left it.
                if (id != null && !TextUtils.isEmpty(id)) {
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String url = OttService.getImageUrl(mContext, size, stickerId[1]);

                    Picasso.get().load(url).into(mChatStickerImageView);

                    mChatStickerImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (listener != null) {
                                listener.onItemClick(item);
                            }
                        }
                    });


                }


            }

        }

    }


    /**
     * Row for a simultaneous broadcast. It has a button that changes with the program state, an
     * optional custom link button, a reminder toggle, and replay taps split across two listener
     * slots.
     */
    public static class MultiViewItemViewHolder extends RecyclerView.ViewHolder {

        public MultiViewItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }

        public void bindItem(final Element item, final OnItemClickListener ... listener) {
            // measure(0, 0) measures with no limits. The tag container then copies the natural
            // height of the row.
            itemView.measure(0, 0);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTag5GTextContainerView.getLayoutParams();
            lp.height = itemView.getMeasuredHeight();

            if (!TextUtils.isEmpty(item.getImageId())) {
                String resolution;
                if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                    resolution = "2";
                } else {
                    resolution = "1";
                }
                String imageUrl = OttService.getImageUrl(mContext, resolution, item.getImageId());
                Picasso.get().load(imageUrl).error(R.drawable.circle_white).into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.circle_white);
            }

            // The location block shows only for multi-angle items and stays INVISIBLE otherwise,
            // so it keeps its space.
            mLocationContainerView.setVisibility(item.isMultiAngle() ? View.VISIBLE : View.INVISIBLE);
            mLocationTextView.setText(item.getLocation());
            mTitleTextView.setText(item.getFirstProgram() != null ? item.getFirstProgram().getProgramName() : "");
            try {
                mTimeTextView.setText(item.getFirstProgram() != null ? item.getFirstProgram().getStartTime("HH:mm") : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSubtitleTextView.setText(mContext.getString(R.string.simultaneous_broadcast));

            Program program = item.getFirstProgram();
            final boolean isLive = (program != null && program.isLive());
            final boolean noAvailable = (program != null && program.noAvailable());
            // hasReplay needs a program that is neither live nor not yet available and that has a
            // ts id.
            final boolean hasReplay = (program != null && !isLive && !noAvailable && program.hasTsId());
            boolean hasElement = AlarmScheduler.hasElement(mContext, item);
            // A custom button needs both a text and a URL.
            final boolean hasCustomButton = (!TextUtils.isEmpty(item.getButtonText()) && !TextUtils.isEmpty(item.getButtonUrl()));

            try {
                String resolution;
                if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                    resolution = "2";
                } else {
                    resolution = "1";
                }
                // additionalTag_RU is loaded even when empty; any failure is printed.
                String imageUrl = OttService.getImageUrl(mContext, resolution, item.additionalTag_RU);
                Picasso.get().load(imageUrl).into(iv_additionalTag_RU);
            }catch (Exception e) {
                e.printStackTrace();
            }

            mTag5GTextContainerView.setVisibility(item.isMultiAngle() ? View.VISIBLE : View.INVISIBLE);
            // The tag background is a drawable when live and a plain color otherwise.
            mTag5GTextContainerView.setBackgroundResource(isLive ? R.drawable.multi_view_5g_tag_background : R.color.color_5g_text);

            // Live items show the tag image id and others the additional tag id; each is cleared
            // when empty.
            if (isLive) {
                if (!TextUtils.isEmpty(item.getTagImageId())) {
                    String resolution;
                    if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                        resolution = "2";
                    } else {
                        resolution = "1";
                    }
                    String imageUrl = OttService.getImageUrl(mContext, resolution, item.getTagImageId());
                    Picasso.get().load(imageUrl).into(mTag5GTextView);
                } else {
                    mTag5GTextView.setImageBitmap(null);
                }
            } else {
                if (!TextUtils.isEmpty(item.getAdditionalTag())) {
                    String resolution;
                    if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                        resolution = "2";
                    } else {
                        resolution = "1";
                    }
                    String imageUrl = OttService.getImageUrl(mContext, resolution, item.getAdditionalTag());
                    Picasso.get().load(imageUrl).into(mTag5GTextView);
                } else {
                    mTag5GTextView.setImageBitmap(null);
                }
            }

            // Button image order: live, then replay, then the reminder image for a
            // not-yet-available item without a custom button (active when an alarm exists),
            // otherwise none. A not-yet-available item with a custom button hides the play button
            // and caption and shows the custom button instead.
            final int buttonImageId;
            if (isLive) {
                buttonImageId = R.mipmap.image_play_now;
            } else if (hasReplay){
                buttonImageId = R.mipmap.image_replay;
            } else if (noAvailable && !hasCustomButton) {
                buttonImageId = hasElement ? R.mipmap.button_notification_active : R.mipmap.button_notification;
            } else {
                buttonImageId = 0;
            }

            mBtnPlayView.setImageResource(buttonImageId);
            mBtnPlayView.setVisibility(noAvailable && hasCustomButton ? View.GONE : View.VISIBLE);
            mTvPlayView.setVisibility(noAvailable && hasCustomButton ? View.GONE : View.VISIBLE);
            // The caption checks noAvailable before replay and ignores the custom button, but it
            // is hidden whenever the custom button shows.
            final String centText = isLive ? "現正播出" :
                    (program != null && program.noAvailable()) ? (hasElement ? "已提醒" : "提醒我") :
                            hasReplay ? "回看" :  "";
            mTvPlayView.setText(centText);
            mTvPlayView.setTextColor(Color.parseColor("#AAAAAA"));

            mTvPlayView.setTextColor(isLive ? Color.parseColor("#f61d72") :
                    (program != null && program.noAvailable()) ? Color.parseColor("#666666") :
                            Color.parseColor("#666666"));
            mBtnCustomView.setText(item.getButtonText());
            mBtnCustomView.setVisibility(noAvailable && hasCustomButton ? View.VISIBLE : View.GONE);


            mTagContainerView.setVisibility(View.GONE);

            // The title prefers the channel name, then the element title, otherwise empty.
            String textTitle ="";
            if(item.getChannelName() != null && !item.getChannelName().equals(""))
                textTitle = item.getChannelName();
            else if(item.getTitle() != null && !item.getTitle().equals(""))
                textTitle = item.getTitle();

            // Start time for the first display line; empty without a program.
            tv_display_p1.setText(program != null ? program.getStartTime("HH:mm") : "");
            tv_display_p2.setText(textTitle);
            tv_display_t.setVisibility(View.GONE);

            final Element finalItem = item;
            final Program finalProgram = program;
            // Tap routing uses the flags computed at bind time. Live goes to slot 0. Not yet
            // available opens the custom URL or toggles a reminder. Replay goes to slot 0 for
            // multi-angle items and slot 1 for others. Any other state ignores the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLive) {
                        LOG.d("isLive: " + isLive + ", item: " + finalItem);
                        if (listener != null && listener[0] != null) {
                            listener[0].onItemClick(finalItem);
                        }
                    } else if (noAvailable) {
                        if (hasCustomButton) {
                            LOG.d("url: " + finalItem.getButtonUrl());
                            IntentBuilder.openUrl(mContext, finalItem.getButtonUrl());
                        } else {
                            // The reminder state is read again at tap time.
                            boolean hasElement = AlarmScheduler.hasElement(mContext, finalItem);
                            if (hasElement) {
                                Alarm alarm = AlarmScheduler.getAlarm(mContext, finalItem);
                                AlarmScheduler.deleteAlarm(mContext, alarm);
                                AlarmScheduler.cancel(mContext, alarm);
                                mBtnPlayView.setImageResource(R.mipmap.button_notification);
                            } else {
                                int id = NotificationId.getID(mContext);
                                // The program is non-null here, because noAvailable needed one.
                                DateTime startTime = finalProgram.getStartTimeAsDateTime();
                                if (startTime != null) {
                                    LOG.d("alarm startTime: " + finalProgram.getStartTime("yyyy-MM-dd HH:mm:ss"));
                                    DateTime laterTime = startTime.minusMinutes(15);
                                    LOG.d("later alarm startTime: " + DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(laterTime));
                                    // remind 15 minutes ahead, or at the start time if that moment has already passed
                                    DateTime alarmTime = laterTime.isAfter(new DateTime()) ? laterTime : startTime;
                                    Alarm alarm = new Alarm(id, alarmTime, finalItem);
                                    boolean result = AlarmScheduler.scheduleReminder(mContext, alarm);
                                    if (result) {
                                        mBtnPlayView.setImageResource(R.mipmap.button_notification_active);
                                    }
                                }
                            }
                            LOG.d("active alarm: " + AlarmScheduler.getAlarms(mContext).size());
                        }
                    } else if (hasReplay) {
                        LOG.d("hasReplay: " + hasReplay+ ", item: " + finalItem);
                        if (finalItem.isMultiAngle()) {
                            if (listener != null && listener[0] != null) {
                                listener[0].onItemClick(finalItem);
                            }
                        } else {
                            if (listener != null && listener.length > 1 && listener[1] != null) {
                                listener[1].onItemClick(finalItem);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Views bound by ButterKnife in the constructor. They are declared after the methods but
         * exist before any bind runs.
         */
        @BindView(R.id.container) View mContainerView;
        @BindView(R.id.image) CircleImageView mImageView;
        @BindView(R.id.additionalTag_RU) ImageView iv_additionalTag_RU;
        @BindView(R.id.location_container) View mLocationContainerView;
        @BindView(R.id.location_text) TextView mLocationTextView;
        @BindView(R.id.tag_5g_text_container) View mTag5GTextContainerView;
        @BindView(R.id.tag_5g_text) ImageView mTag5GTextView;
        @BindView(R.id.tag_container) View mTagContainerView;
        @BindView(R.id.time_text) TextView mTimeTextView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.subtitle_text) TextView mSubtitleTextView;
        @BindView(R.id.btn_play) ImageView mBtnPlayView;
        @BindView(R.id.tv_play) TextView mTvPlayView;
        @BindView(R.id.btn_custom) TextView mBtnCustomView;
        @BindView(R.id.tag_text) TextView mTagTextView;
        @BindView(R.id.tag_image) ImageView mTagImageView;
        @BindView(R.id.tv_display_p1) TextView tv_display_p1;
        @BindView(R.id.tv_display_p2) TextView tv_display_p2;
        @BindView(R.id.tv_display_t) TextView tv_display_t;


        private Context mContext;
    }

    /**
     * Medal table row. The first three positions use the picture block and the rest use the text
     * block.
     */
    public static class MedalItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_pic)
        RelativeLayout rl_pic;
        @BindView(R.id.rl_text)
        RelativeLayout rl_text;
        @BindView(R.id.tv1)
        TextView ftv1;
        @BindView(R.id.tv123)
        TextView ftv123;
        @BindView(R.id.tv2)
        TextView ftv2;
        @BindView(R.id.tv3)
        TextView ftv3;
        @BindView(R.id.tv4)
        TextView ftv4;
        @BindView(R.id.tv5)
        TextView ftv5;
        @BindView(R.id.tv6)
        TextView ftv6;
        @BindView(R.id.ivLogo)
        ImageView imageView;

        public MedalItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }

        public void bindItem(final Medal medal, final OnItemClickListener listener, final int position) {

            if (medal != null) {
                // The ranking is zero-padded to two digits, so "7" becomes "07". A ranking that is
                // not an integer throws NumberFormatException. Both ranking views get the same
                // text, because only one block is visible.
                ftv1.setText(String.format("%02d", Integer.parseInt(medal.getRanking())));
                ftv123.setText(String.format("%02d", Integer.parseInt(medal.getRanking())));
                ftv2.setText(medal.getName());
                ftv3.setText(medal.getGold());
                ftv4.setText(medal.getSilver());
                ftv5.setText(medal.getBronze());
                ftv6.setText(medal.getTotal());
                // Positions 0, 1 and 2 show rl_pic; later ones show rl_text.
                if (position< 3){
                    rl_pic.setVisibility(View.VISIBLE);
                    rl_text.setVisibility(View.GONE);
                }else {
                    rl_pic.setVisibility(View.GONE);
                    rl_text.setVisibility(View.VISIBLE);
                }

                // Size "2" on tablets and "1" on phones. A missing image id clears the logo.
                if (!TextUtils.isEmpty(medal.getImageId())) {
                    String resolution;
                    if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                        resolution = "2";
                    } else {
                        resolution = "1";
                    }
                    String imageUrl = OttService.getImageUrl(mContext, resolution, medal.getImageId());
                    Picasso.get().load(imageUrl).into(imageView);
                } else {
                    imageView.setImageBitmap(null);
                }

            }

        }

        Context mContext;

    }

    /**
     * Medal row without the top-three switch, used for types 21 and 340201.
     */
    public static class MedalOnlyItemViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv11)
        TextView ftv11;
        @BindView(R.id.tv22)
        TextView ftv22;
        @BindView(R.id.tv33)
        TextView ftv33;
        @BindView(R.id.tv44)
        TextView ftv44;
        @BindView(R.id.tv55)
        TextView ftv55;
        @BindView(R.id.tv66)
        TextView ftv66;
        @BindView(R.id.ivLogo1)
        ImageView imageView1;

        Context mContext;

        public MedalOnlyItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mContext = itemView.getContext();
        }

        public void bindItem(final Medal medal, final OnItemClickListener listener) {
            if (medal != null) {
                // Same two-digit ranking as MedalItemViewHolder, with the same
                // NumberFormatException for rankings that are not integers.
                ftv11.setText(String.format("%02d", Integer.parseInt(medal.getRanking())));
                ftv22.setText(medal.getName());
                ftv33.setText(medal.getGold());
                ftv44.setText(medal.getSilver());
                ftv55.setText(medal.getBronze());
                ftv66.setText(medal.getTotal());

                if (!TextUtils.isEmpty(medal.getImageId())) {
                    String resolution;
                    if (mContext.getResources().getBoolean(R.bool.is_tablet)) {
                        resolution = "2";
                    } else {
                        resolution = "1";
                    }
                    String imageUrl = OttService.getImageUrl(mContext, resolution, medal.getImageId());
                    Picasso.get().load(imageUrl).into(imageView1);
                } else {
                    imageView1.setImageBitmap(null);
                }
            }

        }


    }

}
