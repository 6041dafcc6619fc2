/*
 * RecyclerView row shown for an empty list. It binds a description text and an icon through
 * ButterKnife, and the adapter can fill them from a string resource id or from a ready string.
 */
package com.pelvirix.zwdz.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class NormalEmptyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_empty_desc)
    TextView tv_empty_desc;
    @BindView(R.id.iv_empty_icon)
    ImageView iv_empty_icon;

    public NormalEmptyViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * @param resId 文本资源Id
     * @param icon  图标资源Id
     */
    public void setEmptyRes(int resId, int icon) {
        // resId goes to the TextView's resource overload, so it must be a string resource id, not
        // a number to display.
        tv_empty_desc.setText(resId);
        iv_empty_icon.setImageResource(icon);
    }

    /**
     * @param text 文本资源
     * @param icon 图标资源Id
     */
    public void setEmptyText(String text, int icon) {
        tv_empty_desc.setText(text);
        iv_empty_icon.setImageResource(icon);
    }
}
