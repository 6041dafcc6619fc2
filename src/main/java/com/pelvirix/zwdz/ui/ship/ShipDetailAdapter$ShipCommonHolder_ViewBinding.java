/*
 * Holds a ShipCommonHolder, sets its three views from source when built, and on unbind nulls them
 * and drops the held reference.
 */
package com.pelvirix.zwdz.ui.ship;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ShipDetailAdapter$ShipCommonHolder_ViewBinding<T extends ShipDetailAdapter.ShipCommonHolder> implements Unbinder {
  protected T target;

  public ShipDetailAdapter$ShipCommonHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type.
    target.iv_point = finder.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    target.tv_time = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_des = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the first call ends by
    // clearing it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_point = null;
    target.tv_time = null;
    target.tv_des = null;

    this.target = null;
  }
}
