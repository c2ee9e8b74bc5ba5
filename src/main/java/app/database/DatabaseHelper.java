/*
 * Keeps recently found songs in a local SQLite table. addSong appends a row, and getRecentSongs
 * returns every row ordered by id descending, which puts the latest insert first.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The recent songs: one row per found song with its name, artist and cover URL, newest first.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String TABLE_RECENT = "recent_songs";

    public DatabaseHelper(Context context) {
        super(context, "recent_songs.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow, and the newest-first order in getRecentSongs relies on
        // that.
        db.execSQL("CREATE TABLE " + TABLE_RECENT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, artist TEXT, coverImg TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so the stored history is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECENT);
        onCreate(db);
    }

    public void addSong(String name, String artist, String coverImg) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("artist", artist);
        values.put("coverImg", coverImg);
        getWritableDatabase().insert(TABLE_RECENT, null, values);
    }

    /**
     * The caller receives an open Cursor and is responsible for closing it.
     */
    public Cursor getRecentSongs() {
        return getReadableDatabase().query(TABLE_RECENT, null, null, null, null, null, "_id DESC");
    }
}
