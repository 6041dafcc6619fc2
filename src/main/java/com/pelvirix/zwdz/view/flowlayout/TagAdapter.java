/*
 * Holds the item list for a TagFlowLayout and a single change listener, which the layout registers
 * in setAdapter. notifyDataChanged only calls that listener, so it does nothing until the adapter
 * is set on a layout.
 */
package com.pelvirix.zwdz.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per item of its list. After the list or the
 * selection changes, notifyDataChanged makes the layout build its views again.
 */
public abstract class TagAdapter<T> {
    private List<T> datas;
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    /**
     * Takes a new list; nothing is rebuilt until notifyDataChanged.
     */
    public void setData(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        // A null list counts as empty, so a layout built from it has no tags.
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Called for every item, in list order, on each rebuild; the layout adds the returned view to
     * parent afterwards.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * Whether the view built for this item starts out selected (View.setSelected).
     */
    public boolean isSelected(int position, T t) {
        return false;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    /**
     * Only one listener is held; setting another replaces the previous one, and null unhooks it.
     */
    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
