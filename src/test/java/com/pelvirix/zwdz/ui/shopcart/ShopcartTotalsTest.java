/*
 * Tests ShopcartPresenter.calculateTotal on its own, with a view stub whose only live method
 * stores the reported total in shown[0]. total() sets a -1 marker, starts the calculation and
 * idles the main looper until a value replaces the marker, so it also works when the presenter
 * reports the total later. Guest lines come from ShopCartDao, and member lines are parsed with
 * Gson the way the server sends them, with a saved LoginModel standing in for a logged-in member
 * and logout restoring the guest state.
 */
package com.pelvirix.zwdz.ui.shopcart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.greendao.bean.ProductDiscountBean;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.model.shopcart.ShopcartDeleteModel;
import com.pelvirix.zwdz.model.shopcart.ShopcartModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The cart total: only checked lines count, at list price, or during a member discount at the
 * logged-in price (discount) or the guest price (priceDiscount) where a line has one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopcartTotalsTest {

    /**
     * A one-element array lets the anonymous view write the result the test reads.
     */
    private final float[] shown = new float[1];
    private ShopcartPresenter presenter;
    private List<ShopCartBean> lines;

    @Before
    public void setUp() {
        // Every test starts as a guest. Only the member test logs in, and it logs out again in its
        // finally block.
        App.logout();
        // Every callback other than showTotalPrice is left empty, because only the total is under
        // test.
        presenter = new ShopcartPresenter(new ShopcartView() {
            @Override
            public void showTotalPrice(float price) {
                shown[0] = price;
            }

            @Override
            public void showDeleteResult(ShopcartDeleteModel result) {
            }

            @Override
            public void showCart(ShopcartModel result) {
            }

            @Override
            public void showCartWithChecked(ShopcartModel result, boolean allchecked) {
            }

            @Override
            public void showUpdateResult(boolean result) {
            }

            @Override
            public void showAllChecked(boolean allchecked) {
            }

            @Override
            public void showLoadError() {
            }

            @Override
            public void showDeleteError() {
            }
        });
    }

    private float total(boolean discount) {
        // -1 marks "not reported yet". The totals here are never negative, so any real total ends
        // the loop.
        shown[0] = -1;
        presenter.calculateTotal(lines, discount);
        long end = System.currentTimeMillis() + 5000;
        // If nothing arrives within 5 s, total returns -1, and the assertion fails showing that
        // value.
        while (shown[0] < 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shown[0];
    }

    /** A guest's lines, as the cart reads them from the local database. */
    private void guestLines() {
        ShopCartDao dao = ShopCartDao.getInstance(RuntimeEnvironment.getApplication());
        dao.clear();
        // 2 x 50 with a guest price of 40, 1 x 30 without one, 5 x 10 not checked
        ShopCartBean first = line(1, 2, 50f);
        first.setPriceDiscount(new ProductDiscountBean(1, 40f, ""));
        dao.saveShopCartPro(first);
        dao.saveShopCartPro(line(2, 1, 30f));
        dao.saveShopCartPro(line(3, 5, 10f));
        // Lines are loaded back from the database and checked afterwards, so the flags are set on
        // the objects that are handed to the presenter.
        lines = dao.loadAllFromDb();
        lines.get(0).setCheck(true);
        // The third line is left unchecked, so its 5 × 10 = 50 must stay out of every total.
        lines.get(1).setCheck(true);
    }

    @Test
    public void withoutADiscountCheckedLinesCostTheListPrice() {
        guestLines();
        // 2 × 50 + 1 × 30 = 130, and the unchecked line is not counted.
        assertEquals(130f, total(false), 0.001f);
    }

    @Test
    public void duringADiscountAGuestPaysThePriceDiscount() {
        guestLines();
        // The first line uses its guest price, so 2 × 40 + 1 × 30 = 110. The second line has none
        // and keeps its list price.
        assertEquals(110f, total(true), 0.001f);
    }

    /**
     * Gson reads the unquoted names in the JSON, and the third line has no check field, so it
     * stays unchecked.
     */
    @Test
    public void duringADiscountALoggedInMemberPaysTheMemberDiscount() {
        // as the server sends them: 2 x 50 with a member price of 35, 1 x 30 without one
        lines = new Gson().fromJson("[{qty:2, price:50, discount:{discount:35}, check:true},"
                + " {qty:1, price:30, check:true}, {qty:5, price:10, discount:{discount:8}}]",
                new TypeToken<List<ShopCartBean>>() { }.getType());
        // Saving an empty LoginModel stands in for a logged-in member for the length of the try
        // block.
        new LoginModel().save();
        try {
            // 2 × 35 + 1 × 30 = 100. The unchecked line's member price of 8 is not counted.
            assertEquals(100f, total(true), 0.001f);
        } finally {
            App.logout();
        }
    }

    /**
     * The helper leaves the check flag unset, and guestLines sets it after loading.
     */
    private static ShopCartBean line(long id, int qty, float price) {
        ShopCartBean bean = new ShopCartBean();
        bean.setId(id);
        bean.setQty(qty);
        bean.setPrice(price);
        return bean;
    }
}
