/*
 * Shows a list of keyword strings and reports row taps to an optional OnItemClickListener. The
 * adapter remembers the RecyclerView it is attached to. Every row's root view sends clicks to the
 * adapter's onClick, which turns the view into an adapter position and the keyword at that
 * position. The listener can be set at any time, and taps before it is set are ignored.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter <SearchResultAdapter.ViewHolder> implements View.OnClickListener{


    /**
     * Must be non-null, because getItemCount and onBindViewHolder read it without any check.
     */
    List<String> keys;
    Context context;
    RecyclerView recyclerView;

    public SearchResultAdapter(List<String> keys,Context context) {
        this.keys = keys;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView is stored so onClick can map a tapped row back to its position. It is
        // cleared on detach so the adapter stops holding the view.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String key = keys.get(position);
        holder.search_keyword_textview.setText(key);
    }

    @Override
    public void onClick(View v) {
        // getChildAdapterPosition returns NO_POSITION for a view that is no longer bound to a
        // current item, for example while it is being removed. Such clicks are dropped before
        // keys.get can be called with -1.
        int position = recyclerView.getChildAdapterPosition(v);
        if (position == RecyclerView.NO_POSITION)
            return;
        if(mlistener != null )
            mlistener.onItemClick(recyclerView,v,position , keys.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search_result, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View view;
        public TextView search_keyword_textview;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            // Every row shares the adapter's single click handler instead of holding its own
            // position, so positions stay correct after the list changes.
            view.setOnClickListener(SearchResultAdapter.this::onClick);
            search_keyword_textview = (TextView)view.findViewById(R.id.search_keyword_textview);

        }
    }

    /**
     * Receives the RecyclerView, the tapped row view, its adapter position and the keyword string
     * shown there.
     */
    public static interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView,View view , int position, String keyword);
    }

    SearchResultAdapter.OnItemClickListener mlistener;
    public void setOnItemClickListener(SearchResultAdapter.OnItemClickListener listener) {
        this.mlistener = listener;
    }
}
