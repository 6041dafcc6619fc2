/*
 * Shows the user's designs in a two-column grid with pull-to-refresh, load-more paging and a cart
 * badge in the toolbar. onCreate builds the list and asks MyDesignPresenter for page 1. The
 * presenter answers through showDesigns or onLoadFailed with the page number, which decides
 * whether the refresh spinner or the load-more footer is stopped. A refresh turns load-more off,
 * and it comes back on only when a returned page is full at 20 items. The cart count is reloaded
 * on every resume and after each add to cart.
 */
package com.pelvirix.zwdz.ui.mydesign;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.MyDesignModel;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.ui.shopcart.ShopcartActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;
import com.pelvirix.zwdz.weiget.ScrollSetGridLayoutManager;

public class MyDesignActivity extends ToolbarBaseActivity implements MyDesignView, XRecyclerView.LoadingListener {
    MyDesignAdapter adapter;
    private TextView cartCountView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    SwipeRefreshHelper swipeHelper;

    @Override
    protected IPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.my_design);
        addCartIcon();
        setNavigationIcon(R.mipmap.ic_back);
        // -1 is MATCH_PARENT and rule 3 is RelativeLayout.BELOW, so the error view fills the space
        // under the app bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(3, R.id.appBar);
        showErrorView(this.rl_parent, layoutParams);
        this.swipeHelper = new SwipeRefreshHelper(this.mSwipeRefreshLayout);
        // The grid gets five dp of side padding and an opaque white (-1) background.
        int padding = SizeConvertUtil.dp2px(this, 5.0f);
        this.recyclerView.setPadding(padding, 0, padding, 0);
        this.recyclerView.setBackgroundColor(-1);
        this.recyclerView.setHasFixedSize(true);
        setLoadMoreEnabled(true);
        this.recyclerView.setLoadingListener(this);
        ScrollSetGridLayoutManager scrollSetGridLayoutManager = new ScrollSetGridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(scrollSetGridLayoutManager);
        this.adapter = new MyDesignAdapter(this, this.recyclerView, scrollSetGridLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyDesignActivity.this.onReload();
            }
        });
        ((MyDesignPresenter) this.presenter).refresh();
    }

    private void addCartIcon() {
        // The badge is inflated against ll_right only for its layout params, then added as the
        // first right-side view. Tapping it opens the cart, as iv_bar_right does.
        View inflate = getLayoutInflater().inflate(R.layout.view_new_msg_circle, this.ll_right, false);
        this.cartCountView = (TextView) inflate.findViewById(R.id.tv_count);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopcartActivity.start(MyDesignActivity.this);
            }
        });
        addRightView(inflate, 0);
    }

    @Override
    protected void onReload() {
        // Load-more stays off until showDesigns sees a full first page again.
        setLoadMoreEnabled(false);
        ((MyDesignPresenter) this.presenter).refresh();
    }

    @OnClick(R.id.iv_bar_right)
    void onClick(View view) {
        ShopcartActivity.start(this);
    }

    protected MyDesignPresenter newPresenter() {
        return new MyDesignPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toolbar_sxlist;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.recyclerView.setLoadingMoreEnabled(enabled);
    }

    @Override
    protected void onResume() {
        // Runs each time the screen is shown, so the badge count is refreshed then.
        super.onResume();
        ((MyDesignPresenter) this.presenter).loadCartCount();
    }

    @Override
    public void onLoadMore() {
        ((MyDesignPresenter) this.presenter).loadPage();
    }

    @Override
    public void showDesigns(MyDesignModel myDesignModel, int i) {
        releaseErrorHelper();
        // With a null list, only the page 1 pull-to-refresh spinner is stopped.
        if (myDesignModel.getList() != null) {
            int size = myDesignModel.getList().size();
            // A short page means there is nothing more to load
            if (size < 20) {
                setLoadMoreEnabled(false);
            } else {
                setLoadMoreEnabled(true);
            }
            if (i == 1) {
                // Page 1 replaces the list and leaves the load-more footer alone. Later pages end
                // the footer's loading state and append only when items came back.
                this.swipeHelper.setRefreshing(false);
                this.adapter.setItems(myDesignModel.getList());
                return;
            }
            this.recyclerView.loadMoreComplete();
            if (size > 0) {
                this.adapter.appendItems(myDesignModel.getList());
            }
        } else if (i == 1) {
            this.swipeHelper.setRefreshing(false);
        }
    }

    @Override
    public void onLoadFailed(int i) {
        // The error panel is shown for any failed page, then whichever indicator started the
        // request is stopped.
        showErrorPanel();
        if (i == 1) {
            this.swipeHelper.setRefreshing(false);
        } else {
            this.recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onAddCartSuccess() {
        ((MyDesignPresenter) this.presenter).loadCartCount();
        ToastUtils.showShort(R.string.add2cart_success);
    }

    @Override
    public void onAddCartFailed() {
        ToastUtils.showShort(R.string.add2cart_fail);
    }

    @Override
    public void onCartCountFailed() {
    }

    @Override
    public void showCartCount(CartCountModel cartCountModel) {
        // Zero or a negative count hides the badge but keeps its space (INVISIBLE). Example: 150
        // shows "99+", and 42 shows "42".
        if (cartCountModel.getProductQty() <= 0) {
            this.cartCountView.setText("0");
            this.cartCountView.setVisibility(View.INVISIBLE);
            return;
        }
        this.cartCountView.setVisibility(View.VISIBLE);
        if (cartCountModel.getProductQty() > 99) {
            this.cartCountView.setText("99+");
        } else {
            this.cartCountView.setText(cartCountModel.getProductQty() + "");
        }
    }

    @Override
    public void onDeleteSuccess() {
    }

    @Override
    public void insertItem(MyDesignModel.ListBean listBean, int i) {
        this.adapter.insertItem(listBean, i);
    }

    @Override
    public void onEvent(Object obj) {
        // Login reloads the list and logout shows the relogin state. A discount change reloads
        // only when the adapter reports more than one item.
        if (obj instanceof LoginPresenter.LoginEvent) {
            showReloadState();
            triggerReload();
        } else if (obj instanceof LoginPresenter.LoginoutEvent) {
            showReloginState();
        } else if ((obj instanceof DiscountEvent) && this.adapter != null && this.adapter.getItemCount() > 1) {
            onReload();
        }
    }
}
