/*
 * Shows one parental-control category's products as a vertical list. newInstance stores the
 * category as a Parcelable argument, and onCreate reads it back. onViewCreated then builds a
 * MyParentalControlAdapter with the listeners given earlier through setProductListener.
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
import com.galvonex.ottPlayer.menu.ui.adapter.MyParentalControlAdapter;
import com.galvonex.ottPlayer.menu.util.Availability;
import com.galvonex.ottPlayer.model.ParentalProductCategories;

import java.util.ArrayList;
import java.util.List;

public class MyParentalFragment extends BaseFragment {

    private static final String ITEM = "item";
    /**
     * Stays null when the arguments lack the "item" key; setRecycleViewData then shows an empty
     * list.
     */
    ParentalProductCategories mMyFavorite;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MyParentalControlAdapter mAdapter;

    private OnDeleteProductListener mOnDeleteProductListener;

    private OnPlayListener mOnPlayListener;

    public MyParentalFragment() {
    }

    public static MyParentalFragment newInstance(ParentalProductCategories catgories) {
        MyParentalFragment fragment = new MyParentalFragment();
        Bundle args = new Bundle();
        args.putParcelable(ITEM, catgories);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ITEM))
            mMyFavorite = getArguments().getParcelable(ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the menu module's R, while the RecyclerView id is looked up from
        // the app's R.
        View view = inflater.inflate(com.galvonex.ottPlayer.menu.R.layout.fragment_my_favorite, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setRecycleViewData();
    }

    /**
     * The listeners are not stored in the arguments. They must be set before onViewCreated,
     * because setRecycleViewData reads them only once, when it builds the adapter.
     */
    public void setProductListener(OnDeleteProductListener listener, OnPlayListener onPlayListener) {
        mOnDeleteProductListener = listener;
        mOnPlayListener = onPlayListener;
    }

    public void setRecycleViewData() {
        if (!Availability.fragment(this)) {
            return;
        }
        List productList = null;

        // A missing category or a null product list falls back to an empty list, so the adapter
        // never receives null.
        if (mMyFavorite != null && mMyFavorite.getParentalProducts() != null) {
            productList = mMyFavorite.getParentalProducts();
        } else {
            productList = new ArrayList<>();
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyParentalControlAdapter(productList, getContext(), mOnDeleteProductListener, mOnPlayListener);
        mRecyclerView.setAdapter(mAdapter);
    }
}
