/*
 * Binds the login screen's widgets to the activity's fields and sends clicks on seven of them to
 * the activity's single onClick(View) handler. The constructor looks up each view by id from the
 * source, casts it and stores it on the target. Clickable views are also kept in private fields,
 * so that unbind() can detach their listeners. unbind() must be called once, after binding: it
 * clears every target field, removes the listeners and drops the target, and a second call throws.
 */
package com.pelvirix.zwdz.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each private view field holds the clickable view found in the constructor, only so that
   * unbind() can remove its listener afterwards.
   */
  private View viewTvRegister;

  private View viewTvForgetPassword;

  private View viewBtnLogin;

  private View viewLlWeinxin;

  private View viewLlWeibo;

  private View viewLlQq;

  private View viewTvLoginAgain;

  /**
   * Views are looked up by id under source; the quoted strings name the field and method and are
   * used only in the message raised when a view is missing or of the wrong type.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.et_account = finder.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_password = finder.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The field checkBox is filled from the view with id imgLookPwd, so the id and the field name
    // differ.
    target.checkBox = finder.findRequiredViewAsType(source, R.id.imgLookPwd, "field 'checkBox'", CheckBox.class);
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'", TextView.class);
    viewTvRegister = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled. All seven listeners call the same target.onClick, which must tell the views
    // apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onClick'");
    target.tv_forget_password = finder.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
    viewTvForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llWeinxin, "field 'llWeinxin' and method 'onClick'");
    target.llWeinxin = finder.castView(view, R.id.llWeinxin, "field 'llWeinxin'", LinearLayout.class);
    viewLlWeinxin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llWeibo, "field 'llWeibo' and method 'onClick'");
    target.llWeibo = finder.castView(view, R.id.llWeibo, "field 'llWeibo'", LinearLayout.class);
    viewLlWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llQq, "field 'llQq' and method 'onClick'");
    target.llQq = finder.castView(view, R.id.llQq, "field 'llQq'", LinearLayout.class);
    viewLlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tvLoginAgain, "field 'tvLoginAgain' and method 'onClick'");
    target.tvLoginAgain = finder.castView(view, R.id.tvLoginAgain, "field 'tvLoginAgain'", TextView.class);
    viewTvLoginAgain = view;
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
    // A null target means unbind() has already run; that is treated as an error, not ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_account = null;
    target.et_password = null;
    target.checkBox = null;
    target.tv_register = null;
    target.tv_forget_password = null;
    target.btn_login = null;
    target.llWeinxin = null;
    target.llWeibo = null;
    target.llQq = null;
    target.tvLoginAgain = null;

    // The listeners are anonymous classes that capture target, so clearing them stops the views
    // from keeping a reference to the activity after unbind.
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForgetPassword.setOnClickListener(null);
    viewTvForgetPassword = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewLlWeinxin.setOnClickListener(null);
    viewLlWeinxin = null;
    viewLlWeibo.setOnClickListener(null);
    viewLlWeibo = null;
    viewLlQq.setOnClickListener(null);
    viewLlQq = null;
    viewTvLoginAgain.setOnClickListener(null);
    viewTvLoginAgain = null;

    this.target = null;
  }
}
