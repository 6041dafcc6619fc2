/*
 * Tests three custom views built directly in a bare Activity. For XRecyclerView, each arrival at
 * the end asks for one page through onLoadMore, nothing more is asked until loadMoreComplete, and
 * nothing at all is asked once load-more is off. TagFlowLayout takes each tag's selection from its
 * adapter's isSelected, rebuilds on notifyDataChanged and wraps tags that do not fit the width.
 * LikeButton toggles on click and tells its listener, except when set in code or when a click
 * listener takes the tap.
 */
package com.pelvirix.zwdz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;
import com.pelvirix.zwdz.view.likebutton.LikeButton;
import com.pelvirix.zwdz.view.likebutton.OnLikeListener;
import com.pelvirix.zwdz.view.xrecyclerview.LoadingMoreFooter;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListWidgetsTest {

    /**
     * Thirty rows of 40 px make 1200 px of content, far more than the 200 px list, so scrolling to
     * the end really moves the list.
     */
    private static class RowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return 30;
        }
    }

    private static void settle(XRecyclerView list, boolean toEnd) {
        // getAdapter returns the adapter with the footer counted, so the end is position 30 for
        // the 30 rows here. A smooth scroll, not a jump, lets the list come to rest as it would
        // under a finger.
        list.smoothScrollToPosition(toEnd ? list.getAdapter().getItemCount() - 1 : 0);
        // Five seconds of looper time finish the smooth scroll and whatever the stop posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private static int footerVisibility(XRecyclerView list) {
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last child is the footer only while the list sits at its end, so this helper is only
        // called after settle(list, true).
        assertTrue(last instanceof LoadingMoreFooter);
        return last.getVisibility();
    }

    @Test
    public void xRecyclerViewAsksForOnePageAtTheEndUntilTheLoadCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RowsAdapter());
        final int[] loads = {0};
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(300, 200));
        // The first idle lays out the initial rows before any scrolling.
        shadowOf(Looper.getMainLooper()).idle();

        settle(list, true);
        // The first arrival at the end asks for one page and shows the footer.
        assertEquals(1, loads[0]);
        assertEquals(View.VISIBLE, footerVisibility(list));

        // Still loading: coming to rest at the end again asks for nothing more.
        settle(list, false);
        settle(list, true);
        // The count stays at 1, because the earlier load has not been completed.
        assertEquals(1, loads[0]);

        list.loadMoreComplete();
        // Completing the load hides the footer, and the next arrival at the end asks again,
        // bringing the count to 2.
        assertEquals(View.GONE, footerVisibility(list));
        settle(list, false);
        settle(list, true);
        assertEquals(2, loads[0]);

        // The last page: load-more is switched off, and the end asks for nothing.
        list.setLoadingMoreEnabled(false);
        // Completing after disabling load-more leaves the list idle, so later arrivals at the end
        // ask for nothing.
        list.loadMoreComplete();
        settle(list, false);
        settle(list, true);
        assertEquals(2, loads[0]);
        assertEquals(View.GONE, footerVisibility(list));
        // The footer still occupies position 30 while it is hidden.
        assertEquals(XRecyclerView.TYPE_FOOTER, list.getAdapter().getItemViewType(30));
    }

    @Test
    public void tagFlowLayoutSelectsWhatItsAdapterPicksAndWrapsRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final TagFlowLayout layout = new TagFlowLayout(activity);
        // isSelected reads this array, so changing selected[0] and notifying stands in for the
        // tap.
        final String[] selected = {"M"};
        TagAdapter<String> adapter = new TagAdapter<String>(new ArrayList<>(Arrays.asList("S", "M", "L"))) {
            @Override
            public View getView(FlowLayout parent, int position, String size) {
                TextView tag = new TextView(parent.getContext());
                tag.setText(size);
                tag.setLayoutParams(new ViewGroup.MarginLayoutParams(100, 30));
                return tag;
            }

            @Override
            public boolean isSelected(int position, String size) {
                return size.equals(selected[0]);
            }
        };
        layout.setAdapter(adapter);
        // setAdapter already asks isSelected for each tag, and only M starts selected.
        assertEquals(Arrays.asList(false, true, false), selection(layout));

        // A tap elsewhere stores the new choice and asks the adapter to rebuild.
        selected[0] = "L";
        adapter.notifyDataChanged();
        // notifyDataChanged rebuilds the children and asks isSelected again, so the selection
        // moves to L.
        assertEquals(Arrays.asList(false, false, true), selection(layout));

        adapter.setData(Arrays.asList("L", "XL"));
        // layout.getAdapter() is the same adapter, and it rebuilds for the new two-tag list, where
        // L is first.
        layout.getAdapter().notifyDataChanged();
        assertEquals(Arrays.asList(true, false), selection(layout));

        adapter.setData(Arrays.asList("S", "M", "L"));
        adapter.notifyDataChanged();
        layout.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 250, layout.getMeasuredHeight());
        // The tags are 100 px wide with no margins in a 250 px width, so two fit per row (200 px)
        // and the third wraps. Two rows of 30 px give a height of 60.
        assertEquals(60, layout.getMeasuredHeight());
        assertEquals(0, layout.getChildAt(2).getLeft());
        // The wrapped third tag starts a new row at left 0 and top 30.
        assertEquals(30, layout.getChildAt(2).getTop());
    }

    private static List<Boolean> selection(TagFlowLayout layout) {
        List<Boolean> states = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Selection is read from the child views in order, one entry per tag.
            states.add(layout.getChildAt(i).isSelected());
        }
        return states;
    }

    @Test
    public void likeButtonTogglesOnTapAndTellsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LikeButton button = new LikeButton(activity);
        final List<String> calls = new ArrayList<>();
        button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                calls.add("liked");
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                calls.add("unLiked");
            }
        });

        button.performClick();
        assertTrue(button.isLiked());
        button.performClick();
        assertFalse(button.isLiked());
        // Each click flips the state and calls the matching listener method, once each.
        assertEquals(Arrays.asList("liked", "unLiked"), calls);

        // setLiked shows a state from the data, without a callback.
        button.setLiked(true);
        assertTrue(button.isLiked());
        // setLiked shows the new state, and the call count stays at 2.
        assertEquals(2, calls.size());

        // A click listener that takes the tap keeps the button as it is.
        button.setOnLBClickListener(new LikeButton.OnLBClickListener() {
            @Override
            public boolean onLBClick(View view) {
                // Returning true takes the tap.
                return true;
            }
        });
        button.performClick();
        assertTrue(button.isLiked());
        // After the tap is taken, the button stays liked and no listener call is added.
        assertEquals(2, calls.size());
    }
}
