/*
 * Grid of mask effect thumbnails keyed by mask name. Each mask has a PNG cache file in the
 * effectImg folder under the app's files directory. When the file exists, Glide loads it cropped
 * to the icon size. When it does not, the mask's SVG is rendered on an IO thread, saved to that
 * file, shrunk to a thumbnail and posted back on the main thread. The image view's tag ties a
 * pending render to its mask, so a result for a row rebound since then is dropped. Selection is
 * one mask name, changed by toggleSelection or setSelected.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.media.ThumbnailUtils;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.caverock.androidsvg.RenderOptions;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.greendao.bean.DesignMaskBean;
import com.pelvirix.zwdz.ui.designer.activity.OnItemClickListener;
import com.pelvirix.zwdz.util.FileUtils;
import com.pelvirix.zwdz.util.SvgUtils;
import com.pelvirix.zwdz.view.designer.ImageSelectView;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.ViewHolder> {

    private List<DesignMaskBean> masks;
    private File imageDir = null;
    private OnItemClickListener itemClickListener;
    private String selectedName;
    private int iconSize;
    private String effectCss;

    /**
     * Creates the cache directory if it is missing. The colour's alpha byte is masked off so the
     * CSS gets six hex digits: 0xFF336699 becomes #336699.
     */
    public EffectAdapter(List<DesignMaskBean> masks, Context context) {
        this.masks = masks;
        imageDir = new File(context.getFilesDir(), "effectImg");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        // Masks that set no fill of their own are drawn in the effect colour.
        effectCss = String.format("* { fill: #%06X; }", 0xFFFFFF & context.getResources().getColor(R.color.effectColor));
        // Thumbnail edge in pixels, used both for Glide's override and for the extracted
        // thumbnail.
        iconSize = (int) context.getResources().getDimension(R.dimen.icon_effect);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_effect_img, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.position = position;
        // Cancels the Glide load started for whatever mask this holder showed before, so it cannot
        // land in the rebound view.
        if (holder.effectTarget != null) {
            Glide.clear(holder.effectTarget);
            holder.effectTarget = null;
        }
        final DesignMaskBean mask = masks.get(position);
        File imageFile = new File(imageDir, mask.getName() + ".png");

        if (imageFile.exists()) {
            // A null tag makes any render still running for an earlier mask fail its tag check.
            holder.iv_effect.setTag(null);
            holder.effectTarget = Glide.with(holder.iv_effect.getContext()).load(imageFile)
                    .asBitmap().centerCrop().override(iconSize, iconSize).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Only cached images show the selection state; freshly rendered
                            // thumbnails are set as unselected.
                            holder.iv_effect.setBitmap(resource, TextUtils.equals(mask.getName(), selectedName));
                        }
                    });
        } else {

            holder.iv_effect.setTag(mask.getName());
            loadThumbnail(mask.getName(), holder.iv_effect, mask, imageFile);


        }

    }


    /**
     * On an SVG parse error the subscriber gets nothing, so the view is not updated and no file is
     * written; the next bind of that mask tries again.
     */
    private void loadThumbnail(String tag, final ImageSelectView view, final DesignMaskBean mask, final File file) {
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {


                SVG ss = null;
                try {
                    ss = SVG.getFromString(SvgUtils.getSvgText(mask.getHtml()));

                } catch (SVGParseException e) {
                    e.printStackTrace();
                    return;
                }
                // The CSS from the constructor is applied while rendering, and the bitmap takes
                // the drawing's intrinsic size.
                PictureDrawable pictureDrawable = new PictureDrawable(ss.renderToPicture(RenderOptions.create().css(effectCss)));
                Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(), pictureDrawable.getIntrinsicHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.drawPicture(pictureDrawable.getPicture());

                // 写入图片到磁盘
                FileUtils.saveBitmap(file, bitmap, Bitmap.CompressFormat.PNG);
                // The full-size bitmap is written to the cache file before the thumbnail is taken
                // from it.
                Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, iconSize, iconSize);
                bitmap.recycle();

                subscriber.onNext(thumbnail);

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        showThumbnail(bitmap);
                    }

                    public void showThumbnail(Bitmap bitmap) {
                        // Shows the thumbnail only if the view's tag still names the mask this
                        // render began for; a rebind in the meantime has changed or cleared it.
                        if (TextUtils.equals(tag, (String) view.getTag())) {
                            view.setBitmap(bitmap, false);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        return masks == null ? 0 : masks.size();
    }

    /**
     * Same path the adapter caches to; the file may not exist yet if that mask's render has not
     * finished or has failed.
     */
    public File getImageFile(int position) {
        return new File(imageDir, getMaskName(position) + ".png");
    }

    public String getMaskName(int position) {
        return masks.get(position).getName();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Toggles by name: with "a" selected, toggling "a" clears it and toggling "b" selects "b";
     * when both are null, nothing is redrawn.
     */
    public void toggleSelection(String name) {
        if (name == null && selectedName == null) {
            return;
        }
        if (TextUtils.equals(selectedName, name)) {
            selectedName = null;
        } else {
            selectedName = name;
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws only when the name actually changes.
     */
    public void setSelected(String selectedName) {
        if (!TextUtils.equals(selectedName, this.selectedName)) {
            this.selectedName = selectedName;
            notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_effect)
        ImageSelectView iv_effect;
        /**
         * Adapter position from the last bind, reported by onClick.
         */
        int position;
        /**
         * Glide target of the last cached-image load, kept so the next bind can clear it.
         */
        SimpleTarget<Bitmap> effectTarget;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_effect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }
    }
}
