/*
 * Connects a DesignerActivity to its layout. After the toolbar base binding's constructor, the
 * constructor looks up each id through the Finder and stores typed views on the activity's fields.
 * It also attaches listeners that send clicks to OnClick and cb_reverse check changes to
 * onCheckedChanged. Every view that gets a listener is also kept in a private field, so unbind can
 * detach what was attached. unbind nulls the activity's view fields and removes every listener.
 */
package com.pelvirix.zwdz.ui.designer.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.ui.base.ToolbarBaseActivity_ViewBinding;
import com.pelvirix.zwdz.view.designer.AstrictView;
import com.pelvirix.zwdz.weiget.FlingRelativeLayout;
import com.pelvirix.zwdz.weiget.ScrimInsetsFrameLayout;

public class DesignerActivity_ViewBinding<T extends DesignerActivity> extends ToolbarBaseActivity_ViewBinding<T> {
  /**
   * Views that carry a listener, kept only so unbind can remove it. Four of them (iv_bar_right,
   * ib_save, iv_camera and iv_photos) have no field on the activity.
   */
  private View tab1View;
  private View tab2View;
  private View tab3View;
  private View tab4View;
  private View scaleView;
  private View refreshView;
  private View reverseCheckBox;
  private View barRightView;
  private View saveView;
  private View cameraView;
  private View photosView;

  public DesignerActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The base binding's constructor runs before any lookup here.
    super(target, finder, source);

