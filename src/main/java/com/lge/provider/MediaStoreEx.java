package com.lge.provider;

import android.net.Uri;

/**
 * Container for constants used in content providers and constants for
 * specific known content providers.
 *
 */
public final class MediaStoreEx {
    /**
     * The constructor always throws RuntimeException, so this class works only as a holder of its
     * static constants and nested types.
     */
    public MediaStoreEx() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Protected_type constants and extra columns for
     * <em>MediaStore.Files.FileColumns</em>
     */
    public interface FileColumns {
        /**
         * Int codes kept beside the PROTECTED_TYPE column name below; 0 means no protection.
         */
        public static final int PROTECTED_TYPE_NONE = 0;
        public static final int PROTECTED_TYPE_DRM = 1;
        public static final int PROTECTED_TYPE_DMB = 2;

        /**
         * The column to add capture url information
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String CAPTURE_URL = "capture_url";

        /**
         * Protected type
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String PROTECTED_TYPE = "protected_type";

        /**
         * The column to add camera mode information
         * <P>
         * Type: Integer
         * </P>
         */
        public static final String CAMERA_MODE = "camera_mode";

        /**
         * The column to add project id information
         * @hide
         */
        public static final String PROJECT_ID = "project_id";

        /**
         * The column to add storage type information
         * @hide
         */
        public static final String STORAGE_TYPE = "storage_type";

        /**
         * The column for hi-fi contents setting
         * @hide
         */
        public static final String IS_HIFI = "is_hifi";

        /**
         * The column to add memo information
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String LG_MEMO = "lg_memo";

        /**
         * @hide
         */
        public static final String BURST_ID = "burst_id";

        /**
         * The column to add meta information for voice recorder
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String VOICERECORDER_META ="voicerecorder_meta";

        /**
         * The column to add information for voice recorder
         * <P>
         * Type: TEXT
         * </P>
         */
        public static final String VOICERECORDER_INFO ="voicerecorder_info";

        //privacy protection
        /**
         * The column for is_lock.
         * <P>Type: TEXT</P>
         */
        public static final String IS_LOCK = "is_lock";

        /**
         * @hide
         */
        public static final String VIDEO_DATETAKEN = "video_datetaken";
    }

    /**
     * Constructing Images throws, so only the nested ImageColumns names are usable.
     */
    public static final class Images {
        public Images() {
            throw new RuntimeException("Stub!");
        }

        // privacy protection
        /**
         * Image interface for privacy protection
         */
        public interface ImageColumns {
            /**
             * The column for is_favorite.
             * <P>Type: TEXT</P>
             */
            public static final String IS_FAVORITE = "is_favorite";
        }
    }

    /**
     * Container for MediaStore.Audio.* features related columns.
     */
    public static final class Audio {
        /**
         * Constructing Audio throws; use only its nested interfaces, classes and static members.
         */
        public Audio() {
            throw new RuntimeException("Stub!");
        }

        /**
         * FOLDER_ID, FOLDER, FOLDER_KEY, FOLDER_PATH and FOLDER_INDEX repeat the same strings in
         * AudioColumns and Folders.Members. A rename must change every copy, or code written
         * against one interface stops matching the others.
         */
        public static interface FolderColumns {
            /**
              * The folder_id in the given folder table
             * <P>Type: INTEGER</P>
             */
            public static final String FOLDER_ID = "folder_id";

            /**
             * The name of the folder in the given folder table
             * <P>Type: TEXT</P>
             */
            public static final String FOLDER = "folder";

            /**
             * The number of songs in the given folder table
             * <P>Type: INTEGER</P>
             */
            public static final String NUMBER_OF_SONGS = "numsongs";

            /**
             * The key which the alphabet index ("#", "A".."Z") based on.
             * <P>Type: TEXT</P> @hide @internal
             */
            public static final String FOLDER_KEY = "folder_key";

            /**
             * The audio's absolute path in the given folder table
             * <P>Type: TEXT</P>
             */
            public static final String FOLDER_PATH = "folder_path";

            /**
             * The audio's position in the given folder index table
             * <P>Type: TEXT</P>
             */
            public static final String FOLDER_INDEX = "folder_index";
        }

        /**
         * Folders inherits every FolderColumns constant, so Folders.FOLDER_KEY and Folders.FOLDER
         * hold the same strings as the interface.
         */
        public static final class Folders implements FolderColumns {
            public Folders() {
                throw new RuntimeException("Stub!");
            }

            /**
             * @param volumeName : internal, external
             * @return Uri : The contents of the folders Uris
             */
            public static Uri getContentUri(String volumeName) {
                // Always throws, whatever volumeName is passed, including "internal", "external"
                // or null.
                throw new RuntimeException("Stub!");
            }

