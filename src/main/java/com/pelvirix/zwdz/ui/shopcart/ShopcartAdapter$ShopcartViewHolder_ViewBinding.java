/*
 * Connects a shop-cart row holder to its layout. The constructor looks up each required view in
 * the source by id, casts it to the field's type and stores it on the holder. Clicks on four of
 * those views are routed to the holder's onClick. The binding keeps those four clickable views so
 * that unbind can detach their listeners, and unbind then nulls every holder field and its own
 * target. unbind works once: a second call finds the target cleared and throws.
 */
package com.pelvirix.zwdz.ui.shopcart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;
import com.pelvirix.zwdz.weiget.NumberAddSubView;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

public class ShopcartAdapter$ShopcartViewHolder_ViewBinding<T extends ShopcartAdapter.ShopcartViewHolder> implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This field and the three below keep the clickable views, so unbind can still remove their
   * click listeners after the holder's own fields are nulled.
   */
  private View viewIvProduct;

  private View viewImgEditQues;

  private View viewImgEditDelete;

  private View viewRlNoEdit;

  public ShopcartAdapter$ShopcartViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails when the id is missing from the source or the view has another
    // type; the quoted text names the field in that failure message.
    target.rlShopCart = finder.findRequiredViewAsType(source, R.id.rlShopCart, "field 'rlShopCart'", RelativeLayout.class);
    target.ck = finder.findRequiredViewAsType(source, R.id.ck, "field 'ck'", SmoothCheckBox.class);
    // The view is looked up once as a plain View, so the same instance can be cast into the field,
    // kept for unbind and given the click listener.
    View view = finder.findRequiredView(source, R.id.iv_product, "field 'iv_product' and method 'onClick'");
    target.iv_product = finder.castView(view, R.id.iv_product, "field 'iv_product'", ImageView.class);
    viewIvProduct = view;
    // The debouncing listener drops a click that arrives too soon after a previous one. It
    // forwards each accepted click to the holder's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlEdit = finder.findRequiredViewAsType(source, R.id.rlEdit, "field 'rlEdit'", LinearLayout.class);
    target.rl_title = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvEditName = finder.findRequiredViewAsType(source, R.id.tvEditName, "field 'tvEditName'", TextView.class);
    target.fbl = finder.findRequiredViewAsType(source, R.id.fbl, "field 'fbl'", TagFlowLayout.class);
    target.nb_addsub_view = finder.findRequiredViewAsType(source, R.id.nb_addsub_view, "field 'nb_addsub_view'", NumberAddSubView.class);
    target.tvEidtPrice = finder.findRequiredViewAsType(source, R.id.tvEidtPrice, "field 'tvEidtPrice'", TextView.class);
    view = finder.findRequiredView(source, R.id.imgEditQues, "field 'imgEditQues' and method 'onClick'");
    target.imgEditQues = finder.castView(view, R.id.imgEditQues, "field 'imgEditQues'", ImageView.class);
    viewImgEditQues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imgEditDelete, "field 'imgEditDelete' and method 'onClick'");
    target.imgEditDelete = finder.castView(view, R.id.imgEditDelete, "field 'imgEditDelete'", ImageView.class);
    viewImgEditDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlNoEdit, "field 'rlNoEdit' and method 'onClick'");
    target.rlNoEdit = finder.castView(view, R.id.rlNoEdit, "field 'rlNoEdit'", RelativeLayout.class);
    viewRlNoEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoEditName = finder.findRequiredViewAsType(source, R.id.tvNoEditName, "field 'tvNoEditName'", TextView.class);
    target.tvNoEditSize = finder.findRequiredViewAsType(source, R.id.tvNoEditSize, "field 'tvNoEditSize'", TextView.class);
    target.tvNoEditColor = finder.findRequiredViewAsType(source, R.id.tvNoEditColor, "field 'tvNoEditColor'", TextView.class);
    target.tvNoEditCount = finder.findRequiredViewAsType(source, R.id.tvNoEditCount, "field 'tvNoEditCount'", TextView.class);
    target.tvNoEditPrice = finder.findRequiredViewAsType(source, R.id.tvNoEditPrice, "field 'tvNoEditPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: after the first one, target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every holder field stops the holder from keeping references to views after
    // unbinding.
    target.rlShopCart = null;
    target.ck = null;
    target.iv_product = null;
    target.rlEdit = null;
    target.rl_title = null;
    target.tvEditName = null;
    target.fbl = null;
    target.nb_addsub_view = null;
    target.tvEidtPrice = null;
    target.imgEditQues = null;
    target.imgEditDelete = null;
    target.rlNoEdit = null;
    target.tvNoEditName = null;
    target.tvNoEditSize = null;
    target.tvNoEditColor = null;
    target.tvNoEditCount = null;
    target.tvNoEditPrice = null;

    // Listeners are removed here, before these fields are nulled, because these fields are this
    // binding's only references to those views.
    viewIvProduct.setOnClickListener(null);
    viewIvProduct = null;
    viewImgEditQues.setOnClickListener(null);
    viewImgEditQues = null;
    viewImgEditDelete.setOnClickListener(null);
    viewImgEditDelete = null;
    viewRlNoEdit.setOnClickListener(null);
    viewRlNoEdit = null;

    this.target = null;
  }
}
