/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a status bar notification that
 * opens a screen chosen from the payload. onMessageReceived takes the title and body from the
 * notification part first, then from the data map. A non-empty data map goes to
 * handleMessagePayload, which parses the JSON "parameter" value and builds an activity intent
 * according to its actionType. A message with no data goes straight to the default notification,
 * which opens MainActivity. Every path ends in sendNotification, which builds the PendingIntent
 * and channel, then posts a big-text notification or, when an image URL is given, loads it with
 * Picasso and posts a big-picture notification. Picasso targets are kept in a shared static set
 * until their callback fires.
 */
package com.galvonex.ottPlayer.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.galvonex.ottPlayer.R;
import com.galvonex.ottPlayer.notification.NotificationId;
import com.galvonex.ottPlayer.ui.CategoryActivity;
import com.galvonex.ottPlayer.ui.ChannelDetailActivity;
import com.galvonex.ottPlayer.ui.GoWebsiteActivity;
import com.galvonex.ottPlayer.ui.InstantNewsDetailActivity;
import com.galvonex.ottPlayer.ui.LauncherActivity;
import com.galvonex.ottPlayer.ui.MainActivity;
import com.galvonex.ottPlayer.ui.MessageActivity;
import com.galvonex.ottPlayer.ui.PlayerActivity;
import com.galvonex.ottPlayer.ui.PurchaseRecordActivity;
import com.galvonex.ottPlayer.ui.VideoDetailActivity;
import com.galvonex.ottPlayer.ui.dual.ChannelDetailDualActivity;
import com.galvonex.ottPlayer.ui.dual.LGEUtils;
import com.galvonex.ottPlayer.ui.dual.PlayerDualActivity;
import com.galvonex.ottPlayer.util.LOG;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.NotificationChannelFactory;
import unnamed.NotificationChannelSetup;

/**
 * Receives FCM messages and shows them as status bar notifications.
 * KEY holds the keys of the message payload.
 */
public class FcmMessagingService extends FirebaseMessagingService {

    /**
     * Keys read from the FCM data map and from the JSON object parsed from its "parameter" value.
     * The last three are extras written onto outgoing intents, not payload keys.
     */
    public interface KEY{
        String TITLE = "title";
        String BODY = "body";
        String IMAGE = "image";
        String PARAMETER = "parameter";

        String ACTION_TYPE = "actionType";
        String LINK = "link";
        String PRODUCT_ID = "productId";
        String CATEGORY_STYLE = "categoryStyle";
        String SUBSCRIBE_PARAM = "subscribeParam";
        /**
         * Read with getString in most branches, so a parameter object without notificationId
         * throws JSONException there, and the handler's catch ends the message with no
         * notification.
         */
        String NOTIFICATIONID = "notificationId";
        String FUNCTION_ID = "functionId";
        String CONTENT_PK = "contentPk";
        String MENU_ID = "menuId";

        // Extras put on the intents opened by a notification click.
        String FCM_CLICK_ACTION_TYPE = "fcm_click_action_type";
        String FCM_CLICK_TITLE = "fcm_click_title";
        String FCM_PACKAGE_PROMOTE_SUBSCRIBE_PARAM = "fcm_package_promote_subscribe_param";
    }
    /**
     * Picasso keeps only weak references to a Target, so each pending anonymous target is held
     * here until onBitmapLoaded or onBitmapFailed removes it. The set is backed by
     * ConcurrentHashMap, so adds and removes from different threads need no external locking.
     */
    private static final Set<Target> PENDING_PICASSO_TARGETS = Collections.newSetFromMap(new ConcurrentHashMap<Target, Boolean>());
    int requestcodecount = 0;

    /**
     * Applied to every routed intent except the plain actionType "0" path, which builds its own
     * MainActivity intent and so carries no click extras.
     */
    private static void addFcmClickTrackingExtras(Intent intent, String title, String actionType) {
        intent.putExtra(KEY.FCM_CLICK_ACTION_TYPE, actionType);
        intent.putExtra(KEY.FCM_CLICK_TITLE, title);
    }

