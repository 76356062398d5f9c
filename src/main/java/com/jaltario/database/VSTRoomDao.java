/*
 * Maps VSTRoom objects to rows of the VSTROOM SQLite table through greenDAO's AbstractDao, with
 * the text column ROOM_ID as the primary key. The key is the second column, not the first, so
 * readKey, getKey and hasKey work with position 1 while NAME sits at position 0. The Properties
 * ordinals, the createTable column order, the bindValues parameter indexes (ordinal + 1) and the
 * readEntity cursor offsets must stay in step. Null fields are written and read back as SQL NULL.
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
 * DAO for table "VSTROOM".
*/
public class VSTRoomDao extends AbstractDao<VSTRoom, String> {

    /**
     * Must match the quoted table name repeated in createTable and dropTable.
     */
    public static final String TABLENAME = "VSTROOM";

    /**
     * Properties of entity VSTRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", false, "NAME");
        /**
         * Ordinal 1 with the primary-key flag set: ROOM_ID is column 1, bound at parameter 2 and
         * read at offset + 1.
         */
        public final static Property RoomId = new Property(1, String.class, "roomId", true, "ROOM_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property AlertMode = new Property(3, Integer.class, "alertMode", false, "ALERT_MODE");
        public final static Property AlertOnOff = new Property(4, Integer.class, "alertOnOff", false, "ALERT_ON_OFF");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property HouseId = new Property(6, String.class, "houseId", false, "HOUSE_ID");
    }


    public VSTRoomDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to AbstractDao together with the DaoConfig that carries the
     * database and column metadata.
     */
    public VSTRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creating the table again a no-op instead of an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ROOM_ID is NOT NULL, so a room without an id cannot be inserted; every other column
        // accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTROOM\" (" +
                "\"NAME\" TEXT," + // 0: name
                "\"ROOM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 1: roomId
                "\"TYPE\" INTEGER," + // 2: type
                "\"ALERT_MODE\" INTEGER," + // 3: alertMode
                "\"ALERT_ON_OFF\" INTEGER," + // 4: alertOnOff
                "\"IMAGE\" TEXT," + // 5: image
                "\"HOUSE_ID\" TEXT);"); // 6: houseId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTROOM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTRoom entity) {
        // Null fields are skipped below, so clearing first resets every parameter to NULL. Without
        // it, a reused statement would keep the previous entity's values.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        // The key is bound at parameter 2, its column position plus one, like any ordinary field.
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
 
        // Each Integer is checked for null before bindLong, because unboxing a null would throw.
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        Integer alertMode = entity.getAlertMode();
        if (alertMode != null) {
            stmt.bindLong(4, alertMode);
        }
 
        Integer alertOnOff = entity.getAlertOnOff();
        if (alertOnOff != null) {
            stmt.bindLong(5, alertOnOff);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(7, houseId);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; parameter indexes
     * and null handling must match it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTRoom entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(2, roomId);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }
 
        Integer alertMode = entity.getAlertMode();
        if (alertMode != null) {
            stmt.bindLong(4, alertMode);
        }
 
        Integer alertOnOff = entity.getAlertOnOff();
        if (alertOnOff != null) {
            stmt.bindLong(5, alertOnOff);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(7, houseId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key lives in the table's second column, so it is read at offset + 1; with offset 0
        // that is cursor column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public VSTRoom readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, NAME first and ROOM_ID second. The isNull
        // checks keep NULL integers from turning into the 0 that getInt would return.
        VSTRoom entity = new VSTRoom(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // alertMode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // alertOnOff
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // houseId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTRoom entity, int offset) {
        // Refreshes an existing instance in place, including its key, using the same offsets as
        // the constructor-based readEntity.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoomId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAlertMode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAlertOnOff(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHouseId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTRoom entity, long rowId) {
        // The room id comes from the entity, not from a generated row id, so the SQLite rowId is
        // not used as the key.
        return entity.getRoomId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTRoom entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRoomId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTRoom entity) {
        // An entity counts as keyed only when its room id is set.
        return entity.getRoomId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update and refresh existing instances in place through the
        // three-argument readEntity.
        return true;
    }
    
}
