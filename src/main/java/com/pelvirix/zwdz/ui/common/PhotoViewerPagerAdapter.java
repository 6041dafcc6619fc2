/*
 * Supplies the pages of a ViewPager photo viewer, one full-size zoomable image for each URL in the
 * array given to the constructor. instantiateItem inflates each page on demand and shows a loading
 * indicator until Glide delivers the bitmap. Each page also gets the tap listener stored at that
 * moment. destroyItem removes the page view from the container again. setPhotoTapListener has to
 * be called before pages are created, because the listener is read only while a page is being
 * instantiated.
 */
package com.pelvirix.zwdz.ui.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.photoview.EasePhotoView;
import com.pelvirix.zwdz.view.photoview.PhotoViewAttacher;
import com.pelvirix.zwdz.view.progressindicator.AVLoadingIndicatorView;

public class PhotoViewerPagerAdapter extends PagerAdapter {
    private Activity activity;
    private String[] imageUrls;
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

    public PhotoViewerPagerAdapter(final Activity activity, String[] imgUrls) {
        this.activity = activity;
        this.imageUrls = imgUrls;
    }

    @Override
    public int getCount() {
        // A null URL array gives an empty pager instead of a crash.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
        // instead of keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final View view = activity.getLayoutInflater().inflate(R.layout.item_show_big_image, container, false);
        EasePhotoView photoView = (EasePhotoView) view.findViewById(R.id.iv_photo);
        final AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) view.findViewById(R.id.pb_load);
        loadingView.setVisibility(View.VISIBLE);

        // SIZE_ORIGINAL together with ARGB_8888 decodes the image at full resolution and full
        // colour depth so zooming stays sharp. DiskCacheStrategy.SOURCE caches the downloaded
        // original on disk rather than a resized copy.
        Glide.with(activity)
                .load(imageUrls[position])
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .dontAnimate()
                .listener(new RequestListener<String, Bitmap>() {
                              @Override
                              public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                  // Returning false leaves error handling to Glide; the loading
                                  // indicator is hidden only on success, so it stays visible when
                                  // a load fails.
                                  return false;
                              }

                              @Override
                              public boolean onResourceReady(Bitmap resource, String model,
                                                             Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                  loadingView.setVisibility(View.GONE);
                                  // Returning false still lets Glide put the bitmap into
                                  // photoView; the listener only hides the indicator.
                                  return false;
                              }
                          }
                )
                .into(photoView);
        photoView.setOnPhotoTapListener(photoTapListener);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the inflated view itself, so comparing
        // the two identifies the page.
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }
}
