/*
 * Looks up the detail image and title text views of a category title row by id, assigns them to
 * RecommendAdapter.TitleViewHolder, and nulls both on unbind.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;

public class RecommendAdapter$TitleViewHolder$$ViewBinder<T extends RecommendAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Both views are required, so a layout lacking either id fails when the holder is built.
        view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail'");
        target.detailImage = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.titleView= finder.castView(view, R.id.tv_title, "field 'tv_title'");
    }

    @Override
    public void unbind(T target) {
        target.detailImage = null;
        target.titleView = null;
    }
}
