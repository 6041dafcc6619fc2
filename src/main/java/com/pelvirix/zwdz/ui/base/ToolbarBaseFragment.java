/*
 * Fragment base whose layout must contain the same toolbar views as the activity version, bound in
 * BaseFragment.onCreateView. Once the view exists, onViewCreated routes the navigation button to
 * finishActivity, which finishes the host activity. Here setRightImage hides the text but does not
 * change the image's visibility, and setRightText does not hide the image, so the image's
 * visibility comes from the layout. toggleToolbar slides the toolbar by its height.
 */
package com.pelvirix.zwdz.ui.base;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvirix.zwdz.R;

/**
 * Extends the raw BaseFragment, so presenter is seen here only as a BasePresenter.
 */
public abstract class ToolbarBaseFragment extends BaseFragment{
    protected boolean toolbarShown;

    @BindView(R.id.toolBar)
    public Toolbar toolbar;
    @BindView(R.id.tv_bar_left)
    protected TextView tv_bar_left;
    @BindView(R.id.iv_bar_right)
    protected ImageView iv_bar_right;
    @BindView(R.id.tv_bar_title)
    protected TextView tv_bar_title;
    @BindView(R.id.tv_bar_right)
    protected TextView tv_bar_right;
    @BindView(R.id.ll_right)
    protected LinearLayout ll_right;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    public void finishActivity() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public void setTitleText(String title){
        tv_bar_title.setText(title);
    }

    public void setTitle(int res) {
        tv_bar_title.setText(res);
    }

    public void setLeftText(int res){
        tv_bar_left.setVisibility(View.VISIBLE);
        tv_bar_left.setText(res);
    }

    // 设置返回按钮图标
    public void setNavigationIcon(int res){
        // Loads the drawable through the fragment's context, since a fragment is not itself a
        // Context.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(getContext(),res));
    }

    public void setRightImage(int imgRes){
        // Only the text is hidden; the image keeps whatever visibility it already has.
        tv_bar_right.setVisibility(View.GONE);
        iv_bar_right.setImageResource(imgRes);
    }

    public void setRightText(int res){
        setRightText(getString(res));
    }
    public void setRightText(String str){
        // The right image is not hidden here, so text and image can show together.
        tv_bar_right.setVisibility(View.VISIBLE);
        tv_bar_right.setText(str);
    }
    public void setRightTextColor(@ColorInt int color){
        tv_bar_right.setTextColor(color);
    }

    public void addRightView(View view,int index){
        ll_right.addView(view,index);
    }
    public void clearRightViews(){
        ll_right.removeAllViews();
    }

    protected void toggleToolbar() {
        // Same absolute translation as the activity version: the first call with toolbarShown
        // false moves the toolbar up by its height.
        toolbar.animate().translationY(toolbarShown ? 0 : -toolbar.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        toolbarShown = !toolbarShown;
    }
}
