/*
 * Ties the greenDAO schema together. The constructor registers each of the 24 DAO classes against
 * one database, and newSession builds DaoSession objects from that registration. The static
 * helpers run each DAO's create or drop statement in the same order. OpenHelper builds every table
 * when the database is first created. DevOpenHelper handles a version rise by dropping every table
 * and recreating it, so all stored rows are lost. The three DAO lists must stay in step: a DAO
 * that is registered but not created has no table.
 */
package com.jaltario.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to the open helper. Raising it is what makes onUpgrade run,
     * and with DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each statement skips a table that already exists. With false, an
        // existing table makes the statement fail.
        VSTAuthorityDataDao.createTable(db, ifNotExists);
        VSTAutomationDao.createTable(db, ifNotExists);
        VSTCameraDao.createTable(db, ifNotExists);
        VSTClientDao.createTable(db, ifNotExists);
        VSTContextDao.createTable(db, ifNotExists);
        VSTDeviceDao.createTable(db, ifNotExists);
        VSTDeviceTokenDao.createTable(db, ifNotExists);
        VSTDoorDao.createTable(db, ifNotExists);
        VSTHouseDao.createTable(db, ifNotExists);
        VSTMotionDao.createTable(db, ifNotExists);
        VSTNodeDao.createTable(db, ifNotExists);
        VSTPasswordDao.createTable(db, ifNotExists);
        VSTPinSensorTagDao.createTable(db, ifNotExists);
        VSTRGBColorDao.createTable(db, ifNotExists);
        VSTRGBDimmingDao.createTable(db, ifNotExists);
        VSTRGBEffectDao.createTable(db, ifNotExists);
        VSTRGBTimerDao.createTable(db, ifNotExists);
        VSTRoomDao.createTable(db, ifNotExists);
        VSTSensorDao.createTable(db, ifNotExists);
        VSTSensorAlarmDao.createTable(db, ifNotExists);
        VSTSensorContextDao.createTable(db, ifNotExists);
        VSTServiceDao.createTable(db, ifNotExists);
        VSTTimerDao.createTable(db, ifNotExists);
        VsmartLockDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of causing an error.
        VSTAuthorityDataDao.dropTable(db, ifExists);
        VSTAutomationDao.dropTable(db, ifExists);
        VSTCameraDao.dropTable(db, ifExists);
        VSTClientDao.dropTable(db, ifExists);
        VSTContextDao.dropTable(db, ifExists);
        VSTDeviceDao.dropTable(db, ifExists);
        VSTDeviceTokenDao.dropTable(db, ifExists);
        VSTDoorDao.dropTable(db, ifExists);
        VSTHouseDao.dropTable(db, ifExists);
        VSTMotionDao.dropTable(db, ifExists);
        VSTNodeDao.dropTable(db, ifExists);
        VSTPasswordDao.dropTable(db, ifExists);
        VSTPinSensorTagDao.dropTable(db, ifExists);
        VSTRGBColorDao.dropTable(db, ifExists);
        VSTRGBDimmingDao.dropTable(db, ifExists);
        VSTRGBEffectDao.dropTable(db, ifExists);
        VSTRGBTimerDao.dropTable(db, ifExists);
        VSTRoomDao.dropTable(db, ifExists);
        VSTSensorDao.dropTable(db, ifExists);
        VSTSensorAlarmDao.dropTable(db, ifExists);
        VSTSensorContextDao.dropTable(db, ifExists);
        VSTServiceDao.dropTable(db, ifExists);
        VSTTimerDao.dropTable(db, ifExists);
        VsmartLockDao.dropTable(db, ifExists);
    }

    /**
     * Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase and delegates to the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base stores the database and the version. Each registerDaoClass call then adds an
        // entry to daoConfigMap, which both newSession methods hand on.
        super(db, SCHEMA_VERSION);
        registerDaoClass(VSTAuthorityDataDao.class);
        registerDaoClass(VSTAutomationDao.class);
        registerDaoClass(VSTCameraDao.class);
        registerDaoClass(VSTClientDao.class);
        registerDaoClass(VSTContextDao.class);
        registerDaoClass(VSTDeviceDao.class);
        registerDaoClass(VSTDeviceTokenDao.class);
        registerDaoClass(VSTDoorDao.class);
        registerDaoClass(VSTHouseDao.class);
        registerDaoClass(VSTMotionDao.class);
        registerDaoClass(VSTNodeDao.class);
        registerDaoClass(VSTPasswordDao.class);
        registerDaoClass(VSTPinSensorTagDao.class);
        registerDaoClass(VSTRGBColorDao.class);
        registerDaoClass(VSTRGBDimmingDao.class);
        registerDaoClass(VSTRGBEffectDao.class);
        registerDaoClass(VSTRGBTimerDao.class);
        registerDaoClass(VSTRoomDao.class);
        registerDaoClass(VSTSensorDao.class);
        registerDaoClass(VSTSensorAlarmDao.class);
        registerDaoClass(VSTSensorContextDao.class);
        registerDaoClass(VSTServiceDao.class);
        registerDaoClass(VSTTimerDao.class);
        registerDaoClass(VsmartLockDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same row twice returns the same
        // entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example None to turn off the per-session
        // entity cache.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False suits a fresh database, where no table exists yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // The drop must come before onCreate, because onCreate creates the tables with
            // ifNotExists false and would fail on tables that are still present.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
