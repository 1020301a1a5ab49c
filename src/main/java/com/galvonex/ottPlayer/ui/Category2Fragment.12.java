package com.galvonex.ottPlayer.ui;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.analytics.AnalyticsHelper;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.ProductAuthorization;
import com.galvonex.ottPlayer.model.UIInfo;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

public class Category2Fragment extends BaseFragment {

	@BindView(R.id.tab_latest)
	View mFilterTabLatest;
	@BindView(R.id.tab_popular)
	View mFilterTabPopular;
	@BindView(R.id.tab_score)
	View mFilterTabScore;

	@BindView(R.id.progress)
	View mProgressView;

	private String mFilterType = "";
	private boolean mIsProcessing;
	private long mMyFavoriteTimeStamp;

	public void getMyFavorite(final LinearLayout contentContainer, final UIInfo uiInfo,
							  final String menuId, final String categoryName)
	{
		// Skips silently when the fragment is not ready or there is no session.
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId2(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		RxHelper.observeWithProgress(mProgressView)
				.e(bindToLifecycle())
				.m(RxHelper.gateOnNetwork(getContext(),
						OttService.getMyFavoritesByType(getContext(), sessionId, menuId, categoryName)))
				.x(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(mProgressView, "getMyFavorite", OttResponse.Code.REDIRECT_ERROR, false)
				{
					@Override
					public void onError(Throwable e)
					{
						super.onError(e);

						// A session error refreshes the device session and then repeats this whole
						// request with the same arguments. Other errors get only the base
						// handling.
						try {
							if(OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
								refreshDeviceSession(new OnCompleteListener() {
									@Override
									public void onComplete() {
										getMyFavorite(contentContainer, uiInfo, menuId, categoryName);
									}
								});
							}
						}
						catch (Exception e1) {
							e1.printStackTrace();
						}
					}


					@Override
					public void onNext(List<FavoriteCategory> favoriteList)
					{
						super.onNext(favoriteList);

						// The response arrives asynchronously, so the fragment may no longer be
						// usable by now.
						if (!Availability.isFragmentReady(Category2Fragment.this)) {
							return;
						}

						// "203" builds a banner whatever the list holds. "16" and "17" build only
						// for a non-empty list. "18" always builds the TV collection. Any other
						// type adds nothing.
						String uiType = uiInfo.getType();
						switch (uiType) {
							case "203":
								LayoutInflater inflater = LayoutInflater.from(Category2Fragment.this.getContext());
								ElementBuilder.buildSingleBanner_203(Category2Fragment.this.getContext(), inflater, contentContainer, Category2Fragment.getMenuInfo(Category2Fragment.this), uiInfo, null, null);
								break;

							case "16":
								if (favoriteList.size() > 0) {
									ElementBuilder.buildVodCollection(Category2Fragment.this.getContext(), contentContainer, uiInfo, favoriteList, new ElementBuilder.OnItemClickListener() {
										@Override
										public void onItemClick(Parcelable item) {
											if (item instanceof FavoriteProduct) {
												FavoriteProduct selectedItem = (FavoriteProduct) item;

												// A missing product yields an empty name for the
												// analytics event.
												String productName = (selectedItem.getProduct() != null) ? selectedItem.getProduct().getName() : "";
												AnalyticsHelper.sendEvent(Category2Fragment.this.getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", productName);
											}
										}
									});
								}
								break;

							case "17":
								if (favoriteList.size() > 0) {
									ElementBuilder.buildRentMovieCollection(Category2Fragment.this.getContext(), contentContainer, uiInfo, favoriteList, new ElementBuilder.OnItemClickListener() {
										@Override
										public void onItemClick(Parcelable item) {
											if (item instanceof FavoriteProduct) {
												FavoriteProduct selectedItem = (FavoriteProduct) item;

												String productName = (selectedItem.getProduct() != null) ? selectedItem.getProduct().getName() : "";
												AnalyticsHelper.sendEvent(Category2Fragment.this.getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", productName);

												// Only items whose liveType is "vr" request a
												// content URL, and the completion callback does
												// nothing.
												if(selectedItem.getProduct().getliveType().equals("vr")){
													// VR 內容
													getContentURL_830vr(selectedItem.getProduct().getContentPk(), selectedItem.getProduct().getProductId(),
															new OnCompleteListener() {
																@Override
																public void onComplete(){
																}
															});
												}
											}
										}
									});
								}
								break;

							case "18":
								ElementBuilder.buildTvCollection(Category2Fragment.this.getContext(), contentContainer, getMenuId(), uiInfo, favoriteList, new OnNextListener() {
									@Override
									public void onNext(Object o)
									{
										// Asking for reorder opens the channel reorder dialog with
										// the list that built this collection.
										showChannelReorderDialog(uiInfo, menuId, favoriteList);
									}
								}, new ElementBuilder.OnItemClickListener() {
									@Override
									public void onItemClick(Parcelable item) {
										if (item instanceof FavoriteProduct) {
											FavoriteProduct selectedItem = (FavoriteProduct) item;

											String productName = (selectedItem.getProduct() != null) ? selectedItem.getProduct().getName() : "";
											AnalyticsHelper.sendEvent(Category2Fragment.this.getContext(), "HamiVideo一般事件", getCategoryName(uiInfo), "卡片點擊", productName);

											if(selectedItem.getProduct().getliveType().equals("vr")){
												// VR 內容
												getContentURL_830vr(selectedItem.getProduct().getContentPk(), selectedItem.getProduct().getProductId(),
														new OnCompleteListener() {
															@Override
															public void onComplete(){
															}
														});
											}
										}
									}
								});
								break;
						}
					}
				});
	}

	public void getMyFavorite(final UIInfo uiInfo, final ItemAdapter adapter, final boolean reload)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId2(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		getMyFavorite(new OnNextListener() {
			@Override
			public void onNext(Object o)
			{
				if (o == null) {
					return;
				}

				List<FavoriteCategory> favoriteList = (List<FavoriteCategory>) o;

				// An empty favorites list returns early, so the adapter and the existing flags
				// stay as they were.
				if (!Availability.isFragmentReady(Category2Fragment.this) || favoriteList.size() <= 0) {
					return;
				}

				// The copy is what the adapter receives after clear(), so clearing the adapter
				// cannot empty uiInfo's own list.
				List<Element> elements = new ArrayList<>(uiInfo.getElements());
				List<String> myFavoriteList = new ArrayList<>();
				for(FavoriteCategory category: favoriteList) {
					for(FavoriteProduct favoriteProduct: category.favoriteProductList) {
						myFavoriteList.add(favoriteProduct.getProductId());
					}

					// A failure while reading sub-categories is only printed. It skips the rest of
					// that category's sub-lists, but the outer loop carries on.
					try {
						List<FavoriteCategory> subCategoryList = category.subFavoriteCategoryList;
						if (subCategoryList != null) {
							for (FavoriteCategory subCategory: subCategoryList) {
								for (FavoriteProduct favoriteProduct: subCategory.favoriteProductList) {
									myFavoriteList.add(favoriteProduct.getProductId());
								}
							}
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}

				// All flags are cleared before matching so that items dropped from favorites lose
				// their mark. Both passes run on the same element objects held by uiInfo, since
				// the ArrayList copy shares them.
				for (Element element: elements) {
					element.setFavorite(false);
				}

				for (Element element: elements) {
					if (myFavoriteList.contains(element.getProductId())) {
						element.setFavorite(true);
					}
				}

				adapter.clear();
				adapter.addAll(elements);
			}
		}, reload);
	}

	/**
	 * Static and tied to a Context rather than the fragment lifecycle. onNext is run without the
	 * fetched list, so the caller must read results elsewhere.
	 */
	public static void getMyFavorite(final Context context, final Runnable onNext)
	{
		String sessionId = AccountManager.getSessionId2(context);
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		// A category path is sent only when the current profile's childMode is "1"; otherwise the
		// category is null.
		boolean isInSPUserProfile = (Utils.getCurrentUserProfile() != null && Utils.getCurrentUserProfile().childMode.equals("1"));

		String typeName = isInSPUserProfile ? "/新版UX/影劇/兒童" : null;
		RxHelper.observeAvailability(context)
				.m(RxHelper.gateOnNetwork(context,
						OttService.getMyFavoritesByCategory(context, sessionId, typeName)))
				.x(new RxHelper.ProgressDisposableSubscriber<List<FavoriteCategory>>(context)
				{
					@Override
					public void onError(Throwable e)
					{
						super.onError(e);
					}


					@Override
					public void onNext(List<FavoriteCategory> favoriteList)
					{
						super.onNext(favoriteList);

						if (onNext != null) {
							onNext.run();
						}
					}
				});
	}

	public void queryAuthorization(final LinearLayout contentContainer, final UIInfo uiInfo, final String categoryName)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId2(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		RxHelper.observeWithProgress(mProgressView)
				.e(bindToLifecycle())
				.m(RxHelper.gateOnNetwork(getContext(),
						OttService.queryAuthorization(getContext(), sessionId, "", categoryName)))
				.x(new RxHelper.ProgressDisposableSubscriber<List<ProductAuthorization>>(mProgressView, "queryAuthorization", OttResponse.Code.REDIRECT_ERROR, false)
				{
					@Override
					public void onError(Throwable e)
					{
						super.onError(e);

						try {
							if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
								refreshDeviceSession(new OnCompleteListener() {
									@Override
									public void onComplete()
									{
										queryAuthorization(contentContainer, uiInfo, categoryName);
									}
								});
							}
						}
						catch (Exception e1) {
							e1.printStackTrace();
						}
					}


					@Override
					public void onNext(List<ProductAuthorization> authorizationList)
					{
						super.onNext(authorizationList);

						// An empty authorization list builds nothing.
						if (!Availability.isFragmentReady(Category2Fragment.this) || authorizationList.size() <= 0) {
							return;
						}

						ElementBuilder.buildRentMovie(Category2Fragment.this.getContext(), contentContainer, uiInfo, authorizationList);
					}
				});
	}

	public void getMyFavorite(final List<PlayingRecord> playingRecordList, final ItemAdapter adapter, final boolean reload)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId2(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		getMyFavorite(new OnNextListener() {
			@Override
			public void onNext(Object o)
			{
				if (o == null) {
					return;
				}

				List<FavoriteCategory> favoriteList = (List<FavoriteCategory>) o;

				if (!Availability.isFragmentReady(Category2Fragment.this) || favoriteList.size() <= 0) {
					return;
				}

				List<PlayingRecord> elements = new ArrayList<>(playingRecordList);
				List<String> myFavoriteList = new ArrayList<>();
				// Only top-level products are matched here; sub-category favorites are not
				// collected for playing records.
				for(FavoriteCategory category: favoriteList) {
					for(FavoriteProduct favoriteProduct: category.favoriteProductList) {
						myFavoriteList.add(favoriteProduct.getProductId());
					}
				}

				for (PlayingRecord element: elements) {
					element.setFavorite(false);
				}

				for (PlayingRecord element: elements) {
					if (myFavoriteList.contains(element.getProductId())) {
						element.setFavorite(true);
					}
				}

				adapter.clear();
				adapter.addAll(elements);
			}
		}, reload);
	}

	/**
	 * Serves favorites from the shared MainActivity.mMyFavoriteList when it is non-null, reload is
	 * false and less than 10000 ms have passed since mMyFavoriteTimeStamp. With a stamp of 50,000
	 * ms, a call at 59,999 reuses the cache and one at 60,000 fetches again. Only getMyFavorite2
	 * fetches.
	 */
	public void getMyFavorite(final OnNextListener onNextListener, final boolean reload)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId2(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			return;
		}

		DateTime now = new DateTime();
		List<FavoriteCategory> myFavoriteList = MainActivity.mMyFavoriteList;
		// Reuse the cached favorites for up to 10 seconds unless a refresh is forced
		if (myFavoriteList != null &&
				(now.getMillis() - mMyFavoriteTimeStamp) < 10000L &&
				!reload)
		{
			if (onNextListener != null) {
				// The cached list goes to the listener as it is, so callers that mutate it change
				// the shared copy.
				onNextListener.onNext(myFavoriteList);
			}
		}
		else {
			// While mIsProcessing is set, no new fetch starts here. The same call is posted again
			// every 1000 ms until the flag clears, so the listener may fire much later than the
			// call.
			if (mIsProcessing) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						getMyFavorite(onNextListener, reload);
					}
				}, 1000);
			}
			else {
				getMyFavorite2(onNextListener, reload);
			}
		}
	}

	/**
	 * isFavorite is the current state: true deletes the product, false adds it. Either way success
	 * reloads with reload=true so the 10 s cache is bypassed.
	 */
	public void setMyFavorite(final boolean isFavorite, final String productId, final List<PlayingRecord> playingRecordList, final ItemAdapter adapter)
	{
		if (!Availability.isFragmentReady(this)) {
			return;
		}

		String sessionId = AccountManager.getSessionId2(getContext());
		if (TextUtils.isEmpty(sessionId)) {
			// Without a session a login dialog is shown, and the toggle is retried only if the
			// dialog reports a non-null result.
			OnNextListener onNextListener = new OnNextListener() {
				@Override
				public void onNext(Object object) {
					if (object != null) setMyFavorite(isFavorite, productId, playingRecordList, adapter);
				}
			};

			showLoginDialog(onNextListener);
			return;
		}

		if (isFavorite) {
			RxHelper.observeWithProgress(mProgressView)
					.e(bindToLifecycle())
					.m(RxHelper.gateOnNetwork(getContext(),
							OttService.delete(getContext(), sessionId, productId)))
					.x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "deleteMyFavoriteOrder", OttResponse.Code.REDIRECT_ERROR, false)
					{
						@Override
						public void onError(Throwable e)
						{
							super.onError(e);

							try {
								if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
									refreshDeviceSession(new OnCompleteListener() {
										@Override
										public void onComplete()
										{
											setMyFavorite(isFavorite, productId, playingRecordList, adapter);
										}
									});
								}
							}
							catch (Exception e1) {
								e1.printStackTrace();
							}
						}


						@Override
						public void onNext(OttResponse response)
						{
							super.onNext(response);

							getMyFavorite(playingRecordList, adapter, true);
						}
					});
		}
		else {
			// Adding has no progress view, unlike deleting.
			RxHelper.observeAvailability(getContext())
					.e(bindToLifecycle())
					.m(RxHelper.gateOnNetwork(getContext(),
							OttService.setPersonalItem(getContext(), sessionId, productId)))
					.x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(getContext(), OttResponse.Code.REDIRECT_ERROR, false)
					{
						@Override
						public void onError(Throwable e)
						{
							super.onError(e);

							try {
								if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
									refreshDeviceSession(new OnCompleteListener() {
										@Override
										public void onComplete()
										{
											setMyFavorite(isFavorite, productId, playingRecordList, adapter);
										}
									});
								}
							}
							catch (Exception e1) {
								e1.printStackTrace();
							}
						}


						@Override
						public void onNext(OttResponse response)
						{
							super.onNext(response);

							getMyFavorite(playingRecordList, adapter, true);
						}
					});
		}
	}

	/**
	 * Always starts from 0.
	 */
	public void getUILayoutById(String keyId, String filterType)
	{
		getUILayoutById(keyId, filterType, 0);
	}

	public void getUILayoutById(String keyId)
	{
		getUILayoutById(keyId, "");
	}

	/**
	 * With no filter chosen yet, the first tab that is not GONE wins, in the order latest,
	 * popular, score. If all are GONE, "new" is used. A value outside the three cases applies no
	 * tab.
	 */
	public void applyFilter()
	{
		if (mFilterType.equals("")) {
			if (mFilterTabLatest.getVisibility() != View.GONE) {
				mFilterType = "new";
			}
			else if (mFilterTabPopular.getVisibility() != View.GONE) {
				mFilterType = "popular";
			}
			else if (mFilterTabScore.getVisibility() != View.GONE) {
				mFilterType = "score";
			}
			else {
				mFilterType = "new";
			}
		}

		switch (mFilterType) {
			case "new":
				applyFilter(mFilterTabLatest);
				break;

			case "popular":
				applyFilter(mFilterTabPopular);
				break;

			case "score":
				applyFilter(mFilterTabScore);
				break;
		}
	}


	/**
	 * Holds the caller's list by reference, so addAll and clear change that list itself. Both run
	 * under mLock.
	 */
	public class UiInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private Context mContext;
		private List<? extends Parcelable> mItems;

		public Object mLock = new Object();


		public UiInfoAdapter(Context context, List<? extends Parcelable> items) {
			mContext = context;
			mItems = items;
		}


		private Parcelable getItem(int position) {
			return ( mItems != null) ? mItems.get(position) : null;
		}


		/**
		 * Returns the result of List.addAll, which is false when nothing was added.
		 */
		public boolean addAll(Collection items) {
			synchronized (mLock) {
				boolean result = mItems.addAll(items);

				notifyDataSetChanged();

				return result;
			}
		}

		public void clear() {
			synchronized (mLock) {
				mItems.clear();

				notifyDataSetChanged();
			}
		}

		@Override
		public int getItemCount() {
			return mItems != null ? mItems.size() : 0;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			UiViewHolder viewHolder = (UiViewHolder) holder;
			final Parcelable item = getItem(position);
			viewHolder.bindItem(item);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ui_info, parent, false);
			return new UiViewHolder(view);
		}

		public class UiViewHolder extends RecyclerView.ViewHolder {
			@BindView(R.id.content_container)
			LinearLayout mContentContainer;

			public UiViewHolder(View itemView) {
				super(itemView);

				ButterKnife.bind(this, itemView);
			}
		}
	}


	public class WideModeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Rebuild the layout when the dual screen leaves wide mode
			if ("com.galvonex.ottplayer.action.wide_mode_off".equals(intent.getAction())) {
				if (LGEUtils.isLGEDualScreenOn(context)) {
					UIInfo.Response uiInfoResponse = Category2Fragment.getUIInfo(Category2Fragment.this);
					if (uiInfoResponse != null) {
						buildUis(Category2Fragment.getUIInfo(Category2Fragment.this).getUiInfoList(), true);
					}
					else {
						init();
					}
				}
			}
		}
	}
}
