/*
 * A full-screen activity that pages through image URLs passed in the intent, starts at an optional
 * index and shows a circle indicator for the current page. start and startAtPosition launch it
 * with a fade-in while the caller holds still. The back key and the back icon finish it with a
 * fade-out. A tap on a photo finishes it directly, without that transition.
 */
package com.pelvirix.zwdz.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.util.SystemBarTintManager;
import com.pelvirix.zwdz.view.photoview.PhotoViewAttacher;
import com.pelvirix.zwdz.view.viewpagerindicator.CirclePageIndicator;

/**
 * 显示大图
 */
public class ShowBigImageActivity extends AppCompatActivity{
    public static final String EXTRA_IMG_URL = "imgUrl";
    public static final String EXTRA_IMG_POS = "imgUrl_pos";
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    private String[] imgUrls;
    private int position;

    public static void start(Activity context, String[] imgUrls) {
        Intent intent = new Intent(context, ShowBigImageActivity.class);
        intent.putExtra(EXTRA_IMG_URL, imgUrls);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_hold);
    }


    public static void startAtPosition(Activity context, String[] imgUrls, int position) {
        Intent intent = new Intent(context, ShowBigImageActivity.class);
        intent.putExtra(EXTRA_IMG_URL, imgUrls);
        intent.putExtra(EXTRA_IMG_POS, position);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_hold);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On KitKat and later the status bar is made translucent and tinted transparent, so the
        // image can extend behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_photo_viewer);
        ButterKnife.bind(this);
        // If the extra is missing this is null, and the adapter then reports zero pages.
        imgUrls = getIntent().getStringArrayExtra(EXTRA_IMG_URL);

        // Defaults to the first image when the activity is launched through start, which sets no
        // position.
        position = getIntent().getIntExtra(EXTRA_IMG_POS, 0);

        PhotoViewerPagerAdapter adapter = new PhotoViewerPagerAdapter(ShowBigImageActivity.this, imgUrls);
        adapter.setPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Finishes without overriding the exit transition, unlike onBackPressed.
                finish();
            }
        });

        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager);
        // Applied after the adapter and indicator are attached; ViewPager clamps an index past the
        // last page to the last page.
        viewPager.setCurrentItem(position);

    }

    @OnClick(R.id.iv_back)
    void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Must come right after finish() to replace the default exit animation with a fade-out.
        overridePendingTransition(R.anim.anim_hold, R.anim.anim_fade_out);
    }
}
