/*
 * Maps VSTDoor objects to rows of the VSTDOOR table for greenDAO, keyed by the text DOOR_ID
 * column. Writes flow from entity getters through bindValues into statement parameters 1 to 7.
 * Reads flow from cursor columns offset+0 to offset+6 through readEntity into the constructor or
 * setters. The column order in createTable, the Property ordinals, the bind indices and the cursor
 * offsets must agree, so adding or moving a column means changing all four together.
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
 * DAO for table "VSTDOOR".
*/
public class VSTDoorDao extends AbstractDao<VSTDoor, String> {

    public static final String TABLENAME = "VSTDOOR";

    /**
     * Properties of entity VSTDoor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the 0-based column ordinal, Java type, field name, primary-key flag
         * and column name. Only DoorId is flagged as the key.
         */
        public final static Property DoorId = new Property(0, String.class, "doorId", true, "DOOR_ID");
        public final static Property RoomId = new Property(1, String.class, "roomId", false, "ROOM_ID");
        public final static Property DoorOnOff = new Property(2, int.class, "doorOnOff", false, "DOOR_ON_OFF");
        public final static Property Gateway = new Property(3, String.class, "gateway", false, "GATEWAY");
        public final static Property ActiveMode = new Property(4, int.class, "activeMode", false, "ACTIVE_MODE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property LastTimeUpdate = new Property(6, long.class, "lastTimeUpdate", false, "LAST_TIME_UPDATE");
    }


    public VSTDoorDao(DaoConfig config) {
        super(config);
    }
    
    public VSTDoorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTDOOR\" (" +
                "\"DOOR_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: doorId
                "\"ROOM_ID\" TEXT," + // 1: roomId
                "\"DOOR_ON_OFF\" INTEGER NOT NULL ," + // 2: doorOnOff
                "\"GATEWAY\" TEXT," + // 3: gateway
                "\"ACTIVE_MODE\" INTEGER NOT NULL ," + // 4: activeMode
                "\"NAME\" TEXT," + // 5: name
                "\"LAST_TIME_UPDATE\" INTEGER NOT NULL);"); // 6: lastTimeUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTDOOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTDoor entity) {
        // Clearing first matters when a statement is reused. A null field skips its bind, and that
        // parameter must then be NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null doorId leaves parameter 1 NULL, which the NOT NULL primary key rejects, so the
        // insert fails.
        String doorId = entity.getDoorId();
        if (doorId != null) {
            stmt.bindString(1, doorId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
        // Bind indices are 1-based, one above the Property ordinal: doorOnOff has ordinal 2 and
        // binds at 3.
        stmt.bindLong(3, entity.getDoorOnOff());
 
        String gateway = entity.getGateway();
        if (gateway != null) {
            stmt.bindString(4, gateway);
        }
        stmt.bindLong(5, entity.getActiveMode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getLastTimeUpdate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTDoor entity) {
        stmt.clearBindings();
 
        String doorId = entity.getDoorId();
        if (doorId != null) {
            stmt.bindString(1, doorId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
        stmt.bindLong(3, entity.getDoorOnOff());
 
        String gateway = entity.getGateway();
        if (gateway != null) {
            stmt.bindString(4, gateway);
        }
        stmt.bindLong(5, entity.getActiveMode());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getLastTimeUpdate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTDoor readEntity(Cursor cursor, int offset) {
        // Field i comes from cursor column offset + i. For example, if four columns precede this
        // entity's columns, name (ordinal 5) is read from column 9. The integer columns skip the
        // null check because they are NOT NULL.
        VSTDoor entity = new VSTDoor(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // doorId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomId
            cursor.getInt(offset + 2), // doorOnOff
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gateway
            cursor.getInt(offset + 4), // activeMode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getLong(offset + 6) // lastTimeUpdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTDoor entity, int offset) {
        // Overwrites every field of an existing instance, key included, using the same offsets as
        // the constructor form.
        entity.setDoorId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoorOnOff(cursor.getInt(offset + 2));
        entity.setGateway(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActiveMode(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastTimeUpdate(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTDoor entity, long rowId) {
        // rowId is ignored because the key is the text doorId already set on the entity, not
        // SQLite's numeric row id.
        return entity.getDoorId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTDoor entity) {
        // This is null-safe, unlike hasKey, which dereferences the entity and so requires a
        // non-null argument.
        if(entity != null) {
            return entity.getDoorId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTDoor entity) {
        return entity.getDoorId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
