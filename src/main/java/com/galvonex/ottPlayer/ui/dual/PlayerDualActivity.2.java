package com.galvonex.ottPlayer.ui.dual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvonex.ottPlayer.App;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Bookmark;
import com.galvonex.ottPlayer.model.Content;
import com.galvonex.ottPlayer.model.ContentUrl;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Rated;
import com.galvonex.ottPlayer.model.Vod;
import com.galvonex.ottPlayer.model.usageRule;
import com.galvonex.ottPlayer.ui.FullscreenBaseActivity;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnTimeoutListener;
import com.galvonex.ottPlayer.util.Utils;
import com.norvato.TLHWPlayer;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerDualActivity extends FullscreenBaseActivity implements View.OnClickListener, OnTimeoutListener, RemoteMediaClient.ProgressListener {

    private Activity mContext = this;

    private Element mElement;
    private Content mContent, mSelectedContent;
    TLHWPlayer mPlayer;
    private ContentUrl mContentUrl;
    private Vod mVod;
    private Rated mRated;

    private boolean mTrial = false;
    private int mMode = 1;
    private boolean mHasMultiTrack = false;
    private boolean mHasMultiAudioTrack = false;
    private int mChangeCount;
    private Map<Integer, Content> mContentMaps = new HashMap<>();

    private long mBookmark = 0, mDuration = 0;
    private int mCount = 0;
    private boolean isForwarding;
    private boolean isPlaying;

    private int mRewindOffset = 0;
    private int mForwardOffset = 0;

    private Map<String, Bookmark> mBookmarkMaps = new HashMap<>();
    private Map<String, PlayingRecord> mPlayingRecordMaps = new HashMap<>();
    private boolean mIsAuthorization = false;

    @BindView(R.id.video_view_frame)
    FrameLayout videoViewFrame;
    @BindView(R.id.ad_view_frame)
    FrameLayout ADViewFrame;
    @BindView(R.id.btn_aspect_ratio)
    ImageView mBtnAspectRatio;
    @BindView(R.id.content_episode_container)
    LinearLayout mContentEpisodeContainerView;
    @BindView(R.id.episode_title_container)
    LinearLayout mEpisodeTitleContainerView;

    private boolean isWVL1_Ctrl_En = false;
    private boolean isHDMI_Ctrl_En = false;

    private String openingStartSec;
    private String openingEndSec;
    private String endingStartSec;
    private String endingEndSec;
    private Boolean isFitVodOpeningInfo = false, isFitVodEndingInfo = false;

    private int TIMER_COUNT4_300MINISEC = 0;
    private int TIMER_COUNT4_3SEC = 0;
    private int TIMER_COUNT4_500MINI = 0;


    private boolean isShowNextBtn;

    /**
     * The v4 and v5 flags are only ever set to true here; they are cleared only when there is no
     * content URL, and left as they were when the usage rule is null.
     */
    public void CheckTQControl() {
        if (mContentUrl != null) {

            usageRule ur = mContentUrl.getusageRule();

            if (ur != null) {
                String ur_str = ur.get_usageRule();
                if (ur_str.contains("v4")) {
                    isWVL1_Ctrl_En = true;
                }
                if (ur_str.contains("v5")) {
                    isHDMI_Ctrl_En = true;
                }

            }
        } else {
            isWVL1_Ctrl_En = false;
            isHDMI_Ctrl_En = false;
        }
    }

    /**
     * INVISIBLE keeps the hidden frame's layout space so the video frame does not shift when the
     * ad frame is shown or hidden.
     */
    public void ShowADViewFrame(boolean show_ad) {
        if (show_ad) {
            enable_toggle(false);
            ADViewFrame.setVisibility(View.VISIBLE);
            videoViewFrame.setVisibility(View.INVISIBLE);
        } else {
            enable_toggle(true);
            ADViewFrame.setVisibility(View.INVISIBLE);
            videoViewFrame.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_aspect_ratio)
    public void aspectRatio() {
        if (mPlayer != null) {
            // The toggle returns the new mode, and the icon shows the exit image while that mode
            // is on.
            boolean LGDualResizeMode = mPlayer.toggleLGDuralResizeMode();
            mBtnAspectRatio.setImageResource(LGDualResizeMode ?
                    R.mipmap.button_aspect_ratio_exit : R.mipmap.button_aspect_ratio);
        }
    }

    @OnClick(R.id.btn_back)
    public void back() {
        onBackPressed();
    }

    public void buildEpisode(List<Content> contents) {
        LOG.d("buildEpisode()");
        if (App.pipSupported) {
            List<Content> filteredList = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                // Server time is in milliseconds and start times are compared in seconds, so
                // episodes not yet started are dropped.
                if (Utils.getServerDate().getTime() / 1000 >= contents.get(i).getStartTime()) {
                    filteredList.add(contents.get(i));
                }
            }
            contents = filteredList;
        }
        mEpisodeTitleContainerView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Utils.dpToPxInt(mContext, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(Utils.dpToPxInt(mContext, 20), 0, Utils.dpToPxInt(mContext, 20), Utils.dpToPxInt(mContext, 10));

        int contentCount = contents.size();
        // One tab per 20 episodes, rounded up: 45 episodes give 2 + 1 = 3 tabs, the last labelled
        // 41 - 45.
        int count = contentCount / 20 + (contentCount % 20 > 0 ? 1 : 0);
        final View[] tabViews = new View[count];
        final TextView[] tabs = new TextView[count];
        for (int i = 0; i < count; i++) {
            View view = inflater.inflate(R.layout.episode_tab2, null);
            TextView tabView = (TextView) view.findViewById(R.id.tab);
            final int start = i * 20 + 1;
            int end = (i + 1) * 20;
            if (i == count - 1 && end > contentCount) end = contentCount;

            // Labels use the display volumes of the first and last episode in the range; if either
            // lookup throws, the plain 1-based numbers are shown instead.
            try {
                tabView.setText(contents.get(start - 1).getDisplayVolume() + " - " + contents.get(end - 1).getDisplayVolume());
            } catch (Exception ex) {
                ex.printStackTrace();
                tabView.setText(start + " - " + end);
            }

            final List<Content> contentList = contents;
            final int index = i;
            tabViews[i] = view;
            tabs[i] = tabView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (TextView tab : tabs) {
                        tab.setSelected(false);
                    }
                    // Only the tapped tab stays selected; the others are cleared first.
                    tabView.setSelected(true);

                    LOG.d("tabSelected(): " + tabView.getText());
                    // The list is cut into the same 20-item chunks the labels were built from, so
                    // list[index] matches this tab's range.
                    final List<Content>[] list = Utils.partition(contentList, 20);
                    buildEpisodeContent(start, list[index]);
                }
            });

            mEpisodeTitleContainerView.addView(view, layoutParams);
        }
        if (mContent != null) {
            // Opens the tab holding the current episode, e.g. display order 25 selects tab 1;
            // nothing is clicked when the index is past the last tab.
            int index = mContent.getDisplayOrderValue() / 20;
            if (count > index) tabViews[index].performClick();
        }
    }

    public void buildEpisodeContent(final boolean hasVolume, final String auth, final int length, final List<Content> contents) {
        try {
            mContentEpisodeContainerView.removeAllViews();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = Utils.dpToPxInt(mContext, 10);
            layoutParams.rightMargin = Utils.dpToPxInt(mContext, 10);

            Utils.getRealScreenSize(mContext);
            int count = contents.size();
            int column = 5;
            if (Utils.isLandscape(mContext)) column = 10;
            // Integer division, so only whole rows are built: length 20 with 10 columns gives 2
            // rows.
            int row = length / column;
            View[] episodePlayViews = new View[length];
            View[] episodeViews = new View[length];

            // calculate layout params of episode
            DisplayMetrics display = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(display);
            // Square cells fill the width after column + 1 gaps of 10dp, e.g. 1080px wide at 3x
            // density with 5 columns gives (1080 - 180) / 5 = 180px.
            int width = (display.widthPixels - (Utils.dpToPxInt(mContext, 10) * (column + 1))) / column;
            LinearLayout.LayoutParams episodeLayoutParams = new LinearLayout.LayoutParams(width, width);
            episodeLayoutParams.leftMargin = Utils.dpToPxInt(mContext, 10);

            // build episode content
            for (int i = 0; i < row; i++) {
                LinearLayout rowView = new LinearLayout(mContext);
                rowView.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < column; j++) {
                    final int controlledID = i * column + j;
                    View episodeView = LayoutInflater.from(mContext).inflate(R.layout.list_item_episode, null);
                    final ImageView btn_play = (ImageView) episodeView.findViewById(R.id.btn_play);
                    final ImageView free_tag = (ImageView) episodeView.findViewById(R.id.free_tag);
                    final TextView name = (TextView) episodeView.findViewById(R.id.title_text);
                    final ProgressBar progress = (ProgressBar) episodeView.findViewById(R.id.progress);
                    rowView.addView(episodeView, episodeLayoutParams);

                    episodeViews[controlledID] = episodeView;
                    episodePlayViews[controlledID] = btn_play;

                    // Cells past the last episode are still inflated and stored so the grid keeps
                    // its shape, but get no content or listener.
                    if (controlledID >= count) continue;
                    episodeView.setVisibility(View.VISIBLE);
                    final Content content = contents.get(controlledID);
                    name.setText(content.getDisplayVolume());

                    // 點撥下方選集的進度條功能
                    final Bookmark bookmark = mBookmarkMaps.containsKey(content.getId()) ? mBookmarkMaps.get(content.getId()) : null;
                    final PlayingRecord record = mPlayingRecordMaps.containsKey(content.getId()) ? mPlayingRecordMaps.get(content.getId()) : null;

                    free_tag.setVisibility(content.isFree() ? View.VISIBLE : View.GONE);
                    long totalTime = content.getTotalTime();
                    // Computed in long before narrowing; totalTime > 0 avoids division by zero.
                    // 600 of 2400 gives 25.
                    int playingProgress = bookmark != null && totalTime > 0 ? Long.valueOf(bookmark.getProgressTime() * 100 / totalTime).intValue() : 0;
                    int textColor = playingProgress > 0 ? R.color.color_episode_old_text : R.color.color_episode_new_text;

                    progress.setVisibility(playingProgress > 0 ? View.VISIBLE : View.GONE);
                    progress.setProgress(playingProgress);
                    name.setTextColor(ContextCompat.getColor(mContext, textColor));

                    // The episode matching the playing record's display volume is marked as
                    // playing; outside trial mode it also becomes the current content.
                    boolean playing = record != null && (!TextUtils.isEmpty(record.getDisplayVolume()) && record.getDisplayVolume().equals(content.getDisplayVolume()));
                    btn_play.setVisibility(playing ? View.VISIBLE : View.GONE);
                    if (playing) {
                        if (!mTrial) mContent = content;
                        if (!mTrial) updateContent(hasVolume, contents.size(), auth, content, false);
                        episodeView.setSelected(true);
                    }

                    episodeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first tap on an episode only selects it and updates the details;
                            // a second tap on the same episode clears trial mode and fetches its
                            // URL. Tapping a different episode resets the count.
                            if (mSelectedContent != content) {
                                mSelectedContent = content;
                                mChangeCount = 0;
                            }
                            mChangeCount = mChangeCount + 1;
                            for (View episodeView : episodeViews) {
                                if (episodeView != null) episodeView.setSelected(false);
                            }
                            for (View playView : episodePlayViews) {
                                if (playView != null) playView.setVisibility(View.GONE);
                            }
                            if (mChangeCount == 1) {
                                view.setSelected(true);
                                btn_play.setVisibility(View.VISIBLE);
                                updateContent(hasVolume, contents.size(), auth, content, false);
                            } else if (mChangeCount > 1) {
                                view.setSelected(true);
                                btn_play.setVisibility(View.VISIBLE);
                                mTrial = false;
                                mContent = content;
                                getContentURL(content);
                            }
                        }
                    });
                }
                mContentEpisodeContainerView.addView(rowView, layoutParams);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * All extras are nested in a Bundle stored under "bundle", so the receiver must read them from
     * that bundle, not from the intent directly.
     */
    public static Intent buildIntent(Context context, String productId, String CategoryStyle, String contentId, boolean noResumeAlert) {
        LOG.d("buildIntent() productId: " + productId + ", categoryStyle: " + CategoryStyle + ", noResumeAlert: " + noResumeAlert);
        Intent intent = new Intent(context, PlayerDualActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId);
        bundle.putString("category_style", CategoryStyle);
        bundle.putString("content_id", contentId);
        bundle.putBoolean("no_resume_alert", noResumeAlert);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    /**
     * Both values must be non-empty and the start strictly before the end; equal values return
     * false. Non-numeric text makes parseInt throw NumberFormatException.
     */
    private Boolean confirmVodOpeningEndingInfo(String openingStartSec, String openingEndSec) {
        if (!openingStartSec.equals("") && !openingEndSec.equals("")) {
            if (Integer.parseInt(openingStartSec) < Integer.parseInt(openingEndSec))
                return true;
        }
        return false;
    }

    /**
     * Resets all four times to empty so the opening and ending checks return false until new
     * values are set.
     */
    private void initVodOpeningEndingInfo() {
        openingStartSec = openingEndSec = endingStartSec = endingEndSec = "";
        isFitVodOpeningInfo = isFitVodEndingInfo = false;
    }

}
