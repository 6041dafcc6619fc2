/*
 * Maps ProvincesBean objects to the one-column provinces table. createTable and dropTable issue
 * the schema SQL, bindValues writes the name into slot 1 and readEntity reads it from the cursor
 * column at the given offset, with NULL passed through as a null name. Every key hook returns null
 * or false, so no entity carries a key the base class could track it by. Adding a column means
 * changing the table SQL, both bindValues overloads and both readEntity overloads in the same
 * order.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.ProvincesBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "provinces". It has no primary key, so the key type is Void.
 */
public class ProvincesBeanDao extends AbstractDao<ProvincesBean, Void> {

    public static final String TABLENAME = "provinces";

    /**
     * Properties of entity ProvincesBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property name = new Property(0, String.class, "name", false, "NAME");
    }

    public ProvincesBeanDao(DaoConfig config) {
        super(config);
    }

    public ProvincesBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when asked, so a second create on the same database is
        // harmless in that mode.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"provinces\" (" + //
                "\"NAME\" TEXT);"); // 0: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"provinces\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProvincesBean entity) {
        // Clearing first matters because the name is bound only when non-null; otherwise a reused
        // statement would keep the last name.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProvincesBean entity) {
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so this is always null.
        return null;
    }

    @Override
    public ProvincesBean readEntity(Cursor cursor, int offset) {
        // Reads the name at offset; a NULL column gives a bean with a null name.
        ProvincesBean entity = new ProvincesBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProvincesBean entity, int offset) {
        // Sets only the name on the given bean, with the same null handling.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /**
     * The rowid of the insert is dropped, because the bean has nowhere to keep it.
     */
    @Override
    protected final Void updateKeyAfterInsert(ProvincesBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(ProvincesBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(ProvincesBean entity) {
        // Always false, so every ProvincesBean counts as having no key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
