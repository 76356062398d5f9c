/*
 * Maps VSTAuthorityData objects to and from rows of VSTAUTHORITY_DATA for greenDAO's AbstractDao,
 * which calls these methods while it inserts, updates and loads entities. The bindValues overloads
 * copy an entity's fields into statement parameters 1 to 5, and the readEntity overloads copy
 * cursor columns offset to offset+4 back into fields. Properties, the CREATE TABLE text, the bind
 * indexes and the cursor offsets all share one column order, so a column change must be made in
 * all four places. The key is the userId string the caller sets, not a generated row id.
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
 * DAO for table "VSTAUTHORITY_DATA".
*/
public class VSTAuthorityDataDao extends AbstractDao<VSTAuthorityData, String> {

    public static final String TABLENAME = "VSTAUTHORITY_DATA";

    /**
     * Properties of entity VSTAuthorityData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark userId as the primary key; each ordinal is also the
         * column's position after offset in readEntity.
         */
        public final static Property UserId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Data = new Property(2, String.class, "data", false, "DATA");
        public final static Property DataCode = new Property(3, String.class, "dataCode", false, "DATA_CODE");
        public final static Property IsUserActive = new Property(4, int.class, "isUserActive", false, "IS_USER_ACTIVE");
    }


    public VSTAuthorityDataDao(DaoConfig config) {
        super(config);
    }
    
    public VSTAuthorityDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so a repeat call does
        // nothing; with false, execSQL fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTAUTHORITY_DATA\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: userId
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"DATA\" TEXT," + // 2: data
                "\"DATA_CODE\" TEXT," + // 3: dataCode
                "\"IS_USER_ACTIVE\" INTEGER NOT NULL);"); // 4: isUserActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTAUTHORITY_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTAuthorityData entity) {
        // The statement is reused across entities; clearing first leaves any skipped parameter as
        // NULL, so a null field never keeps the value bound for the previous entity.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        // A null userId leaves parameter 1 as NULL, which the NOT NULL primary key rejects, so an
        // entity needs its userId set before insert.
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
 
        String dataCode = entity.getDataCode();
        if (dataCode != null) {
            stmt.bindString(4, dataCode);
        }
        stmt.bindLong(5, entity.getIsUserActive());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTAuthorityData entity) {
        // Must bind the same values at the same indexes as the DatabaseStatement overload above,
        // or rows would differ by statement type.
        stmt.clearBindings();
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(1, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(3, data);
        }
 
        String dataCode = entity.getDataCode();
        if (dataCode != null) {
            stmt.bindString(4, dataCode);
        }
        stmt.bindLong(5, entity.getIsUserActive());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTAuthorityData readEntity(Cursor cursor, int offset) {
        // Column offset+i feeds field i; for example with offset 2, userName comes from column 3.
        // Text columns are null-checked, while isUserActive is read directly because its column
        // cannot be NULL.
        VSTAuthorityData entity = new VSTAuthorityData(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // userId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // data
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataCode
            cursor.getInt(offset + 4) // isUserActive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTAuthorityData entity, int offset) {
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDataCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsUserActive(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTAuthorityData entity, long rowId) {
        // Ignores rowId: the key is the string the entity already carries, so it is returned
        // unchanged.
        return entity.getUserId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTAuthorityData entity) {
        if(entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTAuthorityData entity) {
        // Unlike getKey, which returns null for a null entity, this dereferences entity, so the
        // argument must not be null.
        return entity.getUserId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
