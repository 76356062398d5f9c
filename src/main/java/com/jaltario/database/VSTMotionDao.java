/*
 * Maps VSTMotion objects to the VSTMOTION table for greenDAO, keyed by the text MOTION_ID column.
 * Writes go from getters through bindValues into parameters 1 to 7. Reads go from cursor columns
 * offset+0 to offset+6 through readEntity. ACTIVE_MODE is nullable, unlike the other numeric
 * columns, so it is the one numeric value that is null-checked on both the write and read paths.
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
 * DAO for table "VSTMOTION".
*/
public class VSTMotionDao extends AbstractDao<VSTMotion, String> {

    public static final String TABLENAME = "VSTMOTION";

    /**
     * Properties of entity VSTMotion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property MotionId = new Property(0, String.class, "motionId", true, "MOTION_ID");
        public final static Property RoomId = new Property(1, String.class, "roomId", false, "ROOM_ID");
        public final static Property MotionValue = new Property(2, int.class, "motionValue", false, "MOTION_VALUE");
        public final static Property Gateway = new Property(3, String.class, "gateway", false, "GATEWAY");
        /**
         * Integer.class matches the boxed field, unlike the int.class used for MotionValue. The
         * ACTIVE_MODE column also has no NOT NULL.
         */
        public final static Property ActiveMode = new Property(4, Integer.class, "activeMode", false, "ACTIVE_MODE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property LastTimeUpdate = new Property(6, long.class, "lastTimeUpdate", false, "LAST_TIME_UPDATE");
    }


    public VSTMotionDao(DaoConfig config) {
        super(config);
    }
    
    public VSTMotionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. Without it, a second call on the
        // same database raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ACTIVE_MODE is the only numeric column declared without NOT NULL, so a row can hold NULL
        // there.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTMOTION\" (" +
                "\"MOTION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: motionId
                "\"ROOM_ID\" TEXT," + // 1: roomId
                "\"MOTION_VALUE\" INTEGER NOT NULL ," + // 2: motionValue
                "\"GATEWAY\" TEXT," + // 3: gateway
                "\"ACTIVE_MODE\" INTEGER," + // 4: activeMode
                "\"NAME\" TEXT," + // 5: name
                "\"LAST_TIME_UPDATE\" INTEGER NOT NULL);"); // 6: lastTimeUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTMOTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTMotion entity) {
        // Skipped binds must end up NULL, not the value from an earlier entity, so the reused
        // statement is cleared before binding.
        stmt.clearBindings();
 
        String motionId = entity.getMotionId();
        if (motionId != null) {
            stmt.bindString(1, motionId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
        // Parameter 3 is Property ordinal 2 plus one, and the primitive is bound unconditionally.
        stmt.bindLong(3, entity.getMotionValue());
 
        String gateway = entity.getGateway();
        if (gateway != null) {
            stmt.bindString(4, gateway);
        }
 
        // The null check comes before unboxing. bindLong takes a long, so a null Integer reaching
        // it would throw NullPointerException. Skipping the bind leaves parameter 5 NULL.
        Integer activeMode = entity.getActiveMode();
        if (activeMode != null) {
            stmt.bindLong(5, activeMode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getLastTimeUpdate());
    }

    /**
     * Performs the same steps for an Android SQLiteStatement, including the activeMode null check;
     * keep the two overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTMotion entity) {
        stmt.clearBindings();
 
        String motionId = entity.getMotionId();
        if (motionId != null) {
            stmt.bindString(1, motionId);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
        stmt.bindLong(3, entity.getMotionValue());
 
        String gateway = entity.getGateway();
        if (gateway != null) {
            stmt.bindString(4, gateway);
        }
 
        Integer activeMode = entity.getActiveMode();
        if (activeMode != null) {
            stmt.bindLong(5, activeMode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getLastTimeUpdate());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the key from column offset+0, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTMotion readEntity(Cursor cursor, int offset) {
        // Field i is read from column offset + i; with offset 3, activeMode comes from column 7.
        // activeMode is checked with isNull because getInt returns an int and could not report
        // NULL. motionValue and lastTimeUpdate need no check because their columns are NOT NULL.
        VSTMotion entity = new VSTMotion(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // motionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomId
            cursor.getInt(offset + 2), // motionValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gateway
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // activeMode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.getLong(offset + 6) // lastTimeUpdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTMotion entity, int offset) {
        entity.setMotionId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMotionValue(cursor.getInt(offset + 2));
        entity.setGateway(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Applies the same NULL-to-null mapping for activeMode when refilling an existing instance
        // in place.
        entity.setActiveMode(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastTimeUpdate(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTMotion entity, long rowId) {
        // The insert's rowId is discarded, and the text motionId already on the entity stays its
        // key.
        return entity.getMotionId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTMotion entity) {
        // Returns null for a null entity, whereas hasKey below needs a non-null one.
        if(entity != null) {
            return entity.getMotionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTMotion entity) {
        return entity.getMotionId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update stored VSTMotion rows, not only insert and read
        // them.
        return true;
    }
    
}
