/*
 * Butter Knife view binder for MineFragment. bind looks up each view in source and stores seven of
 * them in the fragment's package-private fields. It gives ten clickable views a debouncing
 * listener, and every listener forwards to target.onItemClick, which tells the views apart by id.
 * unbind clears the seven fields, but the listeners stay on the views. bind must run before any
 * fragment code reads those fields.
 */
package com.pelvirix.zwdz.ui.main.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.PaletteView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, and each block reassigns it before use.
        View view;
        // findRequiredView throws if the id is absent from the inflated layout; the quoted
        // description is used in that error message.
        view = (View) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
        target.avatarView = (ImageView) finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        // The debouncing listener suppresses rapid repeated clicks, so a double tap opens one
        // screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The name label is both stored and clickable; while logged in the fragment disables it,
        // so it only takes clicks when logged out.
        view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name' and method 'onClick'");
        target.nameView = (TextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The quit button also routes through onItemClick, where its case opens the logout
        // confirmation dialog.
        view = (View) finder.findRequiredView(source, R.id.btn_quit, "field 'btn_quit' and method 'onClick'");
        target.quitButton = (Button) finder.castView(view, R.id.btn_quit, "field 'btn_quit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        // The four count and palette views are stored for display only and get no listener; taps
        // on coupons, orders and addresses are caught by their enclosing ll_ containers below.
        view = (View) finder.findRequiredView(source, R.id.tv_coupon, "field 'tv_coupon'");
        target.couponView = (TextView) finder.castView(view, R.id.tv_coupon, "field 'tv_coupon'");
        view = (View) finder.findRequiredView(source, R.id.tv_order, "field 'tv_order'");
        target.orderView = (TextView) finder.castView(view, R.id.tv_order, "field 'tv_order'");
        view = (View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.addressView = (TextView) finder.castView(view, R.id.tv_address, "field 'tv_address'");
        view = (View) finder.findRequiredView(source, R.id.view_pale, "field 'view_pale'");
        target.paletteView = (PaletteView) finder.castView(view, R.id.view_pale, "field 'view_pale'");
        // Click-only bindings from here on: these containers and rows are never stored in fields,
        // so unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_order, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_receipt_addr, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_account_bind, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_about_app, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_reset_pwd, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_msg, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClick(p0);
            }
        });
    }

    /**
     * Only the stored fields are nulled; click listeners set in bind remain attached until the
     * views themselves are discarded.
     */
    @Override
    public void unbind(T target) {
        target.avatarView = null;
        target.nameView = null;
        target.quitButton = null;
        target.couponView = null;
        target.orderView = null;
        target.addressView = null;
        target.paletteView = null;
    }
}