    // Base: build common notification fields only (icon/title/content/autoCancel/sound/contentIntent).
    // Use this when you want to customize style and branching logic.
    private static NotificationCompat.Builder createBaseNotificationBuilder(Context context,
                                                                            String channelId,
                                                                            String title,
                                                                            String messageBody,
                                                                            Uri defaultSoundUri, PendingIntent pendingIntent){
        // Auto-cancel removes the notification when it is tapped. Style, large icon and any
        // expanded layout are left for callers to add.
        return new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);
    }

    // Handle FCM data payload and route to the proper screen based on actionType.
    public static void handleMessagePayload(Context context, String title, String message, Map<String, String> data) {
        // A data map without a non-empty "parameter" value produces no notification at all, even
        // if it carries a title and body.
        if(data.containsKey(KEY.PARAMETER) && !TextUtils.isEmpty(data.get(KEY.PARAMETER))) {
            try {
                JSONObject jsonObject = new JSONObject(data.get(KEY.PARAMETER));
                String image = data.get(KEY.IMAGE);
                // optString returns "" for a missing actionType, and "" matches no case, so the
                // switch falls through and nothing is shown. Any other unlisted value such as "7"
                // or "8" behaves the same way.
                String actionType = jsonObject.optString(KEY.ACTION_TYPE);

                Intent intent;

                switch (actionType) {
                    case "0":
                        // Opens MainActivity through the four-argument overload, with the Launcher
                        // back stack and no click-tracking extras.
                        sendNotification(context, title, message, image);
                        break;
                    case "1":
                        LOG.d("ActionType: EXTERNAL_LINK");
                        // getString throws if "link" is absent, which the outer catch handles. An
                        // empty link skips the notification silently.
                        if(!TextUtils.isEmpty(jsonObject.getString(KEY.LINK))) {
                            intent = GoWebsiteActivity.buildIntent(context, jsonObject.getString(KEY.LINK), jsonObject.getString(KEY.NOTIFICATIONID));
                            addFcmClickTrackingExtras(intent, title, actionType);
                            // addFlags is false only here, so the PendingIntent launches
                            // GoWebsiteActivity directly, without LauncherActivity beneath it in
                            // the task.
                            sendNotification(context, title, message, image, intent, false);
                        }
                        break;
                    case "2":
                        LOG.d("ActionType: VIDEO_DETAIL");
                        // Each routed case returns early when its required keys are missing or
                        // empty. The data check repeats the outer condition and is always true at
                        // this point.
                        if(!data.containsKey(KEY.PARAMETER) ||
                                !jsonObject.has(KEY.PRODUCT_ID) || TextUtils.isEmpty(jsonObject.getString(KEY.PRODUCT_ID)) ||
                                !jsonObject.has(KEY.CATEGORY_STYLE) || TextUtils.isEmpty(jsonObject.getString(KEY.CATEGORY_STYLE)))
                            return;
                        intent = VideoDetailActivity.buildIntent(context, jsonObject.getString(KEY.PRODUCT_ID), jsonObject.getString(KEY.CATEGORY_STYLE), jsonObject.getString(KEY.NOTIFICATIONID));
                        addFcmClickTrackingExtras(intent, title, actionType);
                        sendNotification(context, title, message, image, intent, true);
                        break;
                    case "3":
                        LOG.d("ActionType: VIDEO_PLAYBACK");

                        if(!data.containsKey(KEY.PARAMETER) ||
                                !jsonObject.has(KEY.CONTENT_PK) || TextUtils.isEmpty(jsonObject.getString(KEY.CONTENT_PK)))
                            return;
                        // On LG dual-screen devices the player opens in PlayerDualActivity. Both
                        // builders take notificationId first, then context, which is a different
                        // argument order from the other builders.
                        intent = ((LGEUtils.LGEDualScreenDevice()) ?
                                PlayerDualActivity.buildIntent(
                                        jsonObject.getString(KEY.NOTIFICATIONID),
                                        context, jsonObject.getString(KEY.CONTENT_PK))
                                : PlayerActivity.buildIntent(
                                jsonObject.getString(KEY.NOTIFICATIONID),
                                context, jsonObject.getString(KEY.CONTENT_PK)));
                        addFcmClickTrackingExtras(intent, title, actionType);
                        sendNotification(context, title, message, image, intent, true);
                        break;
                    case "4":
                        LOG.d("ActionType: CATEGORY_PAGE");
                        if(!data.containsKey(KEY.PARAMETER) ||
                                !jsonObject.has(KEY.MENU_ID) || TextUtils.isEmpty(jsonObject.getString(KEY.MENU_ID)))
                            return;
                        intent = CategoryActivity.buildIntent(context, jsonObject.getString(KEY.MENU_ID), jsonObject.getString(KEY.NOTIFICATIONID));
                        addFcmClickTrackingExtras(intent, title, actionType);
                        sendNotification(context, title, message, image, intent, true);
                        break;
                    case "5":
                        LOG.d("ActionType: INSTANT_NEWS_DETAIL");
                        if(!data.containsKey(KEY.PARAMETER) ||
                                !jsonObject.has(KEY.FUNCTION_ID) || TextUtils.isEmpty(jsonObject.getString(KEY.FUNCTION_ID)))
                            return;
                        intent = InstantNewsDetailActivity.buildIntent(
                                        context,
                                        jsonObject.getString(KEY.FUNCTION_ID),
                                        jsonObject.getString(KEY.NOTIFICATIONID));
                        addFcmClickTrackingExtras(intent, title, actionType);
                        sendNotification(context, title, message, image, intent, true);
                        break;
                    case "6":
                        LOG.d("ActionType: CHANNEL");
                        if(!data.containsKey(KEY.PARAMETER) ||
                                !jsonObject.has(KEY.CONTENT_PK) || TextUtils.isEmpty(jsonObject.getString(KEY.CONTENT_PK)))
                            return;

                        // Because of the ternary, notificationId is read only in the single-screen
                        // branch. A dual-screen device can therefore show this notification even
                        // when notificationId is missing.
                        intent = (LGEUtils.LGEDualScreenDevice())?
                                ChannelDetailDualActivity.buildIntent(context, jsonObject.getString(KEY.CONTENT_PK))
                                : ChannelDetailActivity.buildIntent(context, jsonObject.getString(KEY.CONTENT_PK), jsonObject.getString(KEY.NOTIFICATIONID));
                        addFcmClickTrackingExtras(intent, title, actionType);
                        sendNotification(context, title, message, image, intent, true);
                        break;
                    case "9":
                        LOG.d("ActionType: MESSAGEBOX");
                        if(!data.containsKey(KEY.PARAMETER) ||
                                !jsonObject.has(KEY.LINK) || TextUtils.isEmpty(jsonObject.getString(KEY.LINK)))
                            return;
                        // Here "link" is handed to MessageActivity as its first argument, not used
                        // as a web URL.
                        intent = MessageActivity.buildIntent(context, jsonObject.getString(KEY.LINK),
                                jsonObject.getString(KEY.NOTIFICATIONID));
                        addFcmClickTrackingExtras(intent, title, actionType);
                        sendNotification(context, title, message, image, intent, true);
                        break;
                    case "10":
                        LOG.d("ActionType: PACKAGEPROMOTE");
                        // Open the app and pass subscribeParam on to the subscribe flow.
                        String subscribeParam = jsonObject.optString(KEY.SUBSCRIBE_PARAM);

                        // Fall back to "link" when subscribeParam is missing.
                        if (TextUtils.isEmpty(subscribeParam)) {
                            // Example: parameter {"actionType":"10","link":"abc"} has no
                            // subscribeParam, so optString yields "" and subscribeParam becomes
                            // "abc". If both keys are missing or empty, nothing is shown.
                            subscribeParam = jsonObject.optString(KEY.LINK);
                        }

                        if (!TextUtils.isEmpty(subscribeParam)) {
                            // A plain MainActivity intent is used. The subscribe value reaches
                            // MainActivity only through the FCM_PACKAGE_PROMOTE_SUBSCRIBE_PARAM
                            // extra.
                            Intent promoIntent = new Intent(context, MainActivity.class);
                            promoIntent.putExtra(KEY.FCM_PACKAGE_PROMOTE_SUBSCRIBE_PARAM, subscribeParam);
                            addFcmClickTrackingExtras(promoIntent, title, actionType);
                            sendNotification(context, title, message, image, promoIntent, true);
                        }
                        break;
                    case "11":
                        LOG.d("ActionType: PURCHASERECORD");
                        String activeType = jsonObject.optString(KEY.LINK);
                        // "link" doubles as a flag: only the exact string "1" passes 1 to
                        // PurchaseRecordActivity. Any other value, including a missing key, passes
                        // 0.
                        boolean activeOriginally = "1".equals(activeType);

                        Intent recordIntent = PurchaseRecordActivity.buildIntent(context,
                                activeOriginally ? 1 : 0);
                        addFcmClickTrackingExtras(recordIntent, title, actionType);
                        sendNotification(context, title, message, image, recordIntent, true);
                        break;
                }
            } catch (Exception e){
                // Malformed JSON in "parameter", or a required key read with getString, ends here.
                // The stack trace is printed and no notification is posted.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live shared set, not a copy, so callers add and remove targets in place.
     */
    public static Set getPendingPicassoTargets() {
        return PENDING_PICASSO_TARGETS;
    }

    /**
     * Public entry to the base builder, used by the image callbacks to rebuild a fresh builder
     * when the bitmap load finishes.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context,
                                                                String channelId,
                                                                String title,
                                                                String messageBody,
                                                                Uri defaultSoundUri, PendingIntent pendingIntent){
        return createBaseNotificationBuilder(context, channelId, title, messageBody, defaultSoundUri, pendingIntent);
    }

    //showNotification: show a status bar notification
    public static void showNotification(NotificationManager notificationManager, NotificationCompat.Builder notificationBuilder){
        notifySafely(notificationManager, notificationBuilder);
    }

    /**
     * Picasso requires into() to be called on the main thread. The task therefore runs inline when
     * already on the main looper and is posted otherwise. FCM delivers onMessageReceived on a
     * background thread, so the posted path is the usual one.
     */
    private static void loadImageIntoNotification(String image, Target picassoTarget) {
        Runnable loadImageTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // The target is registered before the load starts, so it stays reachable while
                    // Picasso holds only a weak reference to it.
                    getPendingPicassoTargets().add(picassoTarget); // Strong reference needed
                    Picasso.get().load(image).into(picassoTarget);
                } catch (Exception ex) {
                    // If load or into throws synchronously, no callback will fire to remove the
                    // target, so it is removed here.
                    getPendingPicassoTargets().remove(picassoTarget); // Remove reference in case of error
                    ex.printStackTrace();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadImageTask.run();
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(loadImageTask);
        }
    }

    //showTextNotification: show a status bar notification
    public static void showTextNotification(NotificationManager notificationManager, NotificationCompat.Builder notificationBuilder, String messageBody){
        notifyTextOnly(notificationManager, notificationBuilder, messageBody);
    }

    private static void notifySafely(NotificationManager notificationManager, NotificationCompat.Builder notificationBuilder) {
        try {
            // Each post uses the id from NotificationId.getID(). Exceptions from build or notify
            // are printed and swallowed, so a failing post never propagates back to the FCM
            // callback.
            notificationManager.notify(NotificationId.getID(), notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void notifyTextOnly(NotificationManager notificationManager,
                                       NotificationCompat.Builder notificationBuilder,
                                       String messageBody) {
        // BigTextStyle lets a long body expand past the single collapsed line set by
        // setContentText.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
        notifySafely(notificationManager, notificationBuilder);
    }

    // Shared rendering path: optional BigPicture style + text fallback.
    private static void sendNotification(Context context, String title, String messageBody, String image, Intent intent, boolean addFlags){
        // Only the four-argument overload passes null, which makes the notification open
        // MainActivity.
        if(intent == null) {
            intent = new Intent(context, MainActivity.class);
        }
        // Clear activities above the target one in the same task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent;
        if(addFlags) {
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            // addNextIntentWithParentStack places LauncherActivity and its declared parent chain
            // below the target. Pressing back from the opened screen then goes to the launcher
            // instead of closing the task.
            taskStackBuilder.addNextIntentWithParentStack(new Intent(context, LauncherActivity.class));
            taskStackBuilder.addNextIntent(intent);
            // The request code is the current epoch milliseconds modulo 10000, so it falls in 0 to
            // 9999. For example, a time of 123456789 ms gives 6789, and the value repeats every
            // ten seconds. FLAG_ONE_SHOT lets the PendingIntent fire once. FLAG_IMMUTABLE sets the
            // mutability flag that recent Android targets require.
            pendingIntent = taskStackBuilder.getPendingIntent((int) (new Date().getTime() % 10000), PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }
        else {
            pendingIntent = PendingIntent.getActivity(context, ((int)(new Date().getTime() % 10000)) , intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        }

        // A null or empty title falls back to the app name. A null body is passed on unchanged.
        final String contentTitle = (TextUtils.isEmpty(title)) ? context.getString(R.string.app_name) : title;

        final String channelId = context.getString(R.string.default_notification_channel_id);
        final Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelSetup.prepare();
            // Creating a channel whose id already exists does not reset its importance, so
            // settings the user has changed persist across messages.
            NotificationChannel channel = NotificationChannelFactory.createChannel(channelId,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // TextUtils.isEmpty treats null as empty, so a missing image key also takes the text-only
        // path.
        if (TextUtils.isEmpty(image)) {
            NotificationCompat.Builder notificationBuilder = createBaseNotificationBuilder(context, channelId, contentTitle, messageBody, defaultSoundUri, pendingIntent);

            showTextNotification(notificationManager , notificationBuilder, messageBody);
        } else {
            // The target is held in PENDING_PICASSO_TARGETS until the image load finishes.
            Target picassoTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    getPendingPicassoTargets().remove(this); // No longer need to hold strong reference
                    // The builder is created inside the callback from the captured final values.
                    // The notification is therefore built only once the bitmap is available.
                    NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context, channelId, contentTitle, messageBody, defaultSoundUri, pendingIntent);
                    notificationBuilder.setLargeIcon(bitmap);

                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon((Bitmap) null));

                    showNotification(notificationManager, notificationBuilder);

                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    getPendingPicassoTargets().remove(this); // No longer need to hold strong reference
                    // A failed image load still posts the notification, as big text without a
                    // large icon.
                    NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context, channelId, contentTitle, messageBody, defaultSoundUri, pendingIntent);

                    showTextNotification(notificationManager, notificationBuilder, messageBody);
                }

                // No placeholder is used; the notification appears only from one of the two
                // callbacks above.
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // Load the image into the target on the main thread.
            loadImageIntoNotification(image, picassoTarget);

        }
    }

    /**
     * Used for actionType "0" and for data-less messages. A null intent makes sendNotification
     * open MainActivity with the Launcher back stack.
     */
    private static void sendNotification(Context context, String title, String messageBody, String image) {
        sendNotification(context, title, messageBody, image, null, true);
    }

    public void handle(String title, String message, Map<String, String> data) {
        // Passes the service itself as the Context for intents, resources and system services.
        handleMessagePayload(this, title, message, data);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        LOG.d("onMessageReceived getNotification: " + message.getNotification());
        LOG.d("onMessageReceived getData: " + message.getData());

        if(message.getData() != null){
            for (String key : message.getData().keySet()) {
                String value = message.getData().get(key);
                LOG.d("onMessageReceived [key]: " + key + " : [value]: " + value);
            }
        }

        // Starts as "", but getTitle() can return null when the notification part has no title.
        // sendNotification then substitutes the app name.
        String title = "";

        // When getNotification() is non-null its values win, even if data also carries "title" or "body".
        if(message.getNotification() != null){
            title = message.getNotification().getTitle();
        } else if(message.getData() != null && message.getData().containsKey(KEY.TITLE)) {
            title = message.getData().get(KEY.TITLE);
        }

        String messageBody = "";
        // The body follows the same precedence as the title: the notification part first, then the
        // data "body" key.
        if(message.getNotification() != null){
            messageBody = message.getNotification().getBody();
        } else if(message.getData() != null && message.getData().containsKey(KEY.BODY)){
            messageBody = message.getData().get(KEY.BODY);
        }
        String image = "";

        // The image URL comes only from the data map, never from the notification part.
        try {
            if(message.getData() != null)
                image = message.getData().get(KEY.IMAGE);
        }catch (Exception e){
            e.printStackTrace();
        }

        // handleMessagePayload reads the image from the data map itself. The image read above
        // matters only in the else branch, where the empty map yields null and so a text
        // notification is posted.
        if(message.getData().size() > 0){
            handle(title, messageBody, message.getData());
        } else {
            sendNotification(this, title, messageBody, image);
        }
    }

    /**
     * Called when a new FCM token is generated.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Only the fact of receipt is logged, not the token value.
        LOG.d("onNewToken token received");

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // Intentionally empty: the token is not sent anywhere.
    }
}
