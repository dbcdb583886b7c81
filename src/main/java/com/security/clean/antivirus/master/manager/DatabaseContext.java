/*
 * Wraps a Context so that database files are looked up and opened under an external "databases"
 * folder. Both openOrCreateDatabase overloads go through getDatabasePath, so any code that opens a
 * database by name with this context gets the same file.
 */
package com.security.clean.antivirus.master.manager;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * A Context that keeps its databases in the app's external files directory ("databases"), so the
 * greenDAO helper opened with it writes there. Without external storage the usual place is kept.
 */
public class DatabaseContext extends ContextWrapper {

    public DatabaseContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = getExternalFilesDir("databases");
        // A null directory means external storage is unavailable. A directory that cannot be made
        // also falls back to the internal path.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return super.getDatabasePath(name);
        }
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}
