/*
 * Shows one editable review row per ordered product and writes the user's edits straight into the
 * CommentModel objects it displays. Each row holder keeps the model and index it was last bound
 * to. Its rating and text listeners are attached once in the constructor and write into whichever
 * model is bound when they fire. A nested horizontal adapter shows the row's chosen pictures plus
 * an add tile. Both add and delete actions go to the single OnCommentListener with the row index,
 * so the owner can fetch or drop pictures.
 */
package com.pelvirix.zwdz.ui.me;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.CommentModel;
import com.pelvirix.zwdz.weiget.ShadowBorderImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<CommentModel> comments;
    private LayoutInflater inflater;

    /**
     * Character cap that the text watcher enforces and the counter shows, e.g. 42 typed characters
     * show as "42/100".
     */
    private final int maxTextLength = 100;

    /**
     * Replaces the list reference and redraws every row, so later edits go into the models of the
     * new list.
     */
    public void setComments(ArrayList<CommentModel> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the rows edit, so callers read the user's current stars, text and
     * pictures from it.
     */
    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public CommentAdapter(Context context, ArrayList<CommentModel> comments) {
        this.context = context;
        this.comments = comments;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        View view = inflater.inflate(R.layout.item_comment, viewGroup, false);
        holder = new CommentViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CommentViewHolder holder = (CommentViewHolder) viewHolder;
        // Resets the row to the no-pictures state before bind. A recycled holder keeps the
        // visibility left by its previous row, and bind only switches it when the new comment has
        // pictures.
        holder.rlPostPic.setVisibility(View.VISIBLE);
        holder.recyclerView_item_comment.setVisibility(View.GONE);
        holder.bind(comments.get(i), i);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return comments == null ? 0 : comments.size();
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product)
        ShadowBorderImageView iv_product;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.etComment)
        EditText etComment;
        @BindView(R.id.tvCommentSum)
        TextView tvCommentSum;
        @BindView(R.id.recyclerView_item_comment)
        RecyclerView recyclerView_item_comment;
        @BindView(R.id.rlPostPic)
        RelativeLayout rlPostPic;
        @BindView(R.id.tvPostPic)
        TextView tvPostPic;

        /**
         * Model and index of the row now bound. The listeners below read these fields when they
         * fire, so they act on the latest bound row.
         */
        private CommentModel comment;
        private int position;
        /**
         * Most pictures a comment can take; it is passed as the free slot count while the row has
         * none.
         */
        private int maxPicCount = 6;

        public CommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A fixed size lets the strip skip re-measuring itself when its content changes.
            recyclerView_item_comment.setHasFixedSize(true);
            // A layout manager is added only when the inflated layout did not already supply one.
            if (recyclerView_item_comment.getLayoutManager() == null) {
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView_item_comment.setLayoutManager(manager);
            }
            // Listeners are attached once per holder, not per bind, which is why they go through
            // the comment and position fields.
            setListeners();
        }

        /**
         * Loads the product thumbnail, rating and text from the model, and fills the picture strip
         * when the model has pictures. The strip's adapter is created on this holder's first bind
         * with pictures; later binds reuse it by swapping its list, item id and position.
         */
        public void bind(CommentModel comment, int position) {
            // Assigned first because setRating and setText below fire the listeners, and those
            // write into this field's model.
            this.comment = comment;
            this.position = position;
            // The default rectangle image shows while loading and on error; RGB_565 uses half the
            // memory per pixel of ARGB_8888.
            Glide.with(context).load(comment.getImg()).asBitmap().format(DecodeFormat.PREFER_RGB_565).centerCrop()
                    .error(R.mipmap.ic_default_img_rect)
                    .placeholder(R.mipmap.ic_default_img_rect)
                    .dontAnimate()
                    .into(iv_product);
            // Setting the rating fires the change listener, which writes the same value back into
            // the comment just bound.
            ratingBar.setRating(comment.getStar());

            // setText fires the text watcher, which stores the text back into comment and
            // refreshes the counter on every bind.
            if (comment.getContent() != null && !comment.getContent().equals("")) {
                etComment.setText(comment.getContent());
            } else {
                etComment.setText("");
            }

            // With no pictures nothing changes here, and the row keeps the no-pictures state set
            // in onBindViewHolder.
            if (comment.getItem_img() != null && comment.getItem_img().size() > 0) {
                rlPostPic.setVisibility(View.GONE);
                recyclerView_item_comment.setVisibility(View.VISIBLE);
                // The cast holds because this strip is only ever given an ImgAdapter.
                ImgAdapter adapter = (ImgAdapter) recyclerView_item_comment.getAdapter();
                if (adapter == null) {
                    ImgAdapter newAdapter = new ImgAdapter(comment.getItem_img(), comment.getItemId(), position);
                    recyclerView_item_comment.setAdapter(newAdapter);
                } else {
                    adapter.setImgs(comment.getItem_img());
                    adapter.setItemId(comment.getItemId());
                    adapter.setPosition(position);
                    adapter.notifyDataSetChanged();
                }
            }

        }

        private void setListeners() {
            iv_product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Stores both user and programmatic changes, since fromUser is not checked.
                    comment.setStar(rating);
                }
            });

            etComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field's whole text instead of s, so len is the total length after
                    // this edit.
                    Editable etText = etComment.getText();
                    int len = etText.length();
                    tvCommentSum.setText(len + "/" + maxTextLength);
                    comment.setContent(etComment.getText().toString());

                    // Example: a paste that takes 98 characters to 103 with the cursor at 103 cuts
                    // the text to its first 100, moves the cursor to 100 and shows the toast. A
                    // cursor still at 10 would stay at 10, with no toast. The setText call
                    // re-enters this method at length 100, which stores the cut text into comment
                    // and sets the counter to 100/100.
                    if (len > maxTextLength) {
                        int selEndIndex = Selection.getSelectionEnd(etText);
                        String str = etText.toString();
                        //截取新字符串
                        String newStr = str.substring(0, maxTextLength);
                        etComment.setText(newStr);
                        etText = etComment.getText();
                        //新字符串的长度
                        int newLen = etText.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = etText.length();
                            //提示字数超出上限
                            Toast.makeText(context, "最多只能输入" + selEndIndex + "个字哦", Toast.LENGTH_SHORT).show();
                        }
                        //设置新光标所在的位置
                        Selection.setSelection(etText, selEndIndex);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tvPostPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports this row's index, with the full maxPicCount as the free slot count.
                    if (listener != null)
                        listener.onAddPicClick(position, maxPicCount);
                }
            });
        }

        /**
         * Adapter for one row's picture strip: one cell per picture path, then an add tile while
         * fewer than six are present. It uses the inflater, context, listener and row views of its
         * enclosing instances.
         */
        class ImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            /**
             * Picture paths shown as cells; a delete removes the entry from this same list object.
             */
            private List<String> imgs;
            /**
             * Row index sent to the listener. onBindViewHolder's parameter of the same name hides
             * it there, while the add tile and the delete handler read this field.
             */
            private int position;
            private String itemId;

            private final int TYPE_IMAGE = 0;
            private final int TYPE_ADD = 1;

            public ImgAdapter(List<String> imgs, String id, int position) {
                this.imgs = imgs;
                this.itemId = id;
                this.position = position;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
            }

            public void setItemId(String id) {
                this.itemId = id;
            }

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                RecyclerView.ViewHolder holder = null;
                View view;
                switch (viewType) {
                    case TYPE_IMAGE:
                        view = inflater.inflate(R.layout.item_added_pic, parent, false);
                        holder = new ImgViewHolder(view);
                        break;
                    case TYPE_ADD:
                        view = inflater.inflate(R.layout.item_add_pic, parent, false);
                        holder = new AddImgViewHolder(view);
                        break;
                }
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (holder instanceof ImgViewHolder) {
                    ((ImgViewHolder) holder).bindImage(imgs.get(position));
                } else if (holder instanceof AddImgViewHolder) {
                    ((AddImgViewHolder) holder).bindAddClick();
                }
            }

            //图片少于6张时末尾多显示一个添加按钮
            @Override
            public int getItemCount() {
                // Example: 3 pictures give 4 cells, with the add tile at index 3; 6 pictures give
                // 6 cells and no tile.
                return imgs == null ? 0 : imgs.size() < 6 ? imgs.size() + 1 : imgs.size();
            }

            @Override
            public int getItemViewType(int position) {
                // The add tile sits at the index one past the last picture, and only while fewer
                // than six exist.
                return imgs.size() < 6 && position == imgs.size() ? TYPE_ADD : TYPE_IMAGE;
            }

            class ImgViewHolder extends RecyclerView.ViewHolder {

                @BindView(R.id.iv_picture)
                ImageView iv_picture;

                public ImgViewHolder(View itemView) {
                    super(itemView);
                    ButterKnife.bind(this, itemView);
                }

                /**
                 * Disk caching is turned off for chosen pictures; the row thumbnail keeps Glide's
                 * default.
                 */
                public void bindImage(String imgUrl) {
                    Glide.with(context).load(imgUrl)
                            .asBitmap().format(DecodeFormat.PREFER_RGB_565).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.mipmap.ic_default_img_rect).dontAnimate().into(iv_picture);
                }

                @OnClick(R.id.iv_del)
                void onClick(View v) {
                    // The adapter position is the cell's current index after earlier deletions.
                    // NO_POSITION means the cell is being removed or laid out, so the tap is
                    // dropped.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    imgs.remove(pos);
                    ImgAdapter.this.notifyItemRemoved(pos);
                    // Going from 6 to 5 pictures brings back the add tile at index 5, because
                    // getItemCount now counts it. With fewer than 6 the tile already exists and
                    // just moves.
                    if (imgs.size() + 1 == 6) {
                        ImgAdapter.this.notifyItemInserted(imgs.size());
                    }
                    // Deleting the last picture switches the row back to the no-pictures panel.
                    if (imgs.size() <= 0) {
                        rlPostPic.setVisibility(View.VISIBLE);
                        recyclerView_item_comment.setVisibility(View.GONE);
                    }
                    if (listener != null) {
                        // Reports the row index from the adapter field and the index the removed
                        // picture had in the strip.
                        listener.onDeletePicClick(position, pos);
                    }
                }
            }

            class AddImgViewHolder extends RecyclerView.ViewHolder {

                public AddImgViewHolder(View itemView) {
                    super(itemView);
                }

                public void bindAddClick() {
                    // Each bind sets a new listener that replaces the old one. The count is read
                    // when the tap happens: with 4 pictures, tapping reports 6 - 4 = 2 free slots.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null)
                                listener.onAddPicClick(position, maxPicCount - imgs.size());
                        }
                    });
                }
            }
        }
    }

    /**
     * Single receiver for add and delete picture requests from every row; while it is null those
     * taps do nothing.
     */
    private OnCommentListener listener;

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    public interface OnCommentListener {
        void onAddPicClick(int commentPosition, int availableCnt);//可用图片的数量

        /**
         * picPosition is the index the picture had in the row's list before it was removed.
         */
        void onDeletePicClick(int commentPosition, int picPosition);
    }
}
