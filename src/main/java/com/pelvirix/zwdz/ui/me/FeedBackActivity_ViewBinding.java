/*
 * Looks up the feedback screen's views by id, assigns them to the activity's fields and routes
 * commit-button clicks to FeedBackActivity.onClick; unbind reverses all of this.
 */
package com.pelvirix.zwdz.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  private View commitButton;

  public FeedBackActivity_ViewBinding(final T target, Finder finder, Object source) {
    super(target, finder, source);

    View view;
    target.et_contact = finder.findRequiredViewAsType(source, R.id.et_contact, "field 'et_contact'", EditText.class);
    target.et_content = finder.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_current_number = finder.findRequiredViewAsType(source, R.id.tv_current_number, "field 'tv_current_number'", TextView.class);
    // The commit button is kept in a field so unbind can detach its listener, and the debouncing
    // listener suppresses repeat clicks that come in quick succession.
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local before super.unbind(), so the fields below can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.et_contact = null;
    target.et_content = null;
    target.tv_current_number = null;

    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
