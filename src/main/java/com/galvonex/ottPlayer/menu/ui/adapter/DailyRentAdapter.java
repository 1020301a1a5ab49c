/*
 * Binds a list of SubscribeTerm items to rows inflated from daily_rent_cell, one row per item in
 * list order. Each ViewHolder looks up its row's views once, when the row is created. Binding then
 * sets five text views per row: library, rent price, start and end authorization times, and
 * subtitle.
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

public class DailyRentAdapter extends RecyclerView.Adapter<DailyRentAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference and must not be null; changes to it appear only after
     * the adapter is notified.
     */
    private List<SubscribeTerm> mDataSet;

    public DailyRentAdapter(List<SubscribeTerm> list){
        this.mDataSet = list;
    }

    @Override
    public int getItemCount() {
        // Item count follows the list size directly, so an empty list shows no rows.
        return mDataSet.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position equals list index, so the third row shows the term at index 2.
        SubscribeTerm dailyRent = mDataSet.get(position);
        holder.library_tv.setText(dailyRent.getLibrary());
        holder.rent_price_tv.setText(dailyRent.getRent_price());
        holder.start_auth_time_tv.setText(dailyRent.getStart_auth_time());
        holder.end_auth_time_tv.setText(dailyRent.getEnd_auth_time());
        holder.subtitle_tv.setText(dailyRent.getSubtitle());

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false since RecyclerView attaches rows itself.
        View listItem= inflater.inflate(R.layout.daily_rent_cell, parent, false);

        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }




    /**
     * Caches the row's child views so each bind only sets text; an id missing from the layout
     * leaves its field null and fails when bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView library_tv, end_auth_time_tv, rent_price_tv, subtitle_tv, start_auth_time_tv;
        public Button purchase_button;
        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            library_tv = (TextView)view.findViewById(R.id.library_tv);
            rent_price_tv = (TextView)view.findViewById(R.id.rent_price_tv);
            subtitle_tv = (TextView) view.findViewById(R.id.sub_title);
            start_auth_time_tv = (TextView) view.findViewById(R.id.start_auth_time_tv);
            purchase_button = (Button) view.findViewById(R.id.purchase_button);
            // Lookup order does not matter; each field depends only on its own id.
            end_auth_time_tv = (TextView) view.findViewById(R.id.end_auth_time_tv);
        }
    }

}
