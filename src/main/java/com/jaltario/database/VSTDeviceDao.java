/*
 * Maps VSTDevice objects to the VSTDEVICE table, keyed by the String deviceId that the caller
 * sets. Unlike the other tables here, the key is not the first column: NAME is column 0 and
 * DEVICE_ID is column 1. So readKey reads offset+1, and bindValues binds the key as parameter 2.
 * createTable, Properties, both bindValues overloads and both readEntity methods share this
 * eleven-column order and must change together.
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
 * DAO for table "VSTDEVICE".
*/
public class VSTDeviceDao extends AbstractDao<VSTDevice, String> {

    public static final String TABLENAME = "VSTDEVICE";

    /**
     * Properties of entity VSTDevice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        /**
         * The key property has ordinal 1, not 0; any code that assumes the key is the first column
         * would read the name instead.
         */
        public final static Property DeviceId = new Property(1, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property RoomId = new Property(3, String.class, "roomId", false, "ROOM_ID");
        public final static Property DeviceOnOff = new Property(4, int.class, "deviceOnOff", false, "DEVICE_ON_OFF");
        public final static Property IsDimming = new Property(5, int.class, "isDimming", false, "IS_DIMMING");
        public final static Property DimmingValue = new Property(6, int.class, "dimmingValue", false, "DIMMING_VALUE");
        public final static Property Child = new Property(7, String.class, "child", false, "CHILD");
        public final static Property IsLock = new Property(8, Integer.class, "isLock", false, "IS_LOCK");
        public final static Property AutoOff = new Property(9, int.class, "autoOff", false, "AUTO_OFF");
        /**
         * lastTimeUpdate is a primitive long, so it always has a value and maps to a NOT NULL
         * INTEGER column.
         */
        public final static Property LastTimeUpdate = new Property(10, long.class, "lastTimeUpdate", false, "LAST_TIME_UPDATE");
    }


    public VSTDeviceDao(DaoConfig config) {
        super(config);
    }
    
    public VSTDeviceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, running this on a database that already has VSTDEVICE makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor positions used in readEntity; for example,
        // IS_LOCK is the ninth column, read at offset+8 and bound as parameter 9.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTDEVICE\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: deviceId
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"ROOM_ID\" TEXT," + // 3: roomId
                "\"DEVICE_ON_OFF\" INTEGER NOT NULL ," + // 4: deviceOnOff
                "\"IS_DIMMING\" INTEGER NOT NULL ," + // 5: isDimming
                "\"DIMMING_VALUE\" INTEGER NOT NULL ," + // 6: dimmingValue
                "\"CHILD\" TEXT," + // 7: child
                "\"IS_LOCK\" INTEGER," + // 8: isLock
                "\"AUTO_OFF\" INTEGER NOT NULL ," + // 9: autoOff
                "\"LAST_TIME_UPDATE\" INTEGER NOT NULL);"); // 10: lastTimeUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTDEVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTDevice entity) {
        // Clearing first makes each null field below stay NULL instead of carrying a binding from
        // a previous entity.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // A null deviceId is left unbound, and the NOT NULL primary key then rejects the
            // insert.
            stmt.bindString(2, deviceId);
        }
        stmt.bindLong(3, entity.getType());
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(4, roomId);
        }
        // The three int state fields are bound unconditionally as parameters 5 to 7, matching
        // their NOT NULL columns.
        stmt.bindLong(5, entity.getDeviceOnOff());
        stmt.bindLong(6, entity.getIsDimming());
        stmt.bindLong(7, entity.getDimmingValue());
 
        String child = entity.getChild();
        if (child != null) {
            stmt.bindString(8, child);
        }
 
        Integer isLock = entity.getIsLock();
        // isLock is the only nullable number here. A null value leaves parameter 9 unbound, so the
        // column holds NULL rather than 0.
        if (isLock != null) {
            stmt.bindLong(9, isLock);
        }
        stmt.bindLong(10, entity.getAutoOff());
        stmt.bindLong(11, entity.getLastTimeUpdate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTDevice entity) {
        // Same bindings as the DatabaseStatement overload but for the Android SQLiteStatement
        // type; the indexes must match exactly.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
        stmt.bindLong(3, entity.getType());
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(4, roomId);
        }
        stmt.bindLong(5, entity.getDeviceOnOff());
        stmt.bindLong(6, entity.getIsDimming());
        stmt.bindLong(7, entity.getDimmingValue());
 
        String child = entity.getChild();
        if (child != null) {
            stmt.bindString(8, child);
        }
 
        Integer isLock = entity.getIsLock();
        if (isLock != null) {
            stmt.bindLong(9, isLock);
        }
        stmt.bindLong(10, entity.getAutoOff());
        stmt.bindLong(11, entity.getLastTimeUpdate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads column 1 after offset because the key sits after NAME; for example, with offset 0
        // the key is cursor column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public VSTDevice readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order. Only the nullable columns name, deviceId,
        // roomId, child and isLock get isNull checks, and the isLock check keeps NULL as a null
        // Integer instead of 0.
        VSTDevice entity = new VSTDevice(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // roomId
            cursor.getInt(offset + 4), // deviceOnOff
            cursor.getInt(offset + 5), // isDimming
            cursor.getInt(offset + 6), // dimmingValue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // child
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // isLock
            cursor.getInt(offset + 9), // autoOff
            cursor.getLong(offset + 10) // lastTimeUpdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTDevice entity, int offset) {
        // Overwrites every field of the existing entity using the same column positions as the
        // constructing readEntity.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setRoomId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceOnOff(cursor.getInt(offset + 4));
        entity.setIsDimming(cursor.getInt(offset + 5));
        entity.setDimmingValue(cursor.getInt(offset + 6));
        entity.setChild(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsLock(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAutoOff(cursor.getInt(offset + 9));
        entity.setLastTimeUpdate(cursor.getLong(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTDevice entity, long rowId) {
        // The rowId is not used, because the key is the text deviceId already on the entity.
        return entity.getDeviceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTDevice entity) {
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTDevice entity) {
        // Needs a non-null entity; getKey instead returns null for a null entity.
        return entity.getDeviceId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
