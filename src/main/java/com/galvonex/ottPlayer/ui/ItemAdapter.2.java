package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.SideMenu;
import com.velvozo.ad.AdView;
import java.util.Collection;
import java.util.List;

/**
 * Shared adapter whose rows are built by the int passed in as the view type, one of the Type
 * constants. The item list is kept as given, not copied, so remove and addAll change the caller's
 * list.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by remove and addAll, so a list change and its refresh call are not interleaved with
     * another such change.
     */
    private Object mLock = new Object();

    private int mType;
    private List<? extends Parcelable> mItems;

    private OnItemClickListener mListener;
    private OnItemClickListener[] mListeners;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    private OnItemCallback mCallback;
    private OnItemClickListener mListener2;

    private int mSelectedPosition = -1;


    public String filterTagRDProductIdV2 = "";
    public String filterTagRDImgV2 = "";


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
     * Java tries varargs last, so a call with one listener goes to the single-listener constructor
     * and a call with two to the listener1/listener2 one. In both cases mListeners stays null.
     */
    public ItemAdapter(int type, List<? extends Parcelable> items, OnItemClickListener... listeners) {
        mType = type;
        mItems = items;
        mListeners = listeners;
    }

    /**
     * The second listener goes to mListener2, not mListeners, so bindChannelItem gets null
     * listeners from this constructor.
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
     * This is the only constructor that sets the filter tags. All the others leave both as empty
     * strings.
     */
    public ItemAdapter(int type, List<? extends Parcelable> items, String filterTagRDProductIdV2,String filterTagRDImgV2, OnItemClickListener listener) {
        this.filterTagRDProductIdV2 = filterTagRDProductIdV2;
        this.filterTagRDImgV2 = filterTagRDImgV2;

        mType = type;
        mItems = items;
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Parcelable item);
    }

    /**
     * Despite the shared method name, this one also gets the toggled button and its new checked
     * state.
     */
    public interface OnCheckedChangeListener {
        void onItemClick(CompoundButton buttonView, boolean isChecked, Parcelable item);
    }

    public interface OnItemCallback {
        void onItemClick(View view, Parcelable item);
    }

    /**
     * Each value is used directly as the view type. CHANNEL and SEEN_CHANNEL, CHAT_ROOM and
     * CHAT_ROOM2, and MEDAL_ONLY and MEDAL_ONLY_340201 each build the same layout and holder.
     */
    public interface Type {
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
        // Any view type not listed here falls through to the end and gets null instead of a
        // holder.
        switch (viewType) {
        case Type.AI_ENTRY_36:
            return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ai, parent, false));

        case Type.SIDE_MENU:
            return new ListItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_side_menu, parent, false));

        case Type.BANNER_203:
            return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_203, parent, false));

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

            case Type.RENT_MOVIE:
            // The filter tags are copied into the holder only when it is created. Changing the
            // adapter's public tag fields later does not reach holders that already exist.
            RentMovieItemViewHolder rentMovieItemViewHolder = new RentMovieItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_rent_movie, parent, false));
            rentMovieItemViewHolder.filterTagRDProductIdV2 = filterTagRDProductIdV2;
            rentMovieItemViewHolder.filterTagRDImgV2 = filterTagRDImgV2;
            return rentMovieItemViewHolder;

            // Like RENT_MOVIE, this takes a snapshot of the current filter tags at creation time.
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
            case Type.CHAT_ROOM:
            case Type.CHAT_ROOM2:
                return new ChatMessageItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_chat_message, parent, false));
            case Type.MULTI_VIEW:
                return new MultiViewItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_multi_view, parent, false));
            case Type.MEDAL_LIST:
                return new MedalItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_olympic_medalfirst, parent, false));
            case Type.MEDAL_ONLY:
                return new MedalOnlyItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_olympic_medal, parent, false));
            case Type.MEDAL_ONLY_340201:
                return new MedalOnlyItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_olympic_medal, parent, false));
            case Type.FIFA_3411:
                return new Banner3411ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_3411, parent, false));
            case Type.BANNER_SMARTNOTIFICATION:
                return new BannerItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_banner_smartnotification, parent, false));
            case Type.OLYMPIC_AR_3422:
                return new OlympicArItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_olympicar, parent, false));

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
            // This tests the adapter-wide mType, not the kind of holder being recycled. Under
            // EVENT_AREA the holders are EventAreaItemViewHolder, so the cast throws and the
            // exception is caught.
            if (mType == Type.BANNER || mType == Type.EVENT_AREA)
                ((BannerItemViewHolder) holder).adview.releaseAd();
        } catch (Exception e){
            e.printStackTrace();
        }
        // This sits outside the try, so RecyclerView's own recycling still runs when the cast or
        // releaseAd throws.
        super.onViewRecycled(holder);
    }

    /**
     * Returns false when the item is not in the list, but the whole list is still refreshed.
     */
    public boolean remove(Parcelable item) {
        synchronized (mLock) {
            boolean removed = mItems.remove(item);
            notifyDataSetChanged();
            return removed;
        }
    }

    /**
     * The raw Collection means element types are not checked here, so non-Parcelable objects can
     * end up in the list. Every addition triggers a full refresh, not a range insert.
     */
    public boolean addAll(Collection collection) {
        synchronized (mLock) {
            boolean added = mItems.addAll(collection);
            notifyDataSetChanged();
            return added;
        }
    }

    /**
     * Replaces only the single listener. The array used by channel rows is left alone.
     */
    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setListeners(OnItemClickListener... listeners) {
        mListeners = listeners;
    }

    /**
     * Banner rows are wired to the single mListener, which is null unless a constructor or
     * setListener supplied it.
     */
    public void bindBannerItem(Element element, Banner3411ItemViewHolder holder) {
        holder.bindItem(element, mListener);
    }

    public void bindListItem(boolean isSelected, SideMenu menu, View.OnClickListener listener, ListItemViewHolder holder) {
        holder.bindItem(isSelected, menu, listener);
    }

    /**
     * Channel rows get the mListeners array, which is set only by the varargs constructor or
     * setListeners.
     */
    public void bindChannelItem(PlayingRecord record, ChannelItemViewHolder holder) {
        holder.bindItem(record, mListeners);
    }

    /**
     * Used for several banner layouts as well as the AI entry and smart-notification rows. Each of
     * those layouts must contain every id bound below, because ButterKnife fails when a required
     * view is missing.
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
        View rootview;
        Context mContext;

        public BannerItemViewHolder(View rootview) {
            super(rootview);
            // Binding has to happen before anything reads the annotated fields. onViewRecycled
            // relies on adview being bound here.
            ButterKnife.bind(this, rootview);
            this.rootview = rootview;
            mContext = rootview.getContext();
        }
    }

}
