package com.galvonex.ottPlayer.ui;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.ChatMessage;
import com.galvonex.ottPlayer.model.Element;
import com.galvonex.ottPlayer.model.Message;
import com.galvonex.ottPlayer.model.Program;
import com.galvonex.ottPlayer.model.Sticker;
import com.galvonex.ottPlayer.model.gameList;
import com.galvonex.ottPlayer.util.AccountManager;
import com.galvonex.ottPlayer.util.LOG;
import com.galvonex.ottPlayer.util.OnNextListener;
import com.galvonex.ottPlayer.util.Utils;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;

import org.florescu.android.util.PixelUtil;
import org.joda.time.base.AbstractDateTime;

/**
 * Adapter base whose nested view holders each bind one model type into recycled row views, so
 * every bind must overwrite or clear anything a previous item may have set.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the bound model as a Parcelable, so every model passed to a listener here must
     * implement Parcelable.
     */
    public interface OnItemClickListener {
        void onItemClick(Parcelable item);
    }

    /**
     * Row for a Message: title and content as HTML-rendered text, a date, and an optional icon.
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
            if (TextUtils.isEmpty(rawText)) {
                return "";
            }

            // "\r\n" must be replaced before "\r", or a Windows line break would become two
            // newlines. Escaped "\\n" sequences and every <br> variant are folded into '\n' too,
            // so the loop below emits one uniform <br/> per line break.
            String normalized = rawText
                    .replace("\r\n", "\n")
                    .replace("\r", "\n")
                    .replace("\\n", "\n")
                    .replaceAll("(?i)<br\\s*/?>", "\n");

            // Capacity is only a sizing hint: each space can grow to six characters and each
            // newline to five.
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

            return HtmlCompat.fromHtml(sanitizedHtml.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
        }

        public void bindItem(final Message item, final OnItemClickListener listener) {
            if (item != null) {

                // Title and content go through the HTML path, so markup in them is rendered rather
                // than shown literally. The date is set as plain text.
                mTitleTextView.setText(parseDisplayText(item.getTitle()));
                mContentTextView.setText(parseDisplayText(item.getContent()));
                mDateTextView.setText(item.getMessageDateTime());
                mDateTextView.setTextColor(Color.parseColor("#AAAAAA"));

                if (!TextUtils.isEmpty(item.getIconImageId())) {
                    // Tablets request size "2" and other devices size "1" from the image URL
                    // builder.
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String url = OttService.getImageUrl(mContext, size, item.getIconImageId());

                    mIconImageView.setVisibility(View.VISIBLE);
                    Picasso.get().load(url).into(mIconImageView);

                } else {
                    // The pending request is cancelled before clearing, so a slow load for a
                    // previously bound item cannot fill the hidden icon later.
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
     * Row for a reminder Element: date header, weekday and time of its first program, channel
     * title, favourite toggle and optional image.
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

                // Only the first program is shown. Without one, the program name, date, weekday
                // and time all render empty.
                final Program firstProgram = item.getFirstProgram();

                String programName = (firstProgram != null) ? firstProgram.getName() : "";
                AbstractDateTime startTime = (firstProgram != null) ?
                        firstProgram.getStartTimeAsDateTime() :
                        null;

                // Whether the date header shows is decided by the element itself, not by this
                // holder.
                mDateContainerView.setVisibility(item.isShowDate() ? View.VISIBLE : View.GONE);

                mDateTextView.setText(
                        (startTime != null && firstProgram!=null) ? firstProgram.getStartTime("M/d") : "");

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

                // The favourite button hands the element to the listener, while a tap on the row
                // goes to ElementHandler instead.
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
                    // Cleared so a recycled row does not keep showing the previous element's
                    // image.
                    mImageView.setImageBitmap(null);
                    mImageView.setVisibility(View.GONE);
                }

            }
        }

    }

    /**
     * Row for a gameList node. The favourite button and the whole row both open node.url, behind a
     * login check.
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

                        // A logged-out user gets the login dialog first. The callback checks login
                        // again because the dialog can close without a successful login, and the
                        // URL opens only once logged in.
                        if(AccountManager.isLoggedIn(mContext)) {

                            // "android.intent.action.VIEW" is the standard view action, so the URL
                            // goes to whatever app handles it.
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

                    // The country image is loaded unconditionally, with no empty-id check unlike
                    // the other rows.
                    String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                    String url = OttService.getImageUrl(mContext, size, node.countryImg);

                    Picasso.get().load(url).into(iv_pic);


            }
        }

    }


    /**
     * Chat row whose content is one of: a message with highlighted reply names, a sticker image, a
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


        /**
         * isPlaybackTime makes the row background transparent (colour 0) instead of the primary
         * colour.
         */
        public void bindItem(final ChatMessage item, boolean isPlaybackTime,
                             final OnItemClickListener nameClickListener,
                             final OnItemClickListener contentClickListener) {

            mContainerView.setBackgroundColor(isPlaybackTime ? 0 : ContextCompat.getColor(mContext, R.color.colorPrimary));
            mNameView.setText(item.getNickname());

            mNameView.setTextColor(item.isAdmin() ? Color.parseColor("#50e3c2") : item.isOfficialUser() ? Color.parseColor("#CDB187") : Color.parseColor("#bfbfbf"));


            // Content views are reset before branching, so each branch shows only its own view and
            // no text or bitmap leaks in from a recycled row.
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
                    // A base colour covers the whole message first, and the reply-name spans below
                    // are layered over it.
                    msg.setSpan(colorSpan, 0, item.getMessageContent().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Highlight every occurrence of each replied-to name, together with the character before it
                    for(int j=0;j<replyList.length;j++) {

                        String content = item.getMessageContent();
                        // i is the offset of content inside the full message, because content is
                        // cut after each match. For "@Amy hi @Amy" and name "Amy": the first match
                        // gives index 1 and span 0..4, then content is " hi @Amy" and i is 4; the
                        // second match gives index 4 and span 7..11.
                        int i = 0;

                        while(content.contains(replyList[j])) {

                            int index = content.indexOf(replyList[j]);

                            colorSpan = new ForegroundColorSpan(Color.parseColor("#35BBFF"));
                            // Starting one character before the match takes in the prefix before
                            // the name. A name at position 0 gives a start of -1, which setSpan
                            // rejects, and that lands in the catch below.
                            msg.setSpan(colorSpan, i + index - 1, i + index + replyList[j].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            content = content.substring(index + replyList[j].length());
                            i = i + index + replyList[j].length();
                        }
                    }

                    mContentText.setText(msg);
                    mContentText.setVisibility(View.VISIBLE);
                }catch (Exception ex) {
                    mContentText.setText(item.getMessageContent());
                    mContentText.setTextColor(item.isAdmin() ? Color.parseColor("#ffbf1b") : Color.WHITE);
                    mContentText.setVisibility(View.VISIBLE);
                }

            }else if (item.isChatSticker()) {

                // For stickers the message content is the image id. The bitmap is fetched and
                // decoded here on the calling thread.
                String size = mContext.getResources().getBoolean(R.bool.is_tablet) ? "2" : "1";
                String url = OttService.getImageUrl(mContext, size, item.getMessageContent());

                InputStream is= null;
                try {
                    is = new URL(url).openConnection().getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // Scaled to a square of PixelUtil.a(mContext, 65) on each side. If the
                    // download or decode fails, the image simply stays hidden from the reset
                    // above.
                    mContentImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, PixelUtil.a(mContext, 65), PixelUtil.a(mContext, 65), true));
                    mContentImage.setVisibility(View.VISIBLE);

                }catch (Exception ex) {
                }finally {

                    safeClose(is);
                }
            } else if(item.isChatUserMuted()) {
                // The part before the first full-width comma is the user, the rest is the mute notice
                String messageContent = item.getMessageContent();
                int muteIndex = messageContent.indexOf("，");
                String mutedTimeContent = "";

                if (muteIndex != -1) {
                    // The notice part keeps the comma itself. Without a full-width comma the whole
                    // text takes the username colour and the notice is empty.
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
                mContentText.setText(item.getMessageContent());
                mContentText.setTextColor(item.isAdmin() ? Color.parseColor("#ffbf1b") : Color.WHITE);
                mContentText.setVisibility(View.VISIBLE);

            }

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

                    // Mute-notice rows ignore name taps.
                    if (nameClickListener != null && !item.isChatUserMuted()) {
                        nameClickListener.onItemClick(item);
                    }
                }
            });

            mContentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only text messages forward content taps, so stickers and notices do not.
                    if (contentClickListener != null && item.isText()) {
                        contentClickListener.onItemClick(item);
                    }
                }
            });


        }

    }

    /**
     * Row for one selectable Sticker in the sticker picker.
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

                // The id is expected to hold fields separated by three spaces, with the image id
                // second. Fewer than two fields throws here.
                String[] stickerId = item.getStickerId().split("   ");
                final String id = stickerId[1];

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
}
