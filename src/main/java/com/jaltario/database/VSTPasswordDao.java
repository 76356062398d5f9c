/*
 * Maps VSTPassword objects to the VSTPASSWORD table for greenDAO's AbstractDao. The static
 * createTable and dropTable methods manage the schema, bindValues copies entity fields into
 * statement parameters 1 to 5, and readKey and readEntity turn cursor columns at a given offset
 * back into objects. Column order is shared by Properties, the CREATE statement, the bind indexes
 * and the cursor offsets, so all four must change together. The key is the auto-incremented _id,
 * which updateKeyAfterInsert writes back into the entity after an insert.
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
 * DAO for table "VSTPASSWORD".
*/
public class VSTPasswordDao extends AbstractDao<VSTPassword, Long> {

    public static final String TABLENAME = "VSTPASSWORD";

    /**
     * Properties of entity VSTPassword.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the primary key; its column is named _id, matching
         * the CREATE statement.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LockScreenPassword = new Property(1, String.class, "lockScreenPassword", false, "LOCK_SCREEN_PASSWORD");
        public final static Property AdminPassword = new Property(2, String.class, "adminPassword", false, "ADMIN_PASSWORD");
        public final static Property NodeConfigPassword = new Property(3, String.class, "nodeConfigPassword", false, "NODE_CONFIG_PASSWORD");
        public final static Property OtherPassword = new Property(4, String.class, "otherPassword", false, "OTHER_PASSWORD");
    }


    public VSTPasswordDao(DaoConfig config) {
        super(config);
    }
    
    public VSTPasswordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "VSTPASSWORD" ...,
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTPASSWORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOCK_SCREEN_PASSWORD\" TEXT," + // 1: lockScreenPassword
                "\"ADMIN_PASSWORD\" TEXT," + // 2: adminPassword
                "\"NODE_CONFIG_PASSWORD\" TEXT," + // 3: nodeConfigPassword
                "\"OTHER_PASSWORD\" TEXT);"); // 4: otherPassword
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTPASSWORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTPassword entity) {
        // A null field is simply left unbound, so clearing first is what makes it SQL NULL; if the
        // statement is reused, skipping this would keep the previous entity's value. Bind
        // positions are 1-based: Property ordinal n goes to parameter n + 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, i.e. NULL, which lets the AUTOINCREMENT primary
        // key assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lockScreenPassword = entity.getLockScreenPassword();
        if (lockScreenPassword != null) {
            stmt.bindString(2, lockScreenPassword);
        }
 
        String adminPassword = entity.getAdminPassword();
        if (adminPassword != null) {
            stmt.bindString(3, adminPassword);
        }
 
        String nodeConfigPassword = entity.getNodeConfigPassword();
        if (nodeConfigPassword != null) {
            stmt.bindString(4, nodeConfigPassword);
        }
 
        String otherPassword = entity.getOtherPassword();
        if (otherPassword != null) {
            stmt.bindString(5, otherPassword);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTPassword entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String lockScreenPassword = entity.getLockScreenPassword();
        if (lockScreenPassword != null) {
            stmt.bindString(2, lockScreenPassword);
        }
 
        String adminPassword = entity.getAdminPassword();
        if (adminPassword != null) {
            stmt.bindString(3, adminPassword);
        }
 
        String nodeConfigPassword = entity.getNodeConfigPassword();
        if (nodeConfigPassword != null) {
            stmt.bindString(4, nodeConfigPassword);
        }
 
        String otherPassword = entity.getOtherPassword();
        if (otherPassword != null) {
            stmt.bindString(5, otherPassword);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, e.g. 0 for a plain query; a
        // NULL _id is returned as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTPassword readEntity(Cursor cursor, int offset) {
        VSTPassword entity = new VSTPassword(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // lockScreenPassword
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adminPassword
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nodeConfigPassword
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // otherPassword
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTPassword entity, int offset) {
        // Overwrites every field of an existing instance from the row, the id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLockScreenPassword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdminPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNodeConfigPassword(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOtherPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VSTPassword entity, long rowId) {
        // Storing the row id SQLite returned lets later updates or deletes of this same object
        // find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VSTPassword entity) {
        // A null entity gives null here, while hasKey below calls getId on the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTPassword entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao modify loaded instances in place, as this readEntity
        // overload and updateKeyAfterInsert do through setters.
        return true;
    }
    
}
