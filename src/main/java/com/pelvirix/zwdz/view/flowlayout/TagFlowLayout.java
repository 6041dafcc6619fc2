/*
 * setAdapter makes the layout the adapter's listener, unhooks the previous adapter so its
 * notifications stop reaching this layout, and builds at once. Later notifyDataChanged calls
 * rebuild through onChanged.
 */
package com.pelvirix.zwdz.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * FlowLayout whose children come from a TagAdapter. Each build replaces all children and marks
 * selected those the adapter's isSelected picks.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        if (tagAdapter != null && tagAdapter != adapter) {
            tagAdapter.setOnDataChangedListener(null);
        }
        tagAdapter = adapter;
        // The adapter is dereferenced here, so setAdapter needs a non-null adapter.
        tagAdapter.setOnDataChangedListener(this);
        buildTags();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @Override
    public void onChanged() {
        buildTags();
    }

    @SuppressWarnings("unchecked")
    private void buildTags() {
        // All old tag views are dropped, so any state held in them is lost on every rebuild.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            Object item = tagAdapter.getItem(i);
            View tagView = tagAdapter.getView(this, i, item);
            addView(tagView);
            // Selection is applied after addView, once the view sits in the layout.
            tagView.setSelected(tagAdapter.isSelected(i, item));
        }
    }
}