    // Required lookups: each fails with an error naming the field if the id is missing or the view
    // has another class.
    target.ll_upload = finder.findRequiredViewAsType(source, R.id.ll_upload, "field 'll_upload'", LinearLayout.class);
    target.ll_effect = finder.findRequiredViewAsType(source, R.id.ll_effect, "field 'll_effect'", LinearLayout.class);
    target.rv_effect = finder.findRequiredViewAsType(source, R.id.rv_effect, "field 'rv_effect'", RecyclerView.class);
    target.astrictView = finder.findRequiredViewAsType(source, R.id.astrictView, "field 'astrictView'", AstrictView.class);
    target.tv_toast = finder.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
    target.rv_text_font = finder.findRequiredViewAsType(source, R.id.rv_text_font, "field 'rv_text_font'", RecyclerView.class);
    target.rv_text_color = finder.findRequiredViewAsType(source, R.id.rv_text_color, "field 'rv_text_color'", RecyclerView.class);
    // For a view that also gets a listener, the plain view is found first and then cast for the
    // field. The uncast view is kept for unbind, and the error description names both the field
    // and the method.
    View tab1 = finder.findRequiredView(source, R.id.ll_tab_1, "field 'll_tab_1' and method 'OnClick'");
    target.ll_tab_1 = finder.castView(tab1, R.id.ll_tab_1, "field 'll_tab_1'", LinearLayout.class);
    tab1View = tab1;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable runs on
    // the main thread, so a quick double tap calls OnClick once.
    tab1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Ten views forward here. Each passes its own view as the argument, and that argument is
        // the only thing that tells OnClick which one was tapped.
        target.OnClick(view);
      }
    });
    // Bound and forwarded the same way as ll_tab_1.
    View tab2 = finder.findRequiredView(source, R.id.ll_tab_2, "field 'll_tab_2' and method 'OnClick'");
    target.ll_tab_2 = finder.castView(tab2, R.id.ll_tab_2, "field 'll_tab_2'", LinearLayout.class);
    tab2View = tab2;
    tab2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // Same pattern as the other tabs.
    View tab3 = finder.findRequiredView(source, R.id.ll_tab_3, "field 'll_tab_3' and method 'OnClick'");
    target.ll_tab_3 = finder.castView(tab3, R.id.ll_tab_3, "field 'll_tab_3'", LinearLayout.class);
    tab3View = tab3;
    tab3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // Same pattern as the other tabs.
    View tab4 = finder.findRequiredView(source, R.id.ll_tab_4, "field 'll_tab_4' and method 'OnClick'");
    target.ll_tab_4 = finder.castView(tab4, R.id.ll_tab_4, "field 'll_tab_4'", LinearLayout.class);
    tab4View = tab4;
    tab4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    target.ll_text = finder.findRequiredViewAsType(source, R.id.ll_text, "field 'll_text'", LinearLayout.class);
    target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
    // ib_scale is stored as an ImageView and also forwards its clicks to OnClick.
    View scale = finder.findRequiredView(source, R.id.ib_scale, "field 'ib_scale' and method 'OnClick'");
    target.ib_scale = finder.castView(scale, R.id.ib_scale, "field 'ib_scale'", ImageView.class);
    scaleView = scale;
    scale.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // ib_refresh follows the same pattern as ib_scale.
    View refresh = finder.findRequiredView(source, R.id.ib_refresh, "field 'ib_refresh' and method 'OnClick'");
    target.ib_refresh = finder.castView(refresh, R.id.ib_refresh, "field 'ib_refresh'", ImageView.class);
    refreshView = refresh;
    refresh.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // Plain required lookups with no listener.
    target.rl_fling = finder.findRequiredViewAsType(source, R.id.rl_fling, "field 'rl_fling'", FlingRelativeLayout.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.listView = finder.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    // Here the field name differs from the id: R.id.layout goes into mScrimInsetsFrameLayout, and
    // on the next line R.id.drawer_left goes into leftLayout.
    target.mScrimInsetsFrameLayout = finder.findRequiredViewAsType(source, R.id.layout, "field 'mScrimInsetsFrameLayout'", ScrimInsetsFrameLayout.class);
    target.leftLayout = finder.findRequiredViewAsType(source, R.id.drawer_left, "field 'leftLayout'", ScrimInsetsFrameLayout.class);
    target.ll_option = finder.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
    // cb_reverse reports check changes rather than clicks, so it gets no debouncing.
    View reverse = finder.findRequiredView(source, R.id.cb_reverse, "field 'cb_reverse' and method 'onCheckedChanged'");
    target.cb_reverse = finder.castView(reverse, R.id.cb_reverse, "field 'cb_reverse'", CheckBox.class);
    reverseCheckBox = reverse;
    ((CompoundButton) reverse).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The activity receives both the button and its new checked state.
        target.onCheckedChanged(button, isChecked);
      }
    });
    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.iv_disc = finder.findRequiredViewAsType(source, R.id.iv_disc, "field 'iv_disc'", ImageView.class);
    // This view and the three after it only trigger OnClick; the activity keeps no field for them.
    barRightView = finder.findRequiredView(source, R.id.iv_bar_right, "method 'OnClick'");
    barRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // Same as iv_bar_right: the view is kept here only for its listener.
    saveView = finder.findRequiredView(source, R.id.ib_save, "method 'OnClick'");
    saveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // Same pattern: kept only for its listener.
    cameraView = finder.findRequiredView(source, R.id.iv_camera, "method 'OnClick'");
    cameraView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
    // The last of the four views that have a listener but no field.
    photosView = finder.findRequiredView(source, R.id.iv_photos, "method 'OnClick'");
    photosView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.OnClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind, so the fields below can still be cleared whatever the
    // base unbind does to this.target.
    DesignerActivity target = (DesignerActivity) this.target;

    super.unbind();

    // Fields are cleared in the same order the constructor set them.
    target.ll_upload = null;
    target.ll_effect = null;
    target.rv_effect = null;
    target.astrictView = null;
    target.tv_toast = null;
    target.rv_text_font = null;
    target.rv_text_color = null;
    target.ll_tab_1 = null;
    target.ll_tab_2 = null;
    target.ll_tab_3 = null;
    target.ll_tab_4 = null;
    target.ll_text = null;
    target.rl_parent = null;
    target.ib_scale = null;
    target.ib_refresh = null;
    target.rl_fling = null;
    target.tv_name = null;
    target.listView = null;
    target.recyclerView = null;
    target.drawerLayout = null;
    target.mScrimInsetsFrameLayout = null;
    target.leftLayout = null;
    target.ll_option = null;
    target.cb_reverse = null;
    target.progressbar = null;
    target.iv_disc = null;

    // Each listener is detached before its reference is dropped. The anonymous listeners capture
    // target, so the views stop referring to the activity.
    tab1View.setOnClickListener(null);
    tab1View = null;
    tab2View.setOnClickListener(null);
    tab2View = null;
    tab3View.setOnClickListener(null);
    tab3View = null;
    tab4View.setOnClickListener(null);
    tab4View = null;
    scaleView.setOnClickListener(null);
    scaleView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    ((CompoundButton) reverseCheckBox).setOnCheckedChangeListener(null);
    reverseCheckBox = null;
    // The four views without activity fields are cleared here the same way.
    barRightView.setOnClickListener(null);
    barRightView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    photosView.setOnClickListener(null);
    photosView = null;
  }
}
