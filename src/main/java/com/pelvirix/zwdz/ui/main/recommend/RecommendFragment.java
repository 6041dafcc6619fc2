/*
 * Shows recommended themes as cards in a vertically cycling pager. The page background is a copy
 * of the current card's image, downscaled and passed through StackBlur on a background thread.
 * Startup reads the disk cache through the presenter. The first showThemes call, fed by that
 * cache, starts a network load, and each later result replaces the list. Once the fragment is
 * visible and iv_fab is measured, a guide overlay points at that button, which opens interest
 * choosing or a login prompt. Login, logout and interest events trigger a reload.
 */
package com.pelvirix.zwdz.ui.main.recommend;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.constant.MySharePreference;
import com.pelvirix.zwdz.dialog.InterestAddDialog;
import com.pelvirix.zwdz.dialog.RecommendNoticeDialog;
import com.pelvirix.zwdz.model.login.LoginModel;
import com.pelvirix.zwdz.model.main.HomeThemeModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.ui.base.BaseFragment;
import com.pelvirix.zwdz.ui.interest.InterestChooseActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.ui.login.LoginPresenter;
import com.pelvirix.zwdz.view.guideview.Guide;
import com.pelvirix.zwdz.view.guideview.GuideBuilder;

import java.util.List;

import net.qiujuer.genius.blur.StackBlur;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RecommendFragment extends BaseFragment implements RecommendView {
    @BindView(R.id.vicvp)
    VerticalInfiniteCycleViewPager vicvp;
    @BindView(R.id.iv_fab)
    ImageView iv_fab;
    @BindView(R.id.fl_parent)
    FrameLayout fl_parent;
    /**
     * Set from creation until dismissal clears it; while it is set, showGuideIfNeeded returns
     * early and builds no second overlay.
     */
    Guide guide;
    RecommendPagerAdapter pagerAdapter;
    private static final int REQUEST_INTEREST_CHOOSE = 10;
    /**
     * Mirrors the last setUserVisibleHint value; while it is false, guides are deferred.
     */
    private boolean userVisible;
    /**
     * Set when a guide was wanted while hidden; the next setUserVisibleHint shows it, and
     * showGuide clears the flag.
     */
    private boolean guidePending;
    /**
     * True from onViewCreated until the first showThemes call, which carries the cached result and
     * must start the network load.
     */
    private boolean firstLoad;
    /**
     * Latest non-null list; blurBackground indexes it by the pager's real item.
     */
    private List<HomeThemeModel> themes;

    /**
     * Queued after a successful interest choice, and consumed by the next non-null showThemes
     * call.
     */
    private boolean showNoticeDialog;

    public static RecommendFragment newInstance() {
        RecommendFragment fragment = new RecommendFragment();
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    protected RecommendPresenter buildPresenter() {
        return new RecommendPresenter(this);
    }

    /**
     * If a guide was deferred while the fragment was hidden, it is shown as soon as a hint
     * arrives.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (guidePending) {
            showGuide();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a cached list, the error view covers fl_parent until showThemes receives data
        // and releases it.
        if(!((RecommendPresenter) presenter).hasCache()){
            showErrorView(fl_parent);
        }
        pagerAdapter = new RecommendPagerAdapter(this);
        vicvp.setAdapter(pagerAdapter);
        setupPageListener();
        // Must be set before the cache read, because the cache result is what triggers the first
        // network load.
        firstLoad = true;
        ((RecommendPresenter) presenter).loadCachedThemes();
    }

    /**
     * Skips the guide if one is up or the preference says it was dismissed before, and defers it
     * while the fragment is hidden. If iv_fab has no height yet, it waits for a layout pass, since
     * the overlay targets the measured button.
     */
    private void showGuideIfNeeded(){
        if(guide != null || MySharePreference.isRecommendGuide()){
            return;
        }
        //只有可显示的fragment才能显示guide
        if(!userVisible){
            guidePending = true;
            return;
        }
        if(iv_fab.getMeasuredHeight()>0){
            showGuide();
        }else{
            // The listener removes itself on its first callback, so showGuide runs once;
            // removeOnGlobalLayoutListener exists only from JELLY_BEAN, hence the version branch.
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    showGuide();
                }
            });
        }
    }

    /**
     * Builds the overlay on iv_fab with a single RecommendComponent. When the guide reports
     * dismissal, the seen flag is saved and guide is cleared. The component listener reads the
     * guide field at tap time, so it sees the value assigned just above it.
     */
    private void showGuide() {
        guidePending = false;
        final GuideBuilder builder = new GuideBuilder();
        final RecommendComponent component = new RecommendComponent();
        builder.setTargetView(iv_fab).setAlpha(178).setHighlightStyle(1)
                .setOverlayTarget(false)
                .setOutsideTouchable(false)
                .setAutoDismiss(true)
                .setEnterAnimationId(R.anim.anim_fade_in)
                .setExitAnimationId(R.anim.anim_fade_out)
                .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        MySharePreference.saveRecommendGuide(true);
                        guide = null;
                    }
                });
        builder.addComponent(component);
        guide = builder.createGuide();
        component.setClickListener(new RecommendComponent.OnClickListener() {
            @Override
            public void onComponentClick(View v) {
                if(guide!=null){
                    guide.dismiss();
                    guide = null;
                }
            }
        });
        guide.show(getActivity());
    }


    private void setupPageListener() {
        vicvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change recomputes the background for the newly selected card.
                updateBackground();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * The image is requested at a quarter of fl_parent's measured size, which is 0 before layout;
     * in that case the work is posted to the main thread's queue instead.
     */
    private void updateBackground() {
        if(fl_parent.getMeasuredWidth()>0){
            blurBackground();
        }else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    blurBackground();
                }
            });
        }
    }

    /**
     * Loads the current theme image at a quarter of fl_parent's size, for example 270x480 for a
     * 1080x1920 frame, center-cropped in RGB_565. The result passes through StackBlur on the io
     * scheduler and is then set as the background. position is captured once and rechecked after
     * each asynchronous step, so a late result for a page already left is dropped. An empty
     * source, or a failed load for the current page, falls back to bg_main.
     */
    private void blurBackground() {
        final int position = vicvp.getRealItem();
        // A reload can deliver a shorter list while the pager still shows a later page.
        if (themes != null && position < themes.size()) {
            final HomeThemeModel model = themes.get(position);
            if (model != null && !TextUtils.isEmpty(model.getSrc())) {
                Glide.with(this).load(model.getSrc()).asBitmap().format(DecodeFormat.PREFER_RGB_565).diskCacheStrategy(DiskCacheStrategy.SOURCE).override(fl_parent.getMeasuredWidth() / 4, fl_parent.getMeasuredHeight() / 4).centerCrop().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Skips the StackBlur step when the page changed while the image
                        // downloaded.
                        if(position == vicvp.getRealItem()){
                            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                                @Override
                                public void call(Subscriber<? super Bitmap> subscriber) {
                                    subscriber.onNext(StackBlur.a(resource, 20, true));
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
                                @Override
                                public void call(Bitmap bitmap) {
                                    // Checked again because blurring takes time, and the page can
                                    // change or the fragment be detached meanwhile.
                                    if(position == vicvp.getRealItem() && isAdded()){
                                        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
                                        fl_parent.setBackgroundDrawable(drawable);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if(position == vicvp.getRealItem()){
                            fl_parent.setBackgroundResource(R.drawable.bg_main);
                        }
                    }
                });
            } else {
                // A theme without an image source gets the default background at once.
                fl_parent.setBackgroundResource(R.drawable.bg_main);
            }
        }
    }

    /**
     * Fetches from the network; it is called after the first cache result, after a successful
     * interest choice, and on bus events.
     */
    @Override
    protected void onReload() {
        ((RecommendPresenter) presenter).loadThemes();
    }

    /**
     * Offered to logged-out users who tap the fab; both buttons close the dialog, and login first
     * starts LoginActivity.
     */
    private void showLoginDialog() {
        final InterestAddDialog interestDialog = new InterestAddDialog(getActivity());
        interestDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.imgClose:
                        interestDialog.dismiss();
                        break;
                    case R.id.btn_login:
                        LoginActivity.start(getActivity());
                        interestDialog.dismiss();
                        break;
                }
            }
        });
        interestDialog.show();
    }

    /**
     * Logged-in users open InterestChooseActivity for a result with from=2, and others get the
     * login dialog; a showing guide is dismissed on either path.
     */
    @OnClick({R.id.iv_fab})
    void onClick(View view){
        switch (view.getId()){
            case R.id.iv_fab:
                if(App.isLoggedIn()){
                    Intent intent = new Intent(getContext(), InterestChooseActivity.class);
                    intent.putExtra("from", 2);
                    startActivityForResult(intent, REQUEST_INTEREST_CHOOSE);
                }else{
                    showLoginDialog();
                }
                if(guide!=null){
                    guide.dismiss();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful interest choice reloads. The notice is queued before the reload, and
        // only if its preference is unset, so the reload's showThemes can display it.
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == REQUEST_INTEREST_CHOOSE){
                showNoticeDialog = !MySharePreference.isRecommendDialog();
                onReload();
            }
        }
    }

    /**
     * A null list, such as an empty cache read, leaves the views untouched. A list is stored
     * before updateBackground, which reads themes, then handed to the adapter before the guide
     * check. On the first call, the error view is released only if a list came back, and a network
     * load starts; later calls always release it.
     */
    @Override
    public void showThemes(List<HomeThemeModel> themes) {
        if(themes!=null){
            this.themes = themes;
            updateBackground();
            if(pagerAdapter!=null){
                pagerAdapter.setThemes(themes);
                vicvp.c();
                showGuideIfNeeded();
            }
            if(showNoticeDialog){
                // Cleared before showing, so later reloads do not reopen the notice.
                showNoticeDialog = false;
                RecommendNoticeDialog dialog = new RecommendNoticeDialog(getContext());
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        MySharePreference.saveDesignerReverseGuide(true);
                    }
                });
                dialog.show();
            }
        }
        if(firstLoad){
            if(themes!=null)
                releaseErrorHelper();
            firstLoad= false;
            onReload();
        }else{
            releaseErrorHelper();
        }
    }

    @Override
    public void showError() {
        showErrorPanel();
    }

    @Override
    public void onEventReceived(Object event) {
        // Login, logout and interest-choice events trigger a network reload; other bus events are
        // ignored.
        if((event instanceof LoginPresenter.LoginoutEvent) || (event instanceof LoginModel) || (event instanceof InterestChooseActivity.InterestChoosedEvent)){
            onReload();
        }
    }
}
