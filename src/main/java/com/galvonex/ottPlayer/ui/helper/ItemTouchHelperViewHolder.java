package com.galvonex.ottPlayer.ui.helper;

/**
 * A row told when a drag or swipe of it starts (onItemSelected) and ends (onItemClear).
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
