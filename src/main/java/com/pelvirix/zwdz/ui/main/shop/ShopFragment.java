/*
 * Shows the shop tab as a two-column grid of shop rows and hot products, filled by two independent
 * presenter requests. Each reply or error sets one of two loaded flags and calls updateContent,
 * which draws only after both have arrived. When the tab becomes visible with an empty list,
 * cached lists are shown first with the refresh spinner on, and a network reload then replaces
 * them. Favorite taps go through the presenter, which calls back to revert a row on failure.
 * Returning from the product detail screen copies the favorite flag back into the tapped row.
 */
package com.pelvirix.zwdz.ui.main.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.dialog.ShopNoticeDialog;
import com.pelvirix.zwdz.model.main.MainShopModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.ui.main.DiscountEvent;
import com.pelvirix.zwdz.ui.product.ProductDetailActivity;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ToastUtils;

import java.util.List;

public class ShopFragment extends BaseFragment implements ShopView {

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;

    /**
     * Created in initViews and null until the view exists, which is why setUserVisibleHint and
     * onEvent check it before use.
     */
    private ShopAdapter adapter;

    /**
     * Last shop and hot lists received; an error callback leaves them unchanged, so a failed
     * reload falls back to the previous lists.
     */
    private List<MainShopModel> shopModels;
    private List<ProductModel> hotProducts;
    /**
     * Set by each reply or error and cleared by onReload; updateContent acts only when both are
     * true.
     */
    private boolean shopLoaded;
    private boolean hotLoaded;

