package cht.tle32.tlhwplayerv4lib;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Builds media items from a player intent. Action VIEW plays the intent's data URI; VIEW_LIST plays
 * the URIs in the extras "uri_0", "uri_1", ..., and reads each item's other extras with the same
 * "_N" suffix ("mime_type_0").
 */
public class IntentUtil {

    public static List<MediaItem> createMediaItemsFromIntent(Intent intent) {
        List<MediaItem> mediaItems = new ArrayList<>();
        if ("cht.tle32.tlhwplayerv4lib.action.VIEW_LIST".equals(intent.getAction())) {
            for (int index = 0; intent.hasExtra("uri_" + index); index++) {
                Uri uri = Uri.parse(intent.getStringExtra("uri_" + index));
                mediaItems.add(createMediaItem(intent, uri, "_" + index));
            }
        } else {
            mediaItems.add(createMediaItem(intent, intent.getData(), ""));
        }
        return mediaItems;
    }

    /**
     * The video id becomes the title, which is the key of the download lookup. A DRM configuration
     * is attached only when a license URI is given, so clear streams play without one.
     */
    private static MediaItem createMediaItem(Intent intent, Uri uri, String suffix) {
        MediaItem.Builder builder = new MediaItem.Builder()
                .setUri(uri)
                .setMimeType(intent.getStringExtra("mime_type" + suffix));
        String videoId = intent.getStringExtra("videoid" + suffix);
        if (videoId != null) {
            builder.setMediaMetadata(new MediaMetadata.Builder().setTitle(videoId).build());
        }
        String licenseUri = intent.getStringExtra("drm_license_uri" + suffix);
        if (!TextUtils.isEmpty(licenseUri)) {
            UUID drmScheme = Util.getDrmUuid(intent.getStringExtra("drm_scheme" + suffix));
            builder.setDrmConfiguration(
                    new MediaItem.DrmConfiguration.Builder(drmScheme).setLicenseUri(licenseUri).build());
        }
        List<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
        for (String subtitle : new String[] {"subtitle1", "subtitle2"}) {
            String subtitleUri = intent.getStringExtra(subtitle + "_uri" + suffix);
            if (subtitleUri != null) {
                subtitles.add(new MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUri))
                        .setMimeType(intent.getStringExtra(subtitle + "_mime_type" + suffix))
                        .setLanguage(intent.getStringExtra(subtitle + "_language" + suffix))
                        .build());
            }
        }
        return builder.setSubtitleConfigurations(subtitles).build();
    }
}
