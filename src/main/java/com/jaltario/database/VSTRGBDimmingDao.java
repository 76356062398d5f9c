/*
 * Maps VSTRGBDimming objects to the VSTRGBDIMMING table for greenDAO. Rows are keyed by an
 * AUTOINCREMENT _id: an entity saved with a null id gets a new one from SQLite, which
 * updateKeyAfterInsert copies back. Eleven columns share one order across Properties, the CREATE
 * statement, bind parameters 1 to 11 and cursor offsets 0 to 10. The three int columns are NOT
 * NULL and always bound; the rest are nullable text, bound only when present.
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
 * DAO for table "VSTRGBDIMMING".
*/
public class VSTRGBDimmingDao extends AbstractDao<VSTRGBDimming, Long> {

    public static final String TABLENAME = "VSTRGBDIMMING";

    /**
     * Properties of entity VSTRGBDimming.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Several rows may share an address, since only _id is the key; address is an ordinary
         * nullable column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address = new Property(1, String.class, "address", false, "ADDRESS");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property Red = new Property(3, String.class, "red", false, "RED");
        public final static Property Green = new Property(4, String.class, "green", false, "GREEN");
        public final static Property Blue = new Property(5, String.class, "blue", false, "BLUE");
        public final static Property NColorValue = new Property(6, int.class, "nColorValue", false, "N_COLOR_VALUE");
        public final static Property MinBrightness = new Property(7, String.class, "minBrightness", false, "MIN_BRIGHTNESS");
        public final static Property MaxBrightness = new Property(8, String.class, "maxBrightness", false, "MAX_BRIGHTNESS");
        public final static Property Time = new Property(9, String.class, "time", false, "TIME");
        public final static Property ModeTime = new Property(10, int.class, "modeTime", false, "MODE_TIME");
    }


    public VSTRGBDimmingDao(DaoConfig config) {
        super(config);
    }
    
    public VSTRGBDimmingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STATUS, N_COLOR_VALUE and MODE_TIME are NOT NULL; they are backed by primitive ints, so
        // the bind code can always supply them.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTRGBDIMMING\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS\" TEXT," + // 1: address
                "\"STATUS\" INTEGER NOT NULL ," + // 2: status
                "\"RED\" TEXT," + // 3: red
                "\"GREEN\" TEXT," + // 4: green
                "\"BLUE\" TEXT," + // 5: blue
                "\"N_COLOR_VALUE\" INTEGER NOT NULL ," + // 6: nColorValue
                "\"MIN_BRIGHTNESS\" TEXT," + // 7: minBrightness
                "\"MAX_BRIGHTNESS\" TEXT," + // 8: maxBrightness
                "\"TIME\" TEXT," + // 9: time
                "\"MODE_TIME\" INTEGER NOT NULL);"); // 10: modeTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTRGBDIMMING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTRGBDimming entity) {
        // Needed because nullable fields are skipped rather than bound as NULL; without clearing,
        // a reused statement would keep the prior entity's values for them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Leaving parameter 1 unbound for a null id lets SQLite choose the next row id; a
            // non-null id is written as given.
            stmt.bindLong(1, id);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        // Primitive ints are bound without a null check; the parameter number is the Property
        // ordinal plus one, here 2 + 1 = 3.
        stmt.bindLong(3, entity.getStatus());
 
        String red = entity.getRed();
        if (red != null) {
            stmt.bindString(4, red);
        }
 
        String green = entity.getGreen();
        if (green != null) {
            stmt.bindString(5, green);
        }
 
        String blue = entity.getBlue();
        if (blue != null) {
            stmt.bindString(6, blue);
        }
        stmt.bindLong(7, entity.getNColorValue());
 
        String minBrightness = entity.getMinBrightness();
        if (minBrightness != null) {
            stmt.bindString(8, minBrightness);
        }
 
        String maxBrightness = entity.getMaxBrightness();
        if (maxBrightness != null) {
            stmt.bindString(9, maxBrightness);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
        // The last parameter, 11, matches MODE_TIME at ordinal 10.
        stmt.bindLong(11, entity.getModeTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTRGBDimming entity) {
        // Same bindings as the DatabaseStatement overload, for Android's SQLiteStatement; keep
        // both in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(2, address);
        }
        stmt.bindLong(3, entity.getStatus());
 
        String red = entity.getRed();
        if (red != null) {
            stmt.bindString(4, red);
        }
 
        String green = entity.getGreen();
        if (green != null) {
            stmt.bindString(5, green);
        }
 
        String blue = entity.getBlue();
        if (blue != null) {
            stmt.bindString(6, blue);
        }
        stmt.bindLong(7, entity.getNColorValue());
 
        String minBrightness = entity.getMinBrightness();
        if (minBrightness != null) {
            stmt.bindString(8, minBrightness);
        }
 
        String maxBrightness = entity.getMaxBrightness();
        if (maxBrightness != null) {
            stmt.bindString(9, maxBrightness);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(10, time);
        }
        stmt.bindLong(11, entity.getModeTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at the entity's column offset; a NULL id is returned as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTRGBDimming readEntity(Cursor cursor, int offset) {
        // Reads the row by position: the int columns at offset + 2, + 6 and + 10 go through getInt
        // with no isNull check, and the other columns become null when NULL. E.g. with offset 0,
        // modeTime comes from column 10.
        VSTRGBDimming entity = new VSTRGBDimming(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address
            cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // red
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // green
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // blue
            cursor.getInt(offset + 6), // nColorValue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // minBrightness
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // maxBrightness
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // time
            cursor.getInt(offset + 10) // modeTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTRGBDimming entity, int offset) {
        // Overwrites all eleven fields of the given instance, so afterwards the object reflects
        // only the row's contents.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setRed(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGreen(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNColorValue(cursor.getInt(offset + 6));
        entity.setMinBrightness(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMaxBrightness(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModeTime(cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VSTRGBDimming entity, long rowId) {
        // rowId is the id SQLite assigned; e.g. the first insert into a fresh table typically
        // yields 1, which becomes the entity's id and the returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VSTRGBDimming entity) {
        // Returns null for a null entity; hasKey below has no such guard and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTRGBDimming entity) {
        // False for objects that were never inserted and were not given an id by the caller.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao modify loaded instances in place, which this readEntity overload and
        // updateKeyAfterInsert do through setters.
        return true;
    }
    
}
