/*
 * Binds a list of SubscribeTerm items to rows inflated from continue_rent_cell, one row per item
 * in list order. onCreateViewHolder inflates a row and its ViewHolder looks up the row's child
 * views once. onBindViewHolder then fills the library, rent price and subtitle text views from the
 * item at that position.
 */
package com.galvonex.ottPlayer.menu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.menu.R;
import com.galvonex.ottPlayer.menu.model.SubscribeTerm;

import java.util.List;

public class ContinueRentAdapter extends RecyclerView.Adapter<ContinueRentAdapter.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy, so later changes show only after the adapter is
     * notified; it must not be null.
     */
    private List<SubscribeTerm> mDataSet;

    public ContinueRentAdapter(List<SubscribeTerm> list){
        this.mDataSet = list;
    }

    @Override
    public int getItemCount() {
        // A null list would fail here with a NullPointerException.
        return mDataSet.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position maps straight to list index: position 0 shows the first term.
        SubscribeTerm dailyRent = mDataSet.get(position);
        holder.library_tv.setText(dailyRent.getLibrary());
        holder.rent_price_tv.setText(dailyRent.getStart_auth_time());
        holder.subtitle_tv.setText(dailyRent.getSubtitle());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row itself.
        View listItem= inflater.inflate(R.layout.continue_rent_cell, parent, false);

        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }




    /**
     * The lookups run once per created row, so rebinding a recycled row reuses these fields
     * instead of searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView library_tv, rent_price_tv, subtitle_tv, start_auth_time_tv;
        public Button purchase_button;
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            library_tv = (TextView)view.findViewById(R.id.library_tv);
            rent_price_tv = (TextView)view.findViewById(R.id.rent_price_tv);
            subtitle_tv = (TextView) view.findViewById(R.id.sub_title);
            start_auth_time_tv = (TextView) view.findViewById(R.id.start_auth_time_tv);
            purchase_button = (Button) view.findViewById(R.id.purchase_button);
        }
    }

}
