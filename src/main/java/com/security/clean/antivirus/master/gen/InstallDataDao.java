/*
 * Maps ScanItem objects to rows of the INSTALL_DATA table for greenDAO, which calls these
 * overrides to insert, load and update rows. Each column is filled from a ScanItem field whose
 * name differs from the column's: getName fills PACKAGE_NAME, getPath fills APP_NAME, isChecked
 * fills INSTALLED and getSummary fills ICON_PATH. The two bindValues methods and the two
 * readEntity methods must use the same column order, or values land in the wrong fields. The _id
 * key is left to SQLite on insert and copied back into the entity afterwards.
 */
package com.security.clean.antivirus.master.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.security.clean.antivirus.master.model.ScanItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INSTALL_DATA".
 */
public class InstallDataDao extends AbstractDao<ScanItem, Long> {

    /**
     * The CREATE and DROP statements below write the table name out literally instead of using
     * this constant, so a rename must change all three places.
     */
    public static final String TABLENAME = "INSTALL_DATA";

    /**
     * Properties of entity ScanItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its column position. The bind methods use ordinal + 1 as the SQL
         * parameter index, and readEntity reads at offset + ordinal.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property packageName = new Property(1, String.class, "packageName", false, "PACKAGE_NAME");
        public final static Property appName = new Property(2, String.class, "appName", false, "APP_NAME");
        /**
         * A primitive boolean stored as INTEGER NOT NULL, holding 1 or 0.
         */
        public final static Property installed = new Property(3, boolean.class, "installed", false, "INSTALLED");
        public final static Property iconPath = new Property(4, String.class, "iconPath", false, "ICON_PATH");
    }

    public InstallDataDao(DaoConfig config, InstallDataSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, CREATE fails if the table already exists. With true, a repeated
        // call is a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"INSTALL_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PACKAGE_NAME\" TEXT," + // 1: packageName
                "\"APP_NAME\" TEXT," + // 2: appName
                "\"INSTALLED\" INTEGER NOT NULL ," + // 3: installed
                "\"ICON_PATH\" TEXT);"); // 4: iconPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSTALL_DATA\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanItem entity) {
        // The statement is reused and null fields skip binding, so clearing first makes a null
        // field go in as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        // A null id leaves _id as NULL, so SQLite assigns the next rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getPath();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        // Always bound, as 1 or 0, because the column is NOT NULL.
        stmt.bindLong(4, entity.isChecked() ? 1L : 0L);

        String iconPath = entity.getSummary();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanItem entity) {
        // Does the same as the DatabaseStatement overload, for the platform statement type, so
        // both must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String appName = entity.getPath();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.isChecked() ? 1L : 0L);

        String iconPath = entity.getSummary();
        if (iconPath != null) {
            stmt.bindString(5, iconPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, and the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ScanItem readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor order id, name, path, checked, summary. getShort !=
        // 0 turns the stored 0/1 back into a boolean.
        ScanItem entity = new ScanItem( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appName
                cursor.getShort(offset + 3) != 0, // installed
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // iconPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ScanItem entity, int offset) {
        // Refills an existing instance in place, column for column, instead of allocating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChecked(cursor.getShort(offset + 3) != 0);
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ScanItem entity, long rowId) {
        // Stores the new rowid in the entity so later updates and deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ScanItem entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ScanItem entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update existing rows by key.
        return true;
    }

}
