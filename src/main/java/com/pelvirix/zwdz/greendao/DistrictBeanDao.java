/*
 * Maps DistrictBean objects to the one-column district table for greenDAO. createTable and
 * dropTable issue the schema SQL, the two bindValues overloads write the name into statement slot
 * 1, and the readEntity overloads rebuild or refill a bean from the cursor column at the given
 * offset. The slot number in bindValues and the cursor position in readEntity both follow the
 * column order of createTable, so a new column must be added in the same place in all three. Every
 * key hook returns null or false, so no entity ever carries a key the base class could track it
 * by.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.DistrictBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "district". It has no primary key, so the key type is Void.
 */
public class DistrictBeanDao extends AbstractDao<DistrictBean, Void> {

    public static final String TABLENAME = "district";

    /**
     * Properties of entity DistrictBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property name = new Property(0, String.class, "name", false, "NAME");
    }

    public DistrictBeanDao(DaoConfig config) {
        super(config);
    }

    public DistrictBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does not throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"district\" (" + //
                "\"NAME\" TEXT);"); // 0: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"district\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DistrictBean entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's name; a null
        // name then leaves slot 1 unbound, which SQLite stores as NULL.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DistrictBean entity) {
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
    public DistrictBean readEntity(Cursor cursor, int offset) {
        // The offset lets the bean be read from a cursor whose district columns do not start at 0;
        // NULL in the column gives a bean with a null name.
        DistrictBean entity = new DistrictBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DistrictBean entity, int offset) {
        // Refills an existing bean in place instead of creating one, with the same null handling
        // as the constructor path.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /**
     * The insert's rowid is discarded because the entity has no field to hold it.
     */
    @Override
    protected final Void updateKeyAfterInsert(DistrictBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DistrictBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DistrictBean entity) {
        // Always false, so no DistrictBean is ever treated as already stored.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
