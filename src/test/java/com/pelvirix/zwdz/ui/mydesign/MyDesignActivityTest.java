/*
 * Covers the saved-designs screen against the MockServer: the list, delete by long press, add to
 * cart and redesign. setUp logs in, saves one design through HttpMethods.upDesign and opens the
 * screen with a controller. The controller is torn down after each test. card() waits for the
 * first card to appear. savedOnServer() counts designs on the server independently of the screen,
 * so the delete test checks the server rather than the list.
 */
package com.pelvirix.zwdz.ui.mydesign;

import static com.pelvirix.zwdz.ui.designer.DesignerScreens.waitFor;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.MyDesignModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.designer.DesignerScreens;
import com.pelvirix.zwdz.ui.designer.activity.DesignerActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Saved designs against the backend stand-in: the list, deleting one, putting one in the cart and
 * taking one back to the designer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDesignActivityTest {

    private ActivityController<MyDesignActivity> controller;
    private MyDesignActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Called once for the class, so all tests share one server; each setUp adds another saved
        // design for a freshly registered user.
        ScreenTestSupport.server();
    }

    @Before
    public void setUp() {
        loggedIn(registered("secret1"), "secret1");
        // A T-shirt saved from the designer with the gallery's sleeping cat on its front.
        String design = "{\"productConfig\":{\"appearance\":{\"id\":\"1\"},\"productType\":{\"id\":\"101\"},"
                + "\"configurations\":[{\"type\":\"design\",\"image\":{\"designId\":\"d1\"},\"printAreaId\":\"1\"}]},"
                + "\"sizeQtyList\":{\"\":\"\"},\"deviceType\":\"3\",\"toCart\":\"0\"}";
        // await blocks until the server has stored the design, so the screen opened next lists it.
        await(HttpMethods.getInstance().upDesign(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), design)));
        DesignerScreens.prepare();
        controller = Robolectric.buildActivity(MyDesignActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeScreen() {
        // Ends each screen's lifecycle so the next test starts with a fresh one.
        controller.pause().stop().destroy();
    }

    private View card() {
        // The list fills asynchronously, so the test waits until a card view exists.
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.findViewById(R.id.cardView) != null;
            }
        });
        return activity.findViewById(R.id.cardView);
    }

    /**
     * Asks the server for the first page of up to 20 designs and returns how many there are.
     */
    private static int savedOnServer() {
        Map<String, String> page = new HashMap<>();
        page.put("page", "1");
        page.put("pageSize", "20");
        MyDesignModel mine = await(HttpMethods.getInstance().getMyDesigns(page));
        return mine.getList().size();
    }

    @Test
    public void listsTheSavedDesigns() {
        card();
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("My t-shirt", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void aLongPressOffersToDeleteTheDesign() {
        card().performLongClick();
        // The long press opens a popup window, not a dialog, so it is read from the application
        // shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();

        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The delete goes to the server, so the test polls until none remain.
                return savedOnServer() == 0;
            }
        });
        assertEquals(0, savedOnServer());
    }

    @Test
    public void putsADesignInTheCart() {
        card();
        click(activity, R.id.iv_addCart);
        // The cart button opens a dialog, and its tv_add_cart button confirms the add.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_cart).performClick();

        final TextView badge = (TextView) activity.findViewById(R.id.tv_count);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The cart badge changes to "1" only after the add completes, so the test polls
                // its text.
                return "1".equals(badge.getText().toString());
            }
        });
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void takesADesignBackToTheDesigner() {
        card();
        click(activity, R.id.iv_redesign);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignerActivity.class.getName(), next.getComponent().getClassName());
        // Only checks that the product id extra is present and non-empty.
        assertTrue(next.getStringExtra(DesignerActivity.PRODUCT_ID_EXTRA).length() > 0);
    }
}
