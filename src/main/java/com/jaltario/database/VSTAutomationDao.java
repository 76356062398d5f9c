/*
 * Translates between VSTAutomation objects and rows of VSTAUTOMATION for greenDAO's AbstractDao.
 * Writing goes through bindValues, which fills parameters 1 to 5 in column order, and reading goes
 * through readEntity or readKey, which take columns from a caller-given offset. The string id is
 * both primary key and greenDAO key, so the SQLite row id plays no part. The column order is
 * repeated in Properties, createTable, the bind indexes and the cursor offsets and must match
 * across them.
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
 * DAO for table "VSTAUTOMATION".
*/
public class VSTAutomationDao extends AbstractDao<VSTAutomation, String> {

    public static final String TABLENAME = "VSTAUTOMATION";

    /**
     * Properties of entity VSTAutomation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make id the primary key; ordinals equal column positions
         * relative to the cursor offset.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property OnOff = new Property(1, int.class, "onOff", false, "ON_OFF");
        public final static Property Light = new Property(2, int.class, "light", false, "LIGHT");
        public final static Property ContextId = new Property(3, String.class, "contextId", false, "CONTEXT_ID");
        public final static Property MyContextData = new Property(4, String.class, "myContextData", false, "MY_CONTEXT_DATA");
    }


    public VSTAutomationDao(DaoConfig config) {
        super(config);
    }
    
    public VSTAutomationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ON_OFF and LIGHT are NOT NULL with no default, so every insert must bind them; the two
        // text columns after them accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTAUTOMATION\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ON_OFF\" INTEGER NOT NULL ," + // 1: onOff
                "\"LIGHT\" INTEGER NOT NULL ," + // 2: light
                "\"CONTEXT_ID\" TEXT," + // 3: contextId
                "\"MY_CONTEXT_DATA\" TEXT);"); // 4: myContextData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTAUTOMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTAutomation entity) {
        // Clearing first matters because the statement is reused: a null contextId or
        // myContextData then goes in as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id stays NULL, which the NOT NULL primary key rejects, so set id before
        // inserting.
        if (id != null) {
            stmt.bindString(1, id);
        }
        // The int fields are bound unconditionally, widened to long, so a never-set field is
        // stored as 0.
        stmt.bindLong(2, entity.getOnOff());
        stmt.bindLong(3, entity.getLight());
 
        String contextId = entity.getContextId();
        if (contextId != null) {
            stmt.bindString(4, contextId);
        }
 
        String myContextData = entity.getMyContextData();
        if (myContextData != null) {
            stmt.bindString(5, myContextData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTAutomation entity) {
        // Mirrors the DatabaseStatement overload bind for bind; changing one without the other
        // would store different rows depending on the statement type in use.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getOnOff());
        stmt.bindLong(3, entity.getLight());
 
        String contextId = entity.getContextId();
        if (contextId != null) {
            stmt.bindString(4, contextId);
        }
 
        String myContextData = entity.getMyContextData();
        if (myContextData != null) {
            stmt.bindString(5, myContextData);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTAutomation readEntity(Cursor cursor, int offset) {
        // With offset 0, id is column 0 and myContextData column 4; with offset 3, they shift to
        // columns 3 and 7. The int columns are read without a null check because the table forbids
        // NULL there.
        VSTAutomation entity = new VSTAutomation(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // onOff
            cursor.getInt(offset + 2), // light
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contextId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // myContextData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTAutomation entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOnOff(cursor.getInt(offset + 1));
        entity.setLight(cursor.getInt(offset + 2));
        entity.setContextId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMyContextData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTAutomation entity, long rowId) {
        // Returns the entity's own id and ignores rowId, since the key is text that the caller
        // chose.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTAutomation entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTAutomation entity) {
        // Dereferences entity without a check, so a null argument throws, while getKey above
        // returns null for it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
