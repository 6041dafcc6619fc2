/*
 * Binds the search filter panel's child views to the target's fields by resource id, and sends
 * clicks on the tvRe and tvSure text views to the target's onClick through debouncing listeners.
 * The constructor does all the binding at once. unbind undoes it and works only once per binding,
 * because it clears the target reference that it checks first.
 */
package com.pelvirix.zwdz.ui.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.MultiSlider;

public class SearchFilterView_ViewBinding<T extends SearchFilterView> implements Unbinder {
  protected T target;

  /**
   * Stored apart from target.tvRe so that unbind can still detach the click listener after it
   * nulls the target's field.
   */
  private View tvReView;

  private View tvSureView;

  public SearchFilterView_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.seekBar = finder.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", MultiSlider.class);
    target.tvPriceMin = finder.findRequiredViewAsType(source, R.id.tvPriceMin, "field 'tvPriceMin'", TextView.class);
    target.tvPriceMax = finder.findRequiredViewAsType(source, R.id.tvPriceMax, "field 'tvPriceMax'", TextView.class);
    // A required lookup fails if the id is missing from the source. The description string names
    // both the field and the handler, for that failure message.
    View tvRe = finder.findRequiredView(source, R.id.tvRe, "field 'tvRe' and method 'onClick'");
    target.tvRe = finder.castView(tvRe, R.id.tvRe, "field 'tvRe'", TextView.class);
    tvReView = tvRe;
    tvRe.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View tvSure = finder.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
    target.tvSure = finder.castView(tvSure, R.id.tvSure, "field 'tvSure'", TextView.class);
    tvSureView = tvSure;
    tvSure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.seekBar = null;
    target.tvPriceMin = null;
    target.tvPriceMax = null;
    target.tvRe = null;
    target.tvSure = null;

    tvReView.setOnClickListener(null);
    tvReView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    this.target = null;
  }
}
