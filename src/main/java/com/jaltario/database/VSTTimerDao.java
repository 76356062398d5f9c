/*
 * Maps VSTTimer objects to rows of the VSTTIMER table for greenDAO's AbstractDao, which calls
 * these methods to write, read and key entities. The key is the text DEVICE_ID column at ordinal
 * 0, so keys come from the entity itself and not from SQLite. Ordinals in Properties, the column
 * order in createTable, the 1-based bind slots and the cursor offsets follow one sequence and must
 * be changed together.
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
 * DAO for table "VSTTIMER".
*/
public class VSTTimerDao extends AbstractDao<VSTTimer, String> {

    public static final String TABLENAME = "VSTTIMER";

    /**
     * Properties of entity VSTTimer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DeviceId alone carries the primary-key flag in the fourth argument. The first argument
         * is the ordinal used as the cursor offset.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property RoomId = new Property(1, String.class, "roomId", false, "ROOM_ID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property AlertTimerData = new Property(3, String.class, "alertTimerData", false, "ALERT_TIMER_DATA");
        public final static Property TimerData = new Property(4, String.class, "timerData", false, "TIMER_DATA");
    }


    public VSTTimerDao(DaoConfig config) {
        super(config);
    }
    
    public VSTTimerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so with false the call fails on a
        // database where the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTTIMER\" (" +
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"ROOM_ID\" TEXT," + // 1: roomId
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"ALERT_TIMER_DATA\" TEXT," + // 3: alertTimerData
                "\"TIMER_DATA\" TEXT);"); // 4: timerData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTTIMER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTTimer entity) {
        // Clears old values first, so a null string field leaves its slot NULL instead of keeping
        // the previous entity's value.
        stmt.clearBindings();
 
        // DEVICE_ID is NOT NULL, so a null deviceId leaves slot 1 NULL and the insert fails on
        // that constraint.
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(1, deviceId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
        // status is a primitive int and always binds, into slot 3 for ordinal 2.
        stmt.bindLong(3, entity.getStatus());
 
        String alertTimerData = entity.getAlertTimerData();
        if (alertTimerData != null) {
            stmt.bindString(4, alertTimerData);
        }
 
        String timerData = entity.getTimerData();
        if (timerData != null) {
            stmt.bindString(5, timerData);
        }
    }

    /**
     * Performs the same bindings for a raw Android SQLiteStatement; keep it identical to the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTTimer entity) {
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(1, deviceId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
        stmt.bindLong(3, entity.getStatus());
 
        String alertTimerData = entity.getAlertTimerData();
        if (alertTimerData != null) {
            stmt.bindString(4, alertTimerData);
        }
 
        String timerData = entity.getTimerData();
        if (timerData != null) {
            stmt.bindString(5, timerData);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // DEVICE_ID has ordinal 0, so with offset 0 the key is the first column. A NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTTimer readEntity(Cursor cursor, int offset) {
        // Nullable text columns go through isNull so that SQL NULL maps to Java null. STATUS is
        // NOT NULL and is read directly with getInt.
        VSTTimer entity = new VSTTimer(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomId
            cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alertTimerData
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // timerData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTTimer entity, int offset) {
        // Overwrites every field of the given instance from the same positions the constructor
        // path reads, so the two readers must list columns identically.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setAlertTimerData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimerData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTTimer entity, long rowId) {
        // The key is the entity's own deviceId, so the generated rowId is ignored and the entity
        // is not changed.
        return entity.getDeviceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTTimer entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTTimer entity) {
        // Dereferences entity, so the caller must pass a non-null one.
        return entity.getDeviceId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
