/*
 * Looks up every view of an address row by id, stores each into the holder's fields and routes
 * clicks on the four tappable areas to the holder's onClick. The four clickable views are also
 * kept here so that unbind can detach their listeners. unbind clears the holder fields, then the
 * listeners, then its own target, and may run only once per binding.
 */
package com.pelvirix.zwdz.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

public class AddressAdapter$AddressViewHolder_ViewBinding<T extends AddressAdapter.AddressViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on the row container; the other three
   * view fields serve the same purpose for their views.
   */
  private View rlItemView;

  private View llDefaultView;

  private View llEditView;

  private View llDeleteView;

  /**
   * Required lookups throw if a view id is missing or has the wrong type, so the row layout must
   * contain all nine ids used here.
   */
  public AddressAdapter$AddressViewHolder_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvName = finder.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = finder.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    view = finder.findRequiredView(source, R.id.rlItem, "field 'rlItem' and method 'onClick'");
    target.rlItem = finder.castView(view, R.id.rlItem, "field 'rlItem'", RelativeLayout.class);
    rlItemView = view;
    // The debouncing listener ignores further taps until its re-enable step runs, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llDefault, "field 'llDefault' and method 'onClick'");
    target.llDefault = finder.castView(view, R.id.llDefault, "field 'llDefault'", LinearLayout.class);
    llDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.checkBox = finder.findRequiredViewAsType(source, R.id.ck, "field 'ck'", SmoothCheckBox.class);
    target.selectLine = finder.findRequiredView(source, R.id.selectLine, "field 'selectLine'");
    view = finder.findRequiredView(source, R.id.llEdit, "field 'llEdit' and method 'onClick'");
    target.llEdit = finder.castView(view, R.id.llEdit, "field 'llEdit'", LinearLayout.class);
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llDelete, "field 'llDelete' and method 'onClick'");
    target.llDelete = finder.castView(view, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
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
    // A null target means unbind already ran; a second call fails fast instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.rlItem = null;
    target.llDefault = null;
    target.checkBox = null;
    target.selectLine = null;
    target.llEdit = null;
    target.llDelete = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // holder through the anonymous listeners.
    rlItemView.setOnClickListener(null);
    rlItemView = null;
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;

    this.target = null;
  }
}
