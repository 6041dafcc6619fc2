/*
 * Listener for the address text view: each click, after the library's debounce drops repeat
 * clicks, goes to AddAddressActivity.onViewClick, whose tv_address case opens the area picker.
 */
package com.pelvirix.zwdz.ui.address.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddAddressActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final AddAddressActivity$$ViewBinder binder;
    final AddAddressActivity target;

    AddAddressActivity$$ViewBinder$1(AddAddressActivity$$ViewBinder binder, AddAddressActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClick(view);
    }
}
