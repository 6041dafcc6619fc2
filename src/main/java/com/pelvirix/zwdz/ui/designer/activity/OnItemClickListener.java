/*
 * Click callback carrying the clicked view and its adapter position.
 */
package com.pelvirix.zwdz.ui.designer.activity;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
