/*
 * Binds AboutActivity's version TextView and wires each of its six clickable rows to the
 * activity's single onClick, after the base class has bound the toolbar views. The row views are
 * kept in fields so unbind can detach their listeners. Unbind then clears both the activity's
 * field and these references.
 */
package com.pelvirix.zwdz.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  private View rlAboutApp;

  private View rlFeedbackSuggest;

  private View rlStarMe;

  private View rlProtocol;

  private View rlShareMe;

  private View rlCheckUpdate;

  /**
   * findRequiredView and findRequiredViewAsType throw if the layout lacks an id, so the layout
   * must contain the version text and all six rows.
   */
  public AboutActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    target.tv_version = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.rl_about_app, "method 'onClick'");
    rlAboutApp = view;
    // Each row uses a DebouncingOnClickListener, which drops clicks that arrive in quick
    // succession. The listener passes the clicked view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback_suggest, "method 'onClick'");
    rlFeedbackSuggest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_star_me, "method 'onClick'");
    rlStarMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_protocol, "method 'onClick'");
    rlProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_share_me, "method 'onClick'");
    rlShareMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_ugd, "method 'onClick'");
    rlCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local before super.unbind(), so clearing its field below does not
    // depend on this.target afterwards.
    T target = this.target;

    super.unbind();

    target.tv_version = null;

    // Removing the listeners means the row views no longer refer to the activity through the
    // anonymous listener classes.
    rlAboutApp.setOnClickListener(null);
    rlAboutApp = null;
    rlFeedbackSuggest.setOnClickListener(null);
    rlFeedbackSuggest = null;
    rlStarMe.setOnClickListener(null);
    rlStarMe = null;
    rlProtocol.setOnClickListener(null);
    rlProtocol = null;
    rlShareMe.setOnClickListener(null);
    rlShareMe = null;
    rlCheckUpdate.setOnClickListener(null);
    rlCheckUpdate = null;
  }
}
