package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.ChatMessage;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Elements;
import com.galvonex.ottPlayer.model.ListItem;
import com.galvonex.ottPlayer.model.Medal;
import com.galvonex.ottPlayer.model.Message;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.SideMenu;
import com.galvonex.ottPlayer.model.Sticker;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.model.gameList;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnItemCallback {
		public void onItemClick(View item, Parcelable object);
	}

	public interface OnCheckedChangeListener {
		public void onItemClick(CompoundButton view, boolean checked, Parcelable object);
	}

	public interface OnItemClickListener {
		public void onItemClick(Parcelable object);
	}

	public UIInfo uiinfo;

	static public void SetupAD_GAM( Context context,String  adUnitId,AdSize adsize,final FrameLayout nfl)
	{
		try {

			final AdManagerAdView btad = new AdManagerAdView(context);

			btad.setAdUnitId(adUnitId);

			btad.setAdSize(adsize);

			// Clearing first keeps at most one ad view in the container when the same frame is set
			// up again.
			nfl.removeAllViews();
			nfl.addView(btad);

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
			AdManagerAdRequest nab = new AdManagerAdRequest.Builder()
					.build();

			btad.loadAd(nab);
		}
		catch( Exception ee)
		{
			ee.printStackTrace();
		}



	}

	private int mType;

	private List<? extends Parcelable> mItems;

	private Object mLock = new Object();

	private OnCheckedChangeListener mOnCheckedChangeListener;

	private static OnNextListener mNextListener;

	private OnItemClickListener mListener;

	private OnItemCallback mCallback;

	/**
	 * -1 means no row is selected.
	 */
	private int mSelectedPosition = -1;

	private OnItemClickListener[] mListeners;

	private OnItemClickListener mListener2;

	public String filterTagRDProductIdV2 = "";
	public String filterTagRDImgV2 = "";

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
		// The field is static, so each new adapter replaces the listener seen by every existing
		// instance.
		ItemAdapter.mNextListener = nextListener;
	}

	public static boolean isMyfavorite(String productId) {
		boolean isFav = Utils.isFavoriteProduct(productId);
		return isFav;
	}

	/**
	 * A null stream is ignored, and errors from close are printed rather than thrown.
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

	public static void setMargins(View view, int left, int top, int right, int bottom) {
		// Only views whose layout params support margins are changed; for other views this does
		// nothing.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
			// Changing the params object in place does not schedule a layout by itself, so one is
			// requested here.
			view.requestLayout();
		}
	}

	// Adds or removes a product from the favorites, then refreshes the favorite icon; asks for login when there is no session.
	static public void setMyFavorite_TYPE203(final Context context, boolean bSetAsFavorite, final String productId, final ImageView btn_favorite) {
		final String session2 = AccountManager.getSessionId2(context);

		if (!TextUtils.isEmpty(session2)) {
			// A false flag sends setPersonalItem and a true flag sends delete. The icon is not set
			// from this flag but from the refreshed favorite list below.
			if (!bSetAsFavorite) {
				RxHelper.observeAvailability(context)
						.m(RxHelper.gateOnNetwork(context, OttService.setPersonalItem(context, session2, productId)))
						.x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, OttResponse.Code.REDIRECT_ERROR, false) {
							@Override
							public void onError(Throwable t) {
								super.onError(t);
							}

							@Override
							public void onNext(OttResponse response) {
								super.onNext(response);

								// The favorite list is fetched again before the icon is chosen, so
								// isMyfavorite reads the updated list rather than the state before
								// the request.
								OttService.prefetchFavoriteList(context, AccountManager.getSessionId2(context), "", "", new OnNextListener() {
									@Override
									public void onNext(Object o) {

										try {
											if (isMyfavorite(productId)) {
												btn_favorite.setImageResource(R.mipmap.fav203_set);
											} else {
												btn_favorite.setImageResource(R.mipmap.fav203);
											}

										} catch (Exception e) {
											e.printStackTrace();
										}

									}
								}, false);
							}
						});
			} else {
				RxHelper.observeAvailability(context)
						.m(RxHelper.gateOnNetwork(context, OttService.delete(context, session2, productId)))
						.x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(context, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR, false) {
							@Override
							public void onError(Throwable t) {
								super.onError(t);
							}

							@Override
							public void onNext(OttResponse response) {
								super.onNext(response);

								OttService.prefetchMyFavorite(context, AccountManager.getSessionId2(context), "", "", new OnNextListener() {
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
			// Without a session no request is sent. The login callback is empty, so the favorite
			// change is not retried after logging in.
			MainActivity.showLoginDialog_static(context, new OnNextListener() {
				@Override
				public void onNext(Object o) {
				}
			});
		}
	}

	private Parcelable getItem(int position) {
		// Returns null when no list was given, and the cast in onBindViewHolder then passes null
		// to the holder.
		return mItems != null ? mItems.get(position) : null;
	}

	/**
	 * Drops the oldest entries once the list has reached maxItemCount, then appends, so the size
	 * stays near the cap. For example, with maxItemCount 50, 50 items held and 10 added, indices
	 * 0–9 are removed and the size goes 50 → 40 → 50. The collection must not be larger than the
	 * current list, and its elements must match the list's real element type, because the raw
	 * Collection gets past the wildcard check.
	 */
	public boolean addAll(Collection collection, int maxItemCount) {
		// Only addAll and clear take this lock; reads through getItem and getItemCount do not.
		synchronized (mLock) {
			if (mItems != null && mItems.size() >= maxItemCount)
				mItems.subList(0, collection.size()).clear();

			boolean append = mItems.addAll(collection);
			notifyDataSetChanged();
			return append;
		}
	}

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


	public void bindCelebrityItem(Parcelable item, CelebrityItemViewHolder holder) {
		try 
		{	
			// Items that are not Elements are skipped, and exceptions thrown while binding are
			// only printed.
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

	public void bindChannelItem(Parcelable item, ChannelItemViewHolder holder) {

		// Elements are bound with the listener array and Products with the single listener; any
		// other item type is left unbound.
		if( item instanceof Element)
			holder.bindItem((Element) item, this.mListeners);
		else if( item instanceof Product)
			holder.bindItem((Product) item, this.mListener);
	}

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

	public void bindMedalItem(Medal item, MedalItemViewHolder holder, int position) {
		holder.bindItem(item, mListener, position);
	}

	public void bindMedalOnlyItem(Medal item, MedalOnlyItemViewHolder holder) {
		holder.bindItem(item, mListener);
	}

	public void bindMessageItem(Message message, MessageItemViewHolder holder) {
		holder.bindItem(message, mListener);
	}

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

	public void bindRentMovieItem(Parcelable item, RentMovieItemViewHolder holder) {
		try
		{
		// Handles both Element and Product items; other types are skipped, and binding errors are
		// printed rather than thrown.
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

	public void bindSeenChannelItem(PlayingRecord item, ChannelItemViewHolder holder) {
		holder.bindItem(item, mListener, mListener2);
	}

	public void clear() {
		synchronized (mLock) {
			// Requires a non-null, modifiable list.
			mItems.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getItemCount() {
		return mItems != null ? mItems.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Every valid position reports the same mType, so the whole list is bound by one case of
		// onBindViewHolder. Out-of-range positions give -1, which falls through to the default
		// case and binds nothing.
		return (position < getItemCount() && getItemCount() > 0) ? mType : -1;
	}

	public static OnItemClickListener getListener(ItemAdapter itemAdapter) {
		return itemAdapter.mListener;
	}

	public static void setSelectedPosition(ItemAdapter itemAdapter, int position) {
		itemAdapter.mSelectedPosition = position;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		int viewType = getItemViewType(position);
		// Each case casts both the item and the holder without checking. The holder must have been
		// created for the same mType and the list must hold that case's model class, otherwise a
		// ClassCastException is thrown here.
		switch (viewType) {
			default:
				break;
			case 1: {
				final SideMenu si = (SideMenu) getItem(position);
				// The position captured here is the one at bind time. A click records it as
				// selected before notifying the listener, and the selection is read back on the
				// next bind.
				bindListItem(this.mSelectedPosition == position, si, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						ItemAdapter.setSelectedPosition(ItemAdapter.this, position);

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
			case 3411: {
				// This compiles only because Banner3411ItemViewHolder is accepted where
				// bindBannerItem expects a BannerItemViewHolder.
				bindBannerItem((Element) getItem(position), (Banner3411ItemViewHolder) holder);
				break;
			}
			case 3421: {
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
			case 17:
				// Types 17 and 18 share the chat holder and differ only in the echo flag passed
				// through.
				bindChatMessageItem((ChatMessage) getItem(position), false, (ChatMessageItemViewHolder) holder);
				break;
			case 18:
				bindChatMessageItem((ChatMessage) getItem(position), true, (ChatMessageItemViewHolder) holder);
				break;
			case 19:
				bindMultiViewItem((Element) getItem(position), (MultiViewItemViewHolder) holder);
				break;
			case 20:
				// The position is passed on here, unlike the other medal binding in type 21.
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
			case 340201:
				bindMedalOnlyItem((Medal) getItem(position), (MedalOnlyItemViewHolder) holder);
				break;
			case 3501:
				bindCelebrityItem(getItem(position), (CelebrityItemViewHolder) holder);
				break;
		}
	}

}
