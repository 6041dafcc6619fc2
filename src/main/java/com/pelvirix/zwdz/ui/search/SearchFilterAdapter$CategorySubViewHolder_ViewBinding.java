/*
 * Fills CategorySubViewHolder's view fields from the source view and routes taps on the row header
 * to the holder's onClick. The constructor does every lookup at once, so the layout must contain
 * each listed id with the expected type; each description string names the field in the failure
 * message when it does not. unbind undoes this only once: it nulls the holder's fields, removes
 * the click listener and drops the target, and any later call throws.
 */
package com.pelvirix.zwdz.ui.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

public class SearchFilterAdapter$CategorySubViewHolder_ViewBinding<T extends SearchFilterAdapter.CategorySubViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View viewRlCategory;

  public SearchFilterAdapter$CategorySubViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.rlCategory, "field 'rlCategory' and method 'onClick'");
    target.rlCategory = finder.castView(view, R.id.rlCategory, "field 'rlCategory'", RelativeLayout.class);
    viewRlCategory = view;
    // DebouncingOnClickListener ignores taps that come in quick succession before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_select = finder.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
    target.rl_arrow = finder.findRequiredViewAsType(source, R.id.rl_arrow, "field 'rl_arrow'", RelativeLayout.class);
    target.v_arrow = finder.findRequiredView(source, R.id.v_arrow, "field 'v_arrow'");
    target.tagFlowLayout = finder.findRequiredViewAsType(source, R.id.tagFlowLayout, "field 'tagFlowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlCategory = null;
    target.tv_title = null;
    target.tv_select = null;
    target.rl_arrow = null;
    target.v_arrow = null;
    target.tagFlowLayout = null;

    viewRlCategory.setOnClickListener(null);
    viewRlCategory = null;

    this.target = null;
  }
}
