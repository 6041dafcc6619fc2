/*
 * Binds ForgetPwdActivity's input fields, checkbox and buttons from the layout. Clicks on both the
 * get-code link and the complete button go to the activity's single Onclick, which tells them
 * apart by view id. unbind clears every field and detaches both listeners. All lookups are
 * required, so a missing or wrongly typed view fails at bind time.
 */
package com.pelvirix.zwdz.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * The get-code and complete views are kept here so unbind can remove their listeners after the
   * activity fields are cleared.
   */
  private View viewGetSms;

  private View viewComplete;

  public ForgetPwdActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.et_forget_phone = finder.findRequiredViewAsType(source, R.id.et_forget_phone, "field 'et_forget_phone'", EditText.class);
    target.et_forget_verification = finder.findRequiredViewAsType(source, R.id.et_forget_verification, "field 'et_forget_verification'", EditText.class);
    View view;
    // Looked up once as a plain View, then cast to the field type, so the same instance serves as
    // both the field and the click source.
    view = finder.findRequiredView(source, R.id.tv_froget_get_sms, "field 'tv_froget_get_sms' and method 'Onclick'");
    target.tv_froget_get_sms = finder.castView(view, R.id.tv_froget_get_sms, "field 'tv_froget_get_sms'", TextView.class);
    viewGetSms = view;
    // Debounced, so a rapid double tap is delivered once and cannot start two countdowns.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
    target.et_forget_password = finder.findRequiredViewAsType(source, R.id.et_forget_password, "field 'et_forget_password'", EditText.class);
    target.ck_forget_Pwd = finder.findRequiredViewAsType(source, R.id.ck_forget_Pwd, "field 'ck_forget_Pwd'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.btn_forget_pwd_complete, "field 'btn_forget_pwd_complete' and method 'Onclick'");
    target.btn_forget_pwd_complete = finder.castView(view, R.id.btn_forget_pwd_complete, "field 'btn_forget_pwd_complete'", Button.class);
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Captured before super.unbind so the fields below are cleared on the same target.
    ForgetPwdActivity target = (ForgetPwdActivity) this.target;

    super.unbind();

    target.et_forget_phone = null;
    target.et_forget_verification = null;
    target.tv_froget_get_sms = null;
    target.et_forget_password = null;
    target.ck_forget_Pwd = null;
    target.btn_forget_pwd_complete = null;

    viewGetSms.setOnClickListener(null);
    viewGetSms = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
