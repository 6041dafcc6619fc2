/*
 * Boots the real App under Robolectric and resolves the launcher activity from the package manager
 * rather than naming it. It drives that activity through setup, then waits until the current pager
 * page's list has rows. It then prints the toolbar, tabs, drawer header, any open dialog and each
 * list row's visible texts.
 */
package com.pelvirix.zwdz;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program: the backend stand-in on localhost, then the activity the manifest names as
 * MAIN/LAUNCHER, and prints what its screen shows once the home tab has loaded (on a tall screen,
 * so the whole home list is laid out). Left out of the
 * normal test run; run with: mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp", application = App.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in: " + ScreenTestSupport.server().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest names no MAIN/LAUNCHER activity, and the next line then
        // stops with an exception.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views and
        // the pager's first page exist afterwards.
        final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The adapter supplies the fragment for the page now showing; its view must already be
        // created for the list lookup to work.
        Fragment home = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        final RecyclerView list = (RecyclerView) home.getView().findViewById(R.id.recyclerView);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return list.getChildCount() > 2;
            }
        });

        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.tv_bar_title)).getText());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        System.out.println("Tabs: " + titles);
        System.out.println("Drawer header: " + ((TextView) ((NavigationView) activity.findViewById(R.id.drawer_left)).getHeaderView(0).findViewById(R.id.tv_name)).getText());
        // Only the most recently created dialog is inspected, and only if it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("Dialog: " + texts);
        }
        System.out.println("Home tab (page " + pager.getCurrentItem() + "):");
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (!texts.isEmpty()) {
                System.out.println("  " + texts);
            }
        }
    }

    /**
     * Walks the tree depth-first in child order and skips any view that is not VISIBLE, together
     * with everything below it. Non-empty TextViews are added as leaves, and empty ones contribute
     * nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
