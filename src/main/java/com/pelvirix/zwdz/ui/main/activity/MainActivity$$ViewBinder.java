/*
 * Connects a MainActivity to its layout: bind looks up the radio group and the view pager by id
 * and stores them in the target's fields, and unbind clears both fields.
 */
package com.pelvirix.zwdz.ui.main.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.weiget.MainViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity>
    implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object obj)
    {
        // findRequiredView fails with the given description when the id is not in the layout.
        target.radioGroup = (RadioGroup)finder.findRequiredView(obj, R.id.radioGroup, "field 'radioGroup'");
        target.viewPager = (MainViewPager)finder.findRequiredView(obj, R.id.vp_container, "field 'vp_container'");
    }

    @Override
    public void unbind(T t)
    {
        t.radioGroup = null;
        t.viewPager = null;
    }
}
