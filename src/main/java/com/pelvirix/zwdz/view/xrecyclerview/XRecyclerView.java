/*
 * Adds endless paging to a RecyclerView. setAdapter wraps the caller's adapter in a WrapAdapter
 * that appends one footer row holding the shared LoadingMoreFooter view. When scrolling stops,
 * onScrollStateChanged checks whether the row before the footer is on screen. If so, it sets
 * isLoadingData, switches the footer to its loading state and calls the listener's onLoadMore. The
 * caller must then call loadMoreComplete, which hides the footer and clears the flag; no further
 * page is requested until it does.
 */
package com.pelvirix.zwdz.view.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView that asks its LoadingListener for the next page when the list comes to rest with
 * its last row in view. The adapter given to setAdapter is wrapped so that a LoadingMoreFooter
 * follows its rows; getAdapter returns that wrapper, so positions and view types it reports
 * include the footer (view type TYPE_FOOTER, below 0).
 */
public class XRecyclerView extends RecyclerView {

    /**
     * View type of the footer row. It is negative so it never equals one of the wrapped
     * adapter's types.
     */
    public static final int TYPE_FOOTER = -3;

    /**
     * When false, onScrollStateChanged returns before checking the position, so no load starts.
     */
    private boolean loadingMoreEnabled = true;
    /**
     * True from the onLoadMore call until loadMoreComplete, so a page is asked for only once.
     */
    private boolean isLoadingData = false;
    private LoadingListener loadingListener;
    /**
     * One footer view, built in init, is shared by every footer holder; its state is set here
     * whether or not the footer row is currently laid out.
     */
    private LoadingMoreFooter footView;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context) {
        super(context);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * The footer starts hidden, so the footer row shows no loading state until a load begins.
     */
    private void init() {
        footView = new LoadingMoreFooter(getContext());
        footView.setState(LoadingMoreFooter.STATE_GONE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering the old wrapper stops the previous adapter's changes from being forwarded
        // through a wrapper that is no longer in use.
        if (wrapAdapter != null) {
            wrapAdapter.release();
        }
        // A null adapter builds no wrapper, so the list is cleared, footer row included.
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * When off, reaching the end asks for nothing. A page already being loaded still ends with
     * loadMoreComplete.
     */
    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // While a load is running the footer keeps its loading state; loadMoreComplete hides it
        // later.
        if (!enabled && !isLoadingData) {
            footView.setState(LoadingMoreFooter.STATE_GONE);
        }
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    /**
     * Ends the load started by onLoadMore: the footer hides and the next end of the list may ask
     * for another page.
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        footView.setState(LoadingMoreFooter.STATE_GONE);
    }

    /**
     * Positions are in the wrapper's numbering, so the footer counts as a row. For a layout
     * manager that is not a LinearLayoutManager, NO_POSITION is returned.
     */
    public int getFirstVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        }
        return NO_POSITION;
    }

    public int getLastVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return NO_POSITION;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A check runs only when the list has just come to rest, a listener is set, no load is
        // running and paging is on.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // With no laid-out children nothing is visible yet, so the end cannot have been reached.
        if (layoutManager == null || layoutManager.getChildCount() <= 0) {
            return;
        }
        // The footer is the last row, so the end is reached when the last item before it shows.
        int lastItem = layoutManager.getItemCount() - 2;
        // Example: 10 data rows plus the footer give getItemCount 11 and lastItem 9, so loading
        // starts once row 9 or the footer is visible. The second test skips lists whose rows,
        // footer included, are all already attached, so a list that fits on screen never asks for
        // a page.
        if (getLastVisibleItemPosition() >= lastItem && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            // The flag is set before the listener is called, so a scroll stop during onLoadMore
            // cannot request a second page.
            isLoadingData = true;
            footView.setState(LoadingMoreFooter.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    public interface LoadingListener {
        void onLoadMore();
    }

    private static class FooterHolder extends ViewHolder {
        FooterHolder(LoadingMoreFooter itemView) {
            super(itemView);
        }
    }

    /**
     * The wrapped adapter's rows followed by one footer row. Changes the wrapped adapter reports
     * are passed on at the same positions, since the footer comes after them.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * Holds the caller's adapter; positions below its item count are passed to it unchanged.
         */
        private final Adapter adapter;
        /**
         * Forwards the wrapped adapter's change notifications so RecyclerView sees them through
         * this wrapper. It is registered in the constructor and removed in release.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition, toPosition);
            }
        };

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(observer);
        }

        void release() {
            adapter.unregisterAdapterDataObserver(observer);
        }

        /**
         * Any position at or past the wrapped count is the footer; with 0 data rows, position 0 is
         * the footer.
         */
        private boolean isFooter(int position) {
            return position >= adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
        }

        /**
         * The footer has no stable id of its own.
         */
        @Override
        public long getItemId(int position) {
            return isFooter(position) ? NO_ID : adapter.getItemId(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every footer holder wraps the same footView instance.
            if (viewType == TYPE_FOOTER) {
                return new FooterHolder(footView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Footer rows are not bound; how they look comes only from footView's state.
            if (!isFooter(position)) {
                adapter.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (!isFooter(position)) {
                adapter.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // Footer holders are never passed to the wrapped adapter, which did not create them.
            if (!(holder instanceof FooterHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
