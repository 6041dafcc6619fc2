/*
 * Binds the eight views of one address row into the adapter's ViewHolder fields: the swipe layout,
 * the texts, the three menu actions and the content area. unbind sets each of them back to null.
 * Each lookup requires its id to exist in the row layout, so a missing view fails when the holder
 * is created.
 */
package com.pelvirix.zwdz.ui.address.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class AddressAdapter$ViewHolder$$ViewBinder<T extends AddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.sml, "field 'sml'");
    // The swipe layout lets the holder close the slid-open menu before acting on a menu tap.
    target.swipeMenu = finder.castView(view, R.id.sml, "field 'sml'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.phoneView = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.addressView = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tv_delete'");
    target.deleteView = finder.castView(view, R.id.tv_delete, "field 'tv_delete'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit'");
    target.editView = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view = finder.findRequiredView(source, R.id.tv_set_default, "field 'tv_set_default'");
    target.setDefaultView = finder.castView(view, R.id.tv_set_default, "field 'tv_set_default'");
    view = finder.findRequiredView(source, R.id.smContentView, "field 'smContentView'");
    // The content area's background marks the row whose id matches the selected id.
    target.contentView = finder.castView(view, R.id.smContentView, "field 'smContentView'");
  }

  /**
   * Clearing the fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.swipeMenu = null;
    target.nameView = null;
    target.phoneView = null;
    target.addressView = null;
    target.deleteView = null;
    target.editView = null;
    target.setDefaultView = null;
    target.contentView = null;
  }
}
