/*
 * Listener for the save button: each click, after the library's debounce drops repeat clicks, goes
 * to AddAddressActivity.onViewClick, which validates the form and submits it.
 */
package com.pelvirix.zwdz.ui.address.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddAddressActivity$$ViewBinder$3 extends DebouncingOnClickListener {
    final AddAddressActivity$$ViewBinder binder;
    final AddAddressActivity target;

    AddAddressActivity$$ViewBinder$3(AddAddressActivity$$ViewBinder binder, AddAddressActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClick(view);
    }
}
