/*
 * Shows a full-screen dialog that cannot be cancelled, where the user drags favorite channels into
 * a new order and sends that order back. newInstance stores a category id and a parcelable list of
 * favorite categories as arguments, and onCreate reads them back. onCreateDialog inflates the
 * layout, then calls buildViews, which flattens every category's products into one list for the
 * reorder adapter and attaches an ItemTouchHelper. On confirm, the adapter's current item sequence
 * becomes two comma-separated strings, positions and product ids, which go to the Callback with
 * the category id. A callback set after confirm is never used.
 */
package com.galvonex.ottPlayer.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.FavoriteCategory;
import com.galvonex.ottPlayer.model.FavoriteProduct;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.ui.helper.OnStartDragListener;
import com.galvonex.ottPlayer.ui.helper.SimpleItemTouchHelperCallback;
import com.galvonex.ottPlayer.util.FragmentHelper;
import com.galvonex.ottPlayer.util.LOG;

import java.util.ArrayList;
import java.util.List;

public class ChannelReorderDialogFragment extends DialogFragment {
    private static final String CATEGORY_ID = "category_id";
    private static final String FAVORITE = "favorite";

    private View mBtnClose;
    private View mBtnConfirm;

    private String mCategoryId;
    private String mOrder;
    private String mProductId;

    private List<FavoriteCategory> mMyFavorites;
    private RecyclerView          mRecyclerView;

    private ReorderSequenceAdapter mAdapter;
    private ItemTouchHelper        mItemTouchHelper;
    private Callback               mCallback;

    public ChannelReorderDialogFragment() {
    }

    /**
     * Flattening keeps category order and then product order, so categories [A: p1, p2] and [B:
     * p3] give p1, p2, p3. It needs mRecyclerView and a non-null mMyFavorites; onCreate only fills
     * mMyFavorites when both argument keys are present.
     */
    public void buildViews() {
        List<Product> data = new ArrayList<>();
        for (FavoriteCategory favoriteCategory : mMyFavorites) {
            for (FavoriteProduct favoriteProduct : favoriteCategory.favoriteProductList) {
                data.add(favoriteProduct.getProduct());
            }
        }
        mAdapter = ElementBuilder.buildChannelOrder(getContext(), mRecyclerView, data,
                new OnStartDragListener() {
                    @Override
                    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                        // mItemTouchHelper is read only when a drag starts, which happens on a
                        // user touch after buildViews has assigned it below.
                        mItemTouchHelper.startDrag(viewHolder);
                    }
                });
        // The touch callback wraps the same adapter instance that the confirm handler later reads
        // back from the RecyclerView.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    /**
     * False before the dialog has been created and after it has been dismissed.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(CATEGORY_ID) && getArguments()
                    .containsKey(FAVORITE)) {
                Bundle bundle = getArguments();
                mCategoryId = bundle.getString(CATEGORY_ID);

                // The class loader must be set before reading parcelables so the Bundle can
                // rebuild FavoriteCategory objects, for example after it was restored from a
                // parcel.
                bundle.setClassLoader(FavoriteCategory.class.getClassLoader());
                mMyFavorites = bundle.getParcelableArrayList(FAVORITE);
            }
        }
        LOG.d("mCategoryId: " + mCategoryId);
        LOG.d("mMyFavorites: " + mMyFavorites);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built by hand with its own style, so the layout is inflated with no parent
        // and set as content further down.
        final Dialog dialog = new Dialog(getActivity(), R.style.NoBorderDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View layout = inflater.inflate(R.layout.dialog_channel_reorder_fragment, null, false);

        mBtnClose = layout.findViewById(R.id.btn_close);
        mBtnConfirm = layout.findViewById(R.id.btn_confirm);
        mRecyclerView = (RecyclerView) layout.findViewById(R.id.recycler_view);

        buildViews();

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions are 1-based and a comma goes before every item after the first, so ids
                // 11, 42, 7 give mOrder "1,2,3" and mProductId "11,42,7". An empty list gives two
                // empty strings, and the callback still runs.
                StringBuilder orderStingBuilder = new StringBuilder();
                StringBuilder productIdStingBuilder = new StringBuilder();

                int order = 0;
                // Reads the adapter back from the RecyclerView and casts it, so the adapter
                // attached there must be a ReorderSequenceAdapter.
                List<Product> products = ((ReorderSequenceAdapter) mRecyclerView.getAdapter())
                        .getItems();
                for (Product product : products) {
                    if (order > 0) {
                        orderStingBuilder.append(",");
                        productIdStingBuilder.append(",");
                    }
                    orderStingBuilder.append(++order);
                    productIdStingBuilder.append(product.getProductId());
                }

                mOrder = orderStingBuilder.toString();
                mProductId = productIdStingBuilder.toString();

                LOG.d("mOrder: " + mOrder);
                LOG.d("mProductId: " + mProductId);

                if (mCallback != null) {
                    mCallback.onCall(mProductId, mOrder, mCategoryId);
                }
                // Dismisses whether or not a callback was set.
                dismiss();
            }
        });
        dialog.setContentView(layout);
        // The back key and outside touches do not close it; only the close and confirm buttons do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The window size is set after setContentView so the dialog fills the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Values go through the arguments Bundle rather than fields, so they outlive fragment
     * recreation; onCreate reads them from getArguments.
     */
    public static ChannelReorderDialogFragment newInstance(String categoryId,
            ArrayList<FavoriteCategory> favorite) {
        ChannelReorderDialogFragment fragment = new ChannelReorderDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID, categoryId);
        bundle.putParcelableArrayList(FAVORITE, favorite);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes a fixed entry into the state bundle before the superclass saves its own state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        // Shows the dialog by adding this fragment through FragmentHelper rather than
        // DialogFragment.show.
        FragmentHelper.addFragmentWithoutBackStack(fragmentManager, this, tag);
    }

    public interface Callback {
        /**
         * productId and order are comma-separated lists of equal length, where the nth order value
         * belongs to the nth product id.
         */
        void onCall(String productId, String order, String categoryId);
    }
}
