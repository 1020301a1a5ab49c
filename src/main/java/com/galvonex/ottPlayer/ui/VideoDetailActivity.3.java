package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.galvonex.ottPlayer.API;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.VodMetaData;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailActivity extends BaseActivity {

    String mCategoryStyle;

    @BindView(R.id.progress)
    View mProgressView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.poster_image)
    ImageView mPosterImageView;
    @BindView(R.id.btn_parental)
    ImageView btn_parental;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBarView;
    @BindView(R.id.my_rating_bar)
    RatingBar mMyRatingBarView;
    @BindView(R.id.episode_title_container)
    LinearLayout mEpisodeTitleContainerView;
    @BindView(R.id.episode_container)
    LinearLayout mEpisodeContainerView;

    private Context mContext = this;

    private Vod mVod;

    Element mElement;
    private Map<String, Bookmark> mBookmarkMaps = new HashMap<>();
    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<>();
    private int mTabIndex = 0;
    private Content mContent;

    boolean pressedbyuser = false;

    Content pressedbyuserContent = null;

    public void buildEpisode(final boolean inSession, final String product, List<Content> contentList) {
        try {
            mEpisodeTitleContainerView.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(mContext);
            int pager_size = 20;
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.rightMargin = Utils.dpToPxInt(mContext, 20);

            int size = contentList.size();
            // Ceiling division gives one tab per started block of 20 episodes: 45 episodes make 2
            // + 1 = 3 tabs, and 40 make exactly 2.
            int sizeOfTabs = size / pager_size + (size % pager_size > 0 ? 1 : 0);
            View[] tabs = new View[sizeOfTabs];
            TextView[] tabNames = new TextView[sizeOfTabs];
            TextView[] underlines = new TextView[sizeOfTabs];
            for (int i = 0; i < sizeOfTabs; i++) {
                View tab = inflater.inflate(R.layout.episode_tab, null);
                final TextView tabName = (TextView) tab.findViewById(R.id.tab);
                final TextView tabUnderline = (TextView) tab.findViewById(R.id.underline);
                final int index = i;
                // The arrays are captured while still empty and filled at the end of each pass.
                // Listeners only fire after the loop, including the programmatic click below, so
                // every slot is set by then.
                final TextView[] names = tabNames;
                final TextView[] lines = underlines;

                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (TextView name : names) {
                            name.setSelected(false);
                        }
                        for (TextView line : lines) {
                            line.setVisibility(View.GONE);
                        }

                        tabName.setSelected(true);
                        tabUnderline.setVisibility(View.VISIBLE);
                        // Partitions are rebuilt on every click. partitions[index] is the same
                        // block of 20 that this tab's range label describes.
                        List<Content>[] partitions = Utils.partition(contentList, pager_size);
                        buildEpisodeContent(inSession, product, pager_size, partitions[index]);
                    }
                });
                // Ranges are 1-based and inclusive. With 45 episodes the last tab (i = 2) starts
                // at 41 and is clamped from 60 down to 45.
                int start_episode = i * pager_size + 1;
                int end_episode = (i + 1) * pager_size;
                if (i == sizeOfTabs - 1 && end_episode > size) {
                    end_episode = size;
                }

                // The label prefers the display volumes of the first and last episode. If either
                // lookup throws, it falls back to the plain numbers, such as "41 - 45".
                try {
                    String titleText = contentList.get((start_episode - 1)).getDisplayVolume() + " - " +
                            contentList.get(end_episode - 1).getDisplayVolume();
                    tabName.setText(titleText);
                }catch (Exception e) {
                    e.printStackTrace();
                    String titleText = start_episode + " - " + end_episode;
                    tabName.setText(titleText);
                }
                tabs[i] = tab;
                tabNames[i] = tabName;
                underlines[i] = tabUnderline;
                mEpisodeTitleContainerView.addView(tab, titleParams);
            }
            // This reopens the remembered tab only when it still exists. Otherwise no tab is
            // clicked and the episode grid below stays as it was.
            if (sizeOfTabs > mTabIndex && tabs[mTabIndex] != null) {
                tabs[mTabIndex].performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void buildEpisodeContent(final boolean inSession, final String product, int pager_size, List<Content> contentList) {
        // Rebuilding the grid discards any pending user selection from the previous page.
        pressedbyuser = false;
        pressedbyuserContent = null;
        try {
            mEpisodeContainerView.removeAllViews();
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = Utils.dpToPxInt(mContext, 10);
            rowParams.rightMargin = Utils.dpToPxInt(mContext, 10);
            Point screenSize = Utils.getRealScreenSize(mContext);
            int size = contentList.size();
            int num = 0;
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            if (isTablet) {
                num = 10;
            } else {
                num = 5;
            }
            // The grid is always pager_size cells: 20 / 5 = 4 rows on a phone and 20 / 10 = 2 rows
            // on a tablet. This only fills every cell because 20 divides evenly by both.
            int row = pager_size / num;
            int imgSize = 0;
            // Cell size comes from the shorter screen side, so the grid fits in either
            // orientation. At 3 px per dp with num 5 and a 1080 px side, (1080 - 30 * 6) / 5 = 180
            // px.
            if (screenSize.x < screenSize.y) {
                imgSize = (screenSize.x - (Utils.dpToPxInt(mContext, 10) * (num + 1))) / num;
            } else {
                imgSize = (screenSize.y - (Utils.dpToPxInt(mContext, 10) * (num + 1))) / num;
            }
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(imgSize,
                    imgSize);

            itemParams.leftMargin = Utils.dpToPxInt(mContext, 10);

            // These arrays hold every cell of the page so a click can clear the selection on all
            // of them. Cells past the end of the list are stored too, but they get no content and
            // no click listener.
            View[] playerBackgrounds = new View[pager_size];
            View[] btnPlays = new View[pager_size];
            for (int r = 0; r < row; r++) {
                LinearLayout rowLayout = new LinearLayout(mContext);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int c = 0; c < num; c++) {
                    final int index = r * num + c;
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    View item = inflater.inflate(R.layout.list_item_episode, null);
                    ImageView btnPlay = (ImageView) item.findViewById(R.id.btn_play);
                    ImageView free_tag = (ImageView) item.findViewById(R.id.free_tag);
                    TextView titleTextView = (TextView) item.findViewById(R.id.title_text);
                    TextView bottomTextView = (TextView) item.findViewById(R.id.bottom_text);
                    ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progress);
                    rowLayout.addView(item, itemParams);

                    playerBackgrounds[index] = item;
                    btnPlays[index] = btnPlay;
                    if (index < size) {
                        item.setVisibility(View.VISIBLE);
                        final Content content = contentList.get(index);
                        titleTextView.setText(content.getDisplayVolume());

                        Bookmark bookmark = mBookmarkMaps.containsKey(content.getId()) ?
                                mBookmarkMaps.get(content.getId()) : null;

                        PlayingRecord playingRecord = mPlayingRecordMaps.containsKey(content.getId()) ?
                                mPlayingRecordMaps.get(content.getId()) : null;

                        // Only the labels "free" and "updated" show a tag. Any other label hides
                        // it.
                        if((((VodMetaData)content.getMetaDataObject()).getVodLabel()).equals("free")) {
                            free_tag.setImageResource(R.mipmap.image_free);
                            free_tag.setVisibility(View.VISIBLE);
                        }else if((((VodMetaData)content.getMetaDataObject()).getVodLabel()).equals("updated")) {
                            free_tag.setImageResource(R.mipmap.image_latest);
                            free_tag.setVisibility(View.VISIBLE);
                        }else{
                            free_tag.setVisibility(View.GONE);
                        }

                        int progress = 0;
                        // 計算百分比
                        long totalTime = content.getTotalTime();
                        if (bookmark != null && totalTime > 0) {
                            // Multiplying by 100 before dividing keeps integer precision: 1200 of
                            // 2400 gives 50. The totalTime check above avoids division by zero.
                            progress = Long.valueOf(bookmark.getProgressTime() * 100 / totalTime).intValue();
                        }
                        progressBar.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
                        progressBar.setProgress(progress);
                        titleTextView.setTextColor(progress > 0 ?
                                ContextCompat.d(mContext, R.color.color_episode_old_text) :
                                ContextCompat.d(mContext, R.color.color_episode_new_text)
                        );
                        // The last played episode is matched by display volume, not by id. That
                        // item is preselected and its details are shown.
                        boolean selected = playingRecord != null && !TextUtils.isEmpty(playingRecord.getDisplayVolume()) &&
                                playingRecord.getDisplayVolume().equals(content.getDisplayVolume());


                        btnPlay.setVisibility(selected ? View.VISIBLE : View.GONE);

                        if (selected) {
                            mContent = content;
                            updateContent(inSession, contentList.size(), product, content, false);
                            item.setSelected(true);
                        }


                        bottomTextView.setVisibility(View.GONE);
                        // When this check is true the item is greyed out, loses its tag, and
                        // ignores clicks (see the same check in the listener).
                        if(CheckIspeedupStatus0(content.getId())) {
                            bottomTextView.setVisibility(View.VISIBLE);
                            titleTextView.setTextColor(Color.parseColor("#999999"));
                            item.setBackgroundDrawable(getDrawable(R.drawable.shape_episode_unselected3));
                            free_tag.setVisibility(View.GONE);
                        }
                        final ImageView btnPlayView = btnPlay;
                        final View itemView = item;

                        item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!CheckIspeedupStatus0(content.getId())) {
                                    // Tapping a different episode resets the counter, so its first
                                    // tap counts as 1. The first tap only selects and shows
                                    // details; a further tap on the same episode starts playback.
                                    if (getSelectedContent(VideoDetailActivity.this) != content) {
                                        setSelectedContent(VideoDetailActivity.this, content);
                                        setChangeCount(VideoDetailActivity.this, 0);
                                    }
                                    setChangeCount(VideoDetailActivity.this, getChangeCount(VideoDetailActivity.this) + 1);

                                    for (View view : playerBackgrounds) {
                                        if (view != null) {
                                            view.setSelected(false);
                                        }
                                    }
                                    for (View playView : btnPlays) {
                                        if (playView != null) {
                                            playView.setVisibility(View.GONE);
                                        }
                                    }

                                    if (getChangeCount(VideoDetailActivity.this) == 1) {
                                        itemView.setSelected(true);
                                        btnPlayView.setVisibility(View.VISIBLE);
                                        updateContent(inSession, contentList.size(), product, content, false);
                                    } else if (getChangeCount(VideoDetailActivity.this) > 1) {

                                        // The PIN dialog appears only when the current profile has
                                        // a non-empty parental PIN and isLevelAllowed returns true
                                        // for this episode's rating. Otherwise playback starts
                                        // directly.
                                        if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().parentalPin.equals("") && Utils.isLevelAllowed(Utils.getCurrentUserProfile().parentalRating, ((VodMetaData)content.getMetaDataObject()).getRating())) {

                                            UserProfileEnterPinDialogFragment_parental fragment_parental = UserProfileEnterPinDialogFragment_parental.newInstance("本片為" + ((VodMetaData)content.getMetaDataObject()).getRating(mContext) + "影片", "請輸入4位數「分級密碼」進行收視", "請輸入4位數字", Utils.getCurrentUserProfile(), Boolean.FALSE, 4, new OnNextListener() {
                                                @Override
                                                public void onNext(Object object) {
                                                    try {
                                                        // A "cancel" result leaves every item unselected,
                                                        // because the selection was cleared before the
                                                        // dialog opened. Any other result records the
                                                        // product as PIN-checked and plays.
                                                        if (((String) object).equals("cancel")) {

                                                        } else {
                                                            PlayerActivity.ParentalPinCheckedId = getProductId();
                                                            itemView.setSelected(true);
                                                            btnPlayView.setVisibility(View.VISIBLE);
                                                            getContentURL(content, Boolean.TRUE);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                            // Back and outside taps cannot dismiss the dialog, so
                                            // it only closes through its own result.
                                            fragment_parental.setCancelable(false);

                                            fragment_parental.showDialog(getSupportFragmentManager(), "UserProfileEnterPinDialogFragment_parental");
                                        } else {
                                            itemView.setSelected(true);
                                            btnPlayView.setVisibility(View.VISIBLE);
                                            getContentURL(content, Boolean.TRUE);
                                        }

                                    }
                                }

                            }
                        });
                    }


                }
                mEpisodeContainerView.addView(rowLayout, rowParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void buildViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().t(false);
        getSupportActionBar().s(true);

        Utils.setRatingColor(mRatingBarView, Color.WHITE);
        Utils.setRatingColor(mMyRatingBarView, Color.WHITE);
        mMyRatingBarView.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only user drags are sent. A programmatic setRating must not post a rating.
                if (fromUser && !TextUtils.isEmpty(getProductId())) {
                    // Half stars round up, so 3.5 is sent as "4".
                    rate(getProductId(), String.valueOf(Double.valueOf(Math.ceil(rating)).intValue()));
                }
            }
        });

        mPosterImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showImagePreviewOf(VideoDetailActivity.this);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    public void deleteMyParentalProducts(String category, String product) {

        try {

            final String sessionId = AccountManager.getSessionId2(mContext);
            if (!TextUtils.isEmpty(sessionId)) {

                // The delete request is sent only when the profile's childMode is not "0".
                // Otherwise the cached channel list and parental categories are dropped.
                if (Utils.getCurrentUserProfile() != null && !Utils.getCurrentUserProfile().childMode.equals("0")) {
                    RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle()).m(RxHelper.gateOnNetwork(mContext, OttService.deleteParentalProduct(mContext, sessionId, category, product))).
                            x(new RxHelper.ProgressDisposableSubscriber<OttResponse>(mProgressView, "deleteMyParentalProduct", OttResponse.Code.REDIRECT_ERROR, false) {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                    try {
                                        // A session error only refreshes the device session. The
                                        // delete is not retried afterwards.
                                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                                            refreshDeviceSession(new OnCompleteListener() {
                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                        }
                                    } catch (Exception e2) {
                                        e2.printStackTrace();

                                    }
                                }

                                @Override
                                public void onNext(OttResponse ottResponse) {
                                    super.onNext(ottResponse);

                                    Toast.makeText(getContext(VideoDetailActivity.this), ottResponse.toString(), Toast.LENGTH_SHORT).show();

                                    // The parental list is reloaded before the icon is redrawn, so
                                    // the icon reflects the server state after deletion.
                                    getMyParentalProducts(new OnNextListener() {
                                        @Override
                                        public void onNext(Object object) {
                                            if (Utils.isParentalProductId(getVod(VideoDetailActivity.this).getProduct().getProductId())) {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_on);
                                            } else {
                                                btn_parental.setImageResource(R.mipmap.ic_parental_off);
                                            }
                                        }
                                    });

                                }


                            });
                } else {
                    if (App.channelList != null) {
                        App.channelList.clear();
                        App.channelList = null;
                        App.parentalCategories = null;
                    }
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public String getCategoryStyle() {
        // A non-empty style on the element takes precedence over the stored mCategoryStyle.
        if(mElement != null && !TextUtils.isEmpty(mElement.getCategoryStyle())) {
            return mElement.getCategoryStyle();
        }else {
            return mCategoryStyle;
        }
    }

    /**
     * Get category and subcategory
     */
    public String getCategory() {
        if (mVod != null) {
            // The result is always "category|subcategory", with missing parts left empty: no
            // category and subcategory "drama" gives "|drama". Without a Vod it returns "".
            return (TextUtils.isEmpty(mVod.getProduct().getCategory()) ? "" : mVod.getProduct().getCategory())
                    + "|" + (TextUtils.isEmpty(mVod.getProduct().getSubcategory()) ? "" : mVod.getProduct().getSubcategory());
        }
        return "";
    }

    /**
     * Get video URL
     */
    public void getContentURL(final Content content, final Boolean forPlayer) {
        if (Availability.isActivityAlive(this)) {
            final String sessionId = AccountManager.getSessionId2(this.mContext);
            // The DRM code sent with the request is "2" on tablets and "1" otherwise.
            final String drm = getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
            // Paid content needs a session. After a successful login only authorization is
            // queried; playback is not started from here.
            if (!content.isFree() && TextUtils.isEmpty(sessionId)) {
                showLoginDialog(new OnNextListener() {
                    @Override
                    public void onNext(Object object) {
                        if (object != null) {
                            queryAuthorization();
                        }
                    }
                });
                return;
            }


            // The stream request goes out only once the network gate lets it through. The progress
            // view is shown while the request is running.
            RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle()).m(RxHelper.gateOnNetwork(mContext, OttService.
                    requestFlowableWithExtra(mContext, sessionId, content.getId(), drm, API.getSupportedDrmTypes()))).
                    x(new RxHelper.ProgressDisposableSubscriber<Object>(mProgressView, "getContentURL", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onNext(Object response) {
                            super.onNext(response);
                            // A null response means no authorization. A non-null one starts the
                            // player only when forPlayer is true.
                            if (response != null) {
                                if (forPlayer) {
                                    PlayerActivity.startPlayer(VideoDetailActivity.this, mVod, content, String.valueOf(content.getEpisode()));
                                }
                            } else {
                                Toast.makeText(VideoDetailActivity.this, R.string.error_no_authorization, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });


        }
    }


    public void getMyBookmark(final String productId) {
        String sessionId = AccountManager.getSessionId2(mContext);
        // Bookmarks are fetched only for a live activity with a session. Guests keep whatever
        // bookmark map they already have.
        if (!Availability.isActivityAlive(this) || TextUtils.isEmpty(sessionId)) return;
        RxHelper.showViewOnSubscribe(mProgressView).compose(bindToLifecycle()).m(RxHelper.gateOnNetwork(mContext, OttService.getMyBookmarks(mContext, sessionId, "", productId))).
                x(new RxHelper.ProgressDisposableSubscriber<List<Bookmark>>(mProgressView, "getMyBookmark", OttResponse.Code.REDIRECT_ERROR) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (OttResponse.Code.SESSION_ERROR.contains(e.getMessage())) {
                            refreshDeviceSession(new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    // After a session error the session is refreshed and the same
                                    // fetch is issued again.
                                    getMyBookmark(productId);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNext(List<Bookmark> response) {
                        super.onNext(response);
                        try {
                            // The map is cleared first so removed bookmarks disappear. If two
                            // bookmarks share a content id, the later one wins.
                            getBookmarkMaps(VideoDetailActivity.this).clear();
                            for (Bookmark bookmark : response) {
                                getBookmarkMaps(VideoDetailActivity.this).put(bookmark.getContentId(), bookmark);
                            }
                            // Views are redrawn so progress bars and title colours use the new
                            // bookmarks.
                            updateViews();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
