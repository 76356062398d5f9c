/*
 * Translates between VSTCamera objects and rows of the sixteen-column VSTCAMERA table for
 * greenDAO's AbstractDao, which drives these methods during inserts, updates and loads.
 * createTable and dropTable build and remove the table; each bindValues overload fills parameters
 * 1 to 16 from the entity's getters, and each readEntity overload fills the entity from cursor
 * columns offset to offset+15. One column order is shared by Properties, the CREATE TABLE text,
 * the bind indexes and the cursor offsets, with every bind index one more than its ordinal. The
 * text id is the key, and only ID and PORT reject NULL.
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
 * DAO for table "VSTCAMERA".
*/
public class VSTCameraDao extends AbstractDao<VSTCamera, String> {

    public static final String TABLENAME = "VSTCAMERA";

    /**
     * Properties of entity VSTCamera.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; readKey reads this column and getKey returns
         * the matching field.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CameraIp = new Property(2, String.class, "cameraIp", false, "CAMERA_IP");
        /**
         * Port is the only int property; ordinal 3 gives cursor column offset+3 and bind index 4,
         * the ordinal plus one.
         */
        public final static Property Port = new Property(3, int.class, "port", false, "PORT");
        public final static Property Producer = new Property(4, String.class, "producer", false, "PRODUCER");
        public final static Property User = new Property(5, String.class, "user", false, "USER");
        public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
        public final static Property RoomId = new Property(7, String.class, "roomId", false, "ROOM_ID");
        public final static Property RoomName = new Property(8, String.class, "roomName", false, "ROOM_NAME");
        public final static Property StreamVideo = new Property(9, String.class, "streamVideo", false, "STREAM_VIDEO");
        public final static Property MoveUp = new Property(10, String.class, "moveUp", false, "MOVE_UP");
        public final static Property MoveDown = new Property(11, String.class, "moveDown", false, "MOVE_DOWN");
        public final static Property MoveLeft = new Property(12, String.class, "moveLeft", false, "MOVE_LEFT");
        public final static Property MoveRight = new Property(13, String.class, "moveRight", false, "MOVE_RIGHT");
        public final static Property StopMove = new Property(14, String.class, "stopMove", false, "STOP_MOVE");
        /**
         * Ordinal 15 is the last, so a cursor passed to readEntity needs sixteen columns starting
         * at offset.
         */
        public final static Property DowndloadImage = new Property(15, String.class, "downdloadImage", false, "DOWNDLOAD_IMAGE");
    }


    public VSTCameraDao(DaoConfig config) {
        super(config);
    }
    
    public VSTCameraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing; with false it makes execSQL throw instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID and PORT carry NOT NULL; all fourteen other columns are nullable TEXT, matching
        // the getters that may return null.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTCAMERA\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CAMERA_IP\" TEXT," + // 2: cameraIp
                "\"PORT\" INTEGER NOT NULL ," + // 3: port
                "\"PRODUCER\" TEXT," + // 4: producer
                "\"USER\" TEXT," + // 5: user
                "\"PASSWORD\" TEXT," + // 6: password
                "\"ROOM_ID\" TEXT," + // 7: roomId
                "\"ROOM_NAME\" TEXT," + // 8: roomName
                "\"STREAM_VIDEO\" TEXT," + // 9: streamVideo
                "\"MOVE_UP\" TEXT," + // 10: moveUp
                "\"MOVE_DOWN\" TEXT," + // 11: moveDown
                "\"MOVE_LEFT\" TEXT," + // 12: moveLeft
                "\"MOVE_RIGHT\" TEXT," + // 13: moveRight
                "\"STOP_MOVE\" TEXT," + // 14: stopMove
                "\"DOWNDLOAD_IMAGE\" TEXT);"); // 15: downdloadImage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing makes execSQL throw; with true it
        // is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTCAMERA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTCamera entity) {
        // Clears every parameter first because the statement is reused; any field that is null is
        // then skipped and stays NULL rather than holding the previous camera's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        // Skipping a null id leaves parameter 1 NULL, which the NOT NULL primary key refuses, so
        // id must be set before an insert.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String cameraIp = entity.getCameraIp();
        if (cameraIp != null) {
            stmt.bindString(3, cameraIp);
        }
        // port is always bound, widened from int to long, so an unset port is stored as 0.
        stmt.bindLong(4, entity.getPort());
 
        String producer = entity.getProducer();
        if (producer != null) {
            stmt.bindString(5, producer);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(6, user);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(8, roomId);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(9, roomName);
        }
 
        String streamVideo = entity.getStreamVideo();
        if (streamVideo != null) {
            stmt.bindString(10, streamVideo);
        }
 
        String moveUp = entity.getMoveUp();
        if (moveUp != null) {
            stmt.bindString(11, moveUp);
        }
 
        String moveDown = entity.getMoveDown();
        if (moveDown != null) {
            stmt.bindString(12, moveDown);
        }
 
        String moveLeft = entity.getMoveLeft();
        if (moveLeft != null) {
            stmt.bindString(13, moveLeft);
        }
 
        String moveRight = entity.getMoveRight();
        if (moveRight != null) {
            stmt.bindString(14, moveRight);
        }
 
        String stopMove = entity.getStopMove();
        if (stopMove != null) {
            stmt.bindString(15, stopMove);
        }
 
        String downdloadImage = entity.getDowndloadImage();
        if (downdloadImage != null) {
            // Index 16 is the final parameter; the bind index for each field is its Properties
            // ordinal plus one, e.g. downdloadImage has ordinal 15.
            stmt.bindString(16, downdloadImage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTCamera entity) {
        // Must bind exactly what the DatabaseStatement overload binds, index by index; if the two
        // drift apart, rows written through one statement type would differ from the other.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String cameraIp = entity.getCameraIp();
        if (cameraIp != null) {
            stmt.bindString(3, cameraIp);
        }
        stmt.bindLong(4, entity.getPort());
 
        String producer = entity.getProducer();
        if (producer != null) {
            stmt.bindString(5, producer);
        }
 
        String user = entity.getUser();
        if (user != null) {
            stmt.bindString(6, user);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(7, password);
        }
 
        String roomId = entity.getRoomId();
        if (roomId != null) {
            stmt.bindString(8, roomId);
        }
 
        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(9, roomName);
        }
 
        String streamVideo = entity.getStreamVideo();
        if (streamVideo != null) {
            stmt.bindString(10, streamVideo);
        }
 
        String moveUp = entity.getMoveUp();
        if (moveUp != null) {
            stmt.bindString(11, moveUp);
        }
 
        String moveDown = entity.getMoveDown();
        if (moveDown != null) {
            stmt.bindString(12, moveDown);
        }
 
        String moveLeft = entity.getMoveLeft();
        if (moveLeft != null) {
            stmt.bindString(13, moveLeft);
        }
 
        String moveRight = entity.getMoveRight();
        if (moveRight != null) {
            stmt.bindString(14, moveRight);
        }
 
        String stopMove = entity.getStopMove();
        if (stopMove != null) {
            stmt.bindString(15, stopMove);
        }
 
        String downdloadImage = entity.getDowndloadImage();
        if (downdloadImage != null) {
            stmt.bindString(16, downdloadImage);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just column offset, the id, mapping SQL NULL to null; no other column is touched.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTCamera readEntity(Cursor cursor, int offset) {
        // Builds a new camera from sixteen consecutive columns; with offset 0 the name is column 1
        // and downdloadImage column 15, with offset 4 they are columns 5 and 19. Every column but
        // port is null-checked; port uses getInt directly because its column is NOT NULL.
        VSTCamera entity = new VSTCamera(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cameraIp
            cursor.getInt(offset + 3), // port
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // producer
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // user
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // password
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // roomId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // roomName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // streamVideo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // moveUp
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // moveDown
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // moveLeft
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // moveRight
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // stopMove
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // downdloadImage
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTCamera entity, int offset) {
        // Overwrites every field of the given camera from the same columns as the other
        // readEntity, so stale values from an earlier row never survive.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCameraIp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPort(cursor.getInt(offset + 3));
        entity.setProducer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUser(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRoomId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRoomName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStreamVideo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMoveUp(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMoveDown(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMoveLeft(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMoveRight(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStopMove(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDowndloadImage(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTCamera entity, long rowId) {
        // The key is the id text already on the entity, so the SQLite rowId is ignored and the
        // entity's own id is returned.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTCamera entity) {
        // Null-tolerant: a null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTCamera entity) {
        // Calls getId on entity directly, so a null argument throws; an id of null means the
        // camera has no key yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
