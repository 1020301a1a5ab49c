/*
 * Offers static query, requery, update, delete and insert helpers that take a Context beside the
 * usual ContentResolver arguments. It also has isLowMemory and checkSQLiteException for inspecting
 * an SQLiteException. Each constructor and method throws a RuntimeException when called, so no
 * call reaches a resolver.
 */
package com.lge.database.sqlite;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

/**
 * Wrapper around ContentResolver calls that checks SQLite exceptions for low memory.
 */
public final class SqliteWrapper {

    public SqliteWrapper() {
        throw new RuntimeException("Stub!");
    }

    public static boolean isLowMemory(SQLiteException e) {
        throw new RuntimeException("Stub!");
    }

    public static void checkSQLiteException(Context context,SQLiteException e) {
        throw new RuntimeException("Stub!");
    }

    /**
     * The parameters after uri follow ContentResolver.query's order: projection, selection,
     * selectionArgs, sortOrder.
     */
    public static Cursor query(Context context, ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        throw new RuntimeException("Stub!");
    }

    public static boolean requery(Context context, Cursor cursor) {
        throw new RuntimeException("Stub!");
    }

    /**
     * where and selectionArgs come after values, in ContentResolver.update's order.
     */
    public static int update(Context context, ContentResolver resolver, Uri uri, ContentValues values,
            String where, String[] selectionArgs) {
        throw new RuntimeException("Stub!");
    }

    public static int delete(Context context, ContentResolver resolver, Uri uri, String where,
            String[] selectionArgs) {
        throw new RuntimeException("Stub!");
    }

    public static Uri insert(Context context, ContentResolver resolver, Uri uri, ContentValues values) {
        throw new RuntimeException("Stub!");
    }
}
