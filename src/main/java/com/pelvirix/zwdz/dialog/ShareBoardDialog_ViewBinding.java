/*
 * Finds each of the seven share-board views in the source and sets a click listener on it that
 * forwards the click to the target dialog's onClick. Each view is kept in a field so that unbind
 * can remove its listener later. The target field also serves as the bound flag: it is set here
 * and cleared by unbind.
 */
package com.pelvirix.zwdz.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;

public class ShareBoardDialog_ViewBinding<T extends ShareBoardDialog> implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and a later unbind uses that to detect a
   * repeated call.
   */
  protected T target;

  private View wxFriendView;

  private View wxCircleView;

  private View qqView;

  private View qqZoneView;

  private View sinaView;

  private View copyLinkView;

  private View cancelView;

  public ShareBoardDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The view is looked up by id in the source. The text names the method that needs the view and
    // is used in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.ll_wx_friend, "method 'onClick'");
    wxFriendView = view;
    // DebouncingOnClickListener drops a click that arrives immediately after another, so quick
    // double taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same lookup and forwarding for the second share target, and likewise for each of the views
    // that follow.
    view = finder.findRequiredView(source, R.id.ll_wx_circle, "method 'onClick'");
    wxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq, "method 'onClick'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qqzone, "method 'onClick'");
    qqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sina, "method 'onClick'");
    sinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_copylink, "method 'onClick'");
    copyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Removing each listener releases the anonymous class's hold on the target, and nulling the
    // field drops the view reference.
    wxFriendView.setOnClickListener(null);
    wxFriendView = null;
    wxCircleView.setOnClickListener(null);
    wxCircleView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qqZoneView.setOnClickListener(null);
    qqZoneView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    copyLinkView.setOnClickListener(null);
    copyLinkView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    // Cleared last, so a failure partway through unbind leaves the binding still marked as bound.
    this.target = null;
  }
}
