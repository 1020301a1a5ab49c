/*
 * Gives the Cast framework the app's options: the receiver application ID from BuildConfig, a
 * media notification and an expanded controller that both open ChromeCastExpandedControlsActivity,
 * and an image picker for artwork. ImagePickerImpl picks between the first two images of the media
 * metadata according to the image hint type.
 */
package com.galvonex.ottPlayer;

import android.content.Context;

import com.galvonex.ottPlayer.ui.ChromeCastExpandedControlsActivity;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.ImagePicker;
import com.google.android.gms.cast.framework.media.MediaIntentReceiver;
import com.google.android.gms.cast.framework.media.NotificationOptions;
import com.google.android.gms.common.images.WebImage;

import java.util.Arrays;
import java.util.List;

public class CastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // The compact notification shows the actions at indices 1 and 2 of this list, toggle
        // playback and stop casting; skip next appears only in the expanded notification.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setActions(Arrays.asList(
                        MediaIntentReceiver.ACTION_SKIP_NEXT,
                        MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
                        MediaIntentReceiver.ACTION_STOP_CASTING
                ), new int[]{1, 2})
                .setTargetActivityClassName(ChromeCastExpandedControlsActivity.class.getName())
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setImagePicker(new ImagePickerImpl())
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(ChromeCastExpandedControlsActivity.class.getName())
                .build();

        return new CastOptions.Builder()
                .setReceiverApplicationId(BuildConfig.CAST_APP_ID)
                .setCastMediaOptions(mediaOptions)
                .build();
    }
    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null, so no additional session providers are supplied.
        return null;
    }

    public static class ImagePickerImpl extends ImagePicker {
        public ImagePickerImpl() {
        }

        @Override
        public WebImage onPickImage(MediaMetadata mediaMetadata, ImageHints imageHints) {
            if (mediaMetadata == null || !mediaMetadata.hasImages()) {
                return null;
            } else {
                List<WebImage> images = mediaMetadata.getImages();
                // A single image is returned for every hint. With two or more images, hint type 0
                // takes the first and any other type takes the second; for example, three images
                // with type 1 return the second.
                if (images.size() == 1) {
                    return images.get(0);
                } else {
                    return imageHints.getType() == 0 ? images.get(0) : images.get(1);
                }
            }
        }
    }
}
