/*
 * Carries a cart item in both directions: Gson fills it from the server's cart JSON, and the DAO
 * rebuilds it from a shopcart row through the eighteen-argument constructor and then gives it a
 * DaoSession. The three relation getters read that session lazily. They load the discount by this
 * id and the size and colour lists by tagId, and keep the result in fields. Called on an object
 * that never got a session, such as one made by Gson, they throw DaoException unless the matching
 * setter filled the field first.
 */
package com.pelvirix.zwdz.greendao.bean;

import com.pelvirix.zwdz.greendao.DaoSession;
import com.pelvirix.zwdz.greendao.ProductColorBeanDao;
import com.pelvirix.zwdz.greendao.ProductDiscountBeanDao;
import com.pelvirix.zwdz.greendao.ProductSizeBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * One cart item, as the server's cart sends it and as the shopcart table keeps it. Stored rows
 * reach their children through this id: priceDiscount is the product_discount row with the same
 * id, sizeList and colorList are the product_size and product_color rows whose tagId is this id.
 * sizeTableImg, discount, isEndProduct and the check and change flags are not stored.
 */
public class ShopCartBean {
    private int qty;
    private float price;
    private long id;
    private String productName;
    private String productTypeId;
    private String productId;
    private String sizeId;
    private String sizeName;
    private String smallProductImgSrc;
    private String bigProductImgSrc;
    private String sizeTableUrl;
    private float subtotal;
    private String appearanceName;
    private int appearanceId;
    private String bigSrcFornt;
    private String smallSrcFront;
    private String bigSrcTails;
    private String smallSrcTails;

    /**
     * The next three fields have getters and no setters, so only JSON parsing ever fills them.
     */
    private SizeTableImg sizeTableImg;
    private ProductDiscountBean discount;
    private int isEndProduct;
    /**
     * check and change are screen state kept on the object itself; a row rebuilt by the
     * constructor starts with both false.
     */
    private boolean check;
    private boolean change;

    /**
     * These relation fields are not constructor parameters and stay null until their getter or
     * setter fills them.
     */
    private ProductDiscountBean priceDiscount;
    private List<ProductSizeBean> sizeList;
    private List<ProductColorBean> colorList;

    /** Used to resolve relations. */
    private transient DaoSession daoSession;

    /**
     * Holds the id the cached priceDiscount was loaded for, and is null when nothing is loaded
     * yet. Comparing it with id makes the getter load again after setId changes the key.
     */
    private transient Long priceDiscount__resolvedKey;

    /**
     * Takes only the stored columns; the relation fields, the JSON-only fields and the two flags
     * stay at their defaults.
     */
    public ShopCartBean(int qty, float price, long id, String productName,
            String productTypeId, String productId, String sizeId, String sizeName,
            String smallProductImgSrc, String bigProductImgSrc, String sizeTableUrl, float subtotal,
            String appearanceName, int appearanceId, String bigSrcFornt, String smallSrcFront,
            String bigSrcTails, String smallSrcTails) {
        this.qty = qty;
        this.price = price;
        this.id = id;
        this.productName = productName;
        this.productTypeId = productTypeId;
        this.productId = productId;
        this.sizeId = sizeId;
        this.sizeName = sizeName;
        this.smallProductImgSrc = smallProductImgSrc;
        this.bigProductImgSrc = bigProductImgSrc;
        this.sizeTableUrl = sizeTableUrl;
        this.subtotal = subtotal;
        this.appearanceName = appearanceName;
        this.appearanceId = appearanceId;
        this.bigSrcFornt = bigSrcFornt;
        this.smallSrcFront = smallSrcFront;
        this.bigSrcTails = bigSrcTails;
        this.smallSrcTails = smallSrcTails;
    }

    public ShopCartBean() {
    }

