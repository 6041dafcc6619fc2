/*
 * Builds the main screen without a presenter. It sets up a toolbar whose navigation icon asks the
 * host to open its drawer and whose search item opens search, a tab strip tied to a pager of page
 * fragments, and a discount image. onViewCreated sets these up in order (toolbar, pager, image).
 * It then waits for the toolbar's first layout to post the toolbar's negative height on the RxBus.
 */
package com.pelvirix.zwdz.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.designer.activity.DesignerActivity;
import com.pelvirix.zwdz.ui.search.SeachActivity;
import com.pelvirix.zwdz.weiget.RatioImageView;

public class MainFragment  extends BaseFragment implements Toolbar.OnMenuItemClickListener  {
    // UI
    @BindView(R.id.toolBar) Toolbar toolbar;
    @BindView(R.id.tv_bar_title) TextView tv_bar_title;
    @BindView(R.id.viewPager) ViewPager viewPager;
    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.iv_disc) RatioImageView iv_disc;
    @BindView(R.id.appBar) AppBarLayout appBarLayout;
    PagerMainAdapter adapter;


    // 回调
    protected OnFragmentOpenDrawerListener drawerListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentOpenDrawerListener)
            drawerListener = (OnFragmentOpenDrawerListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        drawerListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initToolbar();
        initViewPager();
        updateDiscountIcon();
        // The listener removes itself on the first layout pass, so it runs once, at a point where
        // the toolbar's measured height is known rather than still zero.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from Jelly Bean on; older platforms
                // need the older removeGlobalOnLayoutListener name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ) {
                    toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // For example, a toolbar measured at 168 pixels posts an offset of -168.
                RxBus.getInstance().post(new VerticalOffsetEvent(-toolbar.getMeasuredHeight()));

            }
        });
    }

    /*
 * 更一下不同的折扣图标
 * */
    public void updateDiscountIcon(){
        // Shown at a 15:2 ratio when begin is positive or a discount exists, and gone otherwise; a
        // positive begin shows it even if hasDiscount() is false.
        if( DiscountModel.getInstance().getBegin() > 0 ){
            iv_disc.setRatio(15,2);
            iv_disc.setVisibility(View.VISIBLE);
        }else if( !DiscountModel.getInstance().hasDiscount() ){
            iv_disc.setVisibility(View.GONE);
        }else {
            iv_disc.setRatio(15, 2);
            iv_disc.setVisibility(View.VISIBLE);
        }
    }

    /*
    * 显示viewPager的几项
    * */
    public void setViewPagerItem(int position){
        // Ignored while the pager is unbound.
        if( viewPager!= null )
            viewPager.setCurrentItem(position);
    }


    /*
    * Toolbar
    * */
    private void initToolbar() {
        tv_bar_title.setText(R.string.app_name);
        toolbar.inflateMenu(R.menu.menu_home);//加载menu文件到布局
        toolbar.setOnMenuItemClickListener(this);

        toolbar.setNavigationIcon(R.mipmap.ic_tool_menu);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerListener != null)
                    drawerListener.openDrawer();
            }
        });
    }

    /*
    * viewPager
    * */
    private void initViewPager() {
        String[] tabPages = getResources().getStringArray(R.array.mainTab);
        adapter = new PagerMainAdapter(getChildFragmentManager(), tabPages);


        // A limit equal to the page count keeps every page alive, so switching tabs never destroys
        // a page fragment.
        viewPager.setOffscreenPageLimit(tabPages.length);
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled from getPageTitle, so the
        // adapter has to be set first.
        tabLayout.setupWithViewPager(viewPager);

        // getTabAt returns null when there are fewer than three tabs, so the custom view is
        // applied only if a third tab exists.
        TabLayout.Tab tab = tabLayout.getTabAt(2);
        if (tab != null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_tab_new, null);
            tab.setCustomView(view);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            // The custom view replaces the default label, so the title is copied into it by hand.
            tv_title.setText(adapter.getPageTitle(2));
        }
    }

    @OnClick({R.id.tv_designer})
    void onClick(View view) {
        startActivity(new Intent(getActivity(), DesignerActivity.class));
        getActivity().overridePendingTransition(R.anim.anim_slide_in_from_bottom, R.anim.anim_hold);
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_search) {
            SeachActivity.start(getActivity());
        }
        // Returning false reports the click as not consumed; only the search item is acted on.
        return false;
    }

    // ______________________________________________  回调 ______________________________________________

    public interface OnFragmentOpenDrawerListener{
        void openDrawer();
    }

}
