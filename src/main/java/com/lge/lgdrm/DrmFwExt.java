/*
 * Declares static ringtone helpers that take a Context, plus a nested MediaFile type holder; every
 * constructor and method throws RuntimeException("Stub!").
 */
package com.lge.lgdrm;

import android.content.Context;
import android.net.Uri;

public final class DrmFwExt {
	
	public DrmFwExt() {
		throw new RuntimeException("Stub!");
	}
	
	public static class MediaFile {
		public MediaFile() {
			throw new RuntimeException("Stub!");
		}

		/**
		 * Static and nested in a static class, so it can be created without any DrmFwExt or
		 * MediaFile instance.
		 */
		static public class MediaFileType {
            public int fileType;
            public String mimeType;

            public MediaFileType() {
                throw new RuntimeException("Stub!");
            }
		}
	}
	
	public static int checkDRMRingtone(Context context, String filePath, boolean ringtone,
			boolean notification, boolean alarm) {
		
		throw new RuntimeException("Stub!");
	}
	
	public static String getActualRingtoneUri(Context context, Uri uri) {
		
		throw new RuntimeException("Stub!");
	}
	
}