    public int getQty() {
        return this.qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public float getPrice() {
        return this.price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductTypeId() {
        return this.productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSizeId() {
        return this.sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return this.sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }

    public String getSmallProductImgSrc() {
        return this.smallProductImgSrc;
    }

    public void setSmallProductImgSrc(String smallProductImgSrc) {
        this.smallProductImgSrc = smallProductImgSrc;
    }

    public String getBigProductImgSrc() {
        return this.bigProductImgSrc;
    }

    public void setBigProductImgSrc(String bigProductImgSrc) {
        this.bigProductImgSrc = bigProductImgSrc;
    }

    public String getSizeTableUrl() {
        return this.sizeTableUrl;
    }

    public void setSizeTableUrl(String sizeTableUrl) {
        this.sizeTableUrl = sizeTableUrl;
    }

    public float getSubtotal() {
        return this.subtotal;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public String getAppearanceName() {
        return this.appearanceName;
    }

    public void setAppearanceName(String appearanceName) {
        this.appearanceName = appearanceName;
    }

    public int getAppearanceId() {
        return this.appearanceId;
    }

    public void setAppearanceId(int appearanceId) {
        this.appearanceId = appearanceId;
    }

    public String getBigSrcFornt() {
        return this.bigSrcFornt;
    }

    public void setBigSrcFornt(String bigSrcFornt) {
        this.bigSrcFornt = bigSrcFornt;
    }

    public String getSmallSrcFront() {
        return this.smallSrcFront;
    }

    public void setSmallSrcFront(String smallSrcFront) {
        this.smallSrcFront = smallSrcFront;
    }

    public String getBigSrcTails() {
        return this.bigSrcTails;
    }

    public void setBigSrcTails(String bigSrcTails) {
        this.bigSrcTails = bigSrcTails;
    }

    public String getSmallSrcTails() {
        return this.smallSrcTails;
    }

    public void setSmallSrcTails(String smallSrcTails) {
        this.smallSrcTails = smallSrcTails;
    }

    public SizeTableImg getSizeTableImg() {
        return sizeTableImg;
    }

    public ProductDiscountBean getDiscount() {
        return discount;
    }

    public int getIsEndProduct() {
        return isEndProduct;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isChange() {
        return change;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    /** To-one relationship, resolved on first access. */
    public ProductDiscountBean getPriceDiscount() {
        // Example: with id 42 and no resolved key, the discount row 42 is loaded and 42 becomes
        // the resolved key. A second call returns the cached object. After setId(43) the keys
        // differ, so row 43 is loaded.
        long __key = this.id;
        if (priceDiscount__resolvedKey == null || !priceDiscount__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductDiscountBeanDao targetDao = daoSession.getProductDiscountBeanDao();
            // load gives null when no discount row has this id. That null is cached along with the
            // key, so a missing discount is not queried again until id changes.
            ProductDiscountBean priceDiscountNew = targetDao.load(__key);
            // The discount and its key are written together under the object's lock.
            synchronized (this) {
                priceDiscount = priceDiscountNew;
                priceDiscount__resolvedKey = __key;
            }
        }
        return priceDiscount;
    }

    /** Also sets this id to the discount's id, which joins the two rows. */
    public void setPriceDiscount(ProductDiscountBean priceDiscount) {
        // Null is refused because the relation is joined on id, a primitive long that has no way
        // to hold a missing key.
        if (priceDiscount == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.priceDiscount = priceDiscount;
            // This overwrites the item's own id, so later queries also look up the size and colour
            // rows of the discount's id. Lists that were already loaded are kept as they are.
            id = priceDiscount.getId();
            // Marking the key as resolved keeps the next getPriceDiscount from querying the
            // database.
            priceDiscount__resolvedKey = id;
        }
    }

    /**
     * To-many relationship, resolved on first access. Changes to to-many relations are not
     * persisted, make changes to the target entity.
     */
    public List<ProductSizeBean> getSizeList() {
        // Unlike the discount, the list is cached without a key. Once loaded it stays even if id
        // changes, and only setSizeList(null) makes the next call query again.
        if (sizeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductSizeBeanDao targetDao = daoSession.getProductSizeBeanDao();
            List<ProductSizeBean> sizeListNew = targetDao._queryShopCartBean_SizeList(id);
            // The query runs outside the lock. The second null check keeps a list another thread
            // stored in the meantime instead of replacing it.
            synchronized (this) {
                if (sizeList == null) {
                    sizeList = sizeListNew;
                }
            }
        }
        return sizeList;
    }

    /**
     * Stores the list in memory only and writes nothing to the table. A non-null list also stops
     * getSizeList from querying.
     */
    public void setSizeList(List<ProductSizeBean> sizeList) {
        this.sizeList = sizeList;
    }

    /**
     * To-many relationship, resolved on first access. Changes to to-many relations are not
     * persisted, make changes to the target entity.
     */
    public List<ProductColorBean> getColorList() {
        // Works the same way as getSizeList, against the product_color rows.
        if (colorList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductColorBeanDao targetDao = daoSession.getProductColorBeanDao();
            List<ProductColorBean> colorListNew = targetDao._queryShopCartBean_ColorList(id);
            synchronized (this) {
                if (colorList == null) {
                    colorList = colorListNew;
                }
            }
        }
        return colorList;
    }

    /**
     * Like setSizeList, this changes memory only.
     */
    public void setColorList(List<ProductColorBean> colorList) {
        this.colorList = colorList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Until this is called, each relation getter throws unless its field was already set.
        this.daoSession = daoSession;
    }

    /**
     * The size chart picture of the item, when the server has one.
     */
    public static class SizeTableImg {
        private String img;

        public String getImg() {
            return img;
        }
    }

}
