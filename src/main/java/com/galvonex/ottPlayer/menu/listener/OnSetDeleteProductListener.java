/*
 * Callbacks for a product's set click and delete click, delete passing an extra string.
 */
package com.galvonex.ottPlayer.menu.listener;

public interface OnSetDeleteProductListener {
    void onSetClick(String productId);

    void onDeleteClick(String productId, String original);
}
