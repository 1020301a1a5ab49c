/*
 * Keeps video records and one encryption key in a SQLCipher-encrypted SQLite database, reached
 * through a process-wide singleton whose password is derived from the device's Android ID.
 * getInstance computes the password and device ID and builds the helper once. The constructor then
 * makes sure the management table holds a key, and replaces it with a new one while no videos are
 * stored. The remaining methods query, delete or update rows of the video table by VideoID.
 */
package cht.tle32.tlhwplayerv4lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import net.zetetic.database.DatabaseErrorHandler;
import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteDatabaseHook;
import net.zetetic.database.sqlcipher.SQLiteOpenHelper;

public class VideoInfoDatabase extends SQLiteOpenHelper {
    static {
        try {
            System.loadLibrary("sqlcipher");
        } catch (UnsatisfiedLinkError e) {
            // A host without the library (the JVM of the tests) cannot open the database; it sets
            // instance to its own database before getInstance is called.
        }
    }

    public static VideoInfoDatabase instance;
    public static String databaseName = "VideoInfo.db";
    public static String deviceId;

    public VideoInfoDatabase(Context context, String name, String password, SQLiteDatabase.CursorFactory factory, int version, int minimumSupportedVersion, DatabaseErrorHandler errorHandler, SQLiteDatabaseHook hook, boolean lookasideConfig) {
        super(context, name, password, factory, version, minimumSupportedVersion, errorHandler, hook, lookasideConfig);
        // Reading the management table here opens the database, which runs onCreate on first use,
        // so both tables exist before the key is checked.
        if (getEncryptKey() == null) {
            insertEncryptKey();
        } else {
            getVideoCount();
            if (getVideoCount() == 0) {
                // No videos stored yet: replace the stored key with a freshly generated one.
                updateEncryptKey(getEncryptKey());
            }
        }
    }

    public static synchronized VideoInfoDatabase getInstance(Context context) {
        // The password is hex characters 10 to 41 of an HMAC-SHA256 over a fixed prefix plus the
        // Android ID, 32 of its 64 digits, so it stays the same on a given device.
        String temp = Utils.hmacSha256("?zczw{CpF~EgT~weL$yy#,$[+.!:UT<]", "Wt4mR8x6*G&%qd?wKPjFyVQYk7yE7+c4" + Utils.getAndroidId(context));
        String databasePW = temp.substring(10, 42);
        // deviceId must be set before the constructor runs, because insertEncryptKey and
        // updateEncryptKey mix it into a new key. Later calls still refresh it but return the
        // instance already built.
        deviceId = Utils.getAndroidId(context);
        if (instance == null) {
            instance = new VideoInfoDatabase(context, databaseName, databasePW, null, 1, 0, null, null, false);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The video table declares no key or uniqueness constraint, so several rows may share a
        // VideoID.
        db.execSQL("CREATE TABLE tlhwplayerv4_videoinfo" + "(VideoID TEXT,VideoTitle TEXT, VideoDescription TEXT, VideoPoster TEXT, " +
                "VideoDownloadTime TEXT, VideoDownloadTimeSecs INT, Videolicense_secs INT, VideoSize INT, " +
                "VideoWidth INT, VideoHeidht INT, ViewPos INT, ViewCount INT, ViewSecs INT, " +
                "AudioSampleRate INT, AudioChNum INT, IsWVDRM INT, WVKetSetID BLOB );");
        // Holds the key in a single-column table; the code only ever reads its first row.
        db.execSQL("CREATE TABLE tlhwplayerv4_management" + "(VideoEncryptKey TEXT );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops both tables with all their rows before recreating them.
        db.execSQL("DROP TABLE IF EXISTS 'tlhwplayerv4_videoinfo'");
        db.execSQL("DROP TABLE IF EXISTS 'tlhwplayerv4_management'");
        onCreate(db);
    }

    public long insertEncryptKey() {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A new key is 32 hex digits cut from an HMAC over the device ID and 16 random characters,
        // so each call gives a different value.
        String temp = Utils.hmacSha256("})(tH~yFRVF-m|24wLQWlc6i;Egc^,j^", "vqEm" + deviceId + Utils.randomString(16));
        String videoEncryptKey = temp.substring(10, 42);
        ContentValues content = new ContentValues();
        content.put("VideoEncryptKey", videoEncryptKey);
        return sqLiteDatabase.insert("tlhwplayerv4_management", null, content);
    }

    public String getEncryptKey() {
        // Returns the first row's key, or null when the table is empty, which the constructor
        // takes as the signal to insert one.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM tlhwplayerv4_management", null);
        if (cursor.moveToFirst()) {
            String encryptKey = cursor.getString(cursor.getColumnIndex("VideoEncryptKey"));
            cursor.close();
            return encryptKey;
        } else {
            cursor.close();
            return null;
        }
    }

    public long updateEncryptKey(String oldEncryptKey) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String temp = Utils.hmacSha256("})(tH~yFRVF-m|24wLQWlc6i;Egc^,j^", "vqEm" + deviceId + Utils.randomString(16));
        String videoEncryptKey = temp.substring(10, 42);
        ContentValues content = new ContentValues();
        content.put("VideoEncryptKey", videoEncryptKey);
        // Only rows that still hold oldEncryptKey are rewritten; the return value is the number
        // changed, 0 if no row matched.
        return sqLiteDatabase.update("tlhwplayerv4_management", content, "VideoEncryptKey = ?", new String[]{oldEncryptKey});
    }

    public int getVideoCount() {
        // Counts by stepping through every row of a full query; an empty table gives 0.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM tlhwplayerv4_videoinfo", null);
        boolean status = cursor.moveToFirst();
        int size = 0;
        if (status) {
            do {
                size++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return size;
    }

    public boolean containsVideo(String videoID) {
        boolean isContained = false;
        ArrayList<String> titles = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM tlhwplayerv4_videoinfo", null);
        // Linear scan that stops at the first row whose VideoID equals the argument.
        if (cursor.moveToFirst()) {
            do {
                String tempId = cursor.getString(cursor.getColumnIndex("VideoID"));
                if (tempId.equals(videoID)) {
                    isContained = true;
                    break;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return isContained;
    }

    public void deleteVideo(String videoID) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Removes every row with this VideoID; an ID with no row deletes nothing.
        sqLiteDatabase.delete("tlhwplayerv4_videoinfo",
                "VideoID = ?",
                new String[]{videoID});
    }

    public int updateDownloadInfo(String videoID, String downloadTime, long downloadSecs) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put("VideoID", videoID);
        content.put("VideoDownloadTime", downloadTime);
        content.put("VideoDownloadTimeSecs", downloadSecs);
        // Update only: if no row exists for videoID, nothing is inserted and 0 is returned.
        int result = sqLiteDatabase.update("tlhwplayerv4_videoinfo", content, "VideoID = ?", new String[]{videoID});
        return result;
    }

    public int updateVideoSize(String videoID, long videoSize) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues content = new ContentValues();
        content.put("VideoID", videoID);
        content.put("VideoSize", videoSize);
        // Likewise changes VideoSize only on rows that already exist for this ID and returns how
        // many were changed.
        int result = sqLiteDatabase.update("tlhwplayerv4_videoinfo", content, "VideoID = ?", new String[]{videoID});
        return result;
    }
}
