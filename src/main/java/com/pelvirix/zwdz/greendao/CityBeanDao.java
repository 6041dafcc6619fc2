/*
 * greenDAO mapping for the "city" table, which has a single nullable TEXT column NAME and no
 * primary key. Rows are written by binding the entity's name, and they are read back by column
 * offset. All key methods return null or false, so a CityBean never carries a key.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.CityBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CityBeanDao extends AbstractDao<CityBean, Void> {

    public static final String TABLENAME = "city";

    /**
     * Properties of entity CityBean, with their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor column offset + 0; false marks it as not a
         * primary key.
         */
        public final static Property name = new Property(0, String.class, "name", false, "NAME");
    }


    public CityBeanDao(DaoConfig config) {
        super(config);
    }

    public CityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is skipped instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"city\" (" +
                "\"NAME\" TEXT);"); // 0: name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"city\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CityBean entity) {
        // Statements can be reused, so old bindings are cleared; a null name stays unbound and is
        // stored as SQL NULL.
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CityBean entity) {
        stmt.clearBindings();

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public CityBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + 0 so the entity can start at any column of the cursor.
        CityBean entity = new CityBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CityBean entity, int offset) {
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    /**
     * With no key, the inserted row id is discarded rather than written back to the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(CityBean entity, long insertedRowId) {
        return null;
    }

    @Override
    public Void getKey(CityBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(CityBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
