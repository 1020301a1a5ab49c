/*
 * Shows one favorite category's products as a vertical list. newInstance stores the category in
 * the arguments, onCreate reads it back and onViewCreated builds the list, so the category is
 * restored whenever the fragment is rebuilt from its arguments. The delete and play listeners from
 * setProductListener reach the list only when setRecycleViewData runs. They therefore need to be
 * set before the view is created, or the data has to be reloaded afterwards.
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
import com.galvonex.ottPlayer.menu.ui.adapter.MyFavoriteAdapter;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的觀看 Fragment
 *
 */

public class MyFavoriteFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read by onCreate.
     */
    private static final String ITEM = "item";


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Stays null when no argument was given, and setRecycleViewData then shows an empty list.
     */
    FavoriteCategory mMyFavorite;
    private MyFavoriteAdapter mAdapter;
    private OnDeleteProductListener mOnDeleteProductListener;
    private OnPlayListener mOnPlayListener;

    public MyFavoriteFragment() {
        // Required empty public constructor
    }

    public static MyFavoriteFragment newInstance(FavoriteCategory FavoriteCategory) {
        MyFavoriteFragment fragment = new MyFavoriteFragment();
        Bundle args = new Bundle();
        args.putParcelable(ITEM, FavoriteCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made through the empty constructor has no arguments, which leaves mMyFavorite
        // null instead of failing.
        if (getArguments() != null && getArguments().containsKey(ITEM)) {
            mMyFavorite = getArguments().getParcelable(ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(com.galvonex.ottPlayer.menu.R.layout.fragment_my_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setRecycleViewData();
    }

    public void setProductListener(OnDeleteProductListener onDeleteProductListener, OnPlayListener onPlayListener) {
        mOnDeleteProductListener = onDeleteProductListener;
        mOnPlayListener = onPlayListener;
    }


    /**
     * Builds a new layout manager and adapter on each call, so calling it again picks up listeners
     * set since the last call; mRecyclerView must already be bound.
     */
    public void setRecycleViewData() {
        if (Availability.fragment(this)) {
            List<FavoriteProduct> items = null;

            // A null category and a category with a null product list both fall back to an empty
            // list, so the adapter is never given null.
            if (mMyFavorite != null && mMyFavorite.favoriteProductList != null)
                items = mMyFavorite.favoriteProductList;
            else
                items = new ArrayList<>();


            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            mAdapter = new MyFavoriteAdapter(items, getContext(),mOnDeleteProductListener,mOnPlayListener);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
