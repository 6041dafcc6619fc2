/*
 * Per-session access to the 11 greenDAO DAOs. The constructor takes the DaoConfig registered by
 * DaoMaster for each DAO, clones it, and sets up an identity scope of the requested type. It then
 * builds a DAO on that clone bound to this session and registers the DAO under its entity class.
 * Because each session works on clones, the cached entities of one session never mix with
 * another's. clearIdentityScopes empties those caches, and the getters return the DAO instances
 * fixed at construction.
 */
package com.pelvirix.zwdz.greendao;

import com.pelvirix.zwdz.greendao.bean.CityBean;
import com.pelvirix.zwdz.greendao.bean.DesignColorBean;
import com.pelvirix.zwdz.greendao.bean.DesignGalleryTypeBean;
import com.pelvirix.zwdz.greendao.bean.DesignImgTypeBean;
import com.pelvirix.zwdz.greendao.bean.DesignMaskBean;
import com.pelvirix.zwdz.greendao.bean.DistrictBean;
import com.pelvirix.zwdz.greendao.bean.ProductColorBean;
import com.pelvirix.zwdz.greendao.bean.ProductDiscountBean;
import com.pelvirix.zwdz.greendao.bean.ProductSizeBean;
import com.pelvirix.zwdz.greendao.bean.ProvincesBean;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned clones of the master's configs, each holding this session's identity scope.
     */
    private final DaoConfig cityConfig;
    private final DaoConfig designColorConfig;
    private final DaoConfig designGalleryTypeConfig;
    private final DaoConfig designImgTypeConfig;
    private final DaoConfig designMaskConfig;
    private final DaoConfig districtConfig;
    private final DaoConfig productColorConfig;
    private final DaoConfig productDiscountConfig;
    private final DaoConfig productSizeConfig;
    private final DaoConfig provincesConfig;
    private final DaoConfig shopCartConfig;

    /**
     * Created once in the constructor and returned unchanged by the getters below.
     */
    private final CityBeanDao cityBeanDao;
    private final DesignColorBeanDao designColorBeanDao;
    private final DesignGalleryTypeBeanDao designGalleryTypeBeanDao;
    private final DesignImgTypeBeanDao designImgTypeBeanDao;
    private final DesignMaskBeanDao designMaskBeanDao;
    private final DistrictBeanDao districtBeanDao;
    private final ProductColorBeanDao productColorBeanDao;
    private final ProductDiscountBeanDao productDiscountBeanDao;
    private final ProductSizeBeanDao productSizeBeanDao;
    private final ProvincesBeanDao provincesBeanDao;
    private final ShopCartBeanDao shopCartBeanDao;

    /**
     * daoConfigMap must contain every DAO class used below, as DaoMaster's constructor registers
     * them; a missing entry makes get return null and clone throw.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up next local to this session and leaves the
        // master's shared config untouched.
        cityConfig = daoConfigMap.get(CityBeanDao.class).clone();
        // The type decides how entities are cached by key, e.g. Session caches them for this
        // session's lifetime.
        cityConfig.initIdentityScope(type);

        designColorConfig = daoConfigMap.get(DesignColorBeanDao.class).clone();
        designColorConfig.initIdentityScope(type);

        designGalleryTypeConfig = daoConfigMap.get(DesignGalleryTypeBeanDao.class).clone();
        designGalleryTypeConfig.initIdentityScope(type);

        designImgTypeConfig = daoConfigMap.get(DesignImgTypeBeanDao.class).clone();
        designImgTypeConfig.initIdentityScope(type);

        designMaskConfig = daoConfigMap.get(DesignMaskBeanDao.class).clone();
        designMaskConfig.initIdentityScope(type);

        districtConfig = daoConfigMap.get(DistrictBeanDao.class).clone();
        districtConfig.initIdentityScope(type);

        productColorConfig = daoConfigMap.get(ProductColorBeanDao.class).clone();
        productColorConfig.initIdentityScope(type);

        productDiscountConfig = daoConfigMap.get(ProductDiscountBeanDao.class).clone();
        productDiscountConfig.initIdentityScope(type);

        productSizeConfig = daoConfigMap.get(ProductSizeBeanDao.class).clone();
        productSizeConfig.initIdentityScope(type);

        provincesConfig = daoConfigMap.get(ProvincesBeanDao.class).clone();
        provincesConfig.initIdentityScope(type);

        shopCartConfig = daoConfigMap.get(ShopCartBeanDao.class).clone();
        shopCartConfig.initIdentityScope(type);

        // Each DAO gets its own cloned config and a back-reference to this session.
        cityBeanDao = new CityBeanDao(cityConfig, this);
        designColorBeanDao = new DesignColorBeanDao(designColorConfig, this);
        designGalleryTypeBeanDao = new DesignGalleryTypeBeanDao(designGalleryTypeConfig, this);
        designImgTypeBeanDao = new DesignImgTypeBeanDao(designImgTypeConfig, this);
        designMaskBeanDao = new DesignMaskBeanDao(designMaskConfig, this);
        districtBeanDao = new DistrictBeanDao(districtConfig, this);
        productColorBeanDao = new ProductColorBeanDao(productColorConfig, this);
        productDiscountBeanDao = new ProductDiscountBeanDao(productDiscountConfig, this);
        productSizeBeanDao = new ProductSizeBeanDao(productSizeConfig, this);
        provincesBeanDao = new ProvincesBeanDao(provincesConfig, this);
        shopCartBeanDao = new ShopCartBeanDao(shopCartConfig, this);

        // Maps each entity class to its DAO, so the session's generic entity operations can find
        // the right DAO.
        registerDao(CityBean.class, cityBeanDao);
        registerDao(DesignColorBean.class, designColorBeanDao);
        registerDao(DesignGalleryTypeBean.class, designGalleryTypeBeanDao);
        registerDao(DesignImgTypeBean.class, designImgTypeBeanDao);
        registerDao(DesignMaskBean.class, designMaskBeanDao);
        registerDao(DistrictBean.class, districtBeanDao);
        registerDao(ProductColorBean.class, productColorBeanDao);
        registerDao(ProductDiscountBean.class, productDiscountBeanDao);
        registerDao(ProductSizeBean.class, productSizeBeanDao);
        registerDao(ProvincesBean.class, provincesBeanDao);
        registerDao(ShopCartBean.class, shopCartBeanDao);
    }

    /**
     * Drops every cached entity, so later loads read from the database again instead of returning
     * cached instances.
     */
    public void clearIdentityScopes() {
        cityConfig.clearIdentityScope();
        designColorConfig.clearIdentityScope();
        designGalleryTypeConfig.clearIdentityScope();
        designImgTypeConfig.clearIdentityScope();
        designMaskConfig.clearIdentityScope();
        districtConfig.clearIdentityScope();
        productColorConfig.clearIdentityScope();
        productDiscountConfig.clearIdentityScope();
        productSizeConfig.clearIdentityScope();
        provincesConfig.clearIdentityScope();
        shopCartConfig.clearIdentityScope();
    }

    /**
     * Returns the same DAO instance on every call for the life of the session.
     */
    public CityBeanDao getCityBeanDao() {
        return cityBeanDao;
    }

    public DesignColorBeanDao getDesignColorBeanDao() {
        return designColorBeanDao;
    }

    public DesignGalleryTypeBeanDao getDesignGalleryTypeBeanDao() {
        return designGalleryTypeBeanDao;
    }

    public DesignImgTypeBeanDao getDesignImgTypeBeanDao() {
        return designImgTypeBeanDao;
    }

    public DesignMaskBeanDao getDesignMaskBeanDao() {
        return designMaskBeanDao;
    }

    public DistrictBeanDao getDistrictBeanDao() {
        return districtBeanDao;
    }

    public ProductColorBeanDao getProductColorBeanDao() {
        return productColorBeanDao;
    }

    public ProductDiscountBeanDao getProductDiscountBeanDao() {
        return productDiscountBeanDao;
    }

    public ProductSizeBeanDao getProductSizeBeanDao() {
        return productSizeBeanDao;
    }

    public ProvincesBeanDao getProvincesBeanDao() {
        return provincesBeanDao;
    }

    public ShopCartBeanDao getShopCartBeanDao() {
        return shopCartBeanDao;
    }

}
