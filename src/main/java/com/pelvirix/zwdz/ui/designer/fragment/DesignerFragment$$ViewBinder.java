/*
 * Connects a DesignerFragment's view fields to the views in its layout by id and sends clicks on
 * the sex icon to onSexClick. Every lookup uses findRequiredView, so a layout without one of these
 * ids fails during bind rather than leaving a null field. unbind clears the same seven fields
 * after the view is gone.
 */
package com.pelvirix.zwdz.ui.designer.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;

public class DesignerFragment$$ViewBinder<T extends DesignerFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mainImage = finder.castView((View) finder.findRequiredView(source, R.id.iv_main, "field 'iv_main'"), R.id.iv_main, "field 'iv_main'");
        target.productListView = finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
        target.sexLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex'"), R.id.ll_sex, "field 'll_sex'");
        // A single lookup serves both the sexImage field and the click listener, so the listener
        // is attached to exactly the view stored in the field.
        View view = (View) finder.findRequiredView(source, R.id.iv_sex, "field 'iv_sex' and method 'onClick'");
        target.sexImage = finder.castView(view, R.id.iv_sex, "field 'iv_sex'");
        // DebouncingOnClickListener ignores a second click that arrives in quick succession, so a
        // double tap does not toggle the variant twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSexClick(v);
            }
        });
        target.nameText = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.flingLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_fling, "field 'rl_fling'"), R.id.rl_fling, "field 'rl_fling'");
        target.slideLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_slide, "field 'll_slide'"), R.id.ll_slide, "field 'll_slide'");
    }

    @Override
    public void unbind(T target) {
        target.mainImage = null;
        target.productListView = null;
        target.sexLayout = null;
        target.sexImage = null;
        target.nameText = null;
        target.flingLayout = null;
        target.slideLayout = null;
    }
}
