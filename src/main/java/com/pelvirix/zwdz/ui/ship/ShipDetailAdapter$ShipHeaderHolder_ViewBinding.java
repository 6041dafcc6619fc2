/*
 * Holds a ShipHeaderHolder, sets its two text views from source when built, and on unbind nulls
 * them and the held reference.
 */
package com.pelvirix.zwdz.ui.ship;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ShipDetailAdapter$ShipHeaderHolder_ViewBinding<T extends ShipDetailAdapter.ShipHeaderHolder> implements Unbinder {
  protected T target;

  public ShipDetailAdapter$ShipHeaderHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_des = finder.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_des = null;

    this.target = null;
  }
}
