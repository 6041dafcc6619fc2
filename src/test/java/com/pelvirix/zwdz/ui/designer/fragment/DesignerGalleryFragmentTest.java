/*
 * Checks that the gallery panel in DesignerActivity, opened from the first tab, fetches its
 * picture categories once and later reads them from the greenDAO copy while the stored category
 * version is unchanged. The server starts once for the class, each test begins logged out with
 * DesignerScreens.prepare, and closeDesigner tears down the activity the test built. tabs reads
 * the tab count of whatever fragment sits in R.id.content, and waitForTabs polls that count and
 * then asserts it, so a wait that ends early fails with expected and actual counts.
 */
package com.pelvirix.zwdz.ui.designer.fragment;

import static com.pelvirix.zwdz.ui.designer.DesignerScreens.waitFor;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.click;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.greendao.DesignGalleryTypeBeanDao;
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
import org.robolectric.android.controller.ActivityController;

/**
 * The designer's gallery panel keeps the picture categories it fetched and reads them back while
 * the server's gallery version stays the same.
 */
@RunWith(RobolectricTestRunner.class)
public class DesignerGalleryFragmentTest {

    /**
     * Every test must assign this, because closeDesigner calls through it without a null check.
     */
    private ActivityController<DesignerActivity> controller;

    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTestSupport.server();
    }

    @Before
    public void setUp() {
        App.logout();
        DesignerScreens.prepare();
    }

    @After
    public void closeDesigner() {
        controller.pause().stop().destroy();
    }

    /**
     * Yields 0 while R.id.content holds another fragment or the panel has not built its TabLayout
     * yet, so a caller that is polling sees "not yet" rather than an exception.
     */
    private static int tabs(DesignerActivity activity) {
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        return panel instanceof DesignerGalleryFragment && ((DesignerGalleryFragment) panel).tabLayout != null
                ? ((DesignerGalleryFragment) panel).tabLayout.getTabCount() : 0;
    }

    private static void waitForTabs(final DesignerActivity activity, final int count) {
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return tabs(activity) == count;
            }
        });
        assertEquals(count, tabs(activity));
    }

    @Test
    public void categoriesAreFetchedOnceAVersionAndReadFromTheCacheAfter() {
        controller = Robolectric.buildActivity(DesignerActivity.class).setup();
        final DesignerActivity activity = controller.get();
        waitFor(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return activity.isReady();
            }
        });

        // The first opening has nothing kept, so it fetches: three categories come back and the
        // stored version becomes "2".
        click(activity, R.id.ll_tab_1);
        waitForTabs(activity, 3);
        assertEquals("2", MySharePreference.getDesignCgVersion());
        click(activity, R.id.ll_tab_1);

        // The kept copy loses a category; with the version unchanged the panel shows the copy.
        App.getDaoSession(App.getInstance()).getDesignGalleryTypeBeanDao().queryBuilder()
                .where(DesignGalleryTypeBeanDao.Properties.id.eq("3")).buildDelete()
                .executeDeleteWithoutDetachingEntities();
        // The version is still "2", so the panel reads the kept rows, now two after the delete. A
        // fresh fetch would have shown three again.
        click(activity, R.id.ll_tab_1);
        waitForTabs(activity, 2);
    }
}