    /**
     * Row tapped to open the detail screen, kept so onActivityResult can update that model and
     * redraw its position.
     */
    private ProductModel selectedProduct;
    private int selectedPosition;
    private SwipeRefreshHelper swipeRefreshHelper;

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_swipe_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initRefreshListener();
    }

    /**
     * True while the current replies come from the cache; updateContent then shows them and starts
     * a network reload instead of finishing.
     */
    private boolean fromCache;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the tab is shown and the list is absent or holds at most one item, so
        // switching back to a filled tab does not reload.
        if (isVisibleToUser && (adapter == null || adapter.getItemCount() <= 1)) {
            // Posting defers the load to a later pass of the main looper instead of running it
            // inside the visibility callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // hasCache needs both cache entries; with only one of them, the code goes
                    // straight to the network.
                    if (((ShopPresenter) presenter).hasCache()) {
                        fromCache = true;
                        ((ShopPresenter) presenter).loadShopCache();
                        ((ShopPresenter) presenter).loadHotCache();
                    } else {
                        fromCache = false;
                        onReload();
                    }
                }
            });
        }
    }

    protected ShopPresenter newPresenter() {
        return new ShopPresenter(this);
    }

    private void initViews() {
        swipeRefreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
        showErrorView(fl_parent);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // View type 3 takes one column, every other row spans both
            @Override
            public int getSpanSize(final int position) {
                int type = recyclerView.getAdapter().getItemViewType(position);
                if (type == 3) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new ShopAdapter(getActivity());
        adapter.setOnShopDetailListener(new ShopAdapter.OnShopDetailListener() {
            @Override
            public void onFavorite(final ProductModel model, final int position) {
                ((ShopPresenter) presenter).addFavorite(model, position);
            }

            @Override
            public void onUnfavorite(final ProductModel model, final int position) {
                ((ShopPresenter) presenter).removeFavorite(model, position);
            }

            @Override
            public void onProductClick(ProductModel model, int position) {
                selectedProduct = model;
                selectedPosition = position;
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("product_id", model.getId());
                // Request code 1 is the value onActivityResult matches to read back the favorite
                // result.
                startActivityForResult(intent, 1);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    // Runs once both requests are done; cached data is shown first and then reloaded from the network
    private void updateContent() {
        // Example: a cached shop list arrives first and sets only shopLoaded, so nothing is drawn;
        // the cached hot list then sets hotLoaded and this branch runs.
        if (shopLoaded && hotLoaded) {
            if (fromCache) {
                // A cache read that produced null skips drawing, but the network reload below
                // still runs.
                if (shopModels != null && hotProducts != null) {
                    releaseErrorHelper();
                    adapter.setData(shopModels, hotProducts);
                    // Keeps the spinner on while the network reload runs; the network branch turns
                    // it off.
                    swipeRefreshHelper.setRefreshing(true);
                }
                // Must be cleared before onReload so the network replies take the other branch and
                // the cycle stops there.
                fromCache = false;
                onReload();
            } else {
                // The error panel appears only when neither list exists; if one is present, the
                // grid is drawn with the other passed as null.
                if (shopModels == null && hotProducts == null) {
                    showErrorPanel();
                } else {
                    adapter.setData(shopModels, hotProducts);
                    releaseErrorHelper();
                    // The notice dialog is shown on the first successful draw and not again while
                    // the saved preference stays true.
                    if (!MySharePreference.isShopDialog()) {
                        new ShopNoticeDialog(getContext()).show();
                        MySharePreference.saveShopDialog(true);
                    }
                }
                swipeRefreshHelper.setRefreshing(false);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Selection is cleared for any result code on this request, so a cancelled detail screen
        // leaves the row as it was.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && selectedProduct != null) {
                boolean favorite = data.getExtras().getBoolean("result_type_favorite");
                // The flag is written onto the tapped model before the row at selectedPosition is
                // redrawn.
                selectedProduct.setFavorite(favorite ? 1 : 0);
                adapter.notifyItemChanged(selectedPosition);
            }
            selectedProduct = null;
            selectedPosition = 0;
        }
    }

    @Override
    protected void onReload() {
        // Both flags are cleared before the two requests start, so updateContent waits for both
        // new replies.
        hotLoaded = false;
        shopLoaded = false;
        ((ShopPresenter) presenter).fetchShops();
        ((ShopPresenter) presenter).fetchHotProducts();
    }

    private void initRefreshListener() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onReload();
            }
        });
    }

    @Override
    public void showShops(final List<MainShopModel> shops) {
        shopLoaded = true;
        shopModels = shops;
        updateContent();
    }

    @Override
    public void onShopError() {
        shopLoaded = true;
        // An error counts as a reply for the gate, while shopModels keeps its earlier value.
        updateContent();
    }

    @Override
    public void showHotProducts(final List<ProductModel> hotProducts) {
        hotLoaded = true;
        this.hotProducts = hotProducts;
        updateContent();
    }

    @Override
    public void onHotError() {
        hotLoaded = true;
        updateContent();
    }

    @Override
    public void onFavoriteSuccess() {
        ToastUtils.showShort(R.string.add_favorite_success);
    }

    @Override
    public void onRemoveSuccess() {

    }

    @Override
    public void unmarkFavorite(final ProductModel model, final int position) {
        // Called by the presenter when adding a favorite fails, undoing that row through the
        // adapter.
        adapter.cancelFavorite(model, position);
    }

    @Override
    public void markFavorite(final ProductModel model, final int position) {
        // Called when removing a favorite fails, restoring the row's favorite mark.
        adapter.addFavorite(model, position);
    }

    @Override
    public void onEvent(final Object event) {
        // Login or logout refetches only the hot products, and only once products are shown. The
        // loaded flags are still true from the last load, so the one reply passes straight through
        // updateContent.
        if (event instanceof LoginPresenter.LoginEvent || event instanceof LoginPresenter.LoginoutEvent) {
            if (adapter != null && adapter.getProducts() != null) {
                ((ShopPresenter) presenter).fetchHotProducts();
            }
        } else if (event instanceof DiscountEvent) {
            // A discount change reloads everything, but only when the grid already shows more than
            // one item.
            if (adapter != null && adapter.getItemCount() > 1) {
                onReload();
            }
        }
    }
}
