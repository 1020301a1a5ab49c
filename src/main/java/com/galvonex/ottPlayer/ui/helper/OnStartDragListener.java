package com.galvonex.ottPlayer.ui.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for a drag of the given row to start, e.g. when its handle is touched.
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
