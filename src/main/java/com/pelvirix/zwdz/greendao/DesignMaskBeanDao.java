/*
 * Persists DesignMaskBean as the NAME and HTML text columns of the design_mask table through
 * greenDAO. createTable and dropTable handle the schema, bindValues fills a statement from the
 * bean's two fields, and readEntity builds or refills a bean from a cursor row. The table has no
 * key, so readKey, getKey and updateKeyAfterInsert return null and hasKey returns false. No bean
 * can therefore be fetched or matched by key.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.DesignMaskBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "design_mask". It has no primary key, so the key type is Void.
 */
public class DesignMaskBeanDao extends AbstractDao<DesignMaskBean, Void> {

    public static final String TABLENAME = "design_mask";

    /**
     * Properties of entity DesignMaskBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property name = new Property(0, String.class, "name", false, "NAME");
        public final static Property html = new Property(1, String.class, "html", false, "HTML");
    }

    public DesignMaskBeanDao(DaoConfig config) {
        super(config);
    }

    public DesignMaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NAME comes before HTML, and the Property ordinals, bind indexes and cursor offsets below
        // all follow this order.
        db.execSQL("CREATE TABLE " + constraint + "\"design_mask\" (" + //
                "\"NAME\" TEXT," + // 0: name
                "\"HTML\" TEXT);"); // 1: html
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"design_mask\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DesignMaskBean entity) {
        // Bindings are cleared first so that a null name or html is written as NULL, not as the
        // previous bean's text.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String html = entity.getHtml();
        if (html != null) {
            // HTML goes to bind index 2, as a plain string.
            stmt.bindString(2, html);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DesignMaskBean entity) {
        // The same binding, for Android's SQLiteStatement type.
        stmt.clearBindings();
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String html = entity.getHtml();
        if (html != null) {
            stmt.bindString(2, html);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DesignMaskBean readEntity(Cursor cursor, int offset) {
        // Reads NAME at offset and HTML at offset + 1; with offset 0, that is cursor columns 0 and
        // 1.
        DesignMaskBean entity = new DesignMaskBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // html
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DesignMaskBean entity, int offset) {
        // Refills the given bean in place, so a reused bean loses its earlier values.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHtml(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(DesignMaskBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DesignMaskBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DesignMaskBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
