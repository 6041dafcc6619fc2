/*
 * Persists DesignGalleryTypeBean as the ID and NAME text columns of design_gallery_type through
 * greenDAO. Fields are bound in order on insert and read back by cursor offset. Neither column is
 * a primary key, so the key methods return null and hasKey returns false. The two-argument
 * constructor keeps the session, and attachEntity passes it to each entity the DAO attaches,
 * giving the bean the session it needs to reach its subCg rows in DesignImgTypeBeanDao.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.DesignGalleryTypeBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "design_gallery_type". It has no primary key, so the key type is Void. Loaded
 * entities get the session, which resolves their subCg list.
 */
public class DesignGalleryTypeBeanDao extends AbstractDao<DesignGalleryTypeBean, Void> {

    public static final String TABLENAME = "design_gallery_type";

    /**
     * Properties of entity DesignGalleryTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, String.class, "id", false, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
    }

    /**
     * Null when the one-argument constructor was used; attached entities then receive a null
     * session.
     */
    private DaoSession daoSession;

    public DesignGalleryTypeBeanDao(DaoConfig config) {
        super(config);
    }

    public DesignGalleryTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in Property ordinal order, ID then NAME, and bindValues and readEntity
        // rely on that order.
        db.execSQL("CREATE TABLE " + constraint + "\"design_gallery_type\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"design_gallery_type\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DesignGalleryTypeBean entity) {
        // Cleared first so that a null id or name ends up as SQL NULL, not as a value left over
        // from the previous bean.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Index 2 belongs to NAME, ordinal 1. A null id is skipped without shifting this
            // index.
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DesignGalleryTypeBean entity) {
        // Mirrors the DatabaseStatement version above, for Android's SQLiteStatement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void attachEntity(DesignGalleryTypeBean entity) {
        super.attachEntity(entity);
        // Every bean attached through this DAO carries the session kept by the constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DesignGalleryTypeBean readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset: with offset 3, ID comes from cursor column 3 and
        // NAME from column 4.
        DesignGalleryTypeBean entity = new DesignGalleryTypeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DesignGalleryTypeBean entity, int offset) {
        // Refills an existing bean in place, setting fields to null for NULL columns instead of
        // keeping their old values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(DesignGalleryTypeBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DesignGalleryTypeBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DesignGalleryTypeBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
