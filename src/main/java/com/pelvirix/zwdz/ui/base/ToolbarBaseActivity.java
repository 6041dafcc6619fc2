/*
 * Activity base whose layout must contain a toolbar with a title, left text, right text, right
 * image and a right container, all bound by ButterKnife during BaseActivity.onCreate. After that
 * binding, onCreate routes the navigation button to finishActivity. The right slot shows either
 * text or image, each setter hiding the other, and toggleToolbar slides the whole toolbar out of
 * view by its own height and back.
 */
package com.pelvirix.zwdz.ui.base;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.mvp.IPresenter;

import java.lang.reflect.Field;

public abstract class ToolbarBaseActivity<T extends IPresenter> extends BaseActivity<T>{
    /**
     * Starts false, so the first toggleToolbar moves the toolbar to minus its height and sets this
     * to true; the next call moves it back to 0 and sets it to false.
     */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbar is non-null here only because super.onCreate has already bound the views.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Reads the support Toolbar's private mNavButtonView field by reflection; any failure is
     * printed and null is returned.
     */
    public View getNavButtonView(){
        View view = null;
        try {
            Field navButtonView = toolbar.getClass().getDeclaredField("mNavButtonView");
            navButtonView.setAccessible(true);
            view = (View) navButtonView.get(toolbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void setTitleText(String title){
        tv_bar_title.setText(title);
    }

    @Override
    public void setTitle(int res) {
        tv_bar_title.setText(res);
    }

    public void setLeftText(int res){
        tv_bar_left.setVisibility(View.VISIBLE);
        tv_bar_left.setText(res);
    }

    // 设置返回按钮图标
    public void setNavigationIcon(int res){
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this,res));
    }

    /**
     * Overridable hook that the navigation button goes through before finish is called.
     */
    public void finishActivity() {
        finish();
    }

    public void setRightImage(int imgRes){
        // Showing an image hides the right text; setRightText does the reverse.
        tv_bar_right.setVisibility(View.GONE);
        iv_bar_right.setVisibility(View.VISIBLE);
        iv_bar_right.setImageResource(imgRes);
    }

    public void setRightText(int res){
        setRightText(getString(res));
    }
    public void setRightText(String str){
        tv_bar_right.setVisibility(View.VISIBLE);
        iv_bar_right.setVisibility(View.GONE);
        tv_bar_right.setText(str);
    }
    public void setRightTextColor(@ColorInt int color){
        tv_bar_right.setTextColor(color);
    }

    public void addRightView(View view,int index){
        // index follows LinearLayout.addView, so -1 appends at the end.
        ll_right.addView(view,index);
    }
    public void clearRightViews(){
        ll_right.removeAllViews();
    }

    protected void toggleToolbar() {
        // Translation is absolute, so repeated toggles alternate between 0 and minus the toolbar
        // height; DecelerateInterpolator with factor 2 slows the end of the slide more strongly
        // than the default.
        toolbar.animate().translationY(toolbarShown ? 0 : -toolbar.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .start();
        toolbarShown = !toolbarShown;
    }
}
