/*
 * Provides one shared helper over a prebuilt SQLite file. createDatabase copies the file from
 * assets when the app has none, and openDatabase then opens that copy read-only. The read methods
 * run raw queries on that handle, so both calls must come before them. Names come back as lists in
 * id order, and getStrings turns each query's first column into such a list.
 */
package com.welrevel.kidsfunlearn;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The shipped database of groups and their items: copied from assets on first start, then opened
 * read-only. Groups are read in id order, and items in id order within their group.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "kidsfunlearn.db";
    private static DatabaseHelper mInstance;
    private final Context myContext;
    private SQLiteDatabase myDataBase;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    public static synchronized DatabaseHelper getInstance(Context context) {
        if (mInstance == null) {
            // Holding the application context keeps the singleton from keeping an activity alive.
            mInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Copies the database from assets unless the app already has it.
     */
    public void createDatabase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        // An existing file is kept as is, so a newer asset is never copied over it.
        if (dbFile.exists()) {
            return;
        }
        // The databases folder can be absent on a fresh install, and FileOutputStream cannot
        // create the file without it.
        dbFile.getParentFile().mkdirs();
        InputStream myInput = myContext.getAssets().open(DB_NAME);
        OutputStream myOutput = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    public void openDatabase() throws SQLException {
        try {
            myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DB_NAME).getPath(),
                    null, SQLiteDatabase.OPEN_READONLY);
        } catch (android.database.SQLException e) {
            // Wraps Android's unchecked exception in the checked java.sql one, so callers must
            // handle a failed open.
            throw new SQLException(e);
        }
    }

    /**
     * Left empty: the schema arrives in the copied file, and queries use the handle from
     * openDatabase.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<String> getGroupNames() {
        return getStrings("SELECT name FROM groups ORDER BY id", null);
    }

    /**
     * Returns the id of the group with this name, or 0 when there is none.
     */
    public int getCategoryId(String name) {
        Cursor cursor = myDataBase.rawQuery("SELECT id FROM groups WHERE name = ?", new String[]{name});
        try {
            // An unknown name leaves the cursor empty, giving 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public List<String> getItemNames(int groupId) {
        return getStrings("SELECT name FROM items WHERE group_id = ? ORDER BY id",
                new String[]{String.valueOf(groupId)});
    }

    /**
     * The "A for Apple" texts of the group's items.
     */
    public List<String> getItemAlphabets(int groupId) {
        return getStrings("SELECT alphabet FROM items WHERE group_id = ? ORDER BY id",
                new String[]{String.valueOf(groupId)});
    }

    private List<String> getStrings(String sql, String[] args) {
        List<String> list = new ArrayList<>();
        Cursor cursor = myDataBase.rawQuery(sql, args);
        try {
            // The cursor starts before the first row, so an empty result gives an empty list.
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            cursor.close();
        }
        return list;
    }
}
