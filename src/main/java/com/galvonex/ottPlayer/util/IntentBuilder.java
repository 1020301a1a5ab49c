package com.galvonex.ottPlayer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts the system's handlers for links and shared text. A context that is not an Activity
 * starts them in a new task.
 */
public class IntentBuilder {

    /**
     * Opens a link from the content (an element or a message) in the app that handles it.
     */
    public static void openLink(Context context, String link) {
        openUrl(context, link);
    }

    /**
     * Opens the URL with ACTION_VIEW (a browser, or the store for "market://"). Nothing happens
     * when no app can open it.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        start(context, intent);
    }

    /**
     * Offers the text to any app that accepts plain text, through the system chooser.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        start(context, Intent.createChooser(intent, null));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.e("IntentBuilder: no activity for " + intent);
        }
    }
}
