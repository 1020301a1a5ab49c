/*
 * Callback to delete a product by id, reporting completion through OnCompleteListener.
 */
package com.galvonex.ottPlayer.menu.listener;

import com.galvonex.ottPlayer.menu.util.OnCompleteListener;

public interface OnDeleteProductListener {
    void onDelete(String productId, OnCompleteListener listener);
}
