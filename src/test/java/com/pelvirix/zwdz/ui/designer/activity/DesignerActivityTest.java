/*
 * End-to-end tests of DesignerActivity against a server started once for the class. Each test
 * starts logged out, with Glide already set up. Every designer is built through open(), which
 * records its controller so the @After method can tear it down, and waits until isReady(). Tests
 * act through tab clicks, dialogs and album results fed back with receiveResult. They then wait
 * with DesignerScreens.waitFor for layers on designerView, a toast or the cart badge, and finally
 * check what the server holds through HttpMethods. pickFromAlbum, find and galleryGrid are the
 * shared helpers for placing photos and locating views.
 */
package com.pelvirix.zwdz.ui.designer.activity;

import static com.pelvirix.zwdz.ui.designer.DesignerScreens.waitFor;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.model.me.MyDesignModel;
import com.pelvirix.zwdz.model.shopcart.ShopcartModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.ui.designer.DesignerScreens;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.view.designer.ImageObject;
import com.pelvirix.zwdz.view.designer.TextObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The designer against the backend stand-in: product type and colour, pictures from the gallery
 * and the album, text, effects, the guide, saving, the cart and reopening a saved product.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Static and run once per class, so all tests talk to the same server.
        ScreenTestSupport.server();
    }

    @Before
    public void setUp() {
        // Logging out first makes savingAsksToLogInFirst see no user, while the tests that save
        // log in themselves.
        App.logout();
        DesignerScreens.prepare();
    }

    /** Designers of this test, closed after it so their presenters stop listening on the RxBus. */
    private final List<ActivityController<DesignerActivity>> opened = new ArrayList<>();

    @After
    public void closeDesigners() {
        for (ActivityController<DesignerActivity> controller : opened) {
            // Teardown runs in lifecycle order. A designer is never left resumed into the next
            // test.
            controller.pause().stop().destroy();
        }
    }

    private DesignerActivity open(Intent intent) {
        ActivityController<DesignerActivity> controller = Robolectric.buildActivity(DesignerActivity.class, intent).setup();
        opened.add(controller);
        final DesignerActivity activity = controller.get();
        // waitFor gives up silently after 10 s, so a designer that never becomes ready is still
        // returned and the test's own assertions fail later.
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isReady();
            }
        });
        return activity;
    }

    private void waitForLayers(final DesignerActivity activity, final int count) {
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.designerView.getImgLists().size() == count;
            }
        });
        // The assertion is what turns a waitFor timeout into a failure with the expected and
        // actual counts.
        assertEquals(count, activity.designerView.getImgLists().size());
    }

    /** A 400x300 picture chosen in the album after tapping the album button of the upload panel, on the side shown. */
    private ImageObject pickFromAlbum(DesignerActivity activity) throws Exception {
        // A real 400x300 PNG is written with ImageIO, so the designer has an actual file to
        // decode.
        File photo = File.createTempFile("album", ".png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Tab 2 opens the upload panel, whose album button starts the picker for a result.
        click(activity, R.id.ll_tab_2);
        click(activity, R.id.iv_photos);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The count is taken before the result arrives, so the new layer's index equals it. For
        // example, with one picture already placed, the album photo lands at index 1.
        int layers = activity.designerView.getImgLists().size();
        // The picker's answer carries the temp file's Uri as its data, as a gallery app would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForLayers(activity, layers + 1);
        return activity.designerView.getImgLists().get(layers);
    }

    /**
     * Depth-first, parent before children. It returns the first view whose tag equals the given
     * object, or null; here the drawer's items are tagged with product type ids.
     */
    private static View find(View view, Object tag) {
        if (tag.equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The gallery grid is recognised by shape rather than id: a RecyclerView with an adapter whose
     * first child is a cardView. It returns null until that grid has laid out a row, which is why
     * the caller polls it.
     */
    private static RecyclerView galleryGrid(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null
                && ((RecyclerView) view).getChildCount() > 0 && ((RecyclerView) view).getChildAt(0).getId() == R.id.cardView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = galleryGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void choosesTheProductTypeInTheDrawerAndTheColourInTheList() {
        final DesignerActivity activity = open(null);
        assertEquals("101", activity.productType.getId());
        assertEquals("1", activity.currentEvent.appearanceId);

        // The product type loads asynchronously, so the wait is for the designer to be ready again
        // with type 102.
        find(activity.findViewById(R.id.recyclerView), "102").performClick();
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isReady() && "102".equals(activity.productType.getId());
            }
        });
        assertTrue(((TextView) activity.findViewById(R.id.tv_name)).getText().toString().startsWith("Hoodie"));

        ListView colours = (ListView) activity.findViewById(R.id.listView);
        // getView builds a fresh row for the second colour and clicks it, without waiting for the
        // ListView to lay out its children.
        colours.getAdapter().getView(1, null, colours).performClick();
        assertEquals("2", activity.currentEvent.appearanceId);
    }

    @Test
    public void aPictureTappedInTheGalleryPanelIsPlacedOnTheProduct() {
        final DesignerActivity activity = open(null);
        click(activity, R.id.ll_tab_1);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return galleryGrid(activity.findViewById(R.id.content)) != null;
            }
        });
        RecyclerView grid = galleryGrid(activity.findViewById(R.id.content));
        assertEquals(R.id.cardView, grid.getChildAt(1).getId()); // the category's second picture

        // A gallery picture is placed with its gallery id, unlocked, and placing it deselects the
        // gallery tab.
        grid.getChildAt(0).performClick();
        waitForLayers(activity, 1);
        ImageObject layer = activity.designerView.getImgLists().get(0);
        assertEquals("d1", layer.getPhoto().getId());
        assertFalse(layer.isLocked());
        assertFalse(activity.findViewById(R.id.ll_tab_1).isSelected());
    }

    @Test
    public void aPhotoFromTheAlbumIsPlacedOnTheSideShown() throws Exception {
        DesignerActivity activity = open(null);
        // The back side is shown before picking. The album photo then has no photo id yet and is
        // locked.
        activity.designerView.setReverse(true);

        ImageObject layer = pickFromAlbum(activity);

        assertNull(layer.getPhoto().getId());
        assertTrue(layer.isLocked());
    }

    @Test
    public void textIsAddedInTheDefaultFontAndTakesTheColourPicked() {
        final DesignerActivity activity = open(null);
        click(activity, R.id.ll_tab_4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(" Hello ");
        dialog.findViewById(R.id.btn_sure).performClick();

        TextObject text = (TextObject) activity.designerView.getImgLists().get(0);
        assertEquals("Hello", text.getText());
        assertEquals("210", text.getFontName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_text).getVisibility());
        final RecyclerView colours = (RecyclerView) activity.findViewById(R.id.rv_text_color);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The third colour is the one clicked, so at least three rows must exist.
                return colours.getChildCount() > 2;
            }
        });
        colours.getChildAt(2).findViewById(R.id.v_color).performClick();
        assertEquals(Color.parseColor("#D03030"), text.getTextColor());
    }

    @Test
    public void anEffectMasksTheSelectedPicture() throws Exception {
        final DesignerActivity activity = open(null);
        final ImageObject layer = pickFromAlbum(activity);
        click(activity, R.id.ll_tab_3);
        final RecyclerView effects = (RecyclerView) activity.findViewById(R.id.rv_effect);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return effects.getChildCount() > 0 && activity.effectAdapter.getImageFile(0).exists();
            }
        });
        // The mask's picture is written on a worker thread; it is read once its size stays put.
        final long[] size = {-1};
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                long now = activity.effectAdapter.getImageFile(0).length();
                // A size counts as steady when it is non-zero and matches the previous poll.
                // Traced: polls reading 0, then 5000, then 5000 give not steady, not steady
                // (previous was -1 and then 0), then steady.
                boolean steady = now > 0 && now == size[0];
                size[0] = now;
                return steady;
            }
        });

        effects.getChildAt(0).findViewById(R.id.iv_effect).performClick();
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The effect is applied asynchronously, and the layer's source path is set only
                // once the mask is in place.
                return layer.getSourcePath() != null;
            }
        });
        assertEquals("circle", layer.getSourcePath());
    }

    @Test
    public void theGuideIsShownUntilItsButtonIsTapped() {
        DesignerActivity activity = open(null);
        assertNotNull(activity.guide);

        // The guide's button writes the preference. The wait is on that write before checking that
        // the guide was removed.
        activity.findViewById(R.id.iv_ok).performClick();
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return MySharePreference.isDesignerGuide();
            }
        });
        assertNull(activity.guide);
        // A second designer opened in the same test reads the stored preference and shows no
        // guide. It is also torn down in @After.
        assertNull(open(null).guide);
    }

    @Test
    public void savingAsksToLogInFirst() {
        DesignerActivity activity = open(null);

        // No user is logged in after setUp, so saving starts LoginActivity instead of uploading.
        click(activity, R.id.ib_save);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savingUploadsTheOwnPhotoAndKeepsTheDesign() throws Exception {
        loggedIn(registered("secret1"), "secret1");
        DesignerActivity activity = open(null);
        final ImageObject layer = pickFromAlbum(activity);

        click(activity, R.id.ib_save);
        final String saved = activity.getString(R.string.save2cart_success);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return saved.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The album photo had no id before saving and gets one from the upload.
        assertNotNull(layer.getPhoto().getId());

        Map<String, String> page = new HashMap<>();
        page.put("page", "1");
        page.put("pageSize", "20");
        MyDesignModel mine = await(HttpMethods.getInstance().getMyDesigns(page));
        assertEquals(1, mine.getList().size());
    }

    @Test
    public void addingToTheCartPutsTheDesignInTheCartAtThePriceShown() throws Exception {
        loggedIn(registered("secret1"), "secret1");
        final DesignerActivity activity = open(null);
        // pictures on both sides: the T-shirt's price and the back-side fee
        pickFromAlbum(activity);
        // The designer is switched to the back and the test waits until it is ready, so the second
        // album photo lands on the back side.
        activity.cb_reverse.setChecked(true);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.designerView.isReverse() && activity.isReady();
            }
        });
        pickFromAlbum(activity);

        // The bar's right button opens the sheet with the colour list and the add-to-cart button.
        click(activity, R.id.iv_bar_right);
        // the sheet's other colour (Black) travels through the upload
        ViewGroup colours = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.rc_color);
        colours.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_cart).performClick();

        final TextView badge = (TextView) activity.findViewById(R.id.tv_count);
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return "1".equals(badge.getText().toString());
            }
        });
        assertEquals("1", badge.getText().toString());
        ShopcartModel cart = await(HttpMethods.getInstance().getShopCart(new HashMap<String, String>()));
        // A picture on each side gives 79 for the T-shirt plus 15 for the back, so the subtotal is
        // 94. The delta absorbs double rounding.
        assertEquals(79 + 15, cart.getSubtotal(), 0.001);
        // The appearance id sent is the one chosen at position 1 of the sheet, not the designer's
        // starting appearance 1.
        assertEquals(2, cart.getItems().get(0).getAppearanceId());
    }

    @Test
    public void launchReopensAProductWithItsPictures() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // launch builds the intent for a saved product and its appearance, and the test captures
        // the intent from the host's shadow.
        DesignerActivity.launch(from, "1006", "4");

        DesignerActivity activity = open(shadowOf(from).getNextStartedActivity());
        // The saved product's pictures load after the designer is ready, so the wait is for its
        // one layer.
        waitForLayers(activity, 1);

        assertEquals("103", activity.productType.getId());
        assertEquals("4", activity.currentEvent.appearanceId);
        ImageObject layer = activity.designerView.getImgLists().get(0);
        assertEquals("d3", layer.getPhoto().getId());
        // the 600x400 picture keeps its shape on the product
        assertEquals(1.5f, (float) layer.getWidth() / layer.getHeight(), 0.05f);
    }
}
