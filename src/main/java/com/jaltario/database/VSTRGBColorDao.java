/*
 * Maps VSTRGBColor objects to the VSTRGBCOLOR table for greenDAO, using deviceId as a text primary
 * key. The seven columns keep one order across Properties, the CREATE statement, bind parameters 1
 * to 7 and cursor offsets 0 to 6, so adding or moving a column means editing all of these and both
 * bindValues overloads. Text columns may be NULL and are bound only when non-null, while
 * N_COLOR_VALUE is always bound.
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
 * DAO for table "VSTRGBCOLOR".
*/
public class VSTRGBColorDao extends AbstractDao<VSTRGBColor, String> {

    public static final String TABLENAME = "VSTRGBCOLOR";

    /**
     * Properties of entity VSTRGBColor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals equal cursor offsets in readEntity and are one less than bind
         * positions; e.g. NColorValue is ordinal 5, read at offset + 5 and bound at parameter 6.
         */
        public final static Property DeviceId = new Property(0, String.class, "deviceId", true, "DEVICE_ID");
        public final static Property RedColor = new Property(1, String.class, "redColor", false, "RED_COLOR");
        public final static Property GreenColor = new Property(2, String.class, "greenColor", false, "GREEN_COLOR");
        public final static Property BlueColor = new Property(3, String.class, "blueColor", false, "BLUE_COLOR");
        public final static Property Brightness = new Property(4, String.class, "brightness", false, "BRIGHTNESS");
        public final static Property NColorValue = new Property(5, int.class, "nColorValue", false, "N_COLOR_VALUE");
        public final static Property CurrentColor = new Property(6, String.class, "currentColor", false, "CURRENT_COLOR");
    }


    public VSTRGBColorDao(DaoConfig config) {
        super(config);
    }
    
    public VSTRGBColorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only DEVICE_ID and N_COLOR_VALUE are NOT NULL; an entity with a null deviceId binds
        // nothing at parameter 1, and its insert is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTRGBCOLOR\" (" +
                "\"DEVICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: deviceId
                "\"RED_COLOR\" TEXT," + // 1: redColor
                "\"GREEN_COLOR\" TEXT," + // 2: greenColor
                "\"BLUE_COLOR\" TEXT," + // 3: blueColor
                "\"BRIGHTNESS\" TEXT," + // 4: brightness
                "\"N_COLOR_VALUE\" INTEGER NOT NULL ," + // 5: nColorValue
                "\"CURRENT_COLOR\" TEXT);"); // 6: currentColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTRGBCOLOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTRGBColor entity) {
        // Clears old bindings so that a null field left unbound becomes SQL NULL rather than
        // keeping a value from an earlier call.
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(1, deviceId);
        }
 
        String redColor = entity.getRedColor();
        if (redColor != null) {
            stmt.bindString(2, redColor);
        }
 
        String greenColor = entity.getGreenColor();
        if (greenColor != null) {
            stmt.bindString(3, greenColor);
        }
 
        String blueColor = entity.getBlueColor();
        if (blueColor != null) {
            stmt.bindString(4, blueColor);
        }
 
        String brightness = entity.getBrightness();
        if (brightness != null) {
            stmt.bindString(5, brightness);
        }
        // Bound unconditionally because the getter returns a primitive; it sits between brightness
        // and currentColor to match the column order.
        stmt.bindLong(6, entity.getNColorValue());
 
        String currentColor = entity.getCurrentColor();
        if (currentColor != null) {
            stmt.bindString(7, currentColor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTRGBColor entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement; a change to one
        // must be repeated in the other.
        stmt.clearBindings();
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(1, deviceId);
        }
 
        String redColor = entity.getRedColor();
        if (redColor != null) {
            stmt.bindString(2, redColor);
        }
 
        String greenColor = entity.getGreenColor();
        if (greenColor != null) {
            stmt.bindString(3, greenColor);
        }
 
        String blueColor = entity.getBlueColor();
        if (blueColor != null) {
            stmt.bindString(4, blueColor);
        }
 
        String brightness = entity.getBrightness();
        if (brightness != null) {
            stmt.bindString(5, brightness);
        }
        stmt.bindLong(6, entity.getNColorValue());
 
        String currentColor = entity.getCurrentColor();
        if (currentColor != null) {
            stmt.bindString(7, currentColor);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the text key from the first column of this entity's block; e.g. with offset 3 it
        // reads cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTRGBColor readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order: offset + 5 is read as an int without
        // an isNull check, and the rest as nullable strings.
        VSTRGBColor entity = new VSTRGBColor(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // redColor
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // greenColor
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // blueColor
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brightness
            cursor.getInt(offset + 5), // nColorValue
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // currentColor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTRGBColor entity, int offset) {
        // Refreshes an existing instance in place, overwriting all seven fields including the key.
        entity.setDeviceId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRedColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGreenColor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBlueColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrightness(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNColorValue(cursor.getInt(offset + 5));
        entity.setCurrentColor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTRGBColor entity, long rowId) {
        // rowId is unused: the key is the deviceId already on the entity, so that is returned as
        // is.
        return entity.getDeviceId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTRGBColor entity) {
        // Tolerates a null entity here, while hasKey below calls getDeviceId on the entity
        // directly.
        if(entity != null) {
            return entity.getDeviceId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTRGBColor entity) {
        return entity.getDeviceId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to change fields of loaded objects in place, as the setter-based
        // readEntity does.
        return true;
    }
    
}
