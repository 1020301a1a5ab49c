/*
 * Shows a list of Message items as rows of title, content and date-time, one row per message in
 * list order. onCreateViewHolder inflates item_message and the ViewHolder caches its three text
 * views. onBindViewHolder fills them from the message at that position. The list is held by
 * reference and must not be null.
 */
package com.galvonex.ottPlayer.menu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.model.Message;

import java.util.List;

public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.ViewHolder> {
    /**
     * Changes to this shared list appear only after the adapter is notified.
     */
    private List<Message> mDataSet;

    public MessageRecyclerAdapter(List<Message> list) {
        this.mDataSet = list;
    }

    @Override
    public int getItemCount() {
        // An empty list yields no rows; a null one would fail here.
        return mDataSet.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position equals list index, so the first row shows the first message.
        Message msgItem = mDataSet.get(position);
        holder.title_tv.setText(msgItem.getMsgTitle());
        holder.msgContent_tv.setText(msgItem.getMsgContent());
        holder.time_tv.setText(msgItem.getMsgDateTime());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false since RecyclerView adds the row itself.
        View listItem = inflater.inflate(R.layout.item_message, parent, false);

        MessageRecyclerAdapter.ViewHolder viewHolder = new MessageRecyclerAdapter.ViewHolder(listItem);
        return viewHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView title_tv, msgContent_tv, time_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            // The content text goes into the view with id textView2 and the date-time into
            // duration_tv; changing either id in the layout breaks this mapping.
            msgContent_tv = (TextView) view.findViewById(R.id.textView2);
            time_tv = (TextView) view.findViewById(R.id.duration_tv);
        }
    }
}
