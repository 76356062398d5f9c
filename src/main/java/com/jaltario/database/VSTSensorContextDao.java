/*
 * Maps VSTSensorContext objects to rows of the VSTSENSOR_CONTEXT table for greenDAO's AbstractDao,
 * which calls these methods when inserting, loading, updating and resolving keys. The key is the
 * caller-set string id and nothing is generated, so an entity must carry its id before insert. The
 * four columns keep one order across createTable, the Properties ordinals, the bind positions
 * (ordinal plus one) and the cursor offsets.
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
 * DAO for table "VSTSENSOR_CONTEXT".
*/
public class VSTSensorContextDao extends AbstractDao<VSTSensorContext, String> {

    public static final String TABLENAME = "VSTSENSOR_CONTEXT";

    /**
     * Properties of entity VSTSensorContext.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column name given here, ID, must match the one written in createTable, since queries
         * built from this property use it.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property OnOff = new Property(1, int.class, "onOff", false, "ON_OFF");
        public final static Property ContextId = new Property(2, String.class, "contextId", false, "CONTEXT_ID");
        public final static Property MyContextData = new Property(3, String.class, "myContextData", false, "MY_CONTEXT_DATA");
    }


    public VSTSensorContextDao(DaoConfig config) {
        super(config);
    }
    
    public VSTSensorContextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a null id is rejected on insert and a repeated id
        // conflicts with the existing row.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTSENSOR_CONTEXT\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"ON_OFF\" INTEGER NOT NULL ," + // 1: onOff
                "\"CONTEXT_ID\" TEXT," + // 2: contextId
                "\"MY_CONTEXT_DATA\" TEXT);"); // 3: myContextData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTSENSOR_CONTEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTSensorContext entity) {
        // Clearing first means a null contextId or myContextData, both skipped below, goes in as
        // NULL and not as an earlier binding's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // onOff is an int, so it is always bound, matching the NOT NULL ON_OFF column.
        stmt.bindLong(2, entity.getOnOff());
 
        String contextId = entity.getContextId();
        if (contextId != null) {
            stmt.bindString(3, contextId);
        }
 
        String myContextData = entity.getMyContextData();
        if (myContextData != null) {
            stmt.bindString(4, myContextData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTSensorContext entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getOnOff());
 
        String contextId = entity.getContextId();
        if (contextId != null) {
            stmt.bindString(3, contextId);
        }
 
        String myContextData = entity.getMyContextData();
        if (myContextData != null) {
            stmt.bindString(4, myContextData);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTSensorContext readEntity(Cursor cursor, int offset) {
        // The id and the two strings map a NULL column to null. onOff is read directly, since its
        // column cannot be NULL.
        VSTSensorContext entity = new VSTSensorContext(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // onOff
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // contextId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // myContextData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTSensorContext entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOnOff(cursor.getInt(offset + 1));
        entity.setContextId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMyContextData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTSensorContext entity, long rowId) {
        // Returns the id the entity already carries; the SQLite rowId is not used as a key here.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTSensorContext entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTSensorContext entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
