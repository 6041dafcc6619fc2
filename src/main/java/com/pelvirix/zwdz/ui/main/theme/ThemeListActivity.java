/*
 * Screen that lists the themes of one category, using a pull-to-refresh layout and a recycler that
 * loads more pages. The category comes from a serialized HomeThemeModel in the launch intent. A
 * refresh and load-more both go to ThemeListPresenter, which reports back through showThemes or
 * showError with the page number. That page number decides whether the adapter is replaced or
 * appended to. Load-more is switched on only after a full page arrives.
 */
package com.pelvirix.zwdz.ui.main.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.search.SeachActivity;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ViewUtils;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import java.util.List;

public class ThemeListActivity extends ToolbarBaseActivity implements ThemeListView {

    private static final String INTENT_TYPE_EXTRA = "intent_type";
    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * Stays null if the activity was started without the extra; themeId then keeps its default of
     * 0.
     */
    private HomeThemeModel themeModel;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.iv_2top)
    ImageView iv_2top;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    private SwipeRefreshHelper swipeRefreshHelper;
    private int themeId;
    private ThemeListAdapter adapter;

    @Override
    protected IPresenter createPresenter() {
        return createThemeListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the intent is read before the views need themeId and the title, and
        // the views and adapter exist before onReload issues the first request.
        super.onCreate(savedInstanceState);
        readIntent();
        setupViews();
        onReload();
        setupListeners();

    }

    protected ThemeListPresenter createThemeListPresenter() {
        return new ThemeListPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_list;
    }

    /**
     * The model is put in as a Serializable extra, and readIntent reads it back under the same
     * key.
     */
    public static void start(Context context,HomeThemeModel model) {
        Intent intent = new Intent(context, ThemeListActivity.class);
        intent.putExtra(INTENT_TYPE_EXTRA, model);
        context.startActivity(intent);
    }

    private void readIntent() {
        themeModel= (HomeThemeModel) getIntent().getSerializableExtra(INTENT_TYPE_EXTRA);
    }

    private void setupViews() {
        if (themeModel!=null)
        {
            if (themeModel.getName()!=null)
            {
                setTitleText(getResources().getString(R.string.theme)+"-"+themeModel.getName());
            }
            themeId=themeModel.getId();
        }
        iv_2top.setVisibility(View.INVISIBLE);
        setNavigationIcon(R.mipmap.ic_back);
        setRightImage(R.mipmap.main_search);
        //设置加载错误view 的布局属性
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW,R.id.appBar);
        // The error view is placed below the app bar so the toolbar stays usable while the error
        // is shown.
        showErrorView(rl_parent,params);
        swipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置上拉加载更多
        setLoadMoreEnabled(true);
        recyclerView.setHasFixedSize(true);
        adapter = new ThemeListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button shows once the list has scrolled more than 5 units, and
                // hides again near the top.
                if (ViewUtils.getScrollOffset(recyclerView)>5){
                    iv_2top.setVisibility(View.VISIBLE);
                }else {
                    iv_2top.setVisibility(View.INVISIBLE);
                }
            }
        });
    }
    @OnClick({R.id.iv_bar_right, R.id.iv_2top})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bar_right:
                SeachActivity.start(this);
                break;
            case R.id.iv_2top:
                // From far down the list, it jumps to item 6 first so the smooth scroll to the top
                // only animates across a few rows.
                if(recyclerView.getFirstVisibleItemPosition() > 6) {
                    recyclerView.scrollToPosition(6);
                }
                recyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Used for pull-to-refresh, the first load and retries from the error view; each call restarts
     * at page 1.
     */
    @Override
    protected void onReload() {
        //重新设置加载更多=false
        setLoadMoreEnabled(false);
        ((ThemeListPresenter) presenter).reloadThemes(themeId);
    }

    private void loadMoreThemes() {
        ((ThemeListPresenter) presenter).loadThemes(themeId);
    }


    private void setupListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                loadMoreThemes();
            }
        });
    }

    public void setLoadMoreEnabled(boolean enabled) {
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    /**
     * A null list changes nothing, so any refresh or load-more indicator keeps running.
     */
    @Override
    public void showThemes(List<HomeThemeModel> themeList, int page) {
        releaseErrorHelper();
        if (themeList != null) {
            int count = themeList.size();
            //当返回条目小于最大条目，置上拉加载不可用
            if (count < ThemeListPresenter.PAGE_SIZE) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }
            // Page 1 replaces the adapter contents and stops the pull-to-refresh spinner; later
            // pages stop the load-more footer and append.
            if (page == 1) {
                swipeRefreshHelper.setRefreshing(false);
                adapter.setItems(themeList);
            } else {
                //recyclerview加载更多成功调用的关闭方法
                recyclerView.loadMoreComplete();
                if (count > 0) {
                    adapter.appendItems(themeList);
                }
            }
        }
    }


    @Override
    public void showError(int page) {
        // The error panel is shown for any page; only the indicator that gets stopped depends on
        // the page.
        showErrorPanel();
        if (page == 1) {
            swipeRefreshHelper.setRefreshing(false);
        } else {
            recyclerView.loadMoreComplete();
        }
    }
}
