package com.pelvirix.zwdz.ui.zwmsg.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

public class ZWMsgAdapter$ViewHolder$$ViewBinder<T extends ZWMsgAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each view is found from the source first, then passed through a second lookup and cast
        // to the field's type.
        view = (View) finder.findRequiredView(source, R.id.sml, "field \'sml\'");
        target.swipeLayout = (SwipeMenuLayout) finder.findRequiredView(view, R.id.sml, "field \'sml\'");
        view = (View) finder.findRequiredView(source, R.id.scb, "field \'scb\'");
        target.checkBox = (SmoothCheckBox) finder.findRequiredView(view, R.id.scb, "field \'scb\'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field \'tv_time\'");
        target.timeView = (TextView) finder.findRequiredView(view, R.id.tv_time, "field \'tv_time\'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field \'tv_title\'");
        target.titleView = (TextView) finder.findRequiredView(view, R.id.tv_title, "field \'tv_title\'");
        view = (View) finder.findRequiredView(source, R.id.tv_desc, "field \'tv_desc\'");
        target.descView = (TextView) finder.findRequiredView(view, R.id.tv_desc, "field \'tv_desc\'");
        view = (View) finder.findRequiredView(source, R.id.tv_delete, "field \'tv_delete\'");
        target.deleteView = (TextView) finder.findRequiredView(view, R.id.tv_delete, "field \'tv_delete\'");
        view = (View) finder.findRequiredView(source, R.id.tv_set_unread, "field \'tv_set_unread\'");
        target.setUnreadView = (TextView) finder.findRequiredView(view, R.id.tv_set_unread, "field \'tv_set_unread\'");
        view = (View) finder.findRequiredView(source, R.id.iv_arrow, "field \'iv_arrow\'");
        target.arrowView = (ImageView) finder.findRequiredView(view, R.id.iv_arrow, "field \'iv_arrow\'");
    }

    @Override
    public void unbind(T target) {
        target.swipeLayout = null;
        target.checkBox = null;
        target.timeView = null;
        target.titleView = null;
        target.descView = null;
        target.deleteView = null;
        target.setUnreadView = null;
        target.arrowView = null;
    }
}
