/*
 * Maps VSTHouse objects to the three-column VSTHOUSE table for greenDAO, with the text HOUSE_ID as
 * key. bindValues copies houseId, name and image into parameters 1 to 3. Both readEntity forms
 * copy cursor columns offset+0 to offset+2 back. Every column is text, so every value round-trips
 * as a String or null.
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
 * DAO for table "VSTHOUSE".
*/
public class VSTHouseDao extends AbstractDao<VSTHouse, String> {

    public static final String TABLENAME = "VSTHOUSE";

    /**
     * Properties of entity VSTHouse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix both the CREATE TABLE column order and the cursor offsets used when
         * reading.
         */
        public final static Property HouseId = new Property(0, String.class, "houseId", true, "HOUSE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
    }


    public VSTHouseDao(DaoConfig config) {
        super(config);
    }
    
    public VSTHouseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only HOUSE_ID carries NOT NULL, so a row may have no name or image.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTHOUSE\" (" +
                "\"HOUSE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: houseId
                "\"NAME\" TEXT," + // 1: name
                "\"IMAGE\" TEXT);"); // 2: image
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping removes every stored house. With ifExists false, a missing table makes execSQL
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTHOUSE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTHouse entity) {
        // Every field is an optional bind. Without this clear, a reused statement would keep the
        // last entity's strings in any skipped parameters.
        stmt.clearBindings();
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(1, houseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
    }

    /**
     * Performs the same three binds against an Android SQLiteStatement; keep it in step with the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTHouse entity) {
        stmt.clearBindings();
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(1, houseId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key, for example column 0 when offset is 0, without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTHouse readEntity(Cursor cursor, int offset) {
        // Every column gets an isNull check, so a NULL name or image yields a null field instead
        // of going through getString.
        VSTHouse entity = new VSTHouse(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // houseId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // image
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTHouse entity, int offset) {
        entity.setHouseId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTHouse entity, long rowId) {
        // Returns the existing houseId, because SQLite's numeric rowId does not serve as the key
        // for this text-keyed table.
        return entity.getHouseId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTHouse entity) {
        if(entity != null) {
            return entity.getHouseId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTHouse entity) {
        // A null houseId means the entity has no key. The entity itself must not be null here.
        return entity.getHouseId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
