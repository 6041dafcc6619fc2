/*
 * Shows a screen of theme categories followed by a paged list of new themes, with pull-to-refresh
 * and load-more. The first time it becomes visible it reads both lists from the cache through
 * ThemePresenter. Once both cached answers are in, dispatchIfReady starts a network refresh
 * instead of drawing them. Each refresh clears the two loaded flags, so the adapter is filled only
 * after both the types answer and the first-page answer (or their errors) have arrived. Later
 * pages bypass that gate and are appended directly.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.MainThemModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import java.util.List;

public class ThemeFragment extends BaseFragment implements ThemeView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;

    private SwipeRefreshHelper swipeRefreshHelper;

    private ThemeRecyclerViewAdapter themeAdapter;
    /**
     * Together these gate dispatchIfReady: each is set when its answer (data, null or error)
     * arrives, and refreshData clears both.
     */
    private boolean typesLoaded;
    private boolean newThemesLoaded;

    /**
     * False until the first pair of cache answers arrives; dispatchIfReady flips it so the
     * cache-then-network sequence runs only once.
     */
    private boolean autoRefreshStarted;

    /**
     * Last lists received; error callbacks leave them untouched, so after a failed request the
     * cached or earlier lists are what gets shown.
     */
    private List<MainThemModel> themeTypes;
    private List<MainThemModel> newThemes;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static ThemeFragment newInstance(){
        ThemeFragment f = new ThemeFragment();
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    protected ThemePresenter newPresenter() {
        return new ThemePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only triggers the cache load until the first automatic refresh has started.
        if (isVisibleToUser && !autoRefreshStarted) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDelayed();
                }
            }, 100);
        }
    }

    private void initViews() {
        initStateLayout(fl_parent);

        swipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        setLoadMoreEnabled(true);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.main_theme_bg));
        recyclerView.setHasFixedSize(true);

        // The adapter's constructor installs its own grid layout manager on recyclerView,
        // replacing the linear one set above.
        themeAdapter = new ThemeRecyclerViewAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(themeAdapter);
    }

    private void initListeners(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                ((ThemePresenter)presenter).loadNextPage();
            }
        });
        themeAdapter.setTypeClickListener(new ThemeRecyclerViewAdapter.ThemeItemClickListener() {
            @Override
            public void onItemClick(MainThemModel themeModel) {
                ThemeListActivity.start(getActivity(), themeModel);
            }
        });
        themeAdapter.setNewClickListener(new ThemeRecyclerViewAdapter.ThemeItemClickListener() {
            @Override
            public void onItemClick(MainThemModel themeModel) {
                ThemeDetailActivity.start(getActivity(), themeModel);
            }
        });
    }

    public void setLoadMoreEnabled(boolean enabled){
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    @Override
    protected void refreshData() {
        // Load-more stays off during a refresh, and showNewThemes turns it back on from the first
        // page's size. Clearing both flags makes dispatchIfReady wait for both fresh answers.
        setLoadMoreEnabled(false);
        newThemesLoaded = false;
        typesLoaded = false;
        ((ThemePresenter)presenter).loadTypes();
        ((ThemePresenter)presenter).refresh();
    }

    /**
     * Each cache read reports back through showThemeTypes and showNewThemes(..., 1), and those two
     * answers are what start the first refresh.
     */
    private void loadDelayed(){
        ((ThemePresenter)presenter).loadTypeCache();
        ((ThemePresenter)presenter).loadNewCache();
    }

    @Override
    public void showThemeTypes(List<MainThemModel> themeTypes) {
        typesLoaded = true;
        this.themeTypes = themeTypes;
        dispatchIfReady();
    }

    @Override
    public void showNewThemes(List<MainThemModel> newThemes, int page) {
        // A null first page, such as an empty cache, still counts as arrived so the gate can open.
        if(newThemes == null){
            if(page == 1){
                newThemesLoaded = true;
                this.newThemes = newThemes;
                dispatchIfReady();
            }else{
                recyclerView.loadMoreComplete();
            }
        }else{
            int size = newThemes.size();
            // A short page means there is nothing more to load: e.g. 12 items < PAGE_SIZE 20 turns
            // load-more off, while a full page of 20 keeps it on.
            if(size < ThemePresenter.PAGE_SIZE){
                setLoadMoreEnabled(false);
            }else{
                setLoadMoreEnabled(true);
            }
            // Page 1 replaces the list through the gate; later pages are appended straight away.
            if(page == 1){
                newThemesLoaded = true;
                this.newThemes = newThemes;
                dispatchIfReady();
            }else{
                recyclerView.loadMoreComplete();
                if(size > 0){
                    themeAdapter.appendNewThemes(newThemes);
                }
            }
        }
    }

    @Override
    public void onTypesError() {
        // Counts as arrived but keeps the previous themeTypes, so cached categories can still be
        // drawn.
        typesLoaded = true;
        dispatchIfReady();
    }

    @Override
    public void onPageError(int page) {
        if(page == 1){
            newThemesLoaded = true;
            dispatchIfReady();
        }else{
            recyclerView.loadMoreComplete();
        }
    }

    private void dispatchIfReady(){
        if(newThemesLoaded && typesLoaded){
            // The first time both answers are in they come from the cache: they are stored but not
            // drawn, and a network refresh starts instead.
            if(!autoRefreshStarted){
                autoRefreshStarted = true;
                refreshData();
            }else{
                // With nothing from either the cache or the network, fall back to triggerReload
                // rather than drawing an empty list.
                if(themeTypes == null && newThemes == null){
                    triggerReload();
                }else{
                    themeAdapter.setData(themeTypes, newThemes);
                    showContent();
                }
                // Runs in both branches so the pull-to-refresh spinner stops whether content or a
                // reload was shown.
                swipeRefreshHelper.setRefreshing(false);
            }
        }
    }
}
