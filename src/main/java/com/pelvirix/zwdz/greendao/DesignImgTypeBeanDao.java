/*
 * Stores DesignImgTypeBean as the ID, NAME and TYPE_ID text columns of design_img_type through
 * greenDAO, with keyless binding and offset-based cursor reading. It also serves the subCg to-many
 * relation of DesignGalleryTypeBean. The query that filters on TYPE_ID is built on first use,
 * cached, and rerun with a new type id on each call.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.DesignImgTypeBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "design_img_type". It has no primary key, so the key type is Void. The rows of
 * one gallery category share its id in TYPE_ID.
 */
public class DesignImgTypeBeanDao extends AbstractDao<DesignImgTypeBean, Void> {

    public static final String TABLENAME = "design_img_type";

    /**
     * Properties of entity DesignImgTypeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, String.class, "id", false, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property typeId = new Property(2, String.class, "typeId", false, "TYPE_ID");
    }

    /**
     * Built lazily inside _queryDesignGalleryTypeBean_SubCg and shared by every thread; once set,
     * it is never rebuilt.
     */
    private Query<DesignImgTypeBean> designGalleryTypeBean_SubCgQuery;

    public DesignImgTypeBeanDao(DaoConfig config) {
        super(config);
    }

    public DesignImgTypeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TYPE_ID is an ordinary TEXT column with no index or constraint, so the relation holds
        // only through matching strings.
        db.execSQL("CREATE TABLE " + constraint + "\"design_img_type\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"TYPE_ID\" TEXT);"); // 2: typeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"design_img_type\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DesignImgTypeBean entity) {
        // Cleared first so that null fields stay SQL NULL instead of taking the previous bean's
        // binding.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            // Bind index 3 belongs to TYPE_ID, ordinal 2. A row stored with a NULL TYPE_ID never
            // matches the "=" filter of the subCg query.
            stmt.bindString(3, typeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DesignImgTypeBean entity) {
        // The same three bindings, for Android's SQLiteStatement; the indexes must stay in step
        // with the method above.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String typeId = entity.getTypeId();
        if (typeId != null) {
            stmt.bindString(3, typeId);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public DesignImgTypeBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2, in the ordinal order of
        // Properties.
        DesignImgTypeBean entity = new DesignImgTypeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // typeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DesignImgTypeBean entity, int offset) {
        // Overwrites all three fields of an existing bean, setting a field to null where its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(DesignImgTypeBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(DesignImgTypeBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(DesignImgTypeBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "subCg" to-many relationship of DesignGalleryTypeBean. */
    public List<DesignImgTypeBean> _queryDesignGalleryTypeBean_SubCg(String typeId) {
        // Locking only around the lazy build keeps two threads from each creating the query. The
        // field is read after the lock, once it has been set.
        synchronized (this) {
            if (designGalleryTypeBean_SubCgQuery == null) {
                QueryBuilder<DesignImgTypeBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real type id is set for each call below.
                queryBuilder.where(Properties.typeId.eq(null));
                designGalleryTypeBean_SubCgQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // cannot alter a list being fetched on another thread.
        Query<DesignImgTypeBean> query = designGalleryTypeBean_SubCgQuery.forCurrentThread();
        query.setParameter(0, typeId);
        // For example, typeId "5" returns every row whose TYPE_ID is "5", and an empty list when
        // none match.
        return query.list();
    }

}
