/*
 * Writes comments on the items of orders in status "3" and checks what reaches the product's
 * comments on the MockServer. setUp creates a shopper, places one order for product 1002, marks it
 * "3", and opens CommentActivity through its own start method with that order's items. Tests fill
 * each row's rating bar and text field, answer the photo picker with a result by hand, and press
 * submit. Success is judged by RESULT_OK and by reading comments back through HttpMethods.
 */
package com.pelvirix.zwdz.ui.me;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.address;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.addresses;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.order;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.orders;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.row;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.shopper;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.tap;
import static com.pelvirix.zwdz.ui.shopcart.ShopTestSupport.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.model.shopcart.OrderBodyModel;
import com.pelvirix.zwdz.model.shopcart.OrderModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.server.MockServer;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writing a comment on the items of a paid order: stars, text and a photo reach the product's
 * comments on the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private CommentActivity activity;

    @Before
    public void setUp() throws Exception {
        MockServer server = shopper();
        // The order is placed for product 1002 and then set to status "3", which is the status
        // orders("3") filters on just below.
        String orderId = order("1002", "2", "3", address("Home", "Dongcheng").getId()).getOrderId();
        server.setOrderStatus(orderId, "3");
        activity = open(orders("3").get(0).getItems());
        waitForRows(activity.recyclerView, 1);
    }

    /**
     * CommentActivity.start builds the intent from a plain host activity. That started intent is
     * then replayed into a controller, so the screen gets exactly the extras the app passes.
     */
    private static CommentActivity open(List<OrderBodyModel> items) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.start(host, items);
        return Robolectric.buildActivity(CommentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void postsStarsTextAndAPhoto() throws Exception {
        ((RatingBar) row(activity.recyclerView, 0).findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) row(activity.recyclerView, 0).findViewById(R.id.etComment)).setText("Warm and soft");

        // The photo button starts a picker for a result; the test supplies the answer itself.
        tap(row(activity.recyclerView, 0).findViewById(R.id.tvPostPic));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Writes a four-byte file into the cache dir. Its path is returned under "select_result"
        // as the picked photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hoodie.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        Intent picked = new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);

        tap(activity.tvSub);
        // Submitting sends the comment with its photo and then finishes, so the test waits for the
        // finish before checking the result.
        ScreenTestSupport.waitForFinish(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Map<String, String> query = new HashMap<>();
        query.put("id", "1002");
        query.put("page", "1");
        query.put("pageSize", "10");
        // Reads product 1002's first page of comments through the same HTTP client, confirming
        // that the stars, the text and one image were stored.
        List<ProductCommentModel> comments = await(HttpMethods.getInstance().getProductComment(query));
        assertEquals("Warm and soft", comments.get(0).getContent());
        // A delta of 0 means the stored star value must be exactly 4.
        assertEquals(4f, comments.get(0).getStar(), 0f);
        assertEquals(1, comments.get(0).getImg().size());
    }

    /** A blank first item does not keep the text typed on a later one from being sent. */
    @Test
    public void aBlankFirstItemLeavesTheNextSubmittable() throws Exception {
        // A second order for 1002 is also set to "3", so orders("3") returns two orders whose
        // items fill two rows.
        ScreenTestSupport.server().setOrderStatus(order("1002", "2", "3", addresses().get(0).getId()).getOrderId(), "3");
        List<OrderBodyModel> items = new ArrayList<>();
        for (OrderModel paid : orders("3")) {
            items.addAll(paid.getItems());
        }
        CommentActivity both = open(items);
        waitForRows(both.recyclerView, 2);
        ((EditText) row(both.recyclerView, 1).findViewById(R.id.etComment)).setText("Fits well");

        tap(both.tvSub);
        ScreenTestSupport.waitForFinish(both);

        assertEquals(Activity.RESULT_OK, shadowOf(both).getResultCode());
    }

    @Test
    public void aCommentNeedsText() {
        tap(activity.tvSub);

        // Submitting with no text shows this toast and leaves the screen open.
        assertEquals("请填写评论内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
