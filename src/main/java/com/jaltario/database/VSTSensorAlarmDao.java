/*
 * Maps VSTSensorAlarm objects to rows of the VSTSENSOR_ALARM table for greenDAO's AbstractDao,
 * which calls these methods while inserting, querying, updating and resolving keys. The key is the
 * caller-supplied deviceId string, so nothing is generated on insert and updateKeyAfterInsert only
 * hands back the existing id. The column order in createTable, the Properties ordinals, the
 * 1-based bind positions and the cursor offsets all follow one sequence, so changing one means
 * changing all.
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
 * DAO for table "VSTSENSOR_ALARM".
*/
public class VSTSensorAlarmDao extends AbstractDao<VSTSensorAlarm, String> {

    public static final String TABLENAME = "VSTSENSOR_ALARM";

    /**
     * Properties of entity VSTSensorAlarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * DeviceId is the only property flagged as primary key (the true argument). Its ordinal 0
         * is also the cursor offset that readKey uses.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property DeviceName = new Property(1, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceType = new Property(2, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property GatewayAddress = new Property(3, String.class, "gatewayAddress", false, "GATEWAY_ADDRESS");
        public final static Property RoomId = new Property(4, String.class, "roomId", false, "ROOM_ID");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property IsAlert = new Property(6, int.class, "isAlert", false, "IS_ALERT");
        public final static Property LastTimeUpdate = new Property(7, long.class, "lastTimeUpdate", false, "LAST_TIME_UPDATE");
    }


    public VSTSensorAlarmDao(DaoConfig config) {
        super(config);
    }
    
    public VSTSensorAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because DEVICE_ID is a TEXT primary key marked NOT NULL, an insert with a null deviceId
        // fails. A plain insert of a deviceId that already exists violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTSENSOR_ALARM\" (" +
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"DEVICE_NAME\" TEXT," + // 1: deviceName
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 2: deviceType
                "\"GATEWAY_ADDRESS\" TEXT," + // 3: gatewayAddress
                "\"ROOM_ID\" TEXT," + // 4: roomId
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"IS_ALERT\" INTEGER NOT NULL ," + // 6: isAlert
                "\"LAST_TIME_UPDATE\" INTEGER NOT NULL);"); // 7: lastTimeUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the drop fails when the table is missing, so pass true when the table
        // may not have been created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTSENSOR_ALARM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTSensorAlarm entity) {
        // Clearing first means every null field skipped below lands as NULL, not as a value left
        // from an earlier binding of the same statement.
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // A null deviceId leaves position 1 unbound. The NOT NULL key then makes the insert
            // fail rather than store a row without a key.
            stmt.bindString(1, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
        // deviceType is bound between the string columns because bind positions follow column
        // order, not field type: position 3 is DEVICE_TYPE.
        stmt.bindLong(3, entity.getDeviceType());
 
        String gatewayAddress = entity.getGatewayAddress();
        if (gatewayAddress != null) {
            stmt.bindString(4, gatewayAddress);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(5, roomId);
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getIsAlert());
        // lastTimeUpdate is already a long, so bindLong stores it without narrowing; the int
        // fields above are widened to long.
        stmt.bindLong(8, entity.getLastTimeUpdate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTSensorAlarm entity) {
        // Mirrors the DatabaseStatement overload for the platform SQLiteStatement; a change to one
        // must be repeated in the other.
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(1, deviceId);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(2, deviceName);
        }
        stmt.bindLong(3, entity.getDeviceType());
 
        String gatewayAddress = entity.getGatewayAddress();
        if (gatewayAddress != null) {
            stmt.bindString(4, gatewayAddress);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(5, roomId);
        }
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getIsAlert());
        stmt.bindLong(8, entity.getLastTimeUpdate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the string key from the cursor at offset, returning null when the column holds
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTSensorAlarm readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus their index, in column order. For example, an offset of
        // 3 reads deviceId from column 3 and lastTimeUpdate from column 10.
        VSTSensorAlarm entity = new VSTSensorAlarm(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceName
            cursor.getInt(offset + 2), // deviceType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gatewayAddress
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // roomId
            cursor.getInt(offset + 5), // status
            cursor.getInt(offset + 6), // isAlert
            cursor.getLong(offset + 7) // lastTimeUpdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTSensorAlarm entity, int offset) {
        // Overwrites every field of the given instance, key included, from the same column
        // positions.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceType(cursor.getInt(offset + 2));
        entity.setGatewayAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoomId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setIsAlert(cursor.getInt(offset + 6));
        entity.setLastTimeUpdate(cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTSensorAlarm entity, long rowId) {
        // The rowId returned by SQLite is ignored, because this table is keyed by deviceId, which
        // the entity already holds.
        return entity.getDeviceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTSensorAlarm entity) {
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTSensorAlarm entity) {
        // Requires a non-null entity, unlike getKey. An alarm without a deviceId counts as having
        // no key.
        return entity.getDeviceId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
