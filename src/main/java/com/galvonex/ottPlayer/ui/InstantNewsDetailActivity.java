/*
 * Shows one instant-news item. One of the buildIntent factories packs an Element or an id string
 * into a nested bundle, and onCreate reads it back, or reads the saved state on recreation.
 * buildViews sets up the toolbar and sizes the media area. getNewsInfo then turns the element's
 * link, or the id, into a request whose result list is kept in mNews. updateViews renders only the
 * first item, as either looping video or an image banner pager, and mElement and mId survive
 * recreation through onSaveInstanceState.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.News;
import com.galvonex.ottPlayer.model.OttResponse;
import com.galvonex.ottPlayer.util.Availability;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.RxHelper;
import com.galvonex.ottPlayer.util.Utils;
import com.rd.PageIndicatorView;

import java.util.List;

public class InstantNewsDetailActivity extends BaseActivity {
    /**
     * Delay between automatic banner page changes, passed to the pager in updateViews.
     */
    private static final int UPDATE_INTERVAL = 5000;
    /**
     * BUNDLE names the nested extras bundle; ELEMENT and ID are keys both inside it and in the
     * saved-instance state.
     */
    private static final String BUNDLE = "bundle";
    private static final String ELEMENT = "element";
    private static final String ID = "id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title_text)
    TextView mTitleTextView;

    @BindView(R.id.date_text)
    TextView mDateTextView;

    @BindView(R.id.main_title_text)
    TextView mMainTitleTextView;

    @BindView(R.id.subtitle_text)
    TextView mSubtitleTextView;

    @BindView(R.id.content_text)
    TextView mContentTextView;

    @BindView(R.id.banner_container)
    View mBannerContainer;

    @BindView(R.id.banner_pager)
    AutoScrollViewPager mBannerPager;

    @BindView(R.id.media_container)
    View mMediaContainer;

    @BindView(R.id.indicator)
    PageIndicatorView mIndicatorView;

    @BindView(R.id.video_view)
    VideoView mVideoView;

    private Context mContext = this;
    private Element mElement;
    private String mId;
    private List<News> mNews;

    /**
     * Opens the screen for an Element; getNewsInfo later requests that element's link.
     */
    public static Intent buildIntent(Context context, Element element) {
        LOG.d("buildIntent() element: " + element);
        Intent intent = new Intent(context, InstantNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ELEMENT, element);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * With no Element in the bundle, getNewsInfo uses this id string directly as the request
     * target.
     */
    public static Intent buildIntent(Context context, String id) {
        LOG.d("buildIntent() id: " + id);
        Intent intent = new Intent(context, InstantNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    /**
     * Also stores a notification id, which onCreate reports as a click when it is non-empty.
     */
    public static Intent buildIntent(Context context, String id, String notification_id) {
        LOG.d("buildIntent() id: " + id);
        Intent intent = new Intent(context, InstantNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putString("notification_id",notification_id);
        intent.putExtra(BUNDLE, bundle);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_news_detail);
        Utils.applyWindowInsetsPadding(this);
        ButterKnife.bind(this);

        // Saved state is preferred over the intent, so a recreated activity reloads the same item
        // without reporting the notification click again.
        if (savedInstanceState != null) {
            mElement = savedInstanceState.getParcelable(ELEMENT);
            mId = savedInstanceState.getString(ID);
        } else {
            Bundle extras = getIntent().getBundleExtra(BUNDLE);
            // The class loader must be set before getParcelable so the Element class can be
            // unmarshalled; this path expects an intent built by one of the buildIntent factories.
            extras.setClassLoader(Element.class.getClassLoader());
            mElement = extras.getParcelable(ELEMENT);
            mId = extras.getString(ID);
            // A click is reported and the device session refreshed only when the notification id
            // is non-null and non-empty.
            if(extras.getString("notification_id")!= null && !(extras.getString("notification_id")).equals("")){
                OttService.reportNotificationClick(this, extras.getString("notification_id"));
                OttService.refreshDeviceSessionSync(this);
            }
        }

        LOG.d("mElement: " + mElement);
        LOG.d("mId: " + mId);

        // Views are prepared before the request so that updateViews can fill them when the data
        // arrives.
        buildViews();
        getNewsInfo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(ELEMENT, mElement);
        outState.putString(ID, mId);
    }

    public void buildViews() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Size media_container to a 25:14 aspect ratio of the screen width
        double width = Utils.getRealScreenSize(mContext).x;
        // For a screen 1080 px wide, the height is 1080 / 25 * 14 = 604.8, which the int cast
        // below truncates to 604 px.
        double height = width / 25.0 * 14.0;
        // The cast below assumes media_container sits inside a RelativeLayout; the height is
        // written into its existing layout params.
        ViewGroup.LayoutParams params = mMediaContainer.getLayoutParams();
        ((RelativeLayout.LayoutParams) params).height = (int) height;

        // Controls
        mTitleTextView.setText(R.string.instant_news_title);
    }

    /**
     * The Element's link takes precedence over mId; if both are missing, the url stays empty and
     * no request is made.
     */
    public void getNewsInfo() {
        String url = "";
        if (mElement != null) {
            url = mElement.getLink();
        } else if (!TextUtils.isEmpty(mId)) {
            url = mId;
        }

        boolean isActivityAlive = Availability.isActivityAlive(InstantNewsDetailActivity.this);
        if (isActivityAlive && !TextUtils.isEmpty(url)) {
            String finalUrl = url;
            // Waits on availability, bound to the activity lifecycle, then gates the getNews call
            // on the network; REDIRECT_ERROR is passed to the progress subscriber, and onNext
            // stores the list and redraws.
            RxHelper.observeAvailability(mContext)
                    .compose(bindToLifecycle())
                    .flatMap(RxHelper.gateOnNetwork(mContext, OttService.getNews(mContext, finalUrl)))
                    .subscribeWith(new RxHelper.ProgressDisposableSubscriber<List<News>>(mContext, "getNewsInfo", OttResponse.Code.REDIRECT_ERROR) {
                        @Override
                        public void onNext(List<News> news) {
                            // The parent's onNext runs first, before the list is stored and the
                            // views change.
                            super.onNext(news);
                            mNews = news;
                            updateViews();
                        }
                    });
        }
    }

    public void updateViews() {
        // A null or empty list leaves the views as they are; only the first item is ever shown.
        if (mNews != null && mNews.size() > 0) {
            News news = mNews.get(0);

            // Date
            mDateTextView.setText(news.getTitleDate());
            // Main title
            mMainTitleTextView.setText(news.getMainTitle());
            // Subtitle
            mSubtitleTextView.setText(news.getSubtitle());
            // Content
            mContentTextView.setText(news.getContent());
            // Banner container
            mBannerContainer.setVisibility(news.isVod()? View.GONE : View.VISIBLE);

            // Both branches override the visibility set just above: a VOD item hides the banner
            // with INVISIBLE, so it keeps its space, and any other item shows it.
            if (news.isVod()) {
                mBannerContainer.setVisibility(View.INVISIBLE);
                final String vodUrl = news.getVodUrl();

                // Without a URL the video view is hidden and the method returns early, leaving the
                // banner invisible.
                if (TextUtils.isEmpty(vodUrl)) {
                    LOG.d("InstantNewsDetailActivity: empty vod url, skip playback");
                    mVideoView.setVisibility(View.GONE);
                    return;
                }

                mVideoView.setVisibility(View.VISIBLE);
                // Looping is turned on once the player is prepared, so the clip repeats until
                // playback is stopped.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                    }
                });

                // Returning true marks the error as handled, so VideoView skips its default error
                // dialog; playback is stopped and the view hidden instead.
                mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        LOG.d("InstantNewsDetailActivity: video play error " +
                                "what=" + what + ", extra=" + extra + ", url=" + vodUrl);
                        mVideoView.stopPlayback();
                        mVideoView.setVisibility(View.GONE);
                        return true;
                    }
                });

                mVideoView.setVideoPath(vodUrl);
                mVideoView.start();
            } else {
                mBannerContainer.setVisibility(View.VISIBLE);
                mBannerPager.setInterval(UPDATE_INTERVAL);
                // The pager is visible for one or more images and the indicator only for two or
                // more; with exactly one image the pager shows and the indicator is gone.
                mBannerPager.setVisibility(news.getImages() != null && news.getImages().size() > 0? View.VISIBLE : View.INVISIBLE);
                // The indicator is attached to the pager before its count is set below.
                mIndicatorView.setViewPager(mBannerPager);
                mIndicatorView.setVisibility(news.getImages() != null && news.getImages().size() > 1? View.VISIBLE : View.GONE);

                if (news.getImages() != null && news.getImages().size() > 0) {
                    mIndicatorView.setCount(news.getImages().size());
                    // Banner taps do nothing on this screen.
                    BannerAdapter adapter = new BannerAdapter(mContext, news.getImages(), new BannerAdapter.OnBannerClickListener() {
                        @Override
                        public void onItemClick(Element element) {
                        }
                    });

                    mBannerPager.setAdapter(adapter);
                    // Auto-scroll runs only with more than one page; stopping it for a single
                    // image also halts any scrolling started by an earlier updateViews call.
                    if (news.getImages().size() > 1) {
                        mBannerPager.startAutoScroll();
                    } else {
                        mBannerPager.stopAutoScroll();
                    }
                }
            }
        }
    }
}
