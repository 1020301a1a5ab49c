package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Elements;
import com.galvonex.ottPlayer.model.PlayingRecord;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnCompleteListener;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;
import java.util.List;
import java.util.Locale;
import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

/**
 * Adapter whose view holders bind channel, product, search and event VOD rows.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the bound model. PlayingRecord, Product, Element and Elements are all passed here,
     * so each of them is Parcelable.
     */
    public interface OnItemClickListener {
        void onItemClick(Parcelable item);
    }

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
            if (list == null || list.isEmpty())
                return null;

            long current = DateTime.now().getMillis();
            long gap = Long.MAX_VALUE;
            Program retProgram = null;

            for (Program program : list) {
                if (program == null)
                    continue;

                // Each time falls back to the second getter when the first yields null. A program
                // missing either its start or its end is skipped.
                BaseDateTime startTime = program.getStartTimeAsDateTime() != null ? program.getStartTimeAsDateTime()
                        : program.getStartTimeAsDateTime2();

                BaseDateTime endTime = program.getEndTimeAsDateTime() != null ? program.getEndTimeAsDateTime()
                        : program.getEndTimeAsDateTime2();

                if (startTime == null || endTime == null) {
                    continue;
                }

                long startMillis = startTime.getMillis();
                long endMillis = endTime.getMillis();

                // The start is inclusive and the end exclusive, so at a program's exact end time
                // the following program counts as the one airing.
                if (current >= startMillis && current < endMillis) {
                    return program;
                }

                // Only programs still to start compete here, since ended ones give a negative gap.
                // On a tie the earlier program in the list is kept. For example, at 10:00, starts
                // at 10:30 and 11:00 give gaps of 30 and 60 minutes, so the 10:30 program wins.
                long _gap = startMillis - current;
                if (_gap > 0 && _gap < gap) {
                    gap = _gap;
                    retProgram = program;
                }

            }

            return retProgram;
        }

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
            // The start time is shown as HH:mm only when it parses, otherwise the text is emptied.
            mTimeTextView.setText(startTime != null && product != null ? program.getStartTime("HH:mm") : "");
            mChannelNameTextView.setText(channelName);
            mProgramNameTextView.setText(programName);

            if (mBtnFavoriteView != null) {
                mBtnFavoriteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The first listener handles row taps and the second handles favorite
                        // taps. With fewer than two listeners, a favorite tap does nothing.
                        if (listener != null && listener.length > 1 && listener[1] != null) {
                            listener[1].onItemClick(item);
                        }
                    }
                });
                mBtnFavoriteView.setImageDrawable(item.isFavorite() ?
                        ContextCompat.getDrawable(mContext, R.mipmap.button_favorite_circle_active) :
                        ContextCompat.getDrawable(mContext, R.mipmap.button_favorite_circle));
            }

            // Listeners are set again on every bind because holders are recycled. Each closure
            // captures the item bound this time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener[0] != null) {
                        listener[0].onItemClick(item);
                    }
                }
            });

            // The image size is "2" on tablets and "1" otherwise. With no image id, the bitmap is
            // cleared and the view hidden so a recycled holder does not keep the previous row's
            // picture.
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

        public void bindItem(final Product item, final ItemAdapter.OnItemClickListener listener) {
            if (item == null)
                return;

            Program program = item.getFirstProgram();
            String programName = program != null ? program.getName() : "";
            DateTime startTime = item.getStartTimeAsDateTime();

            // The time comes from the product itself but is shown only when the product has a
            // first program.
            mTimeTextView.setText(startTime != null && program != null ? item.getStartTime("HH:mm") : "");
            mChannelNameTextView.setText(item.getName());
            mProgramNameTextView.setText(programName);

            // Product rows hide the favorite button.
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
         * Sets only the channel, program, click and image. The time text and favorite button are
         * not touched here.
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

        public void bindSearchItem(final Product item, final ItemAdapter.OnItemClickListener... listener) {
            if (item == null)
                return;

            Program program = item.getFirstProgram();
            String programName = program != null ? program.getName() : "";
            // Search rows use the second start-time getters and add a date, e.g. "3/7" next to
            // "09:05".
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

        public void bindSearchChannelItem(final Product item, final ItemAdapter.OnItemClickListener... listener) {
            if (item == null)
                return;

            List<Program> programInfo = item.getProgramInfo();
            // Unlike the other binds, this row shows the program airing now or the next upcoming
            // one, not the first program listed.
            Program program = getProgramByCurrentTime(programInfo);
            String programName = program != null ? program.getName() : "";
            DateTime startTime = program != null ? program.getStartTimeAsDateTime2() : null;

            mDateTextView.setText(startTime != null && program != null ? program.getStartTime2("M/d") : "");
            mDateTextView.setVisibility(View.VISIBLE);

            mTimeTextView.setText(startTime != null && program != null ? program.getStartTime2("HH:mm") : "");

            // Date and time are filled but then hidden. The start time appears in front of the
            // program name instead, e.g. "21:00 Evening News", or as a lone leading space when no
            // program is found.
            mDateTextView.setVisibility(View.GONE);
            mTimeTextView.setVisibility(View.GONE);

            String originalName=item.getSubcategory()+"｜"+item.getName();
            SpannableString nameSpan= new SpannableString(originalName);

            // highlight every occurrence of the search keyword in the product name
            String searchWord=SearchActivity.mKeyword;
            if (!TextUtils.isEmpty(searchWord)&&!TextUtils.isEmpty(item.getName())) {
                // The name starts after the subcategory and the one-character ｜ separator, so
                // match offsets are shifted by this amount. For example, subcategory "News" gives
                // 5, and a 2-character match at name index 1 is coloured from 6 to 8.
                int original_length=item.getSubcategory().length()+1;
                // Both strings are lowercased with Locale.ROOT so that case-insensitive matching
                // behaves the same under every device locale.
                String lowerCase=item.getName().toLowerCase(Locale.ROOT);
                String lowerWord=searchWord.toLowerCase(Locale.ROOT);
                int index;
                int from=0;
                while ( from < item.getName().length()){
                    index=lowerCase.indexOf(lowerWord,from);
                    if (index >=0) {

                        nameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#00FFC4")), original_length+index,original_length+index+searchWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


                        // The search resumes after each match, so matches never overlap: keyword
                        // "aa" colours two runs in "aaaa" but only one in "aaa".
                        from=index+searchWord.length();
                    }else {
                        break;
                    }
                }

            }



            mChannelNameTextView.setText(nameSpan);
            mProgramNameTextView.setText((startTime != null && program != null ? program.getStartTime2("HH:mm") : "") + " " + programName);

            // The icon reflects the locally known favorites at bind time.
            boolean favorite = Utils.isFavoriteProduct(item.getProductId());

            if (favorite) {
                mBtnFavoriteView.setImageResource(R.mipmap.pic_search_like);
            } else {
                mBtnFavoriteView.setImageResource(R.mipmap.pic_search_like_outline);
            }

            mBtnFavoriteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action is chosen from the favorite state at tap time, not bind time.
                    // After it completes, the favorites list is reloaded and the icon is redrawn
                    // from the reloaded state rather than flipped locally.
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
            // ButterKnife fills the @BindView fields from this view. The view's context is kept
            // for resources, drawables and image URLs.
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }
    }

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

            List<Element> elements = item.getElements();
            // One params object is shared by every child. Each element view is inflated without a
            // parent and gets its 10dp left margin from these params when added.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Utils.dpToPxInt(mContext, 10);

            for (final Element element : elements) {
                LOG.d("element: " + element);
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

                // Tapping any element reports the whole Elements group, not the single element.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                    }
                });

                // Elements without an image id get their bitmap cleared but stay visible.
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
         * A null item leaves the views unchanged.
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
}
