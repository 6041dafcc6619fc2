/*
 * Opens the theme list for one theme type, passed in as a serialized extra, and waits for the list
 * to fill from the MockServer. It then checks the bar title, the first page of rows and that
 * paging stops.
 */
package com.pelvirix.zwdz.ui.main.theme;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The paged theme list of one theme type against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class, so every test shares whatever server this
        // returns and the data it holds.
        ScreenTestSupport.server();
    }

    @Test
    public void showsTheFirstPageOfTheTypesThemesAndStopsPagingOnAShortPage() {
        HomeThemeModel type = new HomeThemeModel(0);
        type.setId(1);
        type.setName("Animals");
        type.setProductTags("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeListActivity.class);
        // The activity reads the type from the "intent_type" extra. Id 1 decides which themes come
        // back, and the name ends up in the bar title.
        intent.putExtra("intent_type", type);
        ThemeListActivity activity = Robolectric.buildActivity(ThemeListActivity.class, intent).setup().get();
        final XRecyclerView list = (XRecyclerView) activity.findViewById(R.id.recyclerView);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // More than one child means a row besides the load-more footer has been laid out,
                // so the first page has arrived and the assertions below can read it.
                return list.getChildCount() > 1;
            }
        });

        assertEquals("主题-Animals", ((TextView) activity.findViewById(R.id.tv_bar_title)).getText().toString());
        // the two themes of type 1, newest first, then the load-more footer
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Lazy cats", ((TextView) first.itemView.findViewById(R.id.tv_NewThemeTag)).getText().toString());
        // Two themes make a short page, so the list has switched load-more off rather than asking
        // for a second page.
        assertFalse(list.isLoadingMoreEnabled());
    }
}
