/*
 * Binds PickPhotoActivity's crop ImageView and routes clicks on tv_bar_right to its onClick, on
 * top of the toolbar bindings made by the superclass. unbind() clears both the field and the
 * listener.
 */
package com.pelvirix.zwdz.ui.imgselect;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class PickPhotoActivity_ViewBinding<T extends PickPhotoActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * The clicked view is kept so unbind() can detach the listener set on it.
   */
  private View barRightView;

  public PickPhotoActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.resultView = finder.findRequiredViewAsType(source, R.id.iv_crop, "field 'resultView'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_bar_right, "method 'onClick'");
    barRightView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind(), so its fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.resultView = null;

    barRightView.setOnClickListener(null);
    barRightView = null;
  }
}
