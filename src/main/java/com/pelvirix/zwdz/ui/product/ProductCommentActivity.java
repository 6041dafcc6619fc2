/*
 * Shows all comments on one product as a paged list. start() puts the product id in the intent,
 * and onCreate reads it, builds the list and asks ProductCommentPresenter for page 1.
 * Pull-to-refresh goes back through onReload to page 1, and scrolling to the end asks for the next
 * page. The presenter answers through showComments or showError with a page number, which decides
 * whether the list is replaced or appended and which loading indicator stops.
 */
package com.pelvirix.zwdz.ui.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;

import java.util.List;

public class ProductCommentActivity extends ToolbarBaseActivity implements ProductCommentView {

    /**
     * Extra key under which start() stores the product id; readIntentData() reads it back into
     * intentType.
     */
    private static final String INTENT_TYPE = "intent_type";

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;

    private SwipeRefreshHelper swipeRefreshHelper;
    private ProductCommentAdapter adapter;
    /**
     * Product id from the launching intent, passed unchanged with every presenter request.
     */
    private String intentType;

    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ProductCommentActivity.class);
        intent.putExtra(INTENT_TYPE, productId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_sxlist;
    }

    @Override
    protected ProductCommentPresenter createPresenter() {
        return new ProductCommentPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must be read before onReload() below, which sends it with the first request.
        readIntentData();

        initView();
        initListeners();
        onReload();
    }

    private void readIntentData(){
        intentType = getIntent().getStringExtra(INTENT_TYPE);
    }

    private void initView(){
        setNavigationIcon(R.mipmap.ic_back);
        setTitle(R.string.product_comment_all);
        // Full-size layout params anchored below the app bar, handed to showErrorView so the error
        // view covers the list area under the toolbar.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.BELOW, R.id.appBar);
        showErrorView(rl_parent, rl);

        swipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        // Load-more stays off until the first page arrives; showComments turns it on only when a
        // full page came back.
        setLoadMoreEnabled(false);
        recyclerView.setBackgroundColor(this.getResources().getColor(R.color.main_theme_bg));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductCommentAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initListeners(){
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });

        // Each load-more asks for the page after the last one requested; the presenter keeps that
        // counter.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                ((ProductCommentPresenter) presenter).loadPage(intentType);
            }
        });

    }

    public void setLoadMoreEnabled(boolean enabled){
        recyclerView.setLoadingMoreEnabled(enabled);
    }

    /**
     * Used for the first load and for pull-to-refresh; the presenter resets its counter and
     * fetches page 1.
     */
    @Override
    protected void onReload() {
        ((ProductCommentPresenter) presenter).loadFirstPage(intentType);
    }

    /**
     * Page 1 replaces the adapter's list and stops the refresh spinner; later pages end the
     * load-more footer and append. With PAGE_SIZE 10, a page of 10 keeps load-more on and a page
     * of 7 turns it off.
     */
    @Override
    public void showComments(List<ProductCommentModel> comments, int page) {
        releaseErrorHelper();
        if(comments != null){
            int num = comments.size();
            // A page shorter than the page size means there is nothing more to load
            if(num < ProductCommentPresenter.PAGE_SIZE){
                setLoadMoreEnabled(false);
            }else {
                setLoadMoreEnabled(true);
            }

            if(page == 1){
                swipeRefreshHelper.setRefreshing(false);
                adapter.setComments(comments);
            }else{
                recyclerView.loadMoreComplete();
                if(num > 0){
                    adapter.addComments(comments);
                }
            }
        }
    }


    /**
     * Stops whichever indicator started the failed request: the refresh spinner for page 1, the
     * load-more footer otherwise.
     */
    @Override
    public void showError(int page) {
        showErrorPanel();
        if(page == 1){
            swipeRefreshHelper.setRefreshing(false);
        }else{
            recyclerView.loadMoreComplete();
        }
    }
}
