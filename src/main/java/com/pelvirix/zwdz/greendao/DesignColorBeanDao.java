/*
 * Maps DesignColorBean to the single TEXT column VALUE of the design_color table for greenDAO.
 * createTable and dropTable manage the schema, bindValues writes the field into a statement, and
 * readEntity rebuilds a bean from a cursor row. With no key column, readKey, getKey and
 * updateKeyAfterInsert return null and hasKey returns false, so nothing can be loaded by key.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.DesignColorBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "design_color". It has no primary key, so the key type is Void.
 */
public class DesignColorBeanDao extends AbstractDao<DesignColorBean, Void> {

    public static final String TABLENAME = "design_color";

    /**
     * Properties of entity DesignColorBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property value = new Property(0, String.class, "value", false, "VALUE");
    }

    public DesignColorBeanDao(DaoConfig config) {
        super(config);
    }

    public DesignColorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement reads CREATE TABLE IF NOT EXISTS "design_color"
        // ("VALUE" TEXT);, which leaves an existing table as it is.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"design_color\" (" + //
                "\"VALUE\" TEXT);"); // 0: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"design_color\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DesignColorBean entity) {
        // Cleared first so that a null value is written as NULL instead of the binding left by the
        // previous bean.
        stmt.clearBindings();
 
        String value = entity.getValue();
        if (value != null) {
            // Bind index 1 is Property ordinal 0 plus one, matching the column order in
            // createTable.
            stmt.bindString(1, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DesignColorBean entity) {
        // The same binding, for Android's SQLiteStatement type.
        stmt.clearBindings();
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(1, value);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DesignColorBean readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so a row with other columns
        // ahead of VALUE is still read correctly. A NULL column reads back as null.
        DesignColorBean entity = new DesignColorBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // value
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DesignColorBean entity, int offset) {
        // Refills an existing bean in place, setting value to null when the column is NULL.
        entity.setValue(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(DesignColorBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DesignColorBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DesignColorBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
