/*
 * Maps VSTService objects to rows of the VSTSERVICE table for greenDAO's AbstractDao. Unlike the
 * text-keyed sensor and timer DAOs, its key is the integer _id column declared AUTOINCREMENT. A
 * new entity can therefore be inserted with a null id, and it receives the row id SQLite
 * generates. Ordinals in Properties, the CREATE TABLE order, the 1-based bind slots and the cursor
 * offsets all follow one sequence with id first, so they must change together.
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
 * DAO for table "VSTSERVICE".
*/
public class VSTServiceDao extends AbstractDao<VSTService, Long> {

    public static final String TABLENAME = "VSTSERVICE";

    /**
     * Properties of entity VSTService.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag. The column is spelled _id, not ID, so raw SQL
         * and queries must use that name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ServiceCode = new Property(2, String.class, "serviceCode", false, "SERVICE_CODE");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Link = new Property(4, String.class, "link", false, "LINK");
    }


    public VSTServiceDao(DaoConfig config) {
        super(config);
    }
    
    public VSTServiceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is included only when ifNotExists is true, so the call then succeeds on a
        // database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTSERVICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SERVICE_CODE\" TEXT," + // 2: serviceCode
                "\"IMAGE\" TEXT," + // 3: image
                "\"LINK\" TEXT);"); // 4: link
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTSERVICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTService entity) {
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL after clearBindings, and SQLite then assigns the next row
        // id to the INTEGER PRIMARY KEY. A non-null id is stored as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The remaining four columns are nullable TEXT, so null fields simply stay unbound and are
        // stored as NULL.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindString(3, serviceCode);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(5, link);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw SQLiteStatement; the two must bind
     * identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTService entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindString(3, serviceCode);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(5, link);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id has ordinal 0, so the key sits at offset + 0, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTService readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each read is guarded by isNull. A bare getLong on a
        // NULL _id would not give the null that marks an unsaved entity.
        VSTService entity = new VSTService(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // link
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTService entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VSTService entity, long rowId) {
        // Copies the generated row id into the entity so that a saved instance carries its key.
        // For example, rowId 7 makes getId() return 7, and 7 is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VSTService entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTService entity) {
        // Expects a non-null entity; the result is false while id is still null, as before insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
