/*
 * Maps ProductColorBean objects to the product_color table and loads the colour list of one
 * shopcart row. bindValues writes the seven fields into slots 1 to 7 in createTable's column
 * order, readEntity reads them back from the same positions, and the key hooks use the nullable
 * rowId, which SQLite fills on insert. _queryShopCartBean_ColorList builds one cached query on
 * first use and reuses it for every tagId. Slot numbers, cursor positions and the Properties
 * ordinals all have to stay in step.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.ProductColorBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "product_color". TAG_ID holds the id of the shopcart row the colour belongs to.
 */
public class ProductColorBeanDao extends AbstractDao<ProductColorBean, Long> {

    public static final String TABLENAME = "product_color";

    /**
     * Properties of entity ProductColorBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * rowId is a nullable Long so a new entity can go in without a key; the table's
         * AUTOINCREMENT column supplies it.
         */
        public final static Property rowId = new Property(0, Long.class, "rowId", true, "_id");
        public final static Property id = new Property(1, String.class, "id", false, "ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property colors = new Property(3, String.class, "colors", false, "COLORS");
        public final static Property imgStr = new Property(4, String.class, "imgStr", false, "IMG_STR");
        /**
         * The boolean is stored as INTEGER, 1 for true and 0 for false, in a NOT NULL column.
         */
        public final static Property defaultX = new Property(5, boolean.class, "defaultX", false, "DEFAULT_X");
        public final static Property tagId = new Property(6, long.class, "tagId", false, "TAG_ID");
    }

    /**
     * Built once on first call of _queryShopCartBean_ColorList and shared by all later calls; null
     * until then.
     */
    private Query<ProductColorBean> shopCartBean_ColorListQuery;

    public ProductColorBeanDao(DaoConfig config) {
        super(config);
    }

    public ProductColorBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"product_color\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: rowId
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"COLORS\" TEXT," + // 3: colors
                "\"IMG_STR\" TEXT," + // 4: imgStr
                "\"DEFAULT_X\" INTEGER NOT NULL ," + // 5: defaultX
                "\"TAG_ID\" INTEGER NOT NULL );"); // 6: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"product_color\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductColorBean entity) {
        // Clearing first matters because each nullable field is bound only when non-null, so an
        // unbound slot must not keep the value of an earlier entity.
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        // A null rowId leaves slot 1 unbound, so SQLite treats it as NULL and assigns the next key
        // on insert.
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(4, colors);
        }
 
        String imgStr = entity.getImgStr();
        if (imgStr != null) {
            stmt.bindString(5, imgStr);
        }
        // true is written as 1 and false as 0, matching the INTEGER NOT NULL column.
        stmt.bindLong(6, entity.getDefaultX() ? 1L: 0L);
        // tagId is a primitive, so it is always bound; a bean never given a tag is stored with 0.
        stmt.bindLong(7, entity.getTagId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductColorBean entity) {
        stmt.clearBindings();
 
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(4, colors);
        }
 
        String imgStr = entity.getImgStr();
        if (imgStr != null) {
            stmt.bindString(5, imgStr);
        }
        // Same conversion as the other overload: true becomes 1, false 0.
        stmt.bindLong(6, entity.getDefaultX() ? 1L: 0L);
        stmt.bindLong(7, entity.getTagId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, which lets callers tell a keyless row from key
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProductColorBean readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 reverses the 1/0 encoding: a stored 1 gives defaultX true, 0 gives
        // false.
        ProductColorBean entity = new ProductColorBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // colors
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgStr
            cursor.getShort(offset + 5) != 0, // defaultX
            cursor.getLong(offset + 6) // tagId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductColorBean entity, int offset) {
        // Overwrites every field of the given bean, including rowId, with the row at offset.
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColors(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgStr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDefaultX(cursor.getShort(offset + 5) != 0);
        entity.setTagId(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProductColorBean entity, long rowId) {
        // Writes SQLite's new rowid back into the bean, so later update or delete calls on the
        // same object find its row.
        entity.setRowId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductColorBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductColorBean entity) {
        // A bean without rowId counts as not yet stored; unlike getKey, a null entity throws here.
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "colorList" to-many relationship of ShopCartBean. */
    public List<ProductColorBean> _queryShopCartBean_ColorList(long tagId) {
        // The lock makes sure only one thread builds the query; eq(null) is a placeholder
        // parameter replaced on every call.
        synchronized (this) {
            if (shopCartBean_ColorListQuery == null) {
                QueryBuilder<ProductColorBean> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.tagId.eq(null));
                shopCartBean_ColorListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here does not
        // change the query another thread is running.
        Query<ProductColorBean> query = shopCartBean_ColorListQuery.forCurrentThread();
        query.setParameter(0, tagId);
        // Returns every row whose TAG_ID equals tagId, or an empty list when none match.
        return query.list();
    }

}
