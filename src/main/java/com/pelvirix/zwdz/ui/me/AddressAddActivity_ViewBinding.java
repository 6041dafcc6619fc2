/*
 * Binds the address form's inputs, switch and two tappable views to the activity's fields after
 * the base class binds its own views, and routes taps on the area row and the save button to the
 * activity's onClick. unbind lets the base class clear its part first, then nulls these fields and
 * detaches both listeners.
 */
package com.pelvirix.zwdz.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.weiget.SlideSwitch;

public class AddressAddActivity_ViewBinding<T extends AddressAddActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * Held so unbind can remove the click listeners from the area row and the save button.
   */
  private View llAddressView;

  private View saveView;

  public AddressAddActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base class binds its own views first and keeps the target that unbind reads below.
    super(target, finder, source);

    View view;
    target.etName = finder.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPhone = finder.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    view = finder.findRequiredView(source, R.id.llAddress, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.llAddress, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.etDetailAddress = finder.findRequiredViewAsType(source, R.id.etDetailAddress, "field 'etDetailAddress'", EditText.class);
    target.swit = finder.findRequiredViewAsType(source, R.id.swit, "field 'swit'", SlideSwitch.class);
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = finder.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind so the fields below can still be cleared
    // if the base class resets its reference.
    T target = this.target;
    super.unbind();

    target.etName = null;
    target.etPhone = null;
    target.llAddress = null;
    target.tvAddress = null;
    target.etDetailAddress = null;
    target.swit = null;
    target.tv_save = null;

    llAddressView.setOnClickListener(null);
    llAddressView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
