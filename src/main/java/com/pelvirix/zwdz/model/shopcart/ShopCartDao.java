/*
 * Lazily created singleton that reads and writes the local shopcart table through greenDAO,
 * together with the size, color and discount tables linked to each cart row. The first getInstance
 * call, which needs a Context, sets up all the DAOs. Every later call returns that same object and
 * ignores its argument. Saving or deleting a cart row also writes or removes its size list, color
 * list and price discount when present.
 */
package com.pelvirix.zwdz.model.shopcart;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.DaoSession;
import com.pelvirix.zwdz.greendao.ProductColorBeanDao;
import com.pelvirix.zwdz.greendao.ProductDiscountBeanDao;
import com.pelvirix.zwdz.greendao.ProductSizeBeanDao;
import com.pelvirix.zwdz.greendao.ShopCartBeanDao;
import com.pelvirix.zwdz.greendao.bean.ProductDiscountBean;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;

import java.util.List;

/**
 * 操作购物车的表 shopcart
 * 获取产品的，通用规则 需要三个参数 id 颜色 和 尺码
 */

public class ShopCartDao {

    private static Context appContext;
    private static ShopCartDao instance;
    private DaoSession mDaoSession;
    private ShopCartBeanDao shopCartBeanDao;
    private ProductColorBeanDao productColorBeanDao;
    private ProductDiscountBeanDao productDiscountBeanDao;
    private ProductSizeBeanDao productSizeBeanDao;

    private ShopCartDao(){

    }

    /**
     * The first call builds the instance and fetches all four DAOs from the App's session. It
     * keeps the application context rather than the caller's context.
     */
    public static ShopCartDao getInstance(Context context){
        if(instance == null){
            instance = new ShopCartDao();
            if(appContext == null) {
                appContext = context.getApplicationContext();
            }

            instance.mDaoSession = App.getDaoSession(context);

            instance.shopCartBeanDao = instance.mDaoSession.getShopCartBeanDao();

            instance.productSizeBeanDao = instance.mDaoSession.getProductSizeBeanDao();

            instance.productColorBeanDao = instance.mDaoSession.getProductColorBeanDao();

            instance.productDiscountBeanDao = instance.mDaoSession.getProductDiscountBeanDao();
        }

        return instance;
    }

    public List<ShopCartBean> loadAllFromDb(){
        return shopCartBeanDao.loadAll();
    }

    /**
     * Sums the qty of every row instead of counting rows. For example, rows with qty 2 and 3 give
     * 5, and an empty table gives 0.
     */
    public CartCountModel loadAllShopcartCountFromDb(){
        int allCount = 0;
        List<ShopCartBean> allCart = shopCartBeanDao.loadAll();
        if(allCart != null && allCart.size() > 0){
            for(ShopCartBean shopCartBean : allCart){
                allCount += shopCartBean.getQty();
            }
        }
        CartCountModel cartCountModel = new CartCountModel();
        cartCountModel.setProductQty(allCount);
        return cartCountModel;
    }

    /**
     * Runs raw SQL for the largest _ID. The aggregate yields one row, which the loop reads, and
     * the method returns 0 if no row comes back.
     */
    public long getMaxId() {
        String sql = "select max(_ID) as _ID from shopcart";
        Cursor cursor = shopCartBeanDao.getDatabase().rawQuery(sql, null);
        long _maxId = 0;
        while (cursor.moveToNext()) {
            _maxId = cursor.getLong(0);
            Log.i("maxid", _maxId + "");
        }
        cursor.close();
        return _maxId;
    }

    /**
     * Matches product id, color id and size id together. The int ids are turned into strings for
     * the bind arguments, so colorId 7 becomes "7".
     */
    public List<ShopCartBean> loadShopCartProductFromDb(String id,int colorId,int sizeId){
        return shopCartBeanDao.queryRaw(" where  PRODUCT_ID = ? and APPEARANCE_ID = ? and SIZE_ID = ? ",new String[]{id,colorId+"",sizeId+""});
    }

    public void upDataShopCart(ShopCartBean bean){
        shopCartBeanDao.update(bean);
    }

    public void upDataShopCartList(List<ShopCartBean> list){
        shopCartBeanDao.updateInTx(list);
    }


    /**
     * Null or empty lists are skipped. Otherwise every bean is saved inside one greenDAO
     * transaction, so an exception part way through rolls back the whole batch.
     */
    public void saveShopCartList(final List<ShopCartBean> list){

        if (list != null && !list.isEmpty()) {
            shopCartBeanDao.getSession().runInTx(new Runnable() {
                public void run() {
                    for (int i = 0; i < list.size(); i++) {
                        ShopCartBean e = list.get(i);
                        shopCartBeanDao.save(e);
                    }
                }
            });
        }
    }

    /**
     * A null bean does nothing. The cart row is replaced first, then each non-null linked list or
     * discount is written in its own transaction.
     */
    public void saveShopCartPro(ShopCartBean bean){
        if (bean != null) {
            shopCartBeanDao.insertOrReplace(bean);
            if (bean.getSizeList() != null) {
                productSizeBeanDao.insertOrReplaceInTx(bean.getSizeList());
            }
            if (bean.getColorList() != null) {
                productColorBeanDao.insertOrReplaceInTx(bean.getColorList());
            }
            if (bean.getPriceDiscount() != null) {
                productDiscountBeanDao.insertOrReplaceInTx(new ProductDiscountBean[]{bean.getPriceDiscount()});
            }

        }
    }

    /**
     * The bean must not be null. The cart row is removed first, then its linked sizes, colors and
     * discount when they are set.
     */
    public void delete(ShopCartBean bean){


        shopCartBeanDao.delete(bean);
        if (bean.getSizeList() != null) {
            productSizeBeanDao.deleteInTx(bean.getSizeList());
        }
        if (bean.getColorList() != null) {
            productColorBeanDao.deleteInTx(bean.getColorList());
        }
        if (bean.getPriceDiscount() != null) {
            productDiscountBeanDao.deleteInTx(new ProductDiscountBean[]{bean.getPriceDiscount()});
        }


    }

    /**
     * Null or empty lists return at once. Otherwise all cart rows go in one transaction, then each
     * bean's linked rows are deleted in separate transactions.
     */
    public void delete(List<ShopCartBean> list){

        if (list == null || list.size() <= 0) {
            return;
        }
        shopCartBeanDao.deleteInTx(list);
        for (int i = 0;i <list.size(); i++) {
            if (list.get(i).getSizeList() != null) {
                productSizeBeanDao.deleteInTx(list.get(i).getSizeList());
            }
            if (list.get(i).getColorList() != null) {
                productColorBeanDao.deleteInTx(list.get(i).getColorList());
            }
            if (list.get(i).getPriceDiscount() != null) {
                productDiscountBeanDao.deleteInTx(new ProductDiscountBean[]{list.get(i).getPriceDiscount()});
            }
        }

    }

     /**
      * Empties all four tables, each through its own deleteAll call rather than in one shared
      * transaction.
      */
     public void clear(){
        shopCartBeanDao.deleteAll();
        productSizeBeanDao.deleteAll();
        productColorBeanDao.deleteAll();
        productDiscountBeanDao.deleteAll();
    }
}