            /**
             * Uri is not a compile-time constant type, so callers read this field at run time and
             * get null. A query built from either content URI here has no target.
             */
            public static final Uri EXTERNAL_CONTENT_URI = null;

            public static final Uri INTERNAL_CONTENT_URI = null;

            /**
             * The default sort order for this table
             */
            public static final String DEFAULT_SORT_ORDER = "folder_key";

            /**
             * Column names for a folder's member rows. AUDIO_ID and ALBUM_ID appear only here; the
             * rest duplicate the FolderColumns strings.
             */
            public static final class Members {
                public Members() {
                    throw new RuntimeException("Stub!");
                }

                public static final String AUDIO_ID = "audio_id";

                public static final String ALBUM_ID = "album_id";

                public static final String FOLDER_ID = "folder_id";

                public static final String ALBUM_ART = "album_art";

                public static final String FOLDER_PATH = "folder_path";

                public static final String FOLDER = "folder";
            }

            /**
             * The MIME type for top level folders.
             */
            public static final String CONTENT_TYPE = "vnd.android.cursor.dir/folders";

            /**
             * The MIME type for entries in a folders.
             */
            public static final String ENTRY_CONTENT_TYPE = "vnd.android.cursor.item/folder";
        }

        /**
         * Extra audio columns. FOLDER_ID through FOLDER_INDEX share their strings with
         * FolderColumns, so audio rows and folder rows use the same column names.
         */
        public interface AudioColumns {
            /**
             * The reference id for album table
             * <P>Type: INTEGER</P>
             */
            public static final String ALBUM_INDEX = "album_index";

            /**
             * The reference id for artist table
             * <P>Type: INTEGER</P>
             */
            public static final String ARTIST_INDEX = "artist_index";

            /**
            * The reference id for folder table
            * <P>Type: INTEGER</P>
            */
            public static final String FOLDER_ID = "folder_id";

            /**
             * The folder's absolute path which contain the songs in the folder table
             * <P>Type: TEXT</P>
             */
            public static final String FOLDER_PATH = "folder_path";

            /**
             * The name of the folder in the given folder table
             * <P>Type: TEXT</P>
             */
            public static final String FOLDER = "folder";

            /**
             * The key which the alphabet index ("#", "A".."Z") based on.
             * <P>Type: TEXT</P> @hide @internal
             */
            public static final String FOLDER_KEY = "folder_key";

            /**
             * The index of the given folder_path in the given folder index table
             * <P>Type: TEXT</P>
             */
            public static final String FOLDER_INDEX = "folder_index";

            /**
             * A direct index key for search function
             * <P> Type : TEXT </P>
             */
            public static final String INDEX_KEY = "index_key";

            /**
             * Number of times audio has been played.
             * <P>Type: INTEGER</P>
             * @hide
             */
            public static final String COUNT_PLAYED = "count_played";

            /**
             * Time of the last play.
             * <P>Type: INTEGER (long, in seconds since January 1, 1970)</P>
             * @hide
             */
            public static final String DATE_PLAYED = "date_played";

            /**
             * is favorite flag of a audio item
             */
            public static final String IS_FAVORITE = "is_favorite";
        }

        /**
         * The same string as AudioColumns.ALBUM_INDEX, so both tables use one column name.
         */
        public interface AlbumColumns {
            /**
             * The reference id for album table
             * <P>Type: INTEGER</P>
             */
            public static final String ALBUM_INDEX = "album_index";
        }

        /**
         * The same string as AudioColumns.ARTIST_INDEX.
         */
        public interface ArtistColumns {
            /**
             * The reference id for artist table
             * <P>Type: INTEGER</P>
             */
            public static final String ARTIST_INDEX = "artist_index";
        }

        /**
         * Genre key and index columns; GENRE_INDEX follows the ALBUM_INDEX and ARTIST_INDEX
         * naming.
         */
        public interface GenresColumns {
            /**
             * The getGenreKey() to a jump index.
             * <P>Type: TEXT</P>
             */
            public static final String GENRE_KEY = "genre_key";
            /**
             * The reference id for genre table
             * <P>Type: INTEGER</P>
             */
            public static final String GENRE_INDEX = "genre_index";
        }

        /**
         * Gets an index key based on search string.
         *
         * @param search
         *            input data
         * @return index key
         * @hide
         */
        public static String indexKeyFor(String search) {
            // Always throws, so no index key comes back for any input, whether null, empty or
            // text.
            throw new RuntimeException("Stub!");
        }

    }

}
