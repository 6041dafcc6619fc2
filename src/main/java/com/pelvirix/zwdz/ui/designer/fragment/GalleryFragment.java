/*
 * Shows one gallery category as a two-column photo grid with pull-to-refresh and load-more paging,
 * building the list only when the page first becomes visible. The presenter fetches pages and
 * reports back through showGallery or showLoadError with the page number, which decides whether
 * the refresh spinner or the load-more footer is stopped. The adapter's photos, scroll position
 * and load-more flag are saved in onSaveInstanceState and read back in initList. Photo taps are
 * posted on the RxBus as a GalleryEvent.
 */
package com.pelvirix.zwdz.ui.designer.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.DesignGalleryBean;
import com.pelvirix.zwdz.model.designer.PhotoBean;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.designer.adapter.GalleryAdapter;
import com.pelvirix.zwdz.ui.designer.presenter.GalleryFragmentPresenter;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class GalleryFragment extends BaseFragment implements GalleryFragmentView {
    public static final String ARG_CATEGORY = "cg";
    private static final String LOADING_ENABLE_KEY = "loadingEnable";
    private static final String GALLERY_KEY = "gallery";
    private static final String LAST_VISIBLE_POSITION_KEY = "lastVisiblePosition";
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    SwipeRefreshHelper refreshHelper;
    private GalleryAdapter adapter;
    /**
     * Bundle from onViewCreated, held until initList runs on the first visible hint.
     */
    Bundle savedState;
    /**
     * Last visible row, captured when the page is hidden and used both when it is shown again and
     * in onSaveInstanceState.
     */
    int scrollPosition = 0;


    @Override
    protected BasePresenter createPresenter() {
        return createGalleryFragmentPresenter();
    }

    public static GalleryFragment newInstance(String cg) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, cg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_swipe_xlist;
    }

    protected GalleryFragmentPresenter createGalleryFragmentPresenter() {
        return new GalleryFragmentPresenter(this);
    }

    /**
     * Re-enables load-more before reloading from the first page, because a short final page had
     * turned it off.
     */
    public void loadCategory() {
        setLoadMoreEnabled(true);
        ((GalleryFragmentPresenter) presenter).reload(getArguments().getString(ARG_CATEGORY));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategory();
            }
        });
        int horiPadding = SizeConvertUtil.dp2px(getContext(), 1.5f);
        recyclerView.setPadding(horiPadding, 0, horiPadding, 0);
        recyclerView.setHasFixedSize(true);
        setLoadMoreEnabled(true);
        // A null adapter marks the list as not built yet, so the next visible hint goes through
        // initList on the new view.
        adapter = null;
        this.savedState = savedInstanceState;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    private void initList(Bundle savedInstanceState) {
        GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
        lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items of type 1 take one of the two columns, and any other type spans the full
                // row.
                switch (recyclerView.getAdapter().getItemViewType(position)) {
                    case 1:
                        return 1;
                    default:
                        return 2;
                }
            }
        });
        recyclerView.setLayoutManager(lm);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                ((GalleryFragmentPresenter) presenter).loadPage(getArguments().getString(ARG_CATEGORY));
            }
        });
        adapter = new GalleryAdapter(this);
        adapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
            @Override
            public void onPhotoClick(PhotoBean bean) {
                RxBus.getInstance().post(new GalleryEvent(bean));
            }
        });
        recyclerView.setAdapter(adapter);
        // Three starts: no saved state reloads from scratch, saved photos are shown directly, and
        // saved state without photos restores the presenter and then fetches a page.
        if (savedInstanceState == null) {
            refreshHelper.setRefreshing(true);
            ((GalleryFragmentPresenter) presenter).reload(getArguments().getString(ARG_CATEGORY));
        } else {
            ((GalleryFragmentPresenter) presenter).restoreState(savedInstanceState);
            ArrayList<PhotoBean> photos = savedInstanceState.getParcelableArrayList(GALLERY_KEY);
            // Photos are absent when the adapter was still null at save time, in which case a page
            // is fetched instead.
            if (photos == null) {
                refreshHelper.setRefreshing(true);
                ((GalleryFragmentPresenter) presenter).loadPage(getArguments().getString(ARG_CATEGORY));
            } else {
                recyclerView.setLoadingMoreEnabled(savedInstanceState.getBoolean(LOADING_ENABLE_KEY));
                adapter.setPhotos(photos);
                // The position comes from scrollPosition as it was when the state was saved.
                recyclerView.scrollToPosition(savedInstanceState.getInt(LAST_VISIBLE_POSITION_KEY));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // While hidden, the last visible row is remembered and the child views are removed.
        if (!isVisibleToUser && adapter != null && recyclerView != null) {
            scrollPosition = recyclerView.getLastVisibleItemPosition();
            recyclerView.removeAllViews();
        } else if (isVisibleToUser && adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(scrollPosition);
        } else if (isVisibleToUser) {
            // 首次可见时再初始化列表
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    initList(savedState);
                }
            });
        }
    }

    @Override
    public void showGallery(DesignGalleryBean galleryBean, int page) {
        int itemCount = galleryBean.getGalleryList().size();
        // Fewer than 20 items marks the last page. For example, 12 items turn load-more off, and
        // 20 keep it on.
        if (itemCount < 20) {
            setLoadMoreEnabled(false);
        } else {
            setLoadMoreEnabled(true);
        }
        // Later pages stop the footer and append, and an empty page appends nothing. Page 1 stops
        // the spinner and replaces the whole list.
        if (page > 1) {
            recyclerView.loadMoreComplete();
            if (itemCount > 0) {
                adapter.appendPhotos(galleryBean.getGalleryList());
            }
        } else {
            refreshHelper.setRefreshing(false);
            adapter.setPhotos(galleryBean.getGalleryList());
        }
    }

    @Override
    public void showLoadError(int page) {
        // Uses the same page split as showGallery to stop whichever indicator the failed request
        // started.
        if (page > 1) {
            recyclerView.loadMoreComplete();
        } else {
            refreshHelper.setRefreshing(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // The cast requires adapter.getPhotos to return an ArrayList. Nothing is saved if the
            // list was never built.
            outState.putParcelableArrayList(GALLERY_KEY, (ArrayList<PhotoBean>) adapter.getPhotos());
            outState.putInt(LAST_VISIBLE_POSITION_KEY, scrollPosition);
            outState.putBoolean(LOADING_ENABLE_KEY, recyclerView.isLoadingMoreEnabled());
            ((GalleryFragmentPresenter) presenter).saveState(outState);
        }
    }


    /**
     * Carries the tapped photo over the RxBus to whoever subscribes to this event type.
     */
    public static class GalleryEvent {
        public PhotoBean photo;

        public GalleryEvent(PhotoBean photo) {
            this.photo = photo;
        }
    }
}
