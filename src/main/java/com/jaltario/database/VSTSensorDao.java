/*
 * Maps VSTSensor objects to rows of the VSTSENSOR table for greenDAO's AbstractDao, which calls
 * these methods when it writes, loads and keys entities. Each column keeps one position in four
 * places: its ordinal in Properties, its place in the CREATE TABLE text, its 1-based bind slot
 * (ordinal plus one) and its cursor offset. All four must change together. The primary key is the
 * text SENSOR_ID column at ordinal 2 instead of a generated row id, so readKey, getKey and
 * updateKeyAfterInsert all go through getSensorId.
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
 * DAO for table "VSTSENSOR".
*/
public class VSTSensorDao extends AbstractDao<VSTSensor, String> {

    public static final String TABLENAME = "VSTSENSOR";

    /**
     * Properties of entity VSTSensor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the cursor offset, and the fourth is
         * the primary-key flag. Only SensorId sets that flag, and the ordinals must follow the
         * column order in createTable.
         */
        public final static Property Type = new Property(0, int.class, "type", false, "TYPE");
        public final static Property ActiveMode = new Property(1, int.class, "activeMode", false, "ACTIVE_MODE");
        public final static Property SensorId = new Property(2, String.class, "sensorId", true, "SENSOR_ID");
        public final static Property RoomId = new Property(3, String.class, "roomId", false, "ROOM_ID");
        public final static Property SensorValue = new Property(4, int.class, "sensorValue", false, "SENSOR_VALUE");
        public final static Property Gateway = new Property(5, String.class, "gateway", false, "GATEWAY");
        public final static Property LastTimeUpdate = new Property(6, long.class, "lastTimeUpdate", false, "LAST_TIME_UPDATE");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
    }


    public VSTSensorDao(DaoConfig config) {
        super(config);
    }
    
    public VSTSensorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. With it, running against a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTSENSOR\" (" +
                "\"TYPE\" INTEGER NOT NULL ," + // 0: type
                "\"ACTIVE_MODE\" INTEGER NOT NULL ," + // 1: activeMode
                "\"SENSOR_ID\" TEXT PRIMARY KEY NOT NULL ," + // 2: sensorId
                "\"ROOM_ID\" TEXT," + // 3: roomId
                "\"SENSOR_VALUE\" INTEGER NOT NULL ," + // 4: sensorValue
                "\"GATEWAY\" TEXT," + // 5: gateway
                "\"LAST_TIME_UPDATE\" INTEGER NOT NULL ," + // 6: lastTimeUpdate
                "\"NAME\" TEXT);"); // 7: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTSENSOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTSensor entity) {
        // Clearing first means any slot left unbound below holds NULL, so on a reused statement a
        // null string field is stored as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        // Primitive int fields always bind, and slot n holds the column with ordinal n-1. For
        // example, type has ordinal 0 and goes to slot 1.
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getActiveMode());
 
        // SENSOR_ID is declared NOT NULL, so an entity whose sensorId is null leaves slot 3 NULL
        // and the insert fails on that constraint.
        String sensorId = entity.getSensorId();
        if (sensorId != null) {
            stmt.bindString(3, sensorId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(4, roomId);
        }
        stmt.bindLong(5, entity.getSensorValue());
 
        String gateway = entity.getGateway();
        if (gateway != null) {
            stmt.bindString(6, gateway);
        }
        stmt.bindLong(7, entity.getLastTimeUpdate());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
    }

    /**
     * Binds the same values for a raw Android SQLiteStatement. It must stay identical to the
     * DatabaseStatement overload, or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTSensor entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getType());
        stmt.bindLong(2, entity.getActiveMode());
 
        String sensorId = entity.getSensorId();
        if (sensorId != null) {
            stmt.bindString(3, sensorId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(4, roomId);
        }
        stmt.bindLong(5, entity.getSensorValue());
 
        String gateway = entity.getGateway();
        if (gateway != null) {
            stmt.bindString(6, gateway);
        }
        stmt.bindLong(7, entity.getLastTimeUpdate());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is read at offset
        // + 2. With offset 0 that is the third column, SENSOR_ID.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public VSTSensor readEntity(Cursor cursor, int offset) {
        // Text columns go through isNull so that SQL NULL becomes a Java null. The NOT NULL
        // integer columns are read directly with getInt, and LAST_TIME_UPDATE with getLong.
        VSTSensor entity = new VSTSensor(
            cursor.getInt(offset + 0), // type
            cursor.getInt(offset + 1), // activeMode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sensorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // roomId
            cursor.getInt(offset + 4), // sensorValue
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // gateway
            cursor.getLong(offset + 6), // lastTimeUpdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTSensor entity, int offset) {
        entity.setType(cursor.getInt(offset + 0));
        entity.setActiveMode(cursor.getInt(offset + 1));
        entity.setSensorId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoomId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSensorValue(cursor.getInt(offset + 4));
        entity.setGateway(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastTimeUpdate(cursor.getLong(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTSensor entity, long rowId) {
        // The key is the entity's own sensorId, so the rowId SQLite assigns is ignored and nothing
        // is written back to the entity.
        return entity.getSensorId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTSensor entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getSensorId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTSensor entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null one.
        return entity.getSensorId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that instances may be changed in place, which the
        // setter-based readEntity overload does.
        return true;
    }
    
}
