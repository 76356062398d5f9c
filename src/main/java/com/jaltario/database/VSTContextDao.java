/*
 * Maps VSTContext objects to the VSTCONTEXT table, keyed by the String contextId that the caller
 * supplies. The Properties ordinals, the createTable columns, the bind parameter indexes (ordinal
 * plus one) and the cursor offsets all describe the same five columns in the same order, so they
 * change together. Because the key is not generated, updateKeyAfterInsert only echoes the entity's
 * own id.
 */
package com.jaltario.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "VSTCONTEXT".
*/
public class VSTContextDao extends AbstractDao<VSTContext, String> {

    public static final String TABLENAME = "VSTCONTEXT";

    /**
     * Properties of entity VSTContext.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ContextId = new Property(0, String.class, "contextId", true, "CONTEXT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DataBackup = new Property(2, String.class, "dataBackup", false, "DATA_BACKUP");
        public final static Property DeviceControl = new Property(3, String.class, "deviceControl", false, "DEVICE_CONTROL");
        /**
         * COUNT is a nullable Long, so unlike an int column it can hold NULL and needs isNull
         * checks when read.
         */
        public final static Property Count = new Property(4, Long.class, "count", false, "COUNT");
    }


    /**
     * Allows the base class to update and refresh stored entities.
     */
    public VSTContextDao(DaoConfig config) {
        super(config);
    }
    
    public VSTContextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it a second call on the
        // same database fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTCONTEXT\" (" +
                "\"CONTEXT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: contextId
                "\"NAME\" TEXT," + // 1: name
                "\"DATA_BACKUP\" TEXT," + // 2: dataBackup
                "\"DEVICE_CONTROL\" TEXT," + // 3: deviceControl
                "\"COUNT\" INTEGER);"); // 4: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTCONTEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTContext entity) {
        // Clearing first leaves every null field unbound, so it is written as NULL instead of
        // keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        String contextId = entity.getContextId();
        // A null contextId leaves parameter 1 unbound, and the NOT NULL primary key then rejects
        // the insert.
        if (contextId != null) {
            stmt.bindString(1, contextId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String dataBackup = entity.getDataBackup();
        if (dataBackup != null) {
            stmt.bindString(3, dataBackup);
        }
 
        String deviceControl = entity.getDeviceControl();
        if (deviceControl != null) {
            stmt.bindString(4, deviceControl);
        }
 
        // Parameter 5 is ordinal 4; a null count is stored as NULL, not 0.
        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTContext entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement type; both must
        // bind the same indexes.
        stmt.clearBindings();
 
        String contextId = entity.getContextId();
        if (contextId != null) {
            stmt.bindString(1, contextId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String dataBackup = entity.getDataBackup();
        if (dataBackup != null) {
            stmt.bindString(3, dataBackup);
        }
 
        String deviceControl = entity.getDeviceControl();
        if (deviceControl != null) {
            stmt.bindString(4, deviceControl);
        }
 
        Long count = entity.getCount();
        if (count != null) {
            stmt.bindLong(5, count);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column after offset; for example, with offset 3 the contextId is
        // read from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTContext readEntity(Cursor cursor, int offset) {
        // Reads the five columns in constructor order. The isNull check on offset+4 keeps a
        // missing count null, where getLong alone would give 0.
        VSTContext entity = new VSTContext(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contextId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dataBackup
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceControl
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // count
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTContext entity, int offset) {
        entity.setContextId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDataBackup(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceControl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTContext entity, long rowId) {
        // rowId is ignored, because the key is the text contextId the entity already holds, not
        // the SQLite row id.
        return entity.getContextId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTContext entity) {
        if(entity != null) {
            return entity.getContextId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTContext entity) {
        // Needs a non-null entity. Returns true as soon as a contextId is set, whether or not that
        // row exists yet.
        return entity.getContextId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
