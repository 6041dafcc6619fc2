/*
 * Shows the shopping cart and drives it through ShopcartPresenter. The cart reloads on every
 * resume, from the server for logged-in users or from local storage for guests. Results come back
 * through showCart, which passes them via syncCheckedState to showCartWithChecked. Item check and
 * quantity changes recompute the total and keep the select-all box in step. The toolbar button
 * switches edit mode, in which the bottom button deletes checked items through a confirmation
 * dialog instead of checking out.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dialog.AlertDialog;
import com.pelvirix.zwdz.greendao.bean.ShopCartBean;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.shopcart.ShopcartDeleteModel;
import com.pelvirix.zwdz.model.shopcart.ShopcartModel;
import com.pelvirix.zwdz.mvp.IPresenter;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.util.SwipeRefreshHelper;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.xrecyclerview.XRecyclerView;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShopcartActivity extends ToolbarBaseActivity
    implements ShopcartAdapter.OnEditChangeListener, ShopcartView {

  public static final int MODE_EDIT = 1;
  public static final int MODE_DELETE = 2;

  @BindView(R.id.rl_parent) RelativeLayout rl_parent;
  @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.recylcerview) XRecyclerView recyclerView;
  @BindView(R.id.scb) SmoothCheckBox checkBox;
  @BindView(R.id.tvTotal) TextView tvTotal;
  @BindView(R.id.tvBalance) TextView tvBalance;
  @BindView(R.id.rlBottom) RelativeLayout rlBottom;

  private SwipeRefreshHelper refreshHelper;

  private ShopcartAdapter adapter;
  private ShopcartModel shopcartModel;
  /**
   * The list the adapter was built with; showCartWithChecked refills it in place for a non-null
   * model, while a null model and showDeleteResult replace it and pass the new list through
   * adapter.setData.
   */
  private List<ShopCartBean> cartItems;

  /**
   * True while editing: the toolbar button reads done and the bottom button deletes instead of
   * checking out.
   */
  private boolean editMode;
  /**
   * When false, the next select-all change leaves item states alone; showAllChecked clears it and
   * the listener sets it back to true after every callback.
   */
  private boolean ignoreCheckChange = true;
  /**
   * False until the first successful load; until then no pull-to-refresh spinner is shown and load
   * errors show the error panel instead of keeping a list.
   */
  private boolean dataLoaded;
  /**
   * Set while a load is in flight so pull-to-refresh does not start a second one. showCart and
   * showLoadError clear it.
   */
  private boolean refreshing;

  public static void start(Context context) {
    Intent intent = new Intent(context, ShopcartActivity.class);
    context.startActivity(intent);
  }

  @Override protected IPresenter createPresenter() {
    return createShopcartPresenter();
  }

  protected ShopcartPresenter createShopcartPresenter() {
    return new ShopcartPresenter(this);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_shopcart;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
    setupListeners();
  }

  /**
   * Reloading on every resume means returning from PayActivity or LoginActivity shows current cart
   * data.
   */
  @Override protected void onResume() {
    super.onResume();
    loadCart();
  }

  private void initViews() {
    setNavigationIcon(R.mipmap.ic_back);
    setTitle(R.string.shop_cart);
    updateEditLabels();
    // The edit button stays hidden until a load returns at least one item.
    tv_bar_right.setVisibility(View.GONE);

    setupContentLayout();
    // Created before the adapter because the adapter is built on this same list.
    cartItems = new ArrayList<>();

    refreshHelper = new SwipeRefreshHelper(mSwipeRefreshLayout);
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    recyclerView.setLoadingMoreEnabled(false);
    recyclerView.setHasFixedSize(true);
    adapter = new ShopcartAdapter(this, cartItems);
    adapter.setOnEditChangeListener(this);
    recyclerView.setAdapter(adapter);
  }

  private void setupContentLayout() {
    RelativeLayout.LayoutParams params =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    // The error view fills rl_parent below the app bar.
    params.addRule(RelativeLayout.BELOW, R.id.appBar);
    showErrorView(rl_parent, params);
  }

  private void setupListeners() {
    // 下拉刷新
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        if (!refreshing) {
          loadCart();
        }
      }
    });

    // 编辑移除按钮
    tv_bar_right.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Does nothing on an empty cart. Outside edit mode a tap enters edit mode; in edit mode it
        // goes to deleteChecked, which saves edits before edit mode is left.
        if (cartItems.size() > 0) {
          if (editMode) {
            deleteChecked();
          } else {
            editMode = !editMode;
            updateEditLabels();
            adapter.setEditMode(editMode);
          }
        }
      }
    });

    // 全选
    checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
        // False here means the change came from showAllChecked, so item states are not touched;
        // resetting to true afterwards makes the next user tap apply to all items.
        if (ignoreCheckChange) {
          // 全选功能
          if (isChecked) {
            ((ShopcartPresenter) presenter).setAllChecked(cartItems, true);
            adapter.notifyDataSetChanged();
          } else {
            ((ShopcartPresenter) presenter).setAllChecked(cartItems, false);
            adapter.notifyDataSetChanged();
          }
        }
        ignoreCheckChange = true;
      }
    });

    // 去结选或者删除
    tvBalance.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // updateEditLabels keeps this button's text matching whichever action edit mode selects
        // here.
        if (editMode) {
          confirmDelete();
        } else {
          checkout();
        }
      }
    });
  }

  private void confirmDelete() {
    List<ShopCartBean> delItems = ((ShopcartPresenter) presenter).filterCheckedItems(cartItems);
    // An empty selection only shows the pay_remind toast; no dialog opens.
    if (delItems != null && delItems.size() > 0) {
      showDeleteDialog(delItems);
    } else {
      ToastUtils.showShort(R.string.pay_remind);
    }
  }

  private void checkout() {
    List<ShopCartBean> checkedItems = ((ShopcartPresenter) presenter).filterCheckedItems(cartItems);
    if (checkedItems != null && checkedItems.size() > 0) {
      // Guests are sent to LoginActivity instead of paying; PayActivity opens only when the joined
      // id string is non-empty.
      if (App.isLoggedIn()) {
        String ids = ((ShopcartPresenter) presenter).joinItemIds(checkedItems);
        Logger.d("ids", ids);
        if (ids != null && ids.length() > 0) {
          PayActivity.start(this, ids);
        }
      } else {
        LoginActivity.start(this);
      }
    } else {
      ToastUtils.showShort(R.string.pay_remind);
    }
  }

  private void deleteChecked() {
    // Persists the items the adapter marks as changed: logged-in users send ids, quantities and
    // size ids, all joined from the same changedItems list, to updateCartItem, while guests save
    // locally. With no changes, edit mode is just left with no request.
    List<ShopCartBean> changedItems = ((ShopcartPresenter) presenter).filterChangedItems(cartItems);
    if (changedItems != null && changedItems.size() > 0) {
      // Shown for both branches; showUpdateResult dismisses it.
      showLoadingDialog(R.string.loading);
      if (App.isLoggedIn()) {
        String ids = ((ShopcartPresenter) presenter).joinItemIdsOrdered(changedItems);
        String qtys = ((ShopcartPresenter) presenter).joinItemQtys(changedItems);
        String sizeIds = ((ShopcartPresenter) presenter).joinItemSizeIds(changedItems);
        ((ShopcartPresenter) presenter).updateCartItem(ids, qtys, sizeIds);
      } else {
        ((ShopcartPresenter) presenter).saveCartItems(getApplicationContext(), changedItems);
      }
    } else {
      editMode = !editMode;
      updateEditLabels();
      adapter.setEditMode(editMode);
    }
  }

  private void updateEditLabels() {
    if (editMode) {
      setRightText(R.string.done);
      tvBalance.setText(R.string.delete);
    } else {
      setRightText(R.string.edit);
      tvBalance.setText(R.string.to_balance);
    }
  }

  private void loadCart() {
    refreshing = true;
    // The spinner is shown only after a first successful load, since before that the error view
    // covers the content.
    if (dataLoaded) {
      refreshHelper.setRefreshing(true);
    }

    if (App.isLoggedIn()) {
      ((ShopcartPresenter) presenter).reloadCart();
    } else {
      ((ShopcartPresenter) presenter).loadCart(getApplicationContext());
    }
  }

  @Override public void showCart(ShopcartModel model) {
    if (!dataLoaded) {
      // The first success removes the error view; later ones stop the pull-to-refresh spinner.
      releaseErrorHelper();
    } else {
      refreshHelper.setRefreshing(false);
    }

    ((ShopcartPresenter) presenter).syncCheckedState(cartItems, model, dataLoaded);
    // Set only after syncCheckedState received the old value, so the presenter sees false on the
    // first load only.
    dataLoaded = true;
    refreshing = false;
  }

  @Override public void showLoadError() {
    refreshing = false;
    refreshHelper.setRefreshing(false);
    // After a first success a failed refresh keeps the current list; the error panel appears only
    // if nothing has loaded yet.
    if (!dataLoaded) {
      showErrorPanel();
    }
  }

  @Override protected void onReload() {
    loadCart();
  }

  /**
   * A null model leaves a new empty list, which reaches the adapter through setData; the bottom
   * bar and edit button are shown only when the model has at least one item.
   */
  @Override
  public void showCartWithChecked(ShopcartModel model, boolean wasLoaded) {
    shopcartModel = model;
    List<ShopCartBean> items = shopcartModel != null ? shopcartModel.getItems() : null;
    if (shopcartModel != null) {
      cartItems.clear();
    } else {
      cartItems = new ArrayList<ShopCartBean>();
    }
    if (items != null) {
      cartItems.addAll(items);
    }

    if (items != null && items.size() > 0) {
      rlBottom.setVisibility(View.VISIBLE);
      tv_bar_right.setVisibility(View.VISIBLE);
    } else {
      tv_bar_right.setVisibility(View.GONE);
      rlBottom.setVisibility(View.GONE);
    }

    cartItems.clear();
    if (items != null) {
      cartItems.addAll(items);
    }
    adapter.setData(cartItems, editMode);
    // On the first load the select-all box is checked, and with ignoreCheckChange true its
    // listener marks every item checked.
    if (!wasLoaded) {
      checkBox.setChecked(true);
    }
  }

  @Override public void showUpdateResult(boolean result) {
    dismissLoadingDialog();
    // On failure edit mode and the adapter's pending changes are kept; on success the changes are
    // cleared and edit mode is left.
    if (result) {
      editMode = !editMode;
      updateEditLabels();
      adapter.clearChanges();
      adapter.setEditMode(editMode);
    }
  }

  /**
   * The total is recomputed from the adapter's current list, with the discount flag taken from
   * DiscountModel.
   */
  @Override public void onQuantityChanged() {
    ((ShopcartPresenter) presenter).calculateTotal(adapter.getData(), DiscountModel.getInstance().hasDiscount());
  }

  /**
   * 选中适配器元素时候
   */
  @Override public void onCheckChanged(boolean isChecked) {
    ((ShopcartPresenter) presenter).calculateTotal(adapter.getData(), DiscountModel.getInstance().hasDiscount());
    /**
     * 判断是否全选
     */
    ((ShopcartPresenter) presenter).checkIsAllChecked(adapter.getData());
  }

  @Override public void showTotalPrice(float total) {
    tvTotal.setText(getResources().getString(R.string.money_sign) + SizeConvertUtil.formatPrice(total));
  }

  /**
   * 同步全选(控制选中事件)
   */
  @Override public void showAllChecked(boolean value) {
    // Clearing the flag makes the select-all listener skip propagation: unchecking one of three
    // items unchecks the box without unchecking the other two.
    ignoreCheckChange = false;
    checkBox.setChecked(value);
  }

  @Override public void onDeleteItem(ShopCartBean item) {
    // A single-item delete goes through the same dialog as a bulk delete, as a one-item list.
    List<ShopCartBean> delItems = new ArrayList<>();
    delItems.add(item);
    showDeleteDialog(delItems);
  }

  private void showDeleteDialog(final List<ShopCartBean> items) {
    String imgUrl = null;
    // The dialog shows a product image only when exactly one item is being deleted.
    if (items != null && items.size() == 1) {
      imgUrl = items.get(0).getSmallProductImgSrc();
    }

    AlertDialog dialog =
        new AlertDialog(ShopcartActivity.this, imgUrl, getResources().getString(R.string.delete_cart_warn));
    dialog.setOnPositiveListener(new OnPositiveListener() {
      @Override public void onPositive() {
        showLoadingDialog(R.string.loading);
        // Logged-in users delete on the server by joined ids; guests delete from local storage
        // through deleteCartItems.
        if (App.isLoggedIn()) {
          String ids = ((ShopcartPresenter) presenter).joinItemIds(items);
          Logger.d("ids", ids);
          if (ids != null && ids.length() > 0) {
            ((ShopcartPresenter) presenter).deleteItems(ids);
          }
        } else {
          ((ShopcartPresenter) presenter).deleteCartItems(getApplicationContext(), items);
        }
      }
    });
    dialog.show();
  }

  @Override public void showDeleteResult(ShopcartDeleteModel model) {
    dismissLoadingDialog();
    // removeDeletedItems returns the list to keep, which replaces cartItems and goes to the
    // adapter; edit mode is not changed here.
    cartItems = ((ShopcartPresenter) presenter).removeDeletedItems(model, cartItems);
    adapter.setData(cartItems, editMode);

    if (cartItems.size() <= 0) {
      tv_bar_right.setVisibility(View.GONE);
      rlBottom.setVisibility(View.GONE);
    }
  }

  @Override public void showDeleteError() {
    // Only the loading dialog closes; the list is left as it was.
    dismissLoadingDialog();
  }
}
