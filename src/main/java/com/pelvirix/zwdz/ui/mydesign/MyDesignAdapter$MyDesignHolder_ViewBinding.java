/*
 * Finds the row's views in source by id, stores them in the holder's fields, and sends clicks to
 * the holder's onClick. Clicks on the card, redesign and add-to-cart views go there, and long
 * clicks on the card go to onLongClick. The views that carry listeners are kept here so unbind can
 * detach them later. unbind may run only once.
 */
package com.pelvirix.zwdz.ui.mydesign;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class MyDesignAdapter$MyDesignHolder_ViewBinding<T extends MyDesignAdapter.MyDesignHolder> implements Unbinder {
  /**
   * This is the holder being bound. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  protected T target;

  /**
   * The views that carry listeners are stored so unbind can clear their listeners again.
   */
  private View cardClickView;
  private View redesignClickView;
  /**
   * The add-to-cart view has no field on the holder, so this is the only reference kept to it.
   */
  private View addCartClickView;

  public MyDesignAdapter$MyDesignHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The message names every binding
    // that needs the view so the error text can list them.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView', method 'onClick', and method 'onLongClick'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'", CardView.class);
    this.cardClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Long clicks are not debounced. The holder's boolean result tells the view whether the long
    // click was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });

    target.iv_product = finder.findRequiredViewAsType(source, R.id.iv_product, "field 'iv_product'", RatioImageView.class);
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_redesign, "field 'iv_redesign' and method 'onClick'");
    target.iv_redesign = finder.castView(view, R.id.iv_redesign, "field 'iv_redesign'", ImageView.class);
    this.redesignClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.iv_disc = finder.findRequiredViewAsType(source, R.id.iv_disc, "field 'iv_disc'", ImageView.class);

    // This view is looked up only to attach its click listener.
    view = finder.findRequiredView(source, R.id.iv_addCart, "method 'onClick'");
    this.addCartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.iv_product = null;
    target.tv_desc = null;
    target.tv_price = null;
    target.iv_redesign = null;
    target.view = null;
    target.iv_disc = null;

    // Detaching the listeners drops the references they hold to the holder.
    this.cardClickView.setOnClickListener(null);
    this.cardClickView.setOnLongClickListener(null);
    this.cardClickView = null;

    this.redesignClickView.setOnClickListener(null);
    this.redesignClickView = null;

    this.addCartClickView.setOnClickListener(null);
    this.addCartClickView = null;

    // This is cleared last, and its null value marks the binding as used up.
    this.target = null;
  }
}
