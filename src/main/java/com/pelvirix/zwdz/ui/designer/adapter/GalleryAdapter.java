/*
 * Lists photos as cards. Each bind sets the card colour from the photo, loads its design image
 * with Glide tied to the fragment, records the photo on the holder for clicks, and slides the card
 * in the first time its position is reached. setPhotos replaces the list and appendPhotos adds to
 * it with a range insert.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.PhotoBean;
import com.pelvirix.zwdz.ui.designer.fragment.GalleryFragment;
import com.pelvirix.zwdz.weiget.RatioImageView;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {


    public static final int VIEW_TYPE_PHOTO = 1;
    private List<PhotoBean> photos = null;
    /**
     * Highest position animated so far; it starts at -1 so position 0 animates, and setPhotos does
     * not reset it.
     */
    private int lastAnimatedPosition = -1;
    private GalleryFragment fragment;
    private OnItemClickListener itemClickListener;
    private Animation slideAnimation;


    public GalleryAdapter(GalleryFragment fragment) {
        photos = new ArrayList<>();
        this.fragment = fragment;
    }

    public List<PhotoBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoBean> photos) {
        this.photos = photos;
        notifyDataSetChanged();

    }

    /**
     * Adds into the list last passed to setPhotos. For example, with 10 photos, appending 5
     * reports 5 inserted at position 10.
     */
    public void appendPhotos(List<PhotoBean> photos) {
        int lastPos = getItemCount();
        this.photos.addAll(photos);
        notifyItemRangeInserted(lastPos, photos.size());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_desiginer_gallery, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhotoBean photo = photos.get(position);
        // An empty colour gives a white card; a colour string that Color.parseColor rejects is
        // skipped, so a recycled card keeps its earlier colour.
        if (TextUtils.isEmpty(photo.getBgColor())) {
            holder.cardView.setCardBackgroundColor(0xffffffff);
        } else {
            try {
                holder.cardView.setCardBackgroundColor(Color.parseColor(photo.getBgColor()));
            } catch (Exception ignored) {
            }
        }
        Glide.with(fragment).load(photo.getDesignImg()).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().into(holder.iv_img);
        // Stored so a click reports the photo this holder shows now.
        holder.photo = photo;
        startItemAnimation(holder.cardView, position);
    }

    /**
     * Animates only positions past the highest so far: after positions 0 to 7 have shown,
     * scrolling back to 3 does not animate. One Animation, loaded on first use, is shared by all
     * cards.
     */
    private void startItemAnimation(View itemView, int position) {
        if (position > lastAnimatedPosition) {
            if (slideAnimation == null)
                slideAnimation = AnimationUtils.loadAnimation(itemView.getContext(),
                        R.anim.card_slide_in_from_bottom);
            itemView.startAnimation(slideAnimation);
            lastAnimatedPosition = position;
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        recycleItem(holder);
    }

    /**
     * Clears any running slide-in so a reused card does not carry it.
     */
    public void recycleItem(ViewHolder holder) {
        super.onViewRecycled(holder);
        assert holder.cardView != null;
        holder.cardView.clearAnimation();
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item is the single photo type.
        return VIEW_TYPE_PHOTO;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onPhotoClick(PhotoBean photo);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.iv_img)
        RatioImageView iv_img;
        PhotoBean photo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            iv_img.setRatio(31, 50);
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onPhotoClick(photo);
            }
        }
    }


}
