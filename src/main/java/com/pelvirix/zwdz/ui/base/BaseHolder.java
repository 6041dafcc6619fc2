/*
 * RecyclerView holder base that inflates the item layout into the parent without attaching it and
 * leaves bindData empty for subclasses to fill per item and position.
 */
package com.pelvirix.zwdz.ui.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * <pre>
 *     @desc   : ViewHolder基类
 * </pre>
 */


public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(@LayoutRes int layoutId, ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds holder views to itself.
        super(((LayoutInflater) parent.getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, parent, false));
    }

    public void bindData(T data, int position) {

    }
}
