/*
 * Maps ProductSizeBean objects to the product_size table and loads the size list of one shopcart
 * row. bindValues writes five fields into slots 1 to 5 in createTable's column order and
 * readEntity reads them from the same positions, while the key hooks use the nullable rowId that
 * SQLite fills on insert. _queryShopCartBean_SizeList builds a cached query once and then only
 * swaps its tagId parameter. Keeping Properties ordinals, slots and cursor positions aligned is
 * what makes reads and writes agree.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.ProductSizeBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "product_size". TAG_ID holds the id of the shopcart row the size belongs to.
 */
public class ProductSizeBeanDao extends AbstractDao<ProductSizeBean, Long> {

    public static final String TABLENAME = "product_size";

    /**
     * Properties of entity ProductSizeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * rowId is a nullable Long so a new size can be inserted without a key and receive one
         * from AUTOINCREMENT.
         */
        public final static Property rowId = new Property(0, Long.class, "rowId", true, "_id");
        /**
         * id is a primitive int in an INTEGER NOT NULL column, so an unset id is stored as 0.
         */
        public final static Property id = new Property(1, int.class, "id", false, "ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property defaultX = new Property(3, boolean.class, "defaultX", false, "DEFAULT_X");
        public final static Property tagId = new Property(4, long.class, "tagId", false, "TAG_ID");
    }

    /**
     * Lazily built by _queryShopCartBean_SizeList and reused by later calls; null until the first
     * one.
     */
    private Query<ProductSizeBean> shopCartBean_SizeListQuery;

    public ProductSizeBeanDao(DaoConfig config) {
        super(config);
    }

    public ProductSizeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"product_size\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"DEFAULT_X\" INTEGER NOT NULL ," + // 3: defaultX
                "\"TAG_ID\" INTEGER NOT NULL );"); // 4: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"product_size\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductSizeBean entity) {
        // Clearing first stops a reused statement from keeping an earlier entity's rowId or name
        // in slots that are bound only when non-null.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        // Leaving slot 1 unbound for a null rowId lets SQLite choose the next key on insert.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // defaultX is stored as 1 for true and 0 for false.
        stmt.bindLong(4, entity.getDefaultX() ? 1L: 0L);
        // tagId is always bound; a bean never tagged is stored under tag 0.
        stmt.bindLong(5, entity.getTagId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductSizeBean entity) {
        // Same binding as the DatabaseStatement overload, slot for slot.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getDefaultX() ? 1L: 0L);
        stmt.bindLong(5, entity.getTagId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Gives null for a NULL _id rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProductSizeBean readEntity(Cursor cursor, int offset) {
        // cursor.getShort(...) != 0 turns the stored 1 or 0 back into true or false; id and tagId
        // are read as primitives because their columns are NOT NULL.
        ProductSizeBean entity = new ProductSizeBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getShort(offset + 3) != 0, // defaultX
            cursor.getLong(offset + 4) // tagId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductSizeBean entity, int offset) {
        // Refills the given bean in place, using the same column positions as the constructor
        // path.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDefaultX(cursor.getShort(offset + 3) != 0);
        entity.setTagId(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProductSizeBean entity, long rowId) {
        // Copies the new rowid into the bean so it can later be updated or deleted as the same
        // row.
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductSizeBean entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductSizeBean entity) {
        // True only once a rowId is set, either by the caller or by updateKeyAfterInsert.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "sizeList" to-many relationship of ShopCartBean. */
    public List<ProductSizeBean> _queryShopCartBean_SizeList(long tagId) {
        // Synchronizing on the DAO makes the first build happen once even when several threads
        // call at the same time.
        synchronized (this) {
            if (shopCartBean_SizeListQuery == null) {
                QueryBuilder<ProductSizeBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.tagId.eq(null));
                shopCartBean_SizeListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setting tagId here cannot clash with another
        // thread's call.
        Query<ProductSizeBean> query = shopCartBean_SizeListQuery.forCurrentThread();
        query.setParameter(0, tagId);
        // Returns all sizes whose TAG_ID equals tagId, or an empty list.
        return query.list();
    }

}
