/*
 * Starts ZWMainActivity logged out and takes the home tab from its main pager, then checks what
 * the server's home data fills in. Page 0 comes from the pager's adapter, and its recycler view is
 * polled until more than two children are laid out. The texts helper walks each row's view tree
 * depth first and collects every TextView's text. That lets the test check names without knowing
 * which row holds them. Clicking the second theme type must start ThemeListActivity with that
 * HomeThemeModel under intent_type.
 */
package com.pelvirix.zwdz.ui.main.theme;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.ui.main.ZWMainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab of the start screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private ActivityController<ZWMainActivity> controller;

    /**
     * Started once for the whole class rather than before each test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ScreenTestSupport.server();
    }

    @After
    public void tearDown() {
        // Pauses and stops before destroy, taking the activity down through its full lifecycle.
        controller.pause().stop().destroy();
    }

    /**
     * Appends the text of every TextView, including its subclasses, in child order, and recurses
     * into ViewGroup children; any other view adds nothing.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void homeShowsBannersThemeTypesRecommendedAndNewThemesFromTheServer() {
        App.logout();
        controller = Robolectric.buildActivity(ZWMainActivity.class, new Intent()).setup();
        ZWMainActivity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Asks the pager's adapter for page 0 to reach the home fragment and its recycler view.
        Fragment home = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        assertTrue(home instanceof HomeFragment);
        final RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recyclerView);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() > 2;
            }
        });

        // banner, type grid, "recommended" title, 3 recommended, "newest" title, 4 themes, footer
        assertEquals(12, list.getAdapter().getItemCount());
        // The first laid-out row's first child is the banner pager, and its adapter must hold
        // three pages.
        ViewPager banner = (ViewPager) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), shown);
        }
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Animals", "Nature", "Games", "为你推荐", "Lazy cats")));

        // Child 1 of the nested type grid is the second type, which must be Nature in the started
        // intent.
        RecyclerView types = (RecyclerView) list.getChildAt(1).findViewById(R.id.recyclerView);
        types.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Nature", ((HomeThemeModel) started.getSerializableExtra("intent_type")).getName());
    }
}
