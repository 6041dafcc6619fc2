/*
 * Binds the registration screen's inputs, checkboxes and buttons to RegisterActivity, on top of
 * the bindings of ToolbarBaseActivity_ViewBinding. Clicks on the SMS-code text and on the register
 * button both go to the activity's Onclick(View). unbind() first runs the parent's cleanup, then
 * clears this class's target fields and listeners.
 */
package com.pelvirix.zwdz.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  private View viewTvGetSms;

  private View viewBtnRegister;

  public RegisterActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The parent constructor runs first and stores target, and unbind() relies on that inherited
    // field.
    super(target, finder, source);

    View view;
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_verification = finder.findRequiredViewAsType(source, R.id.et_verification, "field 'et_verification'", EditText.class);
    // The handler here is the method Onclick, with a capital O, and it receives both clickable
    // views.
    view = finder.findRequiredView(source, R.id.tv_get_sms, "field 'tv_get_sms' and method 'Onclick'");
    target.tv_get_sms = finder.castView(view, R.id.tv_get_sms, "field 'tv_get_sms'", TextView.class);
    viewTvGetSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.et_password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.ckPwd = finder.findRequiredViewAsType(source, R.id.ckPwd, "field 'ckPwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'Onclick'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'", Button.class);
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.rlCk = finder.findRequiredViewAsType(source, R.id.rlCk, "field 'rlCk'", RelativeLayout.class);
    target.ckRegister = finder.findRequiredViewAsType(source, R.id.ckRegister, "field 'ckRegister'", CheckBox.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind(), so this class can still clear its own
    // fields whatever the parent does to the inherited field.
    T target = this.target;
    super.unbind();

    target.et_phone = null;
    target.et_verification = null;
    target.tv_get_sms = null;
    target.et_password = null;
    target.ckPwd = null;
    target.btn_register = null;
    target.rlCk = null;
    target.ckRegister = null;
    target.tvHint = null;

    // Detaching the listeners drops their captured target reference.
    viewTvGetSms.setOnClickListener(null);
    viewTvGetSms = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
  }
}
