/*
 * Maps VsmartLock objects to and from rows of the VSMART_LOCK SQLite table, using greenDAO's
 * AbstractDao for the generic insert, query and update logic. The Properties list gives each field
 * an ordinal from 0 to 16 and a column name. createTable lays the columns out in that same order,
 * both bindValues overloads write them to statement slots numbered ordinal plus one, and both
 * readEntity forms read them back at cursor position offset plus ordinal. ADDRESS is a text
 * primary key, so the key comes from the entity rather than from the SQLite row id. Every other
 * column is nullable, and nulls are kept as null in both directions.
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
 * DAO for table "VSMART_LOCK".
 */
public class VsmartLockDao extends AbstractDao<VsmartLock, String> {

    /**
     * Must match the table name quoted in the createTable and dropTable SQL, so a rename has to
     * change all three.
     */
    public static final String TABLENAME = "VSMART_LOCK";

    /**
     * Properties of entity VsmartLock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; address
         * is the only property flagged as key, and its ordinal 0 must stay equal to its column
         * position, bind slot minus one, and cursor offset.
         */
        public final static Property Address = new Property(0, String.class, "address", true, "ADDRESS");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property RoomId = new Property(2, String.class, "roomId", false, "ROOM_ID");
        public final static Property TouchPadPassword = new Property(3, String.class, "touchPadPassword", false, "TOUCH_PAD_PASSWORD");
        public final static Property LockPassword = new Property(4, String.class, "lockPassword", false, "LOCK_PASSWORD");
        /**
         * Integer properties 5 to 12 use the boxed type so a missing value can be stored and read
         * as SQL NULL rather than being forced to 0.
         */
        public final static Property AutoLock = new Property(5, Integer.class, "autoLock", false, "AUTO_LOCK");
        public final static Property PriLockStatus = new Property(6, Integer.class, "priLockStatus", false, "PRI_LOCK_STATUS");
        public final static Property SecLockStatus = new Property(7, Integer.class, "secLockStatus", false, "SEC_LOCK_STATUS");
        public final static Property StuckStatus = new Property(8, Integer.class, "stuckStatus", false, "STUCK_STATUS");
        public final static Property MotorPosition = new Property(9, Integer.class, "motorPosition", false, "MOTOR_POSITION");
        public final static Property AlarmMode = new Property(10, Integer.class, "alarmMode", false, "ALARM_MODE");
        public final static Property EnterPass = new Property(11, Integer.class, "enterPass", false, "ENTER_PASS");
        public final static Property IsChecked = new Property(12, Integer.class, "isChecked", false, "IS_CHECKED");
        public final static Property TempPassword = new Property(13, String.class, "tempPassword", false, "TEMP_PASSWORD");
        public final static Property BatteryValue = new Property(14, String.class, "batteryValue", false, "BATTERY_VALUE");
        public final static Property OldPassword = new Property(15, String.class, "oldPassword", false, "OLD_PASSWORD");
        public final static Property Location = new Property(16, String.class, "location", false, "LOCATION");
    }


    /**
     * Builds a DAO from the table configuration alone, without a DaoSession.
     */
    public VsmartLockDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument form but also passes the owning DaoSession to the base class.
     */
    public VsmartLockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "VSMART_LOCK"
        // (...), which does nothing when the table already exists; with false, creating an
        // existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because reads are by position;
        // ADDRESS is the only NOT NULL column, so every other field may be absent.
        db.execSQL("CREATE TABLE " + constraint + "\"VSMART_LOCK\" (" +
                "\"ADDRESS\" TEXT PRIMARY KEY NOT NULL ," + // 0: address
                "\"NAME\" TEXT," + // 1: name
                "\"ROOM_ID\" TEXT," + // 2: roomId
                "\"TOUCH_PAD_PASSWORD\" TEXT," + // 3: touchPadPassword
                "\"LOCK_PASSWORD\" TEXT," + // 4: lockPassword
                "\"AUTO_LOCK\" INTEGER," + // 5: autoLock
                "\"PRI_LOCK_STATUS\" INTEGER," + // 6: priLockStatus
                "\"SEC_LOCK_STATUS\" INTEGER," + // 7: secLockStatus
                "\"STUCK_STATUS\" INTEGER," + // 8: stuckStatus
                "\"MOTOR_POSITION\" INTEGER," + // 9: motorPosition
                "\"ALARM_MODE\" INTEGER," + // 10: alarmMode
                "\"ENTER_PASS\" INTEGER," + // 11: enterPass
                "\"IS_CHECKED\" INTEGER," + // 12: isChecked
                "\"TEMP_PASSWORD\" TEXT," + // 13: tempPassword
                "\"BATTERY_VALUE\" TEXT," + // 14: batteryValue
                "\"OLD_PASSWORD\" TEXT," + // 15: oldPassword
                "\"LOCATION\" TEXT);"); // 16: location
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists true yields DROP TABLE IF EXISTS "VSMART_LOCK", which succeeds
        // even when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSMART_LOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VsmartLock entity) {
        // Null fields are skipped below rather than bound, so clearing first makes them go in as
        // NULL instead of keeping a value bound for a previous entity on a reused statement.
        stmt.clearBindings();
 
        // Slots are 1-based while ordinals start at 0, so address binds to slot 1 and location,
        // ordinal 16, to slot 17.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
 
        String touchPadPassword = entity.getTouchPadPassword();
        if (touchPadPassword != null) {
            stmt.bindString(4, touchPadPassword);
        }
 
        String lockPassword = entity.getLockPassword();
        if (lockPassword != null) {
            stmt.bindString(5, lockPassword);
        }
 
        // The boxed Integer is unboxed and widened to long for bindLong only after the null check,
        // which keeps a null field from raising an unboxing error.
        Integer autoLock = entity.getAutoLock();
        if (autoLock != null) {
            stmt.bindLong(6, autoLock);
        }
 
        Integer priLockStatus = entity.getPriLockStatus();
        if (priLockStatus != null) {
            stmt.bindLong(7, priLockStatus);
        }
 
        Integer secLockStatus = entity.getSecLockStatus();
        if (secLockStatus != null) {
            stmt.bindLong(8, secLockStatus);
        }
 
        Integer stuckStatus = entity.getStuckStatus();
        if (stuckStatus != null) {
            stmt.bindLong(9, stuckStatus);
        }
 
        Integer motorPosition = entity.getMotorPosition();
        if (motorPosition != null) {
            stmt.bindLong(10, motorPosition);
        }
 
        Integer alarmMode = entity.getAlarmMode();
        if (alarmMode != null) {
            stmt.bindLong(11, alarmMode);
        }
 
        Integer enterPass = entity.getEnterPass();
        if (enterPass != null) {
            stmt.bindLong(12, enterPass);
        }
 
        // isChecked is stored as a plain integer; this code does not limit which values it may
        // hold.
        Integer isChecked = entity.getIsChecked();
        if (isChecked != null) {
            stmt.bindLong(13, isChecked);
        }
 
        String tempPassword = entity.getTempPassword();
        if (tempPassword != null) {
            stmt.bindString(14, tempPassword);
        }
 
        String batteryValue = entity.getBatteryValue();
        if (batteryValue != null) {
            stmt.bindString(15, batteryValue);
        }
 
        String oldPassword = entity.getOldPassword();
        if (oldPassword != null) {
            stmt.bindString(16, oldPassword);
        }
 
        // Last column; if a property is added, its slot must follow 17 and match its new ordinal
        // plus one.
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
    }

    /**
     * Overload for Android's own SQLiteStatement; it must bind the same slots in the same order as
     * the DatabaseStatement version above, or the two statement paths would write different
     * columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VsmartLock entity) {
        // Cleared for the same reason as in the other overload: skipped null fields must not
        // inherit earlier bindings.
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
 
        String touchPadPassword = entity.getTouchPadPassword();
        if (touchPadPassword != null) {
            stmt.bindString(4, touchPadPassword);
        }
 
        String lockPassword = entity.getLockPassword();
        if (lockPassword != null) {
            stmt.bindString(5, lockPassword);
        }
 
        Integer autoLock = entity.getAutoLock();
        if (autoLock != null) {
            stmt.bindLong(6, autoLock);
        }
 
        Integer priLockStatus = entity.getPriLockStatus();
        if (priLockStatus != null) {
            stmt.bindLong(7, priLockStatus);
        }
 
        Integer secLockStatus = entity.getSecLockStatus();
        if (secLockStatus != null) {
            stmt.bindLong(8, secLockStatus);
        }
 
        Integer stuckStatus = entity.getStuckStatus();
        if (stuckStatus != null) {
            stmt.bindLong(9, stuckStatus);
        }
 
        Integer motorPosition = entity.getMotorPosition();
        if (motorPosition != null) {
            stmt.bindLong(10, motorPosition);
        }
 
        Integer alarmMode = entity.getAlarmMode();
        if (alarmMode != null) {
            stmt.bindLong(11, alarmMode);
        }
 
        Integer enterPass = entity.getEnterPass();
        if (enterPass != null) {
            stmt.bindLong(12, enterPass);
        }
 
        Integer isChecked = entity.getIsChecked();
        if (isChecked != null) {
            stmt.bindLong(13, isChecked);
        }
 
        String tempPassword = entity.getTempPassword();
        if (tempPassword != null) {
            stmt.bindString(14, tempPassword);
        }
 
        String batteryValue = entity.getBatteryValue();
        if (batteryValue != null) {
            stmt.bindString(15, batteryValue);
        }
 
        String oldPassword = entity.getOldPassword();
        if (oldPassword != null) {
            stmt.bindString(16, oldPassword);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(17, location);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the ADDRESS column; offset is where this entity's columns start in the row,
        // so with offset 3 the key comes from column 3, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VsmartLock readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from 17 consecutive columns starting at offset; with offset 0,
        // address comes from column 0 and location from column 16, and each argument sits in
        // ordinal order.
        VsmartLock entity = new VsmartLock(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // address
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roomId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // touchPadPassword
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lockPassword
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // autoLock
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // priLockStatus
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // secLockStatus
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // stuckStatus
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // motorPosition
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // alarmMode
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // enterPass
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // isChecked
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tempPassword
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // batteryValue
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // oldPassword
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // location
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VsmartLock entity, int offset) {
        // Overwrites every field of an existing instance in place, the key included, and a NULL
        // column sets the field to null rather than leaving its old value.
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoomId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTouchPadPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLockPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAutoLock(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPriLockStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSecLockStatus(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setStuckStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setMotorPosition(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAlarmMode(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setEnterPass(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        // Same offset rule as the constructor form: ordinal 12 is read from column offset plus 12.
        entity.setIsChecked(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setTempPassword(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBatteryValue(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOldPassword(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLocation(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VsmartLock entity, long rowId) {
        // rowId is ignored because the key is the address already set on the entity before the
        // insert, not the SQLite row id.
        return entity.getAddress();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VsmartLock entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAddress();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(VsmartLock entity) {
        // An entity counts as keyed only when its address is non-null; unlike getKey, this
        // dereferences the entity directly.
        return entity.getAddress() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // A constant true tells the base DAO that loaded instances of this entity can be changed
        // in place, which the three-argument readEntity supports by writing through the entity's
        // setters.
        return true;
    }
    
}
