/*
 * Wraps any PagerAdapter in a LoopPagerAdapter, which adds a copy page at each end. It translates
 * between the inner positions the base ViewPager uses and the adapter's own positions. A single
 * internal listener, loopListener, receives the base pager's page events and jumps away from a
 * copy once scrolling settles on it. It then forwards the events, with translated positions, to
 * the listeners kept in pageChangeListeners. realAdapter and loopAdapter always change together in
 * setAdapter.
 */
package com.pelvirix.zwdz.view.looperviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that goes round: past the last page comes the first again, and before the first the
 * last. The adapter's pages are shown with a copy of the last page in front and a copy of the
 * first behind; when the pager comes to rest on a copy it jumps, without animation, to the page
 * it copies. getAdapter, getCurrentItem, setCurrentItem and the page change listeners all use the
 * adapter's own positions (0 to count-1); setCurrentItem(count) and setCurrentItem(-1) move on
 * to the first and the last page.
 */
public class LoopViewPager extends ViewPager {
    private PagerAdapter realAdapter;
    private LoopPagerAdapter loopAdapter;
    /**
     * Outside listeners live here rather than in the base pager, so they only ever see translated
     * positions; the base pager holds only loopListener.
     */
    private List<OnPageChangeListener> pageChangeListeners;
    /**
     * Offset from the previous onPageScrolled call. Starting at -1 means a first 0 offset on its
     * own cannot cause a jump.
     */
    private float previousOffset = -1;
    /**
     * Last real position reported to onPageSelected. Leaving a copy selects the page it copies,
     * which has the same real position, so this check keeps listeners from hearing it twice. For
     * example, with 3 pages, inner 4 and inner 1 both map to 0.
     */
    private int previousPosition = -1;

    public LoopViewPager(Context context) {
        super(context);
        init();
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Must go to super, because this class's addOnPageChangeListener only stores into
        // pageChangeListeners.
        super.addOnPageChangeListener(loopListener);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter != null) {
            // Unhooks the observer from the previous adapter so its changes no longer reach the
            // replaced wrapper.
            loopAdapter.release();
        }
        realAdapter = adapter;
        loopAdapter = adapter == null ? null : new LoopPagerAdapter(adapter);
        super.setAdapter(loopAdapter);
        // Cleared so the first selection under the new adapter is not dropped as a repeat of a
        // position from the old one.
        previousPosition = -1;
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return realAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter == null ? 0 : loopAdapter.toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Real positions are one behind inner ones: 2 becomes 3, count becomes the copy of the
        // first page at count + 1, and -1 becomes the copy of the last at 0. After a smooth scroll
        // onto a copy, the idle state moves to the page it copies.
        super.setCurrentItem(item + 1, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compared in real positions, so asking for the page already shown does nothing.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void addOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListeners == null) {
            pageChangeListeners = new ArrayList<>();
        }
        pageChangeListeners.add(listener);
    }

    @Override
    public void removeOnPageChangeListener(OnPageChangeListener listener) {
        if (pageChangeListeners != null) {
            pageChangeListeners.remove(listener);
        }
    }

    /**
     * Moves from a copy to the page it copies.
     */
    private void leaveCopy(int innerPosition) {
        if (loopAdapter != null && loopAdapter.getRealCount() > 0
                && (innerPosition == 0 || innerPosition == loopAdapter.getCount() - 1)) {
            // With 3 pages, inner 0 maps to real 2 and so to inner 3, and inner 4 maps to real 0
            // and so to inner 1.
            super.setCurrentItem(loopAdapter.toRealPosition(innerPosition) + 1, false);
        }
    }

    private final OnPageChangeListener loopListener = new OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            int realPosition = loopAdapter.toRealPosition(position);
            if (previousPosition != realPosition) {
                previousPosition = realPosition;
                if (pageChangeListeners != null) {
                    // Iterates over a copy so a listener may add or remove listeners from inside
                    // its callback.
                    for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                        listener.onPageSelected(realPosition);
                    }
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (loopAdapter == null) {
                return;
            }
            int realPosition = loopAdapter.toRealPosition(position);
            // Offsets of 0 twice in a row mean a jump without animation landed on a copy.
            if (positionOffset == 0 && previousOffset == 0) {
                leaveCopy(position);
            }
            previousOffset = positionOffset;
            if (pageChangeListeners == null) {
                return;
            }
            for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                // With 3 pages, take a drag from real page 2 (inner 3) toward the copy of the
                // first (inner 4). At offset 0.7 it is reported as resting on page 0, and below
                // 0.5 as resting on page 2, so listeners never see an offset leading past the last
                // page.
                if (realPosition != loopAdapter.getRealCount() - 1) {
                    listener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                } else if (positionOffset > .5f) {
                    // Dragging from the last page onto the copy of the first.
                    listener.onPageScrolled(0, 0, 0);
                } else {
                    listener.onPageScrolled(realPosition, 0, 0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == SCROLL_STATE_IDLE) {
                // A smooth scroll that settles on a copy is moved here to the page it copies.
                leaveCopy(LoopViewPager.super.getCurrentItem());
            }
            if (pageChangeListeners != null) {
                for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        }
    };

    /**
     * The real adapter's pages between a copy of its last page (position 0) and a copy of its
     * first (position count + 1).
     */
    private class LoopPagerAdapter extends PagerAdapter {
        private final PagerAdapter adapter;
        /**
         * Forwards the real adapter's changes so the base pager rereads this wrapper's count.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        LoopPagerAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(observer);
        }

        void release() {
            adapter.unregisterDataSetObserver(observer);
        }

        int getRealCount() {
            return adapter.getCount();
        }

        int toRealPosition(int position) {
            int realCount = getRealCount();
            if (realCount == 0) {
                return 0;
            }
            // Java's % keeps the sign of the dividend, hence the fix-up below. With 3 pages, inner
            // 0 gives -1 and then 2, inner 1 gives 0, and inner 4 gives 0.
            int realPosition = (position - 1) % realCount;
            return realPosition < 0 ? realPosition + realCount : realPosition;
        }

        @Override
        public int getCount() {
            // Always two more than the real count, even for an empty adapter.
            return getRealCount() + 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page and its copy share a real position, so the real adapter may be asked for the
            // same position twice at once and must return a separate page each time. With 1 page,
            // all three inner positions map to 0.
            return adapter.instantiateItem(container, toRealPosition(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            adapter.destroyItem(container, toRealPosition(position), object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            return adapter.getItemPosition(object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            adapter.finishUpdate(container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            adapter.setPrimaryItem(container, toRealPosition(position), object);
        }

        @Override
        public Parcelable saveState() {
            return adapter.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            adapter.restoreState(state, loader);
        }
    }
}
