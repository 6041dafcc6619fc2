/*
 * Gives fragments a shared toolbar with a title, a left icon and a right slot that shows either an
 * icon or a text, never both. The view fields are filled by the Butter Knife binder, so the
 * setters only work between bind and unbind. toggleToolbar slides the toolbar off and back on
 * screen, and toolbarHidden records which way the next call goes.
 */
package com.pelvirix.zwdz.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.pelvirix.zwdz.R;

/**
 * 基本的Fragment类，初始化了Toolbar的相关属性
 */
public abstract class ToolbarBaseFragment extends BaseFragment {
    @Bind(R.id.toolBar)
    public  Toolbar toolbar;

    @Bind(R.id.iv_bar_left)
    protected ImageView leftIcon;

    @Bind(R.id.iv_bar_right)
    protected ImageView rightIcon;

    @Bind(R.id.tv_bar_title)
    protected TextView titleView;

    @Bind(R.id.tv_bar_right)
    protected TextView rightText;

    /**
     * Starts false, so the first toggleToolbar call hides the toolbar; it is true after any odd
     * number of calls.
     */
    protected boolean toolbarHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置Toolbar标题
     * @param title
     */
    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * 设置Toolbar标题
     * @param title
     */
    public void setTitle(int title){
        titleView.setText(title);
    }

    /**
     * 设置Toolbar左边ICON
     * @param resId
     */
    public void setLeftIcon(int resId){
        leftIcon.setImageResource(resId);
    }

    /**
     * 设置Toolbar右边ICON
     * @param resId
     */
    public void setRightIcon(int resId){
        // Icon and text share the right slot, so showing one sets the other to GONE, which also
        // frees its space.
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
    }

    /**
     * 设置Toolbar右边文字
     * @param strId
     */
    public void setRightText(int strId){
        rightText.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.GONE);
        rightText.setText(getString(strId));
    }

    protected void toggleToolbar() {
        // Hiding moves the toolbar up by its full height, so a 56-pixel toolbar goes to -56;
        // showing returns it to 0. The height is read at call time, so a toolbar not yet laid out
        // has height 0 and does not move.
        toolbar.animate()
                .translationY(toolbarHidden ? 0 : -toolbar.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .start();

        // The flag flips as soon as the animation starts, so a quick second call reverses
        // direction mid-animation.
        toolbarHidden = !toolbarHidden;
    }
}
