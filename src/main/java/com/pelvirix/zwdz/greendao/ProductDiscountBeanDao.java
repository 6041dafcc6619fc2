/*
 * Maps ProductDiscountBean objects to the product_discount table, whose key is a primitive id the
 * caller supplies rather than one SQLite generates. bindValues always binds the id and discount
 * and binds the message only when non-null; readEntity reads the three columns back in the same
 * order. Because the key is a primitive long, it is never null, and hasKey throws rather than
 * answer.
 */
package com.pelvirix.zwdz.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirix.zwdz.greendao.bean.ProductDiscountBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "product_discount". Its _id is the id of the shopcart row the discount belongs
 * to, which is what ShopCartBeanDao joins on.
 */
public class ProductDiscountBeanDao extends AbstractDao<ProductDiscountBean, Long> {

    public static final String TABLENAME = "product_discount";

    /**
     * Properties of entity ProductDiscountBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long key, so every entity has a key value; an unset one is 0.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property discount = new Property(1, float.class, "discount", false, "DISCOUNT");
        public final static Property disccountMsg = new Property(2, String.class, "disccountMsg", false, "DISCCOUNT_MSG");
    }


    public ProductDiscountBeanDao(DaoConfig config) {
        super(config);
    }

    public ProductDiscountBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes _id the rowid alias; inserting an id
        // already present fails on the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"product_discount\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DISCOUNT\" REAL NOT NULL ," + // 1: discount
                "\"DISCCOUNT_MSG\" TEXT);"); // 2: disccountMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"product_discount\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductDiscountBean entity) {
        stmt.clearBindings();
        // The id is bound unconditionally, so a bean whose id was never set goes in with key 0.
        stmt.bindLong(1, entity.getId());
        // The float is widened to double for binding, and the column is REAL NOT NULL; a bean
        // never given a discount stores 0.0.
        stmt.bindDouble(2, entity.getDiscount());
 
        String disccountMsg = entity.getDisccountMsg();
        if (disccountMsg != null) {
            stmt.bindString(3, disccountMsg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductDiscountBean entity) {
        // The same binding as the other overload; the slot order id, discount, message follows the
        // table's columns.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindDouble(2, entity.getDiscount());
 
        String disccountMsg = entity.getDisccountMsg();
        if (disccountMsg != null) {
            stmt.bindString(3, disccountMsg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is NOT NULL, so the key is read directly with no null check.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ProductDiscountBean readEntity(Cursor cursor, int offset) {
        // Only the message can come back null; id and discount read as primitives.
        ProductDiscountBean entity = new ProductDiscountBean( //
            cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // discount
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // disccountMsg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductDiscountBean entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setDiscount(cursor.getFloat(offset + 1));
        entity.setDisccountMsg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProductDiscountBean entity, long rowId) {
        // Since the id was bound as _id, the rowid SQLite returns is that same id, so this
        // write-back leaves the value unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductDiscountBean entity) {
        if(entity != null) {
            // The primitive id is boxed; a non-null entity always yields a non-null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductDiscountBean entity) {
        // Throws UnsupportedOperationException on every call, so no caller may ask this DAO
        // whether an entity has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
