/*
 * Turns a notification click broadcast into a view request. The broadcast's data URI is handed to
 * whichever activity handles ACTION_VIEW, started in a new task because a receiver context has no
 * activity task of its own.
 */
package com.galvonex.ottPlayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvonex.ottPlayer.ui.MainActivity;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        Intent mainIntent = new Intent(receiverContext, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent actionIntent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        actionIntent.setData(intent.getData());
        receiverContext.startActivity(actionIntent);
    }
}
