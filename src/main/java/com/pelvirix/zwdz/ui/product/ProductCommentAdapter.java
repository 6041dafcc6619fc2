/*
 * Adapts a list of product comments for a RecyclerView and shows a single empty-state row when the
 * loaded list has no items. setComments installs the first page, and addComments appends later
 * pages into that same list object. Each comment row binds its fields and, when the comment has
 * images, gets a fresh horizontal ImgAdapter. Tapping an image opens ShowBigImageActivity with all
 * of that comment's image URLs at the tapped index.
 */
package com.pelvirix.zwdz.ui.product;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.ui.NormalEmptyViewHolder;
import com.pelvirix.zwdz.ui.common.ShowBigImageActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.weiget.CircleImageView;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

import java.util.List;

public class ProductCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; onCreateViewHolder builds only these two.
     */
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_EMPTY = 2;

    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Null until the first setComments call, and while null the list shows nothing.
     */
    private List<ProductCommentModel> comments;

    public ProductCommentAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Keeps the given list itself, not a copy, and addComments grows this same list, so
     * setComments must run before any addComments.
     */
    public void setComments(List<ProductCommentModel> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Appends at the old end and notifies only the new range; for example, 10 rows followed by 10
     * more notifies 10 inserts starting at position 10.
     */
    public void addComments(List<ProductCommentModel>  comments) {
        int lastPos = getItemCount();
        this.comments.addAll(comments);
        notifyItemRangeInserted(lastPos, comments.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than the two constants would return null, but getItemViewType never
        // produces one.
        RecyclerView.ViewHolder holder = null;
        Logger.e("ProductCommentAdapter", "type=" + viewType);
        switch (viewType) {
            case TYPE_COMMENT:
                View view = inflater.inflate(R.layout.layout_product_comment, parent, false);
                holder = new CommentViewHolder(view);
                break;
            case TYPE_EMPTY:
                view = inflater.inflate(R.layout.item_normal_empty, parent, false);
                holder = new NormalEmptyViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a comment row is the empty-state holder, which is created only
        // when the list is empty.
        if(holder instanceof CommentViewHolder){
            ((CommentViewHolder)holder).bind(comments.get(position));
        }else{
            ((NormalEmptyViewHolder)holder).setEmptyRes(R.string.product_detail_no_comment,
                    R.mipmap.ic_no_collect);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns one type for every position: all comments, or the single empty row; a null list
        // has zero items, so this is never asked.
        return comments == null || comments.isEmpty() ? TYPE_EMPTY : TYPE_COMMENT;
    }

    // An empty, loaded list still shows one item: the empty-state view
    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.isEmpty() ? 1 : comments.size();
    }

    /**
     * Row for one comment; it is an inner class so it can use the adapter's activity and inflater.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder{

        private ProductCommentModel comment;
        @BindView(R.id.iv_avatar)
        CircleImageView iv_avatar;
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.tvContent)
        TextView tvContent;
        @BindView(R.id.tvColor)
        TextView tvColor;
        @BindView(R.id.tvSize)
        TextView tvSize;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Each row gets its own horizontal layout manager for its image strip, set once when
            // the holder is created.
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
        }

        public void bind(ProductCommentModel comment){
            this.comment = comment;

            // The avatar shows the default avatar while loading and on failure; dontAnimate turns
            // off Glide's transition.
            Glide.with(activity)
                    .load(this.comment.getCustomerAvatar())
                    .error(R.mipmap.ic_default_avatar)
                    .placeholder(R.mipmap.ic_default_avatar)
                    .dontAnimate()
                    .into(iv_avatar);

            // A null name leaves tvName's text unchanged; color, size and time below follow the
            // same rule.
            if(this.comment.getCustomerName() != null){
                tvName.setText(this.comment.getCustomerName());
            }

            ratingBar.setRating(this.comment.getStar());
            // Content is the only text field hidden when missing, so a row without text takes no
            // space for it.
            if(this.comment.getContent() != null){
                tvContent.setText(this.comment.getContent());
                tvContent.setVisibility(View.VISIBLE);
            }else{
                tvContent.setVisibility(View.GONE);
            }

            if(this.comment.getColor() != null) {
                // Label and value are joined as "label : value", with the label taken from string
                // resources.
                tvColor.setText(activity.getResources().getString(R.string.product_color) + " : " + this.comment.getColor());
            }
            if(this.comment.getSize() != null) {
                tvSize.setText(activity.getResources().getString(R.string.product_cart_size) + " : " + this.comment.getSize());
            }
            if(this.comment.getCreated() != null) {
                tvTime.setText(this.comment.getCreated());
            }

            // A non-empty image list gets a new ImgAdapter on every bind; a null or empty list
            // hides the strip.
            if(this.comment.getImg() != null && this.comment.getImg().size() > 0){
                recyclerView.setVisibility(View.VISIBLE);
                ImgAdapter imgAdapter = new ImgAdapter(this.comment.getImg());
                recyclerView.setAdapter(imgAdapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        }

        /**
         * Adapter for the horizontal image strip of one comment, with one cell per URL and no
         * cells for a null list.
         */
        class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

            private List<String> imageUrls;

            public ImgAdapter(List<String> imageUrls) {
                this.imageUrls = imageUrls;
            }

            public void setImageUrls(List<String> imageUrls) {
                this.imageUrls = imageUrls;
                notifyDataSetChanged();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = inflater.inflate(R.layout.item_product_comment_img, parent, false);
                ImageViewHolder holder = new ImageViewHolder(view);
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((ImageViewHolder)holder).bind(imageUrls, position);
            }


            @Override
            public int getItemCount() {
                return imageUrls == null ? 0 : imageUrls.size();
            }

            /**
             * Remembers the URL list and index from the last bind so that a click opens the viewer
             * at that image.
             */
            class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

                private List<String> imageUrls;
                private int position;

                @BindView(R.id.img_item)
                ShadowBorderImageView img_item;

                public ImageViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, this.itemView);

                    // The holder handles the click itself; onClick tells views apart by id.
                    img_item.setOnClickListener(this);

                }

                public void bind(List<String> imageUrls, int position){
                    this.imageUrls = imageUrls;
                    this.position = position;

                    // Only the last image gets a right margin
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) img_item.getLayoutParams();
                    // getItemCount here is ImgAdapter's, so with three images only the cell at
                    // position 2 gets the margin of 15.0F passed through SizeConvertUtil.dpToPx.
                    if(getAdapterPosition() == getItemCount() - 1){
                        params.rightMargin = SizeConvertUtil.dpToPx(activity, 15.0F);
                    }else{
                        // Set back to zero because holders are recycled, and a reused cell may
                        // still carry the last cell's margin.
                        params.rightMargin = 0;
                    }
                    Glide.with(activity)
                            .load(imageUrls.get(position))
                            .placeholder(R.mipmap.ic_default_img_rect)
                            .error(R.mipmap.ic_default_img_rect)
                            .into(img_item);
                }

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.img_item:
                            // Passes every URL of the comment as an array with the tapped index;
                            // for example, tapping the second of three images opens the viewer at
                            // position 1.
                            ShowBigImageActivity.startAtPosition(activity, imageUrls.toArray(new String[0]), position);
                            break;
                    }
                }
            }


        }

    }
}
