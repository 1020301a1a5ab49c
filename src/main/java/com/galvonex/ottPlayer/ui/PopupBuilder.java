/*
 * Builds a PopupMenu with one item per string and maps a tapped item back to its index in that
 * array for the listener; the caller still has to show the menu.
 */
package com.galvonex.ottPlayer.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class PopupBuilder {

    private static final int MENU_GROUP_TRACKS = 1;
    /**
     * Item ids are the index plus this offset, and the click handler subtracts it again, so
     * strings[0] gets id 1 and is reported as 0.
     */
    private static final int ID_OFFSET = 1;

    public interface OnItemClickListener {
        void onItemSelected(int index);
    }

    public static PopupMenu build(Context context, View view, final String[] strings, final OnItemClickListener listener) {
        PopupMenu popup = new PopupMenu(context, view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override public boolean onMenuItemClick(MenuItem item) {
                if (listener != null)
                    listener.onItemSelected(item.getItemId() - ID_OFFSET);
                // Returning true marks the click handled even when no listener is set.
                return true;
            }
        });

        Menu menu = popup.getMenu();
        for (int i = 0; i < strings.length; i++) {
            menu.add(MENU_GROUP_TRACKS, i + ID_OFFSET, Menu.NONE, strings[i]);
        }
        return popup;
    }
}
