/*
 * Backs a drag-to-reorder list of Product rows, where each row shows a title, a remote image and a
 * drag handle. onCreateViewHolder inflates a row, and onBindViewHolder fills it through bindItem
 * and the holder. Touching a handle calls OnStartDragListener.onStartDrag with that row's holder.
 * The touch helper then calls onItemMove, which swaps entries in the product list the adapter was
 * given. That list is the same object the caller passed in and the one getItems returns, so
 * callers see the new order.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvonex.ottPlayer.OttService;
import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.model.Product;
import com.galvonex.ottPlayer.ui.helper.ItemTouchHelperAdapter;
import com.galvonex.ottPlayer.ui.helper.ItemTouchHelperViewHolder;
import com.galvonex.ottPlayer.ui.helper.OnStartDragListener;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class ReorderSequenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {

    private List<Product> mItems;
    private OnStartDragListener mDragStartListener;
    public ReorderSequenceAdapter(List<Product> products, OnStartDragListener dragListener) {
        mDragStartListener = dragListener;
        mItems = products;
    }

    /**
     * Returns null only when the adapter was built with a null list, and getItemCount reports 0 in
     * that case.
     */
    private Product getItem(int position) {
        return mItems != null ? mItems.get(position) : null;
    }

    public void bindItem(int position, Product item, final ViewHolder holder) {
        holder.bindItem(position, item, holder, mDragStartListener);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * Returns the live list rather than a copy, so after a drag it shows the swapped order. For a
     * null list it returns an empty immutable list.
     */
    public List<Product> getItems() {
        return mItems != null ? mItems : Collections.emptyList();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder
        // type.
        bindItem(position, getItem(position), (ViewHolder) holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView add the row itself while the parent
        // still supplies the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.list_item_reorder, parent, false));
    }

    /**
     * Swipe-to-dismiss has no effect here, and the list is left unchanged.
     */
    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A move onto the same position returns false without touching the list or notifying.
        // Otherwise two elements are exchanged; for example, moving from 2 to 3 swaps items 2 and
        // 3 and calls notifyItemMoved(2, 3).
        if (fromPosition == toPosition) {
            return false;
        }
        Collections.swap(mItems, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
            implements ItemTouchHelperViewHolder {

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            mContext = view.getContext();
        }

        /**
         * The item must be non-null because its name is read at once.
         */
        public void bindItem(int position, Product item, final ViewHolder holder, final OnStartDragListener listener) {

            mTitleTextView.setText(item.getName());

            // set image
            if (!TextUtils.isEmpty(item.getImageId())) {
                // The is_tablet resource picks the size argument passed to getHamiVideoImage: "2"
                // on tablets and "1" otherwise.
                String imageSize = mContext.getResources().getBoolean(R.bool.is_tablet)
                                   ? "2"
                                   : "1";
                String imageUrl = OttService.getHamiVideoImage(mContext, imageSize, item.getImageId());
                Picasso.get()
                       .load(imageUrl)
                       .into(mImageView);
            } else {
                // A recycled holder may still have a Picasso load pending from an earlier item, so
                // that load is cancelled and the image cleared to stop an old picture from
                // appearing.
                Picasso.get().cancelRequest(mImageView);
                mImageView.setImageBitmap(null);
            }

            // The listener is replaced on every bind, so it always refers to the holder and
            // listener of the current item.
            mBtnHandle.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (listener != null) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            listener.onStartDrag(holder);
                        }
                    }
                    // Returning false leaves the touch unconsumed, so the handle's other touch
                    // handling still receives the event after the drag has started.
                    return false;
                }
            });

        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemClear() {
        }

        @BindView(R.id.image) ImageView mImageView;
        @BindView(R.id.title_text) TextView mTitleTextView;
        @BindView(R.id.btn_handle) ImageView mBtnHandle;
        Context mContext;
    }
}
