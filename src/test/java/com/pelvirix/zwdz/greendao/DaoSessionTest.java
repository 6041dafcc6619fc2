/*
 * Exercises the generated greenDAO session on an on-disk development database. cartRow writes a
 * cart row and its child sizes, colour and discount, each tied back to the cart row's id. The
 * tests read through a freshly opened session, so relations are resolved from stored rows.
 * Deleting one cart's children shows the other's stay intact. A gallery type is shown to load only
 * the sub-categories tied to its own id.
 */
package com.pelvirix.zwdz.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.pelvirix.zwdz.greendao.bean.DesignGalleryTypeBean;
import com.pelvirix.zwdz.greendao.bean.DesignImgTypeBean;
import com.pelvirix.zwdz.greendao.bean.ProductColorBean;
import com.pelvirix.zwdz.greendao.bean.ProductDiscountBean;
import com.pelvirix.zwdz.greendao.bean.ProductSizeBean;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private DaoSession open() {
        // Every call opens the same database name, so a second session sees what the first one
        // wrote.
        return DaoMaster.openDevSession(RuntimeEnvironment.getApplication(), "test-db");
    }

    /**
     * The cart id doubles as the tagId of every child row, and that link is what the lists are
     * rebuilt from when the row is loaded.
     */
    private ShopCartBean cartRow(DaoSession session, long id, String colorName, float discount) {
        ShopCartBean bean = new ShopCartBean();
        bean.setId(id);
        bean.setQty(2);
        bean.setPrice(50f);
        bean.setProductId("p" + id);
        bean.setSizeId("3");
        ProductDiscountBean priceDiscount = new ProductDiscountBean(id, discount, "");
        bean.setPriceDiscount(priceDiscount);
        // The same size id 3 is offered by every cart row.
        bean.setSizeList(Arrays.asList(size(id, 3, "M"), size(id, 4, "L")));
        ProductColorBean color = new ProductColorBean();
        color.setId("7");
        color.setName(colorName);
        color.setImgStr("front.png");
        color.setTagId(id);
        bean.setColorList(Arrays.asList(color));

        // The parent row and each child table are written separately, so all four inserts are
        // needed before the relations can be read back.
        session.getShopCartBeanDao().insert(bean);
        session.getProductSizeBeanDao().insertInTx(bean.getSizeList());
        session.getProductColorBeanDao().insertInTx(bean.getColorList());
        session.getProductDiscountBeanDao().insertInTx(bean.getPriceDiscount());
        return bean;
    }

    private ProductSizeBean size(long tagId, int id, String name) {
        ProductSizeBean size = new ProductSizeBean();
        size.setId(id);
        size.setName(name);
        size.setTagId(tagId);
        return size;
    }

    @Test
    public void cartRowsReadBackWithTheirOwnSizesColoursAndDiscount() {
        DaoSession session = open();
        cartRow(session, 1, "Red", 40f);
        cartRow(session, 2, "Blue", 45f);

        // A new session has its own identity scope, so loadAll builds objects from stored rows
        // rather than returning the beans just inserted.
        List<ShopCartBean> loaded = open().getShopCartBeanDao().loadAll();
        assertEquals(2, loaded.size());
        ShopCartBean first = loaded.get(0);
        assertEquals(2, first.getSizeList().size());
        assertEquals("M", first.getSizeList().get(0).getName());
        assertEquals("Red", first.getColorList().get(0).getName());
        assertEquals(40f, first.getPriceDiscount().getDiscount(), 0f);

        // Deleting one row's children leaves the other row's lists whole.
        DaoSession next = open();
        // The children are deleted before the parent; each delete call covers only the listed
        // objects of the first row.
        next.getProductSizeBeanDao().deleteInTx(first.getSizeList());
        next.getProductColorBeanDao().deleteInTx(first.getColorList());
        next.getShopCartBeanDao().delete(first);
        ShopCartBean second = next.getShopCartBeanDao().loadByKey(2L);
        assertEquals(2, second.getSizeList().size());
        assertEquals("Blue", second.getColorList().get(0).getName());
        assertEquals(45f, second.getPriceDiscount().getDiscount(), 0f);
        assertEquals(1, next.getShopCartBeanDao().count());
        // Two size rows remain although both carts used size ids 3 and 4, so equal size ids under
        // a different tagId are kept as separate rows.
        assertEquals(2, next.getProductSizeBeanDao().count());
    }

    @Test
    public void galleryTypesReadBackWithTheirSubCategories() {
        DaoSession session = open();
        DesignGalleryTypeBean type = new DesignGalleryTypeBean("10", "Animals");
        session.getDesignGalleryTypeBeanDao().insertInTx(Arrays.asList(type));
        session.getDesignImgTypeBeanDao().insert(new DesignImgTypeBean("101", "Cats", type.getId()));
        session.getDesignImgTypeBeanDao().insert(new DesignImgTypeBean("201", "Trees", "20"));

        // An empty where clause with no arguments loads every gallery type.
        List<DesignGalleryTypeBean> loaded = open().getDesignGalleryTypeBeanDao().queryRaw("", new String[]{});
        assertEquals(1, loaded.size());
        assertEquals("Animals", loaded.get(0).getName());
        List<DesignImgTypeBean> subCg = loaded.get(0).getSubCg();
        assertTrue(subCg instanceof ArrayList);
        // Only Cats is attached, because Trees points at type 20, which has no gallery row.
        assertEquals(1, subCg.size());
        assertEquals("Cats", subCg.get(0).getName());
    }
}
