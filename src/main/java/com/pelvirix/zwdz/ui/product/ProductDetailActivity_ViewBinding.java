/*
 * Binds ProductDetailActivity's views and click handlers. The constructor lets the base binding
 * run first, then looks up each required view by id, stores it in the activity's field and sends
 * clicks on tvRedesign, tvShopCart and iv_bar_right to onClick through debouncing listeners.
 * unbind reverses this, keeping the clicked views in its own fields so their listeners can be
 * removed.
 */
package com.pelvirix.zwdz.ui.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.likebutton.LikeButton;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  private View viewIvBarRight;

  private View viewTvRedesign;

  private View viewTvShopCart;

  public ProductDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType throws if the id is not in the layout or the view is not of the
    // requested type, so every one of these ids must exist in the inflated layout.
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlBottom = finder.findRequiredViewAsType(source, R.id.rlBottom, "field 'rlBottom'", RelativeLayout.class);
    target.btn_heart = finder.findRequiredViewAsType(source, R.id.btn_heart, "field 'btn_heart'", LikeButton.class);
    View view;
    view = finder.findRequiredView(source, R.id.tvRedesign, "field 'tvRedesign' and method 'onClick'");
    target.tvRedesign = finder.castView(view, R.id.tvRedesign, "field 'tvRedesign'", TextView.class);
    viewTvRedesign = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a double tap
    // opens one dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvShopCart, "field 'tvShopCart' and method 'onClick'");
    target.tvShopCart = finder.castView(view, R.id.tvShopCart, "field 'tvShopCart'", TextView.class);
    viewTvShopCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // iv_bar_right has only a method binding, so no activity field is set; the view is kept just
    // so unbind can detach its listener.
    view = finder.findRequiredView(source, R.id.iv_bar_right, "method 'onClick'");
    viewIvBarRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind, so the fields can still be cleared whatever the base
    // unbind does to its own reference.
    ProductDetailActivity target = this.target;

    super.unbind();

    target.rl_parent = null;
    target.recyclerView = null;
    target.rlBottom = null;
    target.btn_heart = null;
    target.tvRedesign = null;
    target.tvShopCart = null;

    // Listeners are detached and the saved views dropped, so the binding keeps no references to
    // the activity's views.
    viewTvRedesign.setOnClickListener(null);
    viewTvRedesign = null;
    viewTvShopCart.setOnClickListener(null);
    viewTvShopCart = null;
    viewIvBarRight.setOnClickListener(null);
    viewIvBarRight = null;
  }
}
