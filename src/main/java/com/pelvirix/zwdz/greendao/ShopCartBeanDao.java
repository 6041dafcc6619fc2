/*
 * Stores shopping-cart entries (ShopCartBean) as rows of the SQLite table "shopcart" through
 * greenDAO's AbstractDao, keyed by the long "_id" column. The Properties ordinals, the CREATE
 * TABLE column list, both bindValues overloads and both readEntity methods all rely on the same
 * column order: a property with ordinal n is bind slot n+1 and cursor column offset+n. Reads
 * through loadByKey and queryList use buildSelectSql, which left-joins product_discount on a
 * matching _id. loadEntity then reads the cart columns first and the discount columns after them,
 * attaching a ProductDiscountBean when one comes back. The session given to the two-argument
 * constructor is what the join, loadEntity and attachEntity use.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.ProductDiscountBean;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/**
 * DAO for table "shopcart".
 */
public class ShopCartBeanDao extends AbstractDao<ShopCartBean, Long> {

    public static final String TABLENAME = "shopcart";

    /**
     * Properties of entity ShopCartBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, so reordering or inserting a property means
         * updating createTable, both bindValues methods and both readEntity methods in step.
         */
        public final static Property qty = new Property(0, int.class, "qty", false, "QTY");
        public final static Property price = new Property(1, float.class, "price", false, "PRICE");
        /**
         * The primary key is a primitive long stored in "_id", so every entity carries some key
         * value even before it is inserted.
         */
        public final static Property id = new Property(2, long.class, "id", true, "_id");
        public final static Property productName = new Property(3, String.class, "productName", false, "PRODUCT_NAME");
        public final static Property productTypeId = new Property(4, String.class, "productTypeId", false, "PRODUCT_TYPE_ID");
        public final static Property productId = new Property(5, String.class, "productId", false, "PRODUCT_ID");
        public final static Property sizeId = new Property(6, String.class, "sizeId", false, "SIZE_ID");
        public final static Property sizeName = new Property(7, String.class, "sizeName", false, "SIZE_NAME");
        public final static Property smallProductImgSrc = new Property(8, String.class, "smallProductImgSrc", false, "SMALL_PRODUCT_IMG_SRC");
        public final static Property bigProductImgSrc = new Property(9, String.class, "bigProductImgSrc", false, "BIG_PRODUCT_IMG_SRC");
        public final static Property sizeTableUrl = new Property(10, String.class, "sizeTableUrl", false, "SIZE_TABLE_URL");
        public final static Property subtotal = new Property(11, float.class, "subtotal", false, "SUBTOTAL");
        public final static Property appearanceName = new Property(12, String.class, "appearanceName", false, "APPEARANCE_NAME");
        public final static Property appearanceId = new Property(13, int.class, "appearanceId", false, "APPEARANCE_ID");
        public final static Property bigSrcFornt = new Property(14, String.class, "bigSrcFornt", false, "BIG_SRC_FORNT");
        public final static Property smallSrcFront = new Property(15, String.class, "smallSrcFront", false, "SMALL_SRC_FRONT");
        public final static Property bigSrcTails = new Property(16, String.class, "bigSrcTails", false, "BIG_SRC_TAILS");
        public final static Property smallSrcTails = new Property(17, String.class, "smallSrcTails", false, "SMALL_SRC_TAILS");
    }

    /**
     * Caches the joined SELECT text; buildSelectSql fills it on first use and returns the same
     * string afterwards.
     */
    private String selectSql;

    /**
     * Set only by the two-argument constructor; buildSelectSql, loadEntity and attachEntity read
     * it, so the join queries need a DAO built with a session.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, which is enough for the plain AbstractDao operations but not for the
     * joined reads below.
     */
    public ShopCartBeanDao(DaoConfig config) {
        super(config);
    }
    
    public ShopCartBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table when it already exists is a no-op instead of
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by Java primitives are NOT NULL; the string columns allow NULL, matching
        // the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"shopcart\" (" +
                "\"QTY\" INTEGER NOT NULL ," + // 0: qty
                "\"PRICE\" REAL NOT NULL ," + // 1: price
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 2: id
                "\"PRODUCT_NAME\" TEXT," + // 3: productName
                "\"PRODUCT_TYPE_ID\" TEXT," + // 4: productTypeId
                "\"PRODUCT_ID\" TEXT," + // 5: productId
                "\"SIZE_ID\" TEXT," + // 6: sizeId
                "\"SIZE_NAME\" TEXT," + // 7: sizeName
                "\"SMALL_PRODUCT_IMG_SRC\" TEXT," + // 8: smallProductImgSrc
                "\"BIG_PRODUCT_IMG_SRC\" TEXT," + // 9: bigProductImgSrc
                "\"SIZE_TABLE_URL\" TEXT," + // 10: sizeTableUrl
                "\"SUBTOTAL\" REAL NOT NULL ," + // 11: subtotal
                "\"APPEARANCE_NAME\" TEXT," + // 12: appearanceName
                "\"APPEARANCE_ID\" INTEGER NOT NULL ," + // 13: appearanceId
                "\"BIG_SRC_FORNT\" TEXT," + // 14: bigSrcFornt
                "\"SMALL_SRC_FRONT\" TEXT," + // 15: smallSrcFront
                "\"BIG_SRC_TAILS\" TEXT," + // 16: bigSrcTails
                "\"SMALL_SRC_TAILS\" TEXT);"); // 17: smallSrcTails
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"shopcart\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShopCartBean entity) {
        // Clearing first matters because null strings are skipped below rather than bound; a
        // skipped slot then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Slots are 1-based: qty (ordinal 0) goes to slot 1, and smallSrcTails (ordinal 17) to
        // slot 18.
        stmt.bindLong(1, entity.getQty());
        stmt.bindDouble(2, entity.getPrice());
        // The key is always bound from the entity, so the stored row uses whatever id the entity
        // holds at that moment.
        stmt.bindLong(3, entity.getId());
 
        String productName = entity.getProductName();
        // A null string leaves slot 4 unbound, which after clearBindings writes NULL into
        // PRODUCT_NAME.
        if (productName != null) {
            stmt.bindString(4, productName);
        }
 
        String productTypeId = entity.getProductTypeId();
        if (productTypeId != null) {
            stmt.bindString(5, productTypeId);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(6, productId);
        }
 
        String sizeId = entity.getSizeId();
        if (sizeId != null) {
            stmt.bindString(7, sizeId);
        }
 
        String sizeName = entity.getSizeName();
        if (sizeName != null) {
            stmt.bindString(8, sizeName);
        }
 
        String smallProductImgSrc = entity.getSmallProductImgSrc();
        if (smallProductImgSrc != null) {
            stmt.bindString(9, smallProductImgSrc);
        }
 
        String bigProductImgSrc = entity.getBigProductImgSrc();
        if (bigProductImgSrc != null) {
            stmt.bindString(10, bigProductImgSrc);
        }
 
        String sizeTableUrl = entity.getSizeTableUrl();
        if (sizeTableUrl != null) {
            stmt.bindString(11, sizeTableUrl);
        }
        // The float subtotal is widened to double for binding; the REAL column stores it as a
        // floating-point value.
        stmt.bindDouble(12, entity.getSubtotal());
 
        String appearanceName = entity.getAppearanceName();
        if (appearanceName != null) {
            stmt.bindString(13, appearanceName);
        }
        // appearanceId is a primitive int, so it is always bound and satisfies the NOT NULL
        // column.
        stmt.bindLong(14, entity.getAppearanceId());
 
        String bigSrcFornt = entity.getBigSrcFornt();
        if (bigSrcFornt != null) {
            stmt.bindString(15, bigSrcFornt);
        }
 
        String smallSrcFront = entity.getSmallSrcFront();
        if (smallSrcFront != null) {
            stmt.bindString(16, smallSrcFront);
        }
 
        String bigSrcTails = entity.getBigSrcTails();
        if (bigSrcTails != null) {
            stmt.bindString(17, bigSrcTails);
        }
 
        String smallSrcTails = entity.getSmallSrcTails();
        if (smallSrcTails != null) {
            stmt.bindString(18, smallSrcTails);
        }
    }

    /**
     * Same slot layout as the DatabaseStatement overload, written against Android's
     * SQLiteStatement; a change to the columns has to be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ShopCartBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getQty());
        stmt.bindDouble(2, entity.getPrice());
        stmt.bindLong(3, entity.getId());
 
        String productName = entity.getProductName();
        if (productName != null) {
            stmt.bindString(4, productName);
        }
 
        String productTypeId = entity.getProductTypeId();
        if (productTypeId != null) {
            stmt.bindString(5, productTypeId);
        }
 
        String productId = entity.getProductId();
        if (productId != null) {
            stmt.bindString(6, productId);
        }
 
        String sizeId = entity.getSizeId();
        if (sizeId != null) {
            stmt.bindString(7, sizeId);
        }
 
        String sizeName = entity.getSizeName();
        if (sizeName != null) {
            stmt.bindString(8, sizeName);
        }
 
        String smallProductImgSrc = entity.getSmallProductImgSrc();
        if (smallProductImgSrc != null) {
            stmt.bindString(9, smallProductImgSrc);
        }
 
        String bigProductImgSrc = entity.getBigProductImgSrc();
        if (bigProductImgSrc != null) {
            stmt.bindString(10, bigProductImgSrc);
        }
 
        String sizeTableUrl = entity.getSizeTableUrl();
        if (sizeTableUrl != null) {
            stmt.bindString(11, sizeTableUrl);
        }
        stmt.bindDouble(12, entity.getSubtotal());
 
        String appearanceName = entity.getAppearanceName();
        if (appearanceName != null) {
            stmt.bindString(13, appearanceName);
        }
        stmt.bindLong(14, entity.getAppearanceId());
 
        String bigSrcFornt = entity.getBigSrcFornt();
        if (bigSrcFornt != null) {
            stmt.bindString(15, bigSrcFornt);
        }
 
        String smallSrcFront = entity.getSmallSrcFront();
        if (smallSrcFront != null) {
            stmt.bindString(16, smallSrcFront);
        }
 
        String bigSrcTails = entity.getBigSrcTails();
        if (bigSrcTails != null) {
            stmt.bindString(17, bigSrcTails);
        }
 
        String smallSrcTails = entity.getSmallSrcTails();
        if (smallSrcTails != null) {
            stmt.bindString(18, smallSrcTails);
        }
    }

    @Override
    protected final void attachEntity(ShopCartBean entity) {
        // The base call registers the entity with the DAO first; the session is then handed to the
        // entity so it can reach other DAOs through it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the third column (ordinal 2), so it sits at offset + 2 within the row.
        return cursor.getLong(offset + 2);
    }    

    @Override
    public ShopCartBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; string columns check isNull so SQL NULL becomes Java
        // null, while primitive columns are read straight into int, float or long.
        ShopCartBean entity = new ShopCartBean(
            cursor.getInt(offset + 0), // qty
            cursor.getFloat(offset + 1), // price
            cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // productTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // productId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // sizeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sizeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // smallProductImgSrc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // bigProductImgSrc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sizeTableUrl
            cursor.getFloat(offset + 11), // subtotal
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appearanceName
            cursor.getInt(offset + 13), // appearanceId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // bigSrcFornt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // smallSrcFront
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bigSrcTails
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // smallSrcTails
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShopCartBean entity, int offset) {
        // Refreshes an existing instance in place using the same column positions as the
        // constructor form, overwriting every field including id.
        entity.setQty(cursor.getInt(offset + 0));
        entity.setPrice(cursor.getFloat(offset + 1));
        entity.setId(cursor.getLong(offset + 2));
        entity.setProductName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setProductTypeId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProductId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSizeId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSizeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSmallProductImgSrc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBigProductImgSrc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSizeTableUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSubtotal(cursor.getFloat(offset + 11));
        entity.setAppearanceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAppearanceId(cursor.getInt(offset + 13));
        entity.setBigSrcFornt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSmallSrcFront(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBigSrcTails(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSmallSrcTails(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShopCartBean entity, long rowId) {
        // Copies the row id that SQLite assigned on insert into the entity, so the in-memory
        // object and the row share the same key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShopCartBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShopCartBean entity) {
        // Since id is a primitive long, every entity has a key value; this method throws instead
        // of answering whether one is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows rows already in the database to be rewritten by update calls.
        return true;
    }
    
    /**
     * Produces "SELECT T.<cart columns>,T0.<discount columns> FROM shopcart T LEFT JOIN
     * product_discount T0 ON T._id=T0._id ". The LEFT JOIN keeps cart rows that have no discount
     * row; their T0 columns come back NULL.
     */
    protected String buildSelectSql() {
        if(selectSql == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getProductDiscountBeanDao().getAllColumns());
            builder.append(" FROM shopcart T");

            builder.append(" LEFT JOIN product_discount T0 ON T.\"_id\"=T0.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadByKey and
            // queryList do.
            builder.append(' ');
            selectSql = builder.toString();
        }
        return selectSql;
    }

    protected ShopCartBean loadEntity(Cursor cursor, boolean lock) {
        // Cart columns start at position 0 of each joined row; lock tells greenDAO whether to take
        // the identity-scope lock for this single entity.
        ShopCartBean entity = loadCurrent(cursor, 0, lock);
        // The discount columns follow the cart columns, so with 18 cart columns the first discount
        // column is at position 18.
        int offset = getAllColumns().length;
        ProductDiscountBean priceDiscountBean = loadCurrentOther(daoSession.getProductDiscountBeanDao(), cursor, offset);
         // When no discount entity is produced, the setter is skipped and priceDiscount is left as
         // it was on the entity.
         if(priceDiscountBean != null) {
            entity.setPriceDiscount(priceDiscountBean);
        }

        return entity;    
    }

    public ShopCartBean loadByKey(Long key) {
        // Requires the table to have exactly one primary-key column, since the lookup below binds
        // a single value.
        assertSinglePk();
        // A null key returns null without running any query.
        if(key != null) {
            StringBuilder builder = new StringBuilder(buildSelectSql());
            // The fixed SQL ends in a space, so this yields "... WHERE T."_id"=?" with the key
            // passed as a string argument.
            builder.append("WHERE ");
            SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
            final String sql = builder.toString();
            final String[] keyArray = new String[]{key.toString()};
            final Cursor cursor = db.rawQuery(sql,keyArray);
            try {
                // No row gives null, and more than one row raises IllegalStateException; only a
                // single match is turned into an entity.
                boolean available = cursor.moveToFirst();
                if (!available) {
                    return null;
                } else if (!cursor.isLast()) {
                    throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
                } else {
                    // Passes lock true because this path does not already hold the identity-scope
                    // lock.
                    return loadEntity(cursor, true);
                }
            }
            finally {
                cursor.close();
            }
        }
        return null;
    }

    public List<ShopCartBean> readList(Cursor cursor) {
        // The row count pre-sizes the list so it does not grow while rows are added.
        final int count = cursor.getCount();
        final List<ShopCartBean> list = new ArrayList<ShopCartBean>(count);
        if(cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count entries,
            // which is why each loadEntity call below passes lock false.
            if(identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadEntity(cursor, false));
                }
                while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws.
                if(identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Closes the cursor whether readList returns normally or throws, so callers hand over
     * ownership of the cursor.
     */
    protected List<ShopCartBean> readListAndClose(Cursor cursor) {
        try {
            return readList(cursor);
        }
        finally {
            cursor.close();
        }
    }

    /**
     * The where text is appended right after the joined SELECT, so it must start with its own
     * clause, e.g. queryList("WHERE T.PRODUCT_ID=?", id). Because both tables have an _id column,
     * columns should carry the T or T0 prefix.
     */
    public List<ShopCartBean> queryList(String where, String... selectionArgs) {
        return  readListAndClose(db.rawQuery(buildSelectSql() + where, selectionArgs));
    }

   

}
