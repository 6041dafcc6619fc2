/*
 * Connects MainFragment's annotated fields and its designer click handler to views found in the
 * given source, and undoes that in unbind. The constructor fills every field at once through the
 * Finder. unbind clears the same fields and the click listener, after which the object cannot be
 * used again.
 */
package com.pelvirix.zwdz.ui.main;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {
  protected T target;

  private View designerButton;

  public MainFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, naming
    // the field in its message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
    target.tv_bar_title = finder.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.iv_disc = finder.findRequiredViewAsType(source, R.id.iv_disc, "field 'iv_disc'", RatioImageView.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);

    designerButton = finder.findRequiredView(source, R.id.tv_designer, "method 'onClick'");
    // DebouncingOnClickListener ignores a click that arrives too soon after an earlier one, so a
    // quick double tap does not open the designer screen twice.
    designerButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.tv_bar_title = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.iv_disc = null;
    target.appBarLayout = null;

    designerButton.setOnClickListener(null);
    designerButton = null;

    this.target = null;
  }
}
