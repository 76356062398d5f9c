/*
 * Maps VSTRGBEffect objects to rows of the VSTRGBEFFECT table for greenDAO's AbstractDao, which
 * calls these methods during inserts, queries, updates and key lookups. The column order fixed in
 * createTable is shared by the Properties ordinals, the 1-based bind positions and the cursor
 * offsets, so all three must change together. The key is an autoincrement Long: an entity with a
 * null id is inserted with the key unbound, and updateKeyAfterInsert then gives it the new row id.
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
 * DAO for table "VSTRGBEFFECT".
*/
public class VSTRGBEffectDao extends AbstractDao<VSTRGBEffect, Long> {

    public static final String TABLENAME = "VSTRGBEFFECT";

    /**
     * Properties of entity VSTRGBEffect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 maps the id field to the "_id" column. Every other ordinal equals that
         * column's index in the cursor read by readEntity, and each bind position is the ordinal
         * plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property Length = new Property(5, int.class, "length", false, "LENGTH");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
    }


    public VSTRGBEffectDao(DaoConfig config) {
        super(config);
    }
    
    public VSTRGBEffectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS "VSTRGBEFFECT",
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTRGBEFFECT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CONTENT\" TEXT," + // 2: content
                "\"ADDRESS\" TEXT," + // 3: address
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"LENGTH\" INTEGER NOT NULL ," + // 5: length
                "\"TYPE\" INTEGER NOT NULL);"); // 6: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTRGBEFFECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTRGBEffect entity) {
        // A null field below is skipped rather than bound. Clearing first makes sure it goes in as
        // NULL and not as a value left from an earlier binding of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound, which makes SQLite generate the next AUTOINCREMENT
        // value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        // The int fields are bound unconditionally, because their columns are NOT NULL and a
        // primitive cannot be null.
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getLength());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTRGBEffect entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, address);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getLength());
        stmt.bindLong(7, entity.getType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row, so a query that joins
        // other tables can read the key at its shifted position.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTRGBEffect readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull, so a NULL id comes back as null rather than 0.
        // The NOT NULL int columns are read directly.
        VSTRGBEffect entity = new VSTRGBEffect(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // address
            cursor.getInt(offset + 4), // status
            cursor.getInt(offset + 5), // length
            cursor.getInt(offset + 6) // type
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTRGBEffect entity, int offset) {
        // Refills an existing instance in place from the same column positions, overwriting every
        // field including the key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setLength(cursor.getInt(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VSTRGBEffect entity, long rowId) {
        // Copies the SQLite-generated row id into the entity, so it can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VSTRGBEffect entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTRGBEffect entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
