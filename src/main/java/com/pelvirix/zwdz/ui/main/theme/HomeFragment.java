/*
 * Shows the home screen: a pull-to-refresh XRecyclerView whose HomeAdapter gets four data sets
 * (types, new themes, recommended themes, banners). HomePresenter loads them and reports through
 * HomeView callbacks. If all four caches exist, cached data is shown first and a network reload
 * follows; otherwise the network is used at once. Each callback sets its source's flag and calls
 * checkAllLoaded, which acts only after all four have reported, success or failure. Later
 * new-theme pages come from load-more and are appended. Scrolling and bus offset events move two
 * floating buttons: one opens interest selection, the other scrolls to the top.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dialog.InterestAddDialog;
import com.pelvirix.zwdz.model.BannerItemModel;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.model.main.HomeTypeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.interest.InterestChooseActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.main.VerticalOffsetEvent;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ViewUtils;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import java.util.List;

public class HomeFragment extends BaseFragment implements HomeView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;
    @BindView(R.id.iv_rec_custom)
    ImageView iv_rec_custom;
    @BindView(R.id.iv_2top)
    ImageView iv_2top;

    private HomeAdapter adapter;
    /**
     * Each of these four flags is set once its source reports, on success or failure, and all are
     * cleared by onReload; checkAllLoaded waits until every one is true.
     */
    private boolean bannersLoaded;
    private boolean typesLoaded;
    private boolean themesLoaded;
    private boolean recommendLoaded;
    /**
     * True during the first pass that reads the caches; checkAllLoaded clears it and starts the
     * network reload once that pass has fully reported.
     */
    private boolean useCachedData;
    private SwipeRefreshHelper swipeRefreshHelper;
    /**
     * Set while a listened-to button animation runs, so the scroll listener does not start a
     * second show or hide toggle on top of it.
     */
    private boolean animating = false;
    private ViewPropertyAnimatorCompat animator;
    /**
     * Last list each source delivered; failure callbacks and onReload leave these as they were, so
     * after a cached render a cached list still counts as present in checkAllLoaded if its network
     * call fails.
     */
    private List<HomeTypeModel> typeModels;
    private List<HomeThemeModel> themes;
    private List<BannerItemModel> banners;
    private List<HomeThemeModel> recommendThemes;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }

    private void initViews() {
        iv_2top.setVisibility(View.INVISIBLE);
        // Starts the top button pushed down by its height plus its bottom margin, the same hidden
        // position the scroll listener animates it to.
        iv_2top.setTranslationY(iv_2top.getHeight() + ViewUtils.getBottomMargin(iv_2top));
        swipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        showErrorView(fl_parent);
        setLoadingMoreEnabled(true);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setHasFixedSize(true);
        adapter = new HomeAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the XRecyclerView field rather than the parameter because
                // getLastVisibleItemPosition belongs to XRecyclerView; the view type of that last
                // visible item decides which button shows.
                int type = recyclerView.getAdapter().getItemViewType(HomeFragment.this.recyclerView.getLastVisibleItemPosition());
                // View types of zero or less leave both buttons unchanged; type 15 hides the
                // interest button and shows the top button, and any other positive type does the
                // reverse.
                if (type > 0) {
                    if (type != 15) {
                        // The interest button slides back in only after its slide-out has ended,
                        // since only that animation's end or cancel sets it INVISIBLE.
                        if (iv_rec_custom.getVisibility() == View.INVISIBLE && !animating) {
                            iv_rec_custom.setVisibility(View.VISIBLE);
                            ViewCompat.animate(iv_rec_custom).translationX(0)
                                    .setInterpolator(ThemeListActivity.FAST_OUT_SLOW_IN_INTERPOLATOR)
                                    .withLayer()
                                    .setListener(null)
                                    .start();
                            // The top button is pushed below its resting place; this animation's
                            // listener sets animating, blocking further toggles until it ends or
                            // is cancelled.
                            ViewCompat.animate(iv_2top).translationY(iv_2top.getHeight()+ViewUtils.getBottomMargin(iv_2top))
                                    .setInterpolator(ThemeListActivity.FAST_OUT_SLOW_IN_INTERPOLATOR)
                                    .withLayer()
                                    .setListener(new ViewPropertyAnimatorListener() {
                                        @Override
                                        public void onAnimationStart(View view) {
                                            animating = true;
                                        }

                                        @Override
                                        public void onAnimationEnd(View view) {
                                            animating = false;
                                            view.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onAnimationCancel(View view) {
                                            animating = false;
                                            view.setVisibility(View.VISIBLE);
                                        }
                                    })
                                    .start();
                        }
                    } else {
                        // Runs only while the interest button is shown; its slide-out by its own
                        // width ends by marking it INVISIBLE, the state the other branch checks
                        // before bringing it back.
                        if (iv_rec_custom.getVisibility() == View.VISIBLE && !animating) {
                            ViewCompat.animate(iv_rec_custom).translationX(iv_rec_custom.getWidth())
                                    .setInterpolator(ThemeListActivity.FAST_OUT_SLOW_IN_INTERPOLATOR)
                                    .withLayer()
                                    .setListener(new ViewPropertyAnimatorListener() {
                                        @Override
                                        public void onAnimationStart(View view) {
                                            animating = true;
                                        }

                                        @Override
                                        public void onAnimationEnd(View view) {
                                            animating = false;
                                            view.setVisibility(View.INVISIBLE);
                                        }

                                        @Override
                                        public void onAnimationCancel(View view) {
                                            animating = false;
                                            view.setVisibility(View.INVISIBLE);
                                        }
                                    })
                                    .start();

                            ViewCompat.animate(iv_2top).translationY(0)
                                    .setInterpolator(ThemeListActivity.FAST_OUT_SLOW_IN_INTERPOLATOR)
                                    .withLayer()
                                    .setListener(null)
                                    .start();
                            // Made visible at once so the slide up from the hidden offset can be
                            // seen.
                            iv_2top.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // On the cached path each cache read reports through the same callbacks as the network;
        // checkAllLoaded then renders the cache and starts onReload itself.
        if (((HomePresenter) presenter).hasAllCaches()) {
            useCachedData = true;
            loadCachedData();
        } else {
            useCachedData = false;
            onReload();
        }
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });
        // Load-more asks the presenter for the next new-themes page; the result returns through
        // onThemesLoaded with a page above 1 and is appended.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                ((HomePresenter) presenter).loadNewThemesFromNetwork();
            }
        });
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    @Override
    protected BasePresenter createPresenter() {
        return createHomePresenter();
    }

    /**
     * Protected, so a subclass can return a different HomePresenter; createPresenter delegates
     * here.
     */
    protected HomePresenter createHomePresenter() {
        return new HomePresenter(this);
    }


    @OnClick({R.id.iv_2top, R.id.iv_rec_custom})
    void onClick(View view) {
        switch (view.getId()) {
            // Logged-in users go to InterestChooseActivity with extra "from" set to 2 and request
            // code 10; others get a dialog offering login.
            case R.id.iv_rec_custom:
                if (App.isLoggedIn()) {
                    Intent intent2 = new Intent(getContext(), InterestChooseActivity.class);
                    intent2.putExtra("from", 2);
                    startActivityForResult(intent2, 10);
                } else {
                    showInterestAddDialog();
                }
                break;
            case R.id.iv_2top:
                // Far from the top, the list jumps to position 10 first so the smooth scroll
                // animates across at most ten items; from position 50 it jumps to 10, then glides
                // to 0.
                if (recyclerView.getFirstVisibleItemPosition() > 10) {
                    recyclerView.scrollToPosition(10);
                }
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    private void showInterestAddDialog() {
        final InterestAddDialog dialog = new InterestAddDialog(getActivity());
        // Only the close and login buttons are handled; login opens LoginActivity and then
        // dismisses the dialog.
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imgClose:
                        dialog.dismiss();
                        break;
                    case R.id.btn_login:
                        LoginActivity.start(getActivity());
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onReload() {
        // Load-more stays off until page 1 arrives and onThemesLoaded decides whether a further
        // page may exist.
        setLoadingMoreEnabled(false);
        // Clearing all four flags makes checkAllLoaded wait for fresh reports from every source
        // before acting.
        themesLoaded = typesLoaded = bannersLoaded = recommendLoaded = false;
        ((HomePresenter) presenter).loadTypesFromNetwork();
        ((HomePresenter) presenter).refreshNewThemes();
        ((HomePresenter) presenter).loadBannersFromNetwork();
        ((HomePresenter) presenter).loadRecommendFromNetwork();
    }

    /**
     * Starts the four cache reads; they may finish in any order, and checkAllLoaded acts only
     * after the last one.
     */
    private void loadCachedData() {
        ((HomePresenter) presenter).loadTypesFromCache();
        ((HomePresenter) presenter).loadNewThemesFromCache();
        ((HomePresenter) presenter).loadRecommendFromCache();
        ((HomePresenter) presenter).loadBannersFromCache();
    }

    @Override
    public void onEvent(Object event) {
        // Other event types are ignored.
        if (event instanceof VerticalOffsetEvent) {
            VerticalOffsetEvent offset = (VerticalOffsetEvent) event;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) iv_2top.getLayoutParams();
            // Both buttons move with the offset from base margins of 16dp and 40dp; if 16dp
            // converts to 48px and the offset is 30, the top button's bottom margin becomes 18px.
            layoutParams.bottomMargin = SizeConvertUtil.dpToPx(getContext(), 16f) - offset.offset;
            iv_2top.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) iv_rec_custom.getLayoutParams();
            layoutParams2.bottomMargin = SizeConvertUtil.dpToPx(getContext(), 40f) - offset.offset;
            iv_rec_custom.setLayoutParams(layoutParams2);
        }
    }

    @Override
    public void onTypesLoaded(List<HomeTypeModel> types) {
        typesLoaded = true;
        typeModels = types;
        checkAllLoaded();
    }

    @Override
    public void onThemesLoaded(List<HomeThemeModel> themes, int page) {
        // A null page 1, such as an empty cache read, counts as page 1 reported. It leaves themes
        // null, so checkAllLoaded will not render. A null later page only ends the load-more footer.
        if (themes == null) {
            if (page == 1) {
                themesLoaded = true;
                this.themes = themes;
                checkAllLoaded();
            } else {
                recyclerView.loadMoreComplete();
            }
        } else {
            int size = themes.size();
            // A page shorter than PAGE_SIZE is taken as the last one: with PAGE_SIZE 20, 12 items
            // turn load-more off and 20 items keep it on.
            if (size < HomePresenter.PAGE_SIZE) {
                setLoadingMoreEnabled(false);
            } else {
                setLoadingMoreEnabled(true);
            }
            if (page == 1) {
                themesLoaded = true;
                this.themes = themes;
                checkAllLoaded();
            } else {
                // The load-more footer is ended before appending; an empty later page appends
                // nothing and has already turned load-more off.
                recyclerView.loadMoreComplete();
                if (size > 0) {
                    adapter.appendThemes(themes);
                }
            }
        }
    }

    @Override
    public void onTypesFailed() {
        // Counts as reported so checkAllLoaded is not blocked; typeModels keeps its previous
        // value.
        typesLoaded = true;
        checkAllLoaded();
    }

    @Override
    public void onThemesFailed(int page) {
        // Only page 1 takes part in checkAllLoaded; a failed later page just ends the load-more
        // footer and leaves the shown items in place.
        if (page == 1) {
            themesLoaded = true;
            checkAllLoaded();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onBannersLoaded(List<BannerItemModel> banners) {
        bannersLoaded = true;
        this.banners = banners;
        checkAllLoaded();
    }

    @Override
    public void onBannersFailed() {
        // Same as the other failures: marks the source reported and keeps the earlier banners
        // list.
        bannersLoaded = true;
        checkAllLoaded();
    }

    @Override
    public void onRecommendLoaded(List<HomeThemeModel> recommend) {
        recommendLoaded = true;
        recommendThemes = recommend;
        checkAllLoaded();
    }

    @Override
    public void onRecommendFailed() {
        recommendLoaded = true;
        checkAllLoaded();
    }

    /**
     * Acts only once all four sources have reported. After the cached pass it renders only when
     * all four lists are present, keeps the refresh spinner on and starts the network reload.
     * After a network pass it renders or shows the error panel, then stops the spinner.
     */
    private void checkAllLoaded() {
        if (themesLoaded && typesLoaded && bannersLoaded && recommendLoaded) {
            if (useCachedData) {
                if(typeModels != null&&themes!= null
                        && recommendThemes != null&&banners!= null) {
                    releaseErrorHelper();
                    adapter.setData(recommendThemes,themes,banners,typeModels);
                    swipeRefreshHelper.setRefreshing(true);
                }
                // Cleared before onReload so the next completed round takes the network branch
                // instead of reading the cache again.
                useCachedData = false;
                onReload();
            } else {
                if(typeModels != null&&themes!= null
                        && recommendThemes != null&&banners!= null) {
                    //四个数据源是否都获取到数据
                    adapter.setData(recommendThemes,themes,banners,typeModels);
                    releaseErrorHelper();
                } else {
                    // Any list still null here shows the error panel instead of partial content.
                    showErrorPanel();
                }
                swipeRefreshHelper.setRefreshing(false);
            }
        }
    }
}
