/*
 * Shows one category's playing records in a vertical RecyclerView. newInstance puts the category
 * into the arguments as a Parcelable, and onCreate reads it back. onViewCreated then builds a
 * ViewHistory2Adapter over the category's records. The delete and play listeners are plain fields
 * set through setProductListener, not stored in the arguments, and are handed to the adapter when
 * the list is built.
 */
package com.galvonex.ottPlayer.menu.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.menu.listener.OnDeleteProductListener;
import com.galvonex.ottPlayer.menu.listener.OnPlayListener;
import com.galvonex.ottPlayer.menu.model.NewPlayingRecordCategory;
import com.galvonex.ottPlayer.menu.ui.adapter.ViewHistory2Adapter;
import com.galvonex.ottPlayer.menu.util.Availability;

import java.util.ArrayList;
import java.util.List;

public class ViewHistoryFragment2 extends BaseFragment {
    private static final String ITEM = "item";

    /**
     * Stays null if no arguments or no "item" key were supplied; setRecycleViewData then shows an
     * empty list.
     */
    NewPlayingRecordCategory mMyFavorite;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ViewHistory2Adapter mAdapter;
    private OnDeleteProductListener mOnDeleteProductListener;
    private OnPlayListener mOnPlayListener;

    public static ViewHistoryFragment2 newInstance(NewPlayingRecordCategory NewPlayingRecordCategory) {
        ViewHistoryFragment2 fragment = new ViewHistoryFragment2();
        // pass parameters
        Bundle arguments = new Bundle();
        arguments.putParcelable(ITEM, NewPlayingRecordCategory);
        fragment.setArguments(arguments);

        return fragment;
    }

    public ViewHistoryFragment2() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments in onCreate lets the category be restored from the arguments
        // when the system recreates the fragment.
        if (getArguments() != null && getArguments().containsKey(ITEM)) {
            mMyFavorite = getArguments().getParcelable(ITEM);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(com.galvonex.ottPlayer.menu.R.layout.fragment_my_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is built only after the view exists, since the adapter is attached to
        // mRecyclerView.
        setRecycleViewData();
    }


    public void setProductListener(OnDeleteProductListener listener, OnPlayListener onPlayListener) {
        this.mOnDeleteProductListener = listener;
        this.mOnPlayListener = onPlayListener;
    }

    /**
     * Returns without building anything when Availability.fragment rejects this fragment. A fresh
     * layout manager and adapter are created on each call.
     */
    public void setRecycleViewData() {
        if (!Availability.fragment(this)) {
            return;
        }
        List dataList;
        // A missing category, or one whose getPlayingRecords is null, falls back to an empty list.
        if (mMyFavorite != null && mMyFavorite.getPlayingRecords() != null) {
            dataList = mMyFavorite.getPlayingRecords();
        } else {
            dataList = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The listeners are read at this moment, so setProductListener must run before the view is
        // created for the adapter to receive them.
        mAdapter = new ViewHistory2Adapter(dataList, getContext(), mOnDeleteProductListener, mOnPlayListener);
        mRecyclerView.setAdapter(mAdapter);
    }

}
