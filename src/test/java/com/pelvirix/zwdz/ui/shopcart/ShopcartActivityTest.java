/*
 * Runs ShopcartActivity under Robolectric with either a guest cart or a shopper's cart. A guest's
 * cart is seeded in the local ShopCartDao after App.logout, and a shopper's cart on the server
 * with addToCart after shopper(). open() builds the activity and waits for the bottom bar and the
 * row count before a test touches anything. In the server tests, the bar's right button is tapped
 * before a row's edit controls are used and tapped again afterwards, after which the changes are
 * read back from the server with cart() inside waitFor. Checkout is checked by the intent that the
 * activity starts.
 */
package com.pelvirix.zwdz.ui.shopcart;

import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.addToCart;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.cart;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.confirm;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.row;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.shopper;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.tap;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.waitFor;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dialog.SizeDetailDialog;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.shopcart.ShopCartDao;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cart: a guest's from the local database, a shopper's from the backend stand-in, with
 * select-all and totals, quantity and size changes, delete, the size chart and checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopcartActivityTest {

    @Before
    public void setUp() {
        // no member discount running
        DiscountModel.getInstance().setEnd(0);
    }

    /** The cart once its lines are shown (before that, its single row is the empty view). */
    private static ShopcartActivity open(int rows) {
        final ShopcartActivity activity = Robolectric.buildActivity(ShopcartActivity.class).setup().get();
        // The bottom bar becomes visible only once lines have loaded. Waiting for it first keeps
        // waitForRows from matching the single empty-view row.
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.rlBottom.getVisibility() == View.VISIBLE;
            }
        });
        // rows is the number of cart lines, and waitForRows adds the footer when the list is an
        // XRecyclerView.
        waitForRows(activity.recyclerView, rows);
        return activity;
    }

    @Test
    public void aGuestsCartComesFromTheLocalDatabaseAllSelected() throws Exception {
        ScreenTestSupport.server();
        App.logout();
        ShopCartDao dao = ShopCartDao.getInstance(RuntimeEnvironment.getApplication());
        // Clearing first keeps lines from earlier tests out of the total.
        dao.clear();
        // The lines are 2 × 50 plus 1 × 30, which gives the expected 130.
        dao.saveShopCartPro(line(1, "Cat tee", 2, 50f));
        dao.saveShopCartPro(line(2, "Cat mug", 1, 30f));

        final ShopcartActivity activity = open(2);
        // The total is shown after the rows, so the test waits for the text itself rather than
        // asserting right away.
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.tvTotal.getText().toString().equals("¥130");
            }
        });

        assertEquals("¥130", activity.tvTotal.getText().toString());
        // checkBox is the select-all box, and it is checked because every loaded line starts
        // selected.
        assertTrue(activity.checkBox.isChecked());

        // a guest who checks out is sent to log in first
        tap(activity.tvBalance);
        // Checkout by a guest starts LoginActivity and not the pay screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changesQuantityAndSizeOnTheServer() throws Exception {
        shopper();
        // The line starts at quantity 1 with size id "2".
        addToCart("1001", "1", "2", 1);
        final ShopcartActivity activity = open(1);

        tap(activity.findViewById(R.id.tv_bar_right));
        View line = row(activity.recyclerView, 0);
        // The add button raises the quantity to 2 while the cart is in edit mode.
        tap(line.findViewById(R.id.widget_btn_add));
        // Choosing the L tag changes the line's size. The server then stores size id "3".
        tap(sizeTag((ViewGroup) line.findViewById(R.id.fbl), "L"));
        // The second tap leaves edit mode, and that is what sends the changes to the server, so
        // the test waits on the server rather than the screen.
        tap(activity.findViewById(R.id.tv_bar_right));
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return cart().get(0).getQty() == 2;
            }
        });

        assertEquals(2, cart().get(0).getQty());
        // The size is asserted only after the quantity wait, because both changes arrive in the
        // same save.
        assertEquals("3", cart().get(0).getSizeId());
    }

    /** A quantity changed, redrawn by select-all, then stepped back to the redrawn value is still saved. */
    @Test
    public void savesAQuantityChangedAcrossARedraw() throws Exception {
        shopper();
        addToCart("1001", "1", "2", 1);
        // The quantity goes from 1 to 2 (add), is redrawn by select-all, then goes to 3 (add) and
        // back to 2 (sub), so the value saved equals the redrawn one.
        ShopcartActivity activity = open(1);

        tap(activity.findViewById(R.id.tv_bar_right));
        tap(row(activity.recyclerView, 0).findViewById(R.id.widget_btn_add));
        // Tapping select-all redraws the rows, so every later step takes row 0 again instead of
        // reusing an old view.
        tap(activity.checkBox);
        tap(row(activity.recyclerView, 0).findViewById(R.id.widget_btn_add));
        tap(row(activity.recyclerView, 0).findViewById(R.id.widget_btn_sub));
        tap(activity.findViewById(R.id.tv_bar_right));
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // A save that compared only against the redrawn value would leave the server at 1,
                // and the wait would then time out.
                return cart().get(0).getQty() == 2;
            }
        });

        assertEquals(2, cart().get(0).getQty());
    }

    @Test
    public void deletesALineAfterConfirming() throws Exception {
        shopper();
        addToCart("1001", "1", "2", 1);
        final ShopcartActivity activity = open(1);

        tap(activity.findViewById(R.id.tv_bar_right));
        // The delete icon in edit mode asks for confirmation before anything is removed.
        tap(row(activity.recyclerView, 0).findViewById(R.id.imgEditDelete));
        confirm();
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The bar hides once the cart is empty, and only then is the server read to
                // confirm the line is gone.
                return activity.rlBottom.getVisibility() == View.GONE;
            }
        });

        assertTrue(cart().isEmpty());
    }

    @Test
    public void showsTheSizeChart() throws Exception {
        shopper();
        addToCart("1001", "1", "2", 1);
        ShopcartActivity activity = open(1);

        tap(activity.findViewById(R.id.tv_bar_right));
        // The question icon opens the size chart. tap has already run the looper, so the dialog is
        // checked without a wait.
        tap(row(activity.recyclerView, 0).findViewById(R.id.imgEditQues));

        assertTrue(ShadowDialog.getLatestDialog() instanceof SizeDetailDialog);
    }

    @Test
    public void checkoutOpensPayWithTheSelectedLines() throws Exception {
        shopper();
        addToCart("1001", "1", "2", 1);
        final ShopcartActivity activity = open(1);
        // Lines are selected only after the load, so checkout waits for the select-all box;
        // otherwise no line would be sent.
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.checkBox.isChecked();
            }
        });

        tap(activity.tvBalance);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen receives the selected line's cart id as a string in order_id. A line with
        // id 7 would send "7".
        assertEquals(String.valueOf(cart().get(0).getId()), pay.getStringExtra("order_id"));
    }

    private static ShopCartBean line(long id, String name, int qty, float price) {
        ShopCartBean bean = new ShopCartBean();
        bean.setId(id);
        // productId is "100" plus the id, so line(1, …) gives "1001", the product the server tests
        // add. The size "2" and appearance 1 match those tests as well.
        bean.setProductId("100" + id);
        bean.setProductName(name);
        bean.setQty(qty);
        bean.setPrice(price);
        bean.setSizeId("2");
        bean.setAppearanceId(1);
        return bean;
    }

    private static View sizeTag(ViewGroup sizes, String name) {
        // Size tags come either as bare TextViews or as wrappers whose first child is the
        // TextView, so both shapes are matched by their text.
        for (int i = 0; i < sizes.getChildCount(); i++) {
            View child = sizes.getChildAt(i);
            View tag = child instanceof TextView ? child : ((ViewGroup) child).getChildAt(0);
            if (name.equals(((TextView) tag).getText().toString())) {
                return tag;
            }
        }
        // Throwing AssertionError makes a missing size fail the test with its name.
        throw new AssertionError("no size " + name);
    }
}
