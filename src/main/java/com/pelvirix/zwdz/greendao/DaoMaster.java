/*
 * Schema entry point for greenDAO at version 4, covering 11 DAOs. Static helpers create or drop
 * every table, and OpenHelper creates the tables when a database is first made. DevOpenHelper
 * handles any version change by dropping and recreating all tables, which loses stored data.
 * Constructing a DaoMaster registers each DAO class, and each session built from it gets configs
 * cloned from that registry.
 */
package com.pelvirix.zwdz.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to every open helper and to the superclass; raising it triggers onUpgrade on existing
     * databases.
     */
    public static final int schemaVersion = 4;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The table order matches dropAllTables and the registration order in the constructor.
        CityBeanDao.createTable(db, ifNotExists);
        DesignColorBeanDao.createTable(db, ifNotExists);
        DesignGalleryTypeBeanDao.createTable(db, ifNotExists);
        DesignImgTypeBeanDao.createTable(db, ifNotExists);
        DesignMaskBeanDao.createTable(db, ifNotExists);
        DistrictBeanDao.createTable(db, ifNotExists);
        ProductColorBeanDao.createTable(db, ifNotExists);
        ProductDiscountBeanDao.createTable(db, ifNotExists);
        ProductSizeBeanDao.createTable(db, ifNotExists);
        ProvincesBeanDao.createTable(db, ifNotExists);
        ShopCartBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        CityBeanDao.dropTable(db, ifExists);
        DesignColorBeanDao.dropTable(db, ifExists);
        DesignGalleryTypeBeanDao.dropTable(db, ifExists);
        DesignImgTypeBeanDao.dropTable(db, ifExists);
        DesignMaskBeanDao.dropTable(db, ifExists);
        DistrictBeanDao.dropTable(db, ifExists);
        ProductColorBeanDao.dropTable(db, ifExists);
        ProductDiscountBeanDao.dropTable(db, ifExists);
        ProductSizeBeanDao.dropTable(db, ifExists);
        ProvincesBeanDao.dropTable(db, ifExists);
        ShopCartBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, schemaVersion);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, schemaVersion);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + schemaVersion);
            // ifNotExists is false here, so this expects an empty database.
            createAllTables(db, false);
        }
    }

    /**
     * Opens the database through a {@link DevOpenHelper} and returns a new session.
     */
    public static DaoSession openDevSession(Context context, String name) {
        // Each call opens a writable database and builds a new DaoMaster and session.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.createSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Each registerDaoClass call adds a DaoConfig to daoConfigMap; DaoSession looks up all 11
        // classes there and would fail on one left out.
        super(db, schemaVersion);
        registerDaoClass(CityBeanDao.class);
        registerDaoClass(DesignColorBeanDao.class);
        registerDaoClass(DesignGalleryTypeBeanDao.class);
        registerDaoClass(DesignImgTypeBeanDao.class);
        registerDaoClass(DesignMaskBeanDao.class);
        registerDaoClass(DistrictBeanDao.class);
        registerDaoClass(ProductColorBeanDao.class);
        registerDaoClass(ProductDiscountBeanDao.class);
        registerDaoClass(ProductSizeBeanDao.class);
        registerDaoClass(ProvincesBeanDao.class);
        registerDaoClass(ShopCartBeanDao.class);
    }

    @Override
    public AbstractDaoSession newSession() {
        return createSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    public DaoSession createSession() {
        // The default session uses the Session identity scope, so entities loaded within it are
        // cached by key.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession createSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops and recreates all tables on upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so tables missing from an older schema do not make the drop fail
            // before onCreate rebuilds them.
            dropAllTables(db, true);
            onCreate(db);
        }

    }
}
