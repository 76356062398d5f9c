/*
 * Maps VSTRGBTimer objects to rows of the VSTRGBTIMER SQLite table through greenDAO's AbstractDao,
 * with the text column ADDRESS as the primary key. Four things describe the same 24-column layout:
 * the Properties ordinals, the column order in createTable, the 1-based parameter indexes in both
 * bindValues methods, and the cursor offsets in readEntity and readKey. A column that is added or
 * moved must change in every one of them. On writes greenDAO calls bindValues to fill a prepared
 * statement from the entity, and on reads it calls readEntity or readKey with a cursor positioned
 * on a row. Null fields travel as SQL NULL in both directions.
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
 * DAO for table "VSTRGBTIMER".
*/
public class VSTRGBTimerDao extends AbstractDao<VSTRGBTimer, String> {

    /**
     * Table name for callers and query code; it must match the quoted table name that createTable
     * and dropTable repeat as a literal.
     */
    public static final String TABLENAME = "VSTRGBTIMER";

    /**
     * Properties of entity VSTRGBTimer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinal N is the column's position in the table, so it is cursor offset N in
         * readEntity and statement parameter N + 1 in bindValues. Address is the only property
         * flagged as primary key, which is why readKey, getKey, hasKey and updateKeyAfterInsert
         * all work from it.
         */
        public final static Property Address = new Property(0, String.class, "address", true, "ADDRESS");
        /**
         * RedStar through BlueEnd are String properties stored as TEXT columns and read back with
         * getString, so the entity's string is stored and returned as it is.
         */
        public final static Property RedStar = new Property(1, String.class, "redStar", false, "RED_STAR");
        public final static Property GreenStar = new Property(2, String.class, "greenStar", false, "GREEN_STAR");
        public final static Property BlueStar = new Property(3, String.class, "blueStar", false, "BLUE_STAR");
        public final static Property RedEnd = new Property(4, String.class, "redEnd", false, "RED_END");
        public final static Property GreenEnd = new Property(5, String.class, "greenEnd", false, "GREEN_END");
        public final static Property BlueEnd = new Property(6, String.class, "blueEnd", false, "BLUE_END");
        /**
         * From here to the end every property is an Integer. Each one is written with bindLong and
         * read with getInt, and because each value written comes from an Integer, it fits getInt
         * on the way back.
         */
        public final static Property OnOffStart = new Property(7, Integer.class, "onOffStart", false, "ON_OFF_START");
        public final static Property OnOffEnd = new Property(8, Integer.class, "onOffEnd", false, "ON_OFF_END");
        public final static Property T2 = new Property(9, Integer.class, "t2", false, "T2");
        public final static Property T3 = new Property(10, Integer.class, "t3", false, "T3");
        public final static Property T4 = new Property(11, Integer.class, "t4", false, "T4");
        public final static Property T5 = new Property(12, Integer.class, "t5", false, "T5");
        public final static Property T6 = new Property(13, Integer.class, "t6", false, "T6");
        public final static Property T7 = new Property(14, Integer.class, "t7", false, "T7");
        public final static Property Cn = new Property(15, Integer.class, "cn", false, "CN");
        public final static Property HStart = new Property(16, Integer.class, "hStart", false, "H_START");
        public final static Property MStart = new Property(17, Integer.class, "mStart", false, "M_START");
        public final static Property HEnd = new Property(18, Integer.class, "hEnd", false, "H_END");
        public final static Property MEnd = new Property(19, Integer.class, "mEnd", false, "M_END");
        public final static Property BrightnessStart = new Property(20, Integer.class, "brightnessStart", false, "BRIGHTNESS_START");
        public final static Property BrightnessEnd = new Property(21, Integer.class, "brightnessEnd", false, "BRIGHTNESS_END");
        public final static Property NColorValueStart = new Property(22, Integer.class, "nColorValueStart", false, "N_COLOR_VALUE_START");
        public final static Property NColorValueEnd = new Property(23, Integer.class, "nColorValueEnd", false, "N_COLOR_VALUE_END");
    }


    /**
     * Builds the DAO from the DaoConfig alone, which carries the database and the column metadata
     * AbstractDao works from.
     */
    public VSTRGBTimerDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to AbstractDao alongside the DaoConfig.
     */
    public VSTRGBTimerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS and does nothing on
        // an existing table. With false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions used by every other method. For example, T2 is
        // column 9, so readEntity reads it at offset + 9 and bindValues binds it at parameter 10.
        // ADDRESS is the NOT NULL primary key, so a row without an address is rejected.
        db.execSQL("CREATE TABLE " + constraint + "\"VSTRGBTIMER\" (" +
                "\"ADDRESS\" TEXT PRIMARY KEY NOT NULL ," + // 0: address
                "\"RED_STAR\" TEXT," + // 1: redStar
                "\"GREEN_STAR\" TEXT," + // 2: greenStar
                "\"BLUE_STAR\" TEXT," + // 3: blueStar
                "\"RED_END\" TEXT," + // 4: redEnd
                "\"GREEN_END\" TEXT," + // 5: greenEnd
                "\"BLUE_END\" TEXT," + // 6: blueEnd
                "\"ON_OFF_START\" INTEGER," + // 7: onOffStart
                "\"ON_OFF_END\" INTEGER," + // 8: onOffEnd
                "\"T2\" INTEGER," + // 9: t2
                "\"T3\" INTEGER," + // 10: t3
                "\"T4\" INTEGER," + // 11: t4
                "\"T5\" INTEGER," + // 12: t5
                "\"T6\" INTEGER," + // 13: t6
                "\"T7\" INTEGER," + // 14: t7
                "\"CN\" INTEGER," + // 15: cn
                "\"H_START\" INTEGER," + // 16: hStart
                "\"M_START\" INTEGER," + // 17: mStart
                "\"H_END\" INTEGER," + // 18: hEnd
                "\"M_END\" INTEGER," + // 19: mEnd
                "\"BRIGHTNESS_START\" INTEGER," + // 20: brightnessStart
                "\"BRIGHTNESS_END\" INTEGER," + // 21: brightnessEnd
                "\"N_COLOR_VALUE_START\" INTEGER," + // 22: nColorValueStart
                "\"N_COLOR_VALUE_END\" INTEGER);"); // 23: nColorValueEnd
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds without effect; with false, SQLite
        // reports an error when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VSTRGBTIMER\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, one parameter per column at index
     * ordinal + 1, through greenDAO's DatabaseStatement wrapper. The SQLiteStatement overload
     * below must keep exactly the same indexes and null handling, or the two write paths would
     * store different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, VSTRGBTimer entity) {
        // Statements are reused across entities, and null fields below are skipped rather than
        // bound. Clearing first resets every parameter to NULL; without it, a field that is null
        // on this entity would keep the value bound for the previous one.
        stmt.clearBindings();
 
        // The key is bound like any other field. If the address is null nothing is bound here, and
        // the NOT NULL primary key then rejects an inserted row.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
 
        String redStar = entity.getRedStar();
        if (redStar != null) {
            stmt.bindString(2, redStar);
        }
 
        String greenStar = entity.getGreenStar();
        if (greenStar != null) {
            stmt.bindString(3, greenStar);
        }
 
        String blueStar = entity.getBlueStar();
        if (blueStar != null) {
            stmt.bindString(4, blueStar);
        }
 
        String redEnd = entity.getRedEnd();
        if (redEnd != null) {
            stmt.bindString(5, redEnd);
        }
 
        String greenEnd = entity.getGreenEnd();
        if (greenEnd != null) {
            stmt.bindString(6, greenEnd);
        }
 
        String blueEnd = entity.getBlueEnd();
        if (blueEnd != null) {
            stmt.bindString(7, blueEnd);
        }
 
        Integer onOffStart = entity.getOnOffStart();
        if (onOffStart != null) {
            // The null check comes first because unboxing a null Integer for bindLong would throw;
            // a present value is unboxed and widened to long.
            stmt.bindLong(8, onOffStart);
        }
 
        Integer onOffEnd = entity.getOnOffEnd();
        if (onOffEnd != null) {
            stmt.bindLong(9, onOffEnd);
        }
 
        Integer t2 = entity.getT2();
        if (t2 != null) {
            stmt.bindLong(10, t2);
        }
 
        Integer t3 = entity.getT3();
        if (t3 != null) {
            stmt.bindLong(11, t3);
        }
 
        Integer t4 = entity.getT4();
        if (t4 != null) {
            stmt.bindLong(12, t4);
        }
 
        Integer t5 = entity.getT5();
        if (t5 != null) {
            stmt.bindLong(13, t5);
        }
 
        Integer t6 = entity.getT6();
        if (t6 != null) {
            stmt.bindLong(14, t6);
        }
 
        Integer t7 = entity.getT7();
        if (t7 != null) {
            stmt.bindLong(15, t7);
        }
 
        Integer cn = entity.getCn();
        if (cn != null) {
            stmt.bindLong(16, cn);
        }
 
        Integer hStart = entity.getHStart();
        if (hStart != null) {
            stmt.bindLong(17, hStart);
        }
 
        Integer mStart = entity.getMStart();
        if (mStart != null) {
            stmt.bindLong(18, mStart);
        }
 
        Integer hEnd = entity.getHEnd();
        if (hEnd != null) {
            stmt.bindLong(19, hEnd);
        }
 
        Integer mEnd = entity.getMEnd();
        if (mEnd != null) {
            stmt.bindLong(20, mEnd);
        }
 
        Integer brightnessStart = entity.getBrightnessStart();
        if (brightnessStart != null) {
            stmt.bindLong(21, brightnessStart);
        }
 
        Integer brightnessEnd = entity.getBrightnessEnd();
        if (brightnessEnd != null) {
            stmt.bindLong(22, brightnessEnd);
        }
 
        // The last two columns use parameters 23 and 24. Parameter 24 is the highest because the
        // table has 24 columns, ordinals 0 to 23.
        Integer nColorValueStart = entity.getNColorValueStart();
        if (nColorValueStart != null) {
            stmt.bindLong(23, nColorValueStart);
        }
 
        Integer nColorValueEnd = entity.getNColorValueEnd();
        if (nColorValueEnd != null) {
            stmt.bindLong(24, nColorValueEnd);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, for paths that hand over Android's
     * SQLiteStatement directly; any change to one method must be mirrored in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VSTRGBTimer entity) {
        // Resets leftover bindings from the previous entity for the same reason as in the other
        // overload.
        stmt.clearBindings();
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(1, address);
        }
 
        String redStar = entity.getRedStar();
        if (redStar != null) {
            stmt.bindString(2, redStar);
        }
 
        String greenStar = entity.getGreenStar();
        if (greenStar != null) {
            stmt.bindString(3, greenStar);
        }
 
        String blueStar = entity.getBlueStar();
        if (blueStar != null) {
            stmt.bindString(4, blueStar);
        }
 
        String redEnd = entity.getRedEnd();
        if (redEnd != null) {
            stmt.bindString(5, redEnd);
        }
 
        String greenEnd = entity.getGreenEnd();
        if (greenEnd != null) {
            stmt.bindString(6, greenEnd);
        }
 
        String blueEnd = entity.getBlueEnd();
        if (blueEnd != null) {
            stmt.bindString(7, blueEnd);
        }
 
        Integer onOffStart = entity.getOnOffStart();
        if (onOffStart != null) {
            stmt.bindLong(8, onOffStart);
        }
 
        Integer onOffEnd = entity.getOnOffEnd();
        if (onOffEnd != null) {
            stmt.bindLong(9, onOffEnd);
        }
 
        Integer t2 = entity.getT2();
        if (t2 != null) {
            stmt.bindLong(10, t2);
        }
 
        Integer t3 = entity.getT3();
        if (t3 != null) {
            stmt.bindLong(11, t3);
        }
 
        Integer t4 = entity.getT4();
        if (t4 != null) {
            stmt.bindLong(12, t4);
        }
 
        Integer t5 = entity.getT5();
        if (t5 != null) {
            stmt.bindLong(13, t5);
        }
 
        Integer t6 = entity.getT6();
        if (t6 != null) {
            stmt.bindLong(14, t6);
        }
 
        Integer t7 = entity.getT7();
        if (t7 != null) {
            stmt.bindLong(15, t7);
        }
 
        Integer cn = entity.getCn();
        if (cn != null) {
            stmt.bindLong(16, cn);
        }
 
        Integer hStart = entity.getHStart();
        if (hStart != null) {
            stmt.bindLong(17, hStart);
        }
 
        Integer mStart = entity.getMStart();
        if (mStart != null) {
            stmt.bindLong(18, mStart);
        }
 
        Integer hEnd = entity.getHEnd();
        if (hEnd != null) {
            stmt.bindLong(19, hEnd);
        }
 
        Integer mEnd = entity.getMEnd();
        if (mEnd != null) {
            stmt.bindLong(20, mEnd);
        }
 
        Integer brightnessStart = entity.getBrightnessStart();
        if (brightnessStart != null) {
            stmt.bindLong(21, brightnessStart);
        }
 
        Integer brightnessEnd = entity.getBrightnessEnd();
        if (brightnessEnd != null) {
            stmt.bindLong(22, brightnessEnd);
        }
 
        Integer nColorValueStart = entity.getNColorValueStart();
        if (nColorValueStart != null) {
            stmt.bindLong(23, nColorValueStart);
        }
 
        Integer nColorValueEnd = entity.getNColorValueEnd();
        if (nColorValueEnd != null) {
            stmt.bindLong(24, nColorValueEnd);
        }
    }

    /**
     * Returns the row's primary key without building an entity. Offset is the index of this
     * table's first column in the cursor, so ADDRESS, being column 0, is read at offset + 0; a
     * NULL column yields null.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public VSTRGBTimer readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, passing values in constructor order, which must
        // equal column order. Each column is checked with isNull first, so SQL NULL becomes a Java
        // null rather than the 0 getInt would give. Example: with offset 3, because three other
        // columns precede this table's in the cursor, redStar is read from cursor column 4 and
        // nColorValueEnd from column 26.
        VSTRGBTimer entity = new VSTRGBTimer(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // address
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // redStar
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // greenStar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // blueStar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // redEnd
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // greenEnd
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // blueEnd
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // onOffStart
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // onOffEnd
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // t2
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // t3
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // t4
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // t5
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // t6
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // t7
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // cn
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // hStart
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // mStart
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // hEnd
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // mEnd
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // brightnessStart
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // brightnessEnd
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // nColorValueStart
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23) // nColorValueEnd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, VSTRGBTimer entity, int offset) {
        // Overwrites every field of an existing entity, the key included, using the same offsets
        // and null handling as the constructor-based readEntity, so greenDAO can refresh an
        // instance in place.
        entity.setAddress(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRedStar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGreenStar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBlueStar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRedEnd(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGreenEnd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlueEnd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOnOffStart(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setOnOffEnd(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setT2(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setT3(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setT4(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setT5(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setT6(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setT7(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCn(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHStart(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMStart(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setHEnd(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setMEnd(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setBrightnessStart(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setBrightnessEnd(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setNColorValueStart(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setNColorValueEnd(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(VSTRGBTimer entity, long rowId) {
        // The key is the address held by the entity, not a generated row id, so the SQLite rowId
        // is ignored and the entity's own address is returned as its key.
        return entity.getAddress();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(VSTRGBTimer entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getAddress();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(VSTRGBTimer entity) {
        // An entity counts as keyed only when its address is set.
        return entity.getAddress() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh existing instances in place, which
        // relies on the three-argument readEntity above.
        return true;
    }
    
}
