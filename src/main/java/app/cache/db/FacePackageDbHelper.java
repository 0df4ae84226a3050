/*
 * Opens and creates the SQLite file face_package.db, which holds two tables keyed by a text id,
 * each row stamped with an integer update time. Callers share one helper through getInstance and
 * reach the writable database through getDatabase.
 */
package app.cache.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local face package database: the collection and footprint tables.
 */
public class FacePackageDbHelper extends SQLiteOpenHelper {

    public static FacePackageDbHelper instance;
    public final Context context;

    public FacePackageDbHelper(Context context, int version) {
        super(context, "face_package.db", null, version);
        this.context = context;
    }

    /** One helper for the application context it was made with. */
    public static synchronized FacePackageDbHelper getInstance(Context context, int version) {
        Context app = context.getApplicationContext();
        // A new helper replaces the cached one only when the application context differs, so a
        // different version passed for the same context is ignored.
        if (instance == null || instance.context != app) {
            instance = new FacePackageDbHelper(app, version);
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE chat_face_package_collection (id TEXT PRIMARY KEY, update_time INTEGER)");
        db.execSQL("CREATE TABLE chat_face_package_footprint (id TEXT PRIMARY KEY, url TEXT, update_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
