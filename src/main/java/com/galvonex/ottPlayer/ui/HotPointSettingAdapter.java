/*
 * Lists hot points as rows that show each point's formatted time and name, and highlights the row
 * at curIndex. getView fills a recycled or newly inflated row through a viewHolder kept in the
 * view's tag. It also attaches a click handler that reports the position to the OnClickListener,
 * moves curIndex there with setSelectedIndex and calls notifyDataSetChanged, so every visible row
 * is redrawn with the new highlight. The list is held by reference, so its current size and order
 * decide what getCount and getItem return.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.HotPoint;

import java.util.List;

/*
 * Adapter for the hot point setting list.
 */
public class HotPointSettingAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared scratch reference that is reassigned on every getView call; it only points at the row
     * currently being bound.
     */
    private HotPointSettingAdapter.viewHolder holder;
    private List<HotPoint> hotPointList;
    /**
     * Position of the highlighted row; it starts from the constructor value and changes only
     * through setSelectedIndex.
     */
    private int curIndex;
    private OnClickListener mListener;

    public HotPointSettingAdapter(Context context, int curIndex, List<HotPoint> hotPointList, OnClickListener listener) {
        this.context = context;
        this.mListener = listener;
        this.curIndex = curIndex;
        this.hotPointList = hotPointList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotPointList.size();
    }

    @Override
    public Object getItem(int position) {
        return hotPointList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new viewHolder();
            convertView = inflater.inflate(R.layout.list_item_hot_point_list, null);
            holder.hotPointView = (LinearLayout) convertView.findViewById(R.id.hot_point_list_item_view);
            holder.hotPointTime = (TextView)convertView.findViewById(R.id.hot_point_time);
            holder.hotPointName = (TextView)convertView.findViewById(R.id.hot_point_name);

            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        //time
        HotPoint hotPoint = hotPointList.get(position);
        holder.hotPointTime.setText(hotPoint.getTimeAsDateFormat());
        //name
        holder.hotPointName.setText(hotPoint.getName());

        convertView.setOnClickListener(v -> {
            try {
                // With no listener, a tap changes nothing, not even the highlight.
                if (mListener != null) {
                    mListener.onItemClick(position);
                    setSelectedIndex(position);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Both branches run on every bind because a recycled row may still carry another row's
        // colors. For example, with curIndex 2 a tap on row 5 gives row 5 black time text and the
        // accent name color, and resets row 2 to white.
        if (curIndex == position) {
            holder.hotPointTime.setSelected(true);
            holder.hotPointTime.setTextColor(Color.BLACK);
            holder.hotPointName.setTextColor(Color.parseColor("#00FFC4"));
        } else {
            holder.hotPointTime.setSelected(false);
            holder.hotPointTime.setTextColor(Color.WHITE);
            holder.hotPointName.setTextColor(Color.WHITE);
        }

        return convertView;
    }

    public class viewHolder {
        public LinearLayout hotPointView;
        public TextView hotPointTime;
        public TextView hotPointName;
    }

    public void setSelectedIndex(int index) {
        curIndex = index;
    }

    public interface OnClickListener {
        void onItemClick(int position);
    }
}
