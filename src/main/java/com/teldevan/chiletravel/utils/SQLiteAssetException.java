/*
 * Marks SQLite errors as a separate type, optionally carrying a message.
 */
package com.teldevan.chiletravel.utils;

import android.database.sqlite.SQLiteException;

public class SQLiteAssetException extends SQLiteException {
    public SQLiteAssetException() {}

    public SQLiteAssetException(String error) {
        super(error);
    }
}
