/*
 * Lists setting names as rows in a ListView-style adapter and highlights the current choice. A row
 * whose text contains "Not Supported" has its contents hidden and is not clickable. A tap reports
 * the position to the listener, moves the highlight there and redraws the list. The highlighted
 * index starts at the value passed to the constructor.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvonex.ottPlayer.R;

public class MultiSettingAdapter extends BaseAdapter {
    /**
     * Shared scratch field, overwritten on every getView call; it does not belong to any single
     * row.
     */
    private viewHolder holder;
    private LayoutInflater inflater;

    private Context context;
    private String[] settings;
    /**
     * Row drawn with the accent color and a visible check mark.
     */
    private int curIndex;
    private OnClickListener mListener;

    public MultiSettingAdapter(Context context, int defaultIndex, String[] settings, OnClickListener listener) {
        this.context = context;
        this.mListener = listener;
        this.curIndex = defaultIndex;
        this.settings = settings;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
       return settings.length;
    }

    @Override
    public Object getItem(int position) {
        return settings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new viewHolder();
            // Inflated without a parent, so the row layout's root layout parameters are not
            // applied from the list.
            convertView = inflater.inflate(R.layout.list_item_multi_setting_list, null);
            holder.itemText = convertView.findViewById(R.id.multi_item_text);
            holder.itemChecked = convertView.findViewById(R.id.multi_item_check);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        if(settings != null) {
            // Substring match, so any label containing the phrase is hidden. Its row stays in the
            // count and the list, only with no visible content.
            boolean shouldHide = settings[position].contains("Not Supported");
            if(shouldHide) {
                holder.itemText.setVisibility(View.GONE);
                holder.itemChecked.setVisibility(View.GONE);
                // A recycled row may still hold a click listener from a supported item, so both
                // the listener and clickability are reset here.
                convertView.setOnClickListener(null);
                convertView.setClickable(false);

            } else {
                holder.itemText.setVisibility(View.VISIBLE);
                holder.itemText.setText(settings[position]);


                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // With no listener set, the tap does nothing at all, not even moving
                            // the highlight.
                            if((mListener != null)) {
                                mListener.onItemClick(position);
                                setSelectedIndex(position);
                                notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // Example: with settings {"Auto","720p","1080p"} and curIndex 1, "720p" gets the
                // accent color and the check mark. The other rows turn white, and their check
                // marks become INVISIBLE so they keep their space.
                if (curIndex == position) {
                    holder.itemText.setTextColor(android.graphics.Color.parseColor("#00FFC4"));
                    holder.itemChecked.setVisibility(View.VISIBLE);
                } else {
                    holder.itemText.setTextColor(ContextCompat.getColor(context,R.color.white));
                    holder.itemChecked.setVisibility(View.INVISIBLE);
                }
            }
        }

        return convertView;


    }

    /**
     * Updates only the index; callers outside the click handler must call notifyDataSetChanged to
     * redraw.
     */
    public void setSelectedIndex(int position) {
        this.curIndex = position;
    }

    public class viewHolder {
        public TextView itemText;
        public ImageView itemChecked;
    }

    public interface OnItemListener {
        void onItemClick(boolean isChecked);
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }


}
