/*
 * Stores, in SQLite, one record per hidden file linking its path inside the hidden directory to
 * the folder it came from. The table is created on the first database open through the nested
 * SQLiteOpenHelper. Inserts go through the UNIQUE ON CONFLICT IGNORE constraint on hide_location,
 * so saving the same hidden path twice keeps the first row. Lookups and deletes match on
 * hide_location by exact string equality. StorageUtils uses this class to save, load, look up and
 * remove records.
 */
package com.talridex.photoandvideohider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationStore {

    LocationDbHelper dbHelper;
    Context context;
    LocationStore(Context context) {
        this.context = context;
        // The helper opens nothing yet; the database is created or opened on the first
        // getWritableDatabase call.
        dbHelper = new LocationDbHelper(context);
    }

    class LocationDbHelper extends SQLiteOpenHelper {

        Context context;
        public LocationDbHelper(Context context) {
            super(context, "locationsdb", null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // hide_location holds a full hidden file path and original_location a folder path, as
            // written by StorageUtils.hideFiles.
            db.execSQL("CREATE TABLE locations (location_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    "hide_location TEXT UNIQUE ON CONFLICT IGNORE , original_location TEXT )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE locations IF EXISTS");
            onCreate(db);
        }
    }

    public long insertLocation(String hidePath,String originalPath) {

        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("hide_location", hidePath);
        contentValues.put("original_location", originalPath);
        // insert returns the new row id, or -1 when it fails.
        long result = database.insert("locations", null, contentValues);
        // Any negative result is reported as -1, and any other value is the new row id.
        if (result < 0) {
            return -1;
        } else
            return result;
    }

    /**
     * Returns the original folder of the first row whose hide_location equals hidePath, or null
     * when there is none; unhideFiles then falls back to the recovery folder.
     */
    public String findOriginalLocation(String hidePath) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor =
                database.query("locations",new String[]{"location_id","hide_location","original_location"},
                                    "hide_location = ?",new String[]{hidePath+""},null,null,null);
        if (cursor == null)
            return null;
        String hideLocation;
        String originalLocation;
        String origLoc = null;
        while (cursor.moveToNext()) {
            hideLocation = cursor.getString(cursor.getColumnIndex("hide_location"));
            originalLocation = cursor.getString(cursor.getColumnIndex("original_location"));
            // The query already filters on this column, and the unique constraint allows at most
            // one matching row, so the loop stops at its first row.
            if (hideLocation.equals(hidePath)) {
                origLoc = originalLocation;
                break;
            }
        }
        cursor.close();
        return origLoc;
    }

    /**
     * Turns every row into a map keyed by SelectionStore's hidden path and original path keys;
     * without an ORDER BY, the row order is whatever SQLite returns.
     */
    public ArrayList<HashMap<String,String>> getAllLocations() {
        ArrayList<HashMap<String,String>> entries = new ArrayList<>();
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor =
                database.query("locations",new String[]{"location_id","hide_location","original_location"},
                       null,null,null,null,null);
        // A null cursor gives null instead of an empty list; loadLocations stores that as
        // folderMaps, and unhideFiles then returns without doing anything.
        if (cursor == null)
            return null;
        String hideLocation;
        String originalLocation;
        while (cursor.moveToNext()) {
            hideLocation = cursor.getString(cursor.getColumnIndex("hide_location"));
            originalLocation = cursor.getString(cursor.getColumnIndex("original_location"));
            HashMap<String,String> entry = new HashMap<>();
            entry.put(SelectionStore.hiddenFilePathKey,hideLocation);
            entry.put(SelectionStore.hiddenFileOriginalPathKey,originalLocation);
            entries.add(entry);
        }
        cursor.close();
        return entries;
    }

    public long deleteLocation(String hidePath) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Returns the number of rows deleted, 0 when no row matches.
        return database.delete("locations","hide_location=?",new String[]{hidePath+""});
    }

}
