/*
 * Maps VSTClient objects to rows of the VSTCLIENT table for the greenDAO AbstractDao base class,
 * keyed by a Long that SQLite assigns. createTable and dropTable manage the schema. The two
 * bindValues overloads copy an entity's fields into the parameters of an insert or update
 * statement. readKey and both readEntity methods turn a cursor row back into a key or an entity,
 * and updateKeyAfterInsert stores the new row id on the entity. All of them rely on one column
 * order, ordinals 0 to 13 in Properties, so a column change must be made in every one of these
 * places together.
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
 * DAO for table "VSTCLIENT".
*/
public class VSTClientDao extends AbstractDao<VSTClient, Long> {

    public static final String TABLENAME = "VSTCLIENT";

    /**
     * Properties of entity VSTClient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. Each ordinal equals the column's position in
         * createTable and in the cursor. The statement parameter used in bindValues is the ordinal
         * plus one, because SQL parameters count from 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User = new Property(1, String.class, "user", false, "USER");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
        public final static Property Host = new Property(3, String.class, "host", false, "HOST");
        public final static Property Port = new Property(4, String.class, "port", false, "PORT");
        /**
         * userType and isUserActive are primitive ints, so they map to NOT NULL columns and are
         * always bound; the other fields are nullable objects.
         */
        public final static Property UserType = new Property(5, int.class, "userType", false, "USER_TYPE");
        public final static Property Uuid = new Property(6, String.class, "uuid", false, "UUID");
        public final static Property DeviceName = new Property(7, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property UserName = new Property(8, String.class, "userName", false, "USER_NAME");
        public final static Property UserId = new Property(9, String.class, "userId", false, "USER_ID");
        public final static Property Data = new Property(10, String.class, "data", false, "DATA");
        public final static Property DataCode = new Property(11, String.class, "dataCode", false, "DATA_CODE");
        public final static Property Token = new Property(12, String.class, "token", false, "TOKEN");
        public final static Property IsUserActive = new Property(13, int.class, "isUserActive", false, "IS_USER_ACTIVE");
    }


    public VSTClientDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session overload ties this DAO to a DaoSession; the config-only constructor builds it
     * without one.
     */
    public VSTClientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VSTCLIENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER\" TEXT," + // 1: user
                "\"PASSWORD\" TEXT," + // 2: password
                "\"HOST\" TEXT," + // 3: host
                "\"PORT\" TEXT," + // 4: port
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 5: userType
                "\"UUID\" TEXT," + // 6: uuid
                "\"DEVICE_NAME\" TEXT," + // 7: deviceName
                "\"USER_NAME\" TEXT," + // 8: userName
                "\"USER_ID\" TEXT," + // 9: userId
                "\"DATA\" TEXT," + // 10: data
                "\"DATA_CODE\" TEXT," + // 11: dataCode
                "\"TOKEN\" TEXT," + // 12: token
                "\"IS_USER_ACTIVE\" INTEGER NOT NULL);"); // 13: isUserActive
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTCLIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTClient entity) {
        // Clearing first matters when a statement is reused. A field that is null now is simply
        // not bound, so without the clear it would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so _id gets NULL and SQLite picks the next AUTOINCREMENT value
        // on insert; updateKeyAfterInsert then writes it back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(4, host);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(5, port);
        }
        // Bound without a null check, matching the NOT NULL USER_TYPE column.
        stmt.bindLong(6, entity.getUserType());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(8, deviceName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(11, data);
        }
 
        String dataCode = entity.getDataCode();
        if (dataCode != null) {
            stmt.bindString(12, dataCode);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(13, token);
        }
        // Parameter 14 is ordinal 13, the last column; keep this index in step with Properties
        // when columns are added.
        stmt.bindLong(14, entity.getIsUserActive());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTClient entity) {
        // This does the same binding as the DatabaseStatement overload but for the Android
        // SQLiteStatement type. The two must stay identical, or stored rows would differ depending
        // on which statement type is used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(2, user);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String host = entity.getHost();
        if (host != null) {
            stmt.bindString(4, host);
        }
 
        String port = entity.getPort();
        if (port != null) {
            stmt.bindString(5, port);
        }
        stmt.bindLong(6, entity.getUserType());
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(7, uuid);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(8, deviceName);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(9, userName);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(10, userId);
        }
 
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(11, data);
        }
 
        String dataCode = entity.getDataCode();
        if (dataCode != null) {
            stmt.bindString(12, dataCode);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(13, token);
        }
        stmt.bindLong(14, entity.getIsUserActive());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, the position where this entity's columns start
        // in the cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTClient readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order, which is the column order. The isNull checks
        // keep NULL columns null, since getLong alone would turn a NULL id into 0. The NOT NULL
        // int columns at offset+5 and offset+13 are read directly.
        VSTClient entity = new VSTClient(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // host
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // port
            cursor.getInt(offset + 5), // userType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // uuid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // data
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // dataCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // token
            cursor.getInt(offset + 13) // isUserActive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTClient entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructing
        // readEntity, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHost(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPort(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserType(cursor.getInt(offset + 5));
        entity.setUuid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDataCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setToken(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsUserActive(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(VSTClient entity, long rowId) {
        // rowId is the SQLite row id of the new row, which for an INTEGER PRIMARY KEY column is
        // the _id value itself. For example, if the largest _id ever used is 7, the insert gives
        // rowId 8, which is set on the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(VSTClient entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTClient entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument. False means no
        // id is set, as for an entity built without one before insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated and
        // refreshed in place.
        return true;
    }
    
}
