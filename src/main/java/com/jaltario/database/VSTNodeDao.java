/*
 * Maps VSTNode objects to the eight-column VSTNODE table for greenDAO, keyed by the text ADDRESS
 * column. bindValues copies fields into statement parameters 1 to 8. readEntity copies cursor
 * columns offset+0 to offset+7 back, through the constructor for a new object or the setters for
 * an existing one. ALARM is the only column besides the key declared NOT NULL, so it alone is
 * bound and read with no null check. Keep the ordinals, CREATE TABLE order, bind indices and
 * offsets aligned when editing.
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
 * DAO for table "VSTNODE".
*/
public class VSTNodeDao extends AbstractDao<VSTNode, String> {

    public static final String TABLENAME = "VSTNODE";

    /**
     * Properties of entity VSTNode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make address the key. Ordinals run 0 to 7 in the same order
         * as the table's columns.
         */
        public final static Property Address = new Property(0, String.class, "address", true, "ADDRESS");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property RoomId = new Property(2, String.class, "roomId", false, "ROOM_ID");
        public final static Property RoomName = new Property(3, String.class, "roomName", false, "ROOM_NAME");
        public final static Property CheckSum = new Property(4, String.class, "checkSum", false, "CHECK_SUM");
        public final static Property Child = new Property(5, String.class, "child", false, "CHILD");
        /**
         * int.class matches the primitive alarm field and the NOT NULL ALARM column.
         */
        public final static Property Alarm = new Property(6, int.class, "alarm", false, "ALARM");
        public final static Property AlarmDevice = new Property(7, String.class, "alarmDevice", false, "ALARM_DEVICE");
    }


    public VSTNodeDao(DaoConfig config) {
        super(config);
    }
    
    public VSTNodeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Selects whether an existing VSTNODE table is tolerated or makes the CREATE fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTNODE\" (" +
                "\"ADDRESS\" TEXT PRIMARY KEY NOT NULL ," + // 0: address
                "\"TYPE\" TEXT," + // 1: type
                "\"ROOM_ID\" TEXT," + // 2: roomId
                "\"ROOM_NAME\" TEXT," + // 3: roomName
                "\"CHECK_SUM\" TEXT," + // 4: checkSum
                "\"CHILD\" TEXT," + // 5: child
                "\"ALARM\" INTEGER NOT NULL ," + // 6: alarm
                "\"ALARM_DEVICE\" TEXT);"); // 7: alarmDevice
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTNODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTNode entity) {
        // Seven of the eight fields are optional binds, so this clear is what makes a skipped
        // parameter NULL on a reused statement.
        stmt.clearBindings();
 
        // A null address leaves parameter 1 NULL, and the insert violates the NOT NULL primary
        // key.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(4, roomName);
        }
 
        String checkSum = entity.getCheckSum();
        if (checkSum != null) {
            stmt.bindString(5, checkSum);
        }
 
        String child = entity.getChild();
        if (child != null) {
            stmt.bindString(6, child);
        }
        // alarm is always bound because it cannot be null; index 7 is ordinal 6 plus one.
        stmt.bindLong(7, entity.getAlarm());
 
        // alarmDevice, ordinal 7, is the last parameter, at index 8.
        String alarmDevice = entity.getAlarmDevice();
        if (alarmDevice != null) {
            stmt.bindString(8, alarmDevice);
        }
    }

    /**
     * Duplicates the DatabaseStatement overload for an Android SQLiteStatement, so a column change
     * must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTNode entity) {
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(4, roomName);
        }
 
        String checkSum = entity.getCheckSum();
        if (checkSum != null) {
            stmt.bindString(5, checkSum);
        }
 
        String child = entity.getChild();
        if (child != null) {
            stmt.bindString(6, child);
        }
        stmt.bindLong(7, entity.getAlarm());
 
        String alarmDevice = entity.getAlarmDevice();
        if (alarmDevice != null) {
            stmt.bindString(8, alarmDevice);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key, from column offset+0, or returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTNode readEntity(Cursor cursor, int offset) {
        // Field i comes from cursor column offset + i. With offset 2, alarm (ordinal 6) is read
        // from column 8 and alarmDevice from column 9.
        VSTNode entity = new VSTNode(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // address
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // roomName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // checkSum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // child
            cursor.getInt(offset + 6), // alarm
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // alarmDevice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTNode entity, int offset) {
        // Refills every field of the given instance, address included, replacing whatever it held.
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRoomName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCheckSum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChild(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlarm(cursor.getInt(offset + 6));
        entity.setAlarmDevice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTNode entity, long rowId) {
        // rowId is not used, and the address string already on the entity remains the key.
        return entity.getAddress();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTNode entity) {
        if(entity != null) {
            return entity.getAddress();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTNode entity) {
        // Calls getAddress on the argument directly, so the entity must be non-null, unlike
        // getKey, which returns null for a null entity.
        return entity.getAddress() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run updates against stored VSTNode rows.
        return true;
    }
    
}
