/*
 * Maps VSTPinSensorTag objects to the VSTPIN_SENSOR_TAG table for greenDAO, keyed by the address
 * string rather than a generated id. bindValues writes address and value to parameters 1 and 2,
 * and the readEntity methods read them back from cursor columns offset and offset + 1. Because the
 * key comes from the entity itself, nothing is written back after an insert.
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
 * DAO for table "VSTPIN_SENSOR_TAG".
*/
public class VSTPinSensorTagDao extends AbstractDao<VSTPinSensorTag, String> {

    public static final String TABLENAME = "VSTPIN_SENSOR_TAG";

    /**
     * Properties of entity VSTPinSensorTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Address = new Property(0, String.class, "address", true, "ADDRESS");
        public final static Property Value = new Property(1, int.class, "value", false, "VALUE");
    }


    public VSTPinSensorTagDao(DaoConfig config) {
        super(config);
    }
    
    public VSTPinSensorTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ADDRESS is the primary key and NOT NULL, so an entity with a null address is rejected on
        // insert; VALUE is NOT NULL too, which the primitive int always satisfies.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTPIN_SENSOR_TAG\" (" +
                "\"ADDRESS\" TEXT PRIMARY KEY NOT NULL ," + // 0: address
                "\"VALUE\" INTEGER NOT NULL);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTPIN_SENSOR_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTPinSensorTag entity) {
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
        // value is a primitive, so it is bound unconditionally; an unset value is stored as 0.
        stmt.bindLong(2, entity.getValue());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTPinSensorTag entity) {
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
        stmt.bindLong(2, entity.getValue());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTPinSensorTag readEntity(Cursor cursor, int offset) {
        VSTPinSensorTag entity = new VSTPinSensorTag(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // address
            cursor.getInt(offset + 1) // value
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTPinSensorTag entity, int offset) {
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.getInt(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTPinSensorTag entity, long rowId) {
        // rowId is ignored because the key is the caller-supplied address; that address is
        // returned unchanged.
        return entity.getAddress();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTPinSensorTag entity) {
        if(entity != null) {
            return entity.getAddress();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTPinSensorTag entity) {
        // A null address means the object has no key and cannot be matched to a row.
        return entity.getAddress() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
