/*
 * Connects AddAddressActivity's layout to its fields and click handlers. bind first lets the
 * parent binder fill its own fields. It then looks up each required view by id in source, casts it
 * to the field's type and assigns it. The address text, back icon and save button each get their
 * own debouncing listener. All three call onViewClick, which tells them apart by view id. unbind
 * clears the same nine view fields so the activity no longer holds the views.
 */
package com.pelvirix.zwdz.ui.address.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.ToolbarBaseActivity$$ViewBinder;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> extends ToolbarBaseActivity$$ViewBinder<T> {

    public AddAddressActivity$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The parent runs first so the toolbar's views are bound before this screen's views.
        super.bind(finder, target, source);
        // The quoted description only names the view in the error raised when it is missing or has
        // the wrong type.
        target.defaultCheckBox = finder.castView((View) finder.findRequiredView(source, R.id.scb_set_def, "field 'scb_set_def'"), R.id.scb_set_def, "field 'scb_set_def'");
        // tv_address is looked up once because the same view both fills addressText and receives
        // the click listener.
        View view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address' and method 'onClick'");
        target.addressText = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view.setOnClickListener(new AddAddressActivity$$ViewBinder$1(this, target));
        target.consigneeEdit = finder.castView((View) finder.findRequiredView(source, R.id.et_consignee, "field 'et_consignee'"), R.id.et_consignee, "field 'et_consignee'");
        target.phoneEdit = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.detailEdit = finder.castView((View) finder.findRequiredView(source, R.id.et_address, "field 'et_address'"), R.id.et_address, "field 'et_address'");
        target.consigneeLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_consignee, "field 'll_consignee'"), R.id.ll_consignee, "field 'll_consignee'");
        target.phoneLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'"), R.id.ll_phone, "field 'll_phone'");
        target.addressLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_address_out, "field 'll_address_out'"), R.id.ll_address_out, "field 'll_address_out'");
        target.addressDetLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_address_det, "field 'll_address_det'"), R.id.ll_address_det, "field 'll_address_det'");
        ((View) finder.findRequiredView(source, R.id.iv_bar_left, "method 'onClick'")).setOnClickListener(new AddAddressActivity$$ViewBinder$2(this, target));
        ((View) finder.findRequiredView(source, R.id.tv_save, "method 'onClick'")).setOnClickListener(new AddAddressActivity$$ViewBinder$3(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only view fields are cleared; address, the picker and its lists stay on the activity.
        super.unbind(target);
        target.defaultCheckBox = null;
        target.addressText = null;
        target.consigneeEdit = null;
        target.phoneEdit = null;
        target.detailEdit = null;
        target.consigneeLayout = null;
        target.phoneLayout = null;
        target.addressLayout = null;
        target.addressDetLayout = null;
    }
}
