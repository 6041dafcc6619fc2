/*
 * Popup that displays the image at a URL in a zoomable photo view. A loading indicator stays
 * visible until Glide delivers the drawable. A tap on the photo or on the view around it dismisses
 * the popup. createPopupWindow asks the base class for a window at full size.
 */
package com.pelvirix.zwdz.popup;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.photoview.EasePhotoView;
import com.pelvirix.zwdz.view.photoview.PhotoViewAttacher;
import com.pelvirix.zwdz.view.progressindicator.AVLoadingIndicatorView;

public class BigPhotoViewPopup extends BasePopupWindow {
    public BigPhotoViewPopup(Context context,final String imgUrl) {
        super(context, R.layout.popup_show_big_image);
        setAnimationStyle(R.style.common_popupAnimation);
        final EasePhotoView photoView = (EasePhotoView) getContentView().findViewById(R.id.iv_photo);
        final AVLoadingIndicatorView progressBar = (AVLoadingIndicatorView) getContentView().findViewById(R.id.pb_load);
        // The indicator is shown before loading starts and is hidden only in onResourceReady
        // below, so it stays visible if no image arrives.
        progressBar.setVisibility(View.VISIBLE);
        // 点击图片时，关闭popupwindow
        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                dismiss();
            }
        });
        // Both tap callbacks dismiss, so either kind of tap closes the popup.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                dismiss();
            }
        });
        // DiskCacheStrategy.SOURCE caches the downloaded original data on disk, so the same URL
        // can be decoded again without another download.
        Glide.with(context).load(imgUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .e().b(new GlideDrawableImageViewTarget(photoView){
            @Override
            public void onResourceReady(final GlideDrawable resource, final GlideAnimation<? super
                    GlideDrawable> animation) {
                // The super call puts the drawable into photoView; the indicator is hidden only
                // after that, so the screen is never left empty.
                super.onResourceReady(resource, animation);
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    public PopupWindow createPopupWindow() {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT and is passed for both width and
        // height.
        return buildPopupWindow(-1, -1);
    }

}
