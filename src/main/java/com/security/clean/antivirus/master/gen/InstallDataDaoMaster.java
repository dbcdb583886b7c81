/*
 * Wires the INSTALL_DATA DAO into a greenDAO schema, version 1, and hands out sessions that share
 * its registered configuration. The open helpers create the table on a fresh database.
 * DevOpenHelper responds to any version change by dropping and recreating the table, so stored
 * rows do not survive an upgrade. The constructors register the DAO class, and newSession then
 * reads that registration.
 */
package com.security.clean.antivirus.master.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class InstallDataDaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helpers. When the version stored in an existing
     * database differs from this value, onUpgrade runs.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The schema has a single table, so "all" means INSTALL_DATA alone.
        InstallDataDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        InstallDataDao.dropTable(db, ifExists);
    }

    public InstallDataDaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public InstallDataDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registering fills daoConfigMap, which each new session copies its DAO settings from.
        registerDaoClass(InstallDataDao.class);
    }

    public InstallDataSession newSession() {
        // The Session scope caches loaded entities by key for the lifetime of the session.
        return new InstallDataSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public InstallDataSession newSession(IdentityScopeType type) {
        return new InstallDataSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} when the tables are created.
     */
    public static abstract class BaseOpenHelper extends DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // Passing SCHEMA_VERSION makes the platform call onCreate for a new file and onUpgrade
            // on a version mismatch.
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because onCreate only runs on a database that has no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade!
     */
    public static class DevOpenHelper extends BaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when the table is absent. onCreate then
            // rebuilds it empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
