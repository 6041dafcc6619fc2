/*
 * Looks up the four views of ErrorAndLoadingHelper in the source through the Finder and stores
 * them in the target's fields. It also routes tv_reload clicks to the target's onClick, and unbind
 * undoes all of this.
 */
package com.pelvirix.zwdz.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ErrorAndLoadingHelper_ViewBinding<T extends ErrorAndLoadingHelper> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener even though target.tv_reload is nulled.
   */
  private View reloadView;

  public ErrorAndLoadingHelper_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.ll_nererror = finder.findRequiredViewAsType(source, R.id.ll_nererror, "field 'll_nererror'", LinearLayout.class);
    target.ll_loading = finder.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'onClick'");
    target.tv_reload = finder.castView(view, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    reloadView = view;
    // DebouncingOnClickListener forwards clicks to doClick, which calls the target's
    // package-private onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_desc = finder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_nererror = null;
    target.ll_loading = null;
    target.tv_reload = null;
    target.tv_desc = null;

    reloadView.setOnClickListener(null);
    reloadView = null;

    this.target = null;
  }
}
