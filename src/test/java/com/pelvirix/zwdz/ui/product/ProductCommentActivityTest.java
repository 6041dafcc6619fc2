/*
 * Opens ProductCommentActivity for a product on the server and checks its comment list. One
 * product has three comments, one of which has an image that opens the big-image viewer, and
 * another product has none. The server starts once for the whole class. open launches the screen
 * from the intent its start method builds, and waitForRows waits until the adapter holds the
 * expected rows before any view holder is read.
 */
package com.pelvirix.zwdz.ui.product;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.common.ShowBigImageActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * All comments of a product against the backend stand-in: the first page, an image opening the
 * big-image viewer, and a product without comments. A tall screen lays every row out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProductCommentActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTestSupport.server();
    }

    @Test
    public void listsTheCommentsAndOpensACommentImage() {
        // Product "1001" has three comments on the server.
        final ProductCommentActivity activity = open("1001");
        waitForRows(activity, 3);

        // three comments make a short page, so no next page is asked for
        assertFalse(activity.recyclerView.isLoadingMoreEnabled());
        // The row to check is found by its name text rather than by position, because only that
        // comment carries an image.
        RecyclerView.ViewHolder tom = null;
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(i);
            if ("Tom".equals(((TextView) holder.itemView.findViewById(R.id.tvName)).getText().toString())) {
                tom = holder;
            }
        }
        RecyclerView images = (RecyclerView) tom.itemView.findViewById(R.id.recyclerView);
        assertEquals(1, images.getAdapter().getItemCount());
        // Clicking the single image starts the viewer with the image urls and the tapped position.
        images.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowBigImageActivity.class.getName(), viewer.getComponent().getClassName());
        String[] urls = viewer.getStringArrayExtra(ShowBigImageActivity.EXTRA_IMG_URL);
        assertEquals(1, urls.length);
        // The default of -1 makes a missing position extra fail the check.
        assertEquals(0, viewer.getIntExtra(ShowBigImageActivity.EXTRA_IMG_POS, -1));
    }

    @Test
    public void aProductWithoutCommentsShowsTheEmptyRow() {
        // Product "1005" has no comments, so the list shows only the empty row.
        ProductCommentActivity activity = open("1005");
        waitForRows(activity, 1);

        TextView desc = (TextView) activity.recyclerView.findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_empty_desc);
        assertEquals(activity.getString(R.string.product_detail_no_comment), desc.getText().toString());
    }

    private static ProductCommentActivity open(String productId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ProductCommentActivity.start(host, productId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(ProductCommentActivity.class, intent).setup().get();
    }

    /**
     * Waits until the adapter count is rows + 1, because the list's adapter reports one item
     * beyond the data rows: three comments give 4. It then idles the main looper for 100 ms so
     * posted layout runs and the view holders exist.
     */
    private static void waitForRows(final ProductCommentActivity activity, final int rows) {
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.recyclerView.getAdapter() != null
                        && activity.recyclerView.getAdapter().getItemCount() == rows + 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
