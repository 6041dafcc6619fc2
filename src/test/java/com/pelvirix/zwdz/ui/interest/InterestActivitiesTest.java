/*
 * Walks the interest-tag flow end to end on a freshly registered, logged-in account.
 * MyInterestActivity first shows its empty view, its bar button starts InterestChooseActivity, and
 * chip taps there build a selection that is submitted to the server. The test then checks three
 * things: the choose screen's result and bus event, the server's stored tags read back directly,
 * and the tag shown by MyInterestActivity once the result is handed back to it. tag() finds a chip
 * by its text inside one row of the choose list.
 */
package com.pelvirix.zwdz.ui.interest;

import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.await;
import static com.pelvirix.zwdz.ui.Clicks.click;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.loggedIn;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.registered;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitForFinish;
import static com.pelvirix.zwdz.ui.login.ScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.InterestTagModel;
import com.pelvirix.zwdz.network.HttpMethods;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.login.ScreenTestSupport;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The user's interest tags: none at first, then chosen on the choose screen, saved on the server
 * and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestActivitiesTest {

    @Test
    public void chooseTagsSubmitsThemAndShowsThem() throws Exception {
        // There is no setup method here, so the test starts the server itself and logs in an
        // account with no interests yet.
        ScreenTestSupport.server();
        loggedIn(registered("secret1"), "secret1");
        final ActivityController<MyInterestActivity> mine = Robolectric.buildActivity(MyInterestActivity.class).setup();
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return mine.get().view_empty.getVisibility() == View.VISIBLE;
            }
        });

        // The choose screen is built from the very intent MyInterestActivity started, so any
        // extras it set reach the new screen.
        click(mine.get(), R.id.iv_bar_right);
        Intent edit = shadowOf(mine.get()).getNextStartedActivity();
        final InterestChooseActivity choose = Robolectric.buildActivity(InterestChooseActivity.class, edit).setup().get();
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                // The adapter holds two rows, and the taps below use row 1, the second one.
                return choose.adapter.getItemCount() == 2;
            }
        });
        // Gives the list looper time to lay out its rows. findViewHolderForAdapterPosition in
        // tag() only finds holders that exist.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The bus is subscribed only now, so events holds what submitting posts and nothing from
        // loading.
        final List<Object> events = new ArrayList<>();
        Subscription bus = RxBus.getInstance().asObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                events.add(o);
            }
        });
        // Cats is tapped once and Games twice. The net selection is Cats alone, which the server
        // read-back below confirms with one tag.
        tag(choose, 1, "Cats").performClick();
        tag(choose, 1, "Games").performClick();
        tag(choose, 1, "Games").performClick();
        click(choose, R.id.tv_bar_right);
        waitForFinish(choose);
        bus.unsubscribe();

        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertTrue(events.get(0) instanceof InterestChooseActivity.InterestChoosedEvent);
        // Asks the server directly, so the check does not depend on what either screen shows.
        List<InterestTagModel> saved = await(HttpMethods.getInstance().getMyInterest());
        assertEquals(1, saved.size());
        assertEquals("Cats", saved.get(0).getTag());

        // Delivers the choose screen's result the way the system would on return.
        // MyInterestActivity then shows the saved tag and hides view_empty.
        shadowOf(mine.get()).receiveResult(edit, Activity.RESULT_OK, null);
        waitUntil(new ScreenTestSupport.Condition() {
            @Override
            public boolean holds() {
                return mine.get().tfl_interest.getChildCount() == 1;
            }
        });
        assertEquals(View.GONE, mine.get().view_empty.getVisibility());
        assertEquals("Cats", ((TextView) mine.get().tfl_interest.getChildAt(0)).getText().toString());
    }

    /**
     * Looks up the row at adapter position group and scans its TagFlowLayout children for an exact
     * text match. A missing chip fails with an AssertionError that names the text.
     */
    private static View tag(InterestChooseActivity activity, int group, String text) {
        RecyclerView.ViewHolder holder = activity.recyclerView.findViewHolderForAdapterPosition(group);
        TagFlowLayout tags = (TagFlowLayout) holder.itemView.findViewById(R.id.tfl_tag);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (text.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                return tags.getChildAt(i);
            }
        }
        throw new AssertionError("no tag " + text);
    }
}
