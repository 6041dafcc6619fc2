/*
 * Shows a user's saved designs in a grid where each design is a one-span card, and an empty list
 * becomes one full-width placeholder row. The activity supplies data through setItems, appendItems
 * and insertItem, and the card holders handle their own taps. Tapping the card opens the large
 * images of the default colour, the redesign icon opens the designer, and the cart icon opens a
 * size and colour dialog. A long press offers deletion: the row is removed at once and the
 * activity's presenter, which must be a MyDesignPresenter, deletes the design on the server. The
 * shared layout manager does not scroll while the delete popup is showing.
 */
package com.pelvirix.zwdz.ui.mydesign;

import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.application.App;
import com.pelvirix.zwdz.dialog.MyDesign2CartDialog;
import com.pelvirix.zwdz.dialog.listener.OnAdd2CartListener;
import com.pelvirix.zwdz.model.DiscountModel;
import com.pelvirix.zwdz.model.me.MyDesignModel;
import com.pelvirix.zwdz.popup.DelMyDesignPopup;
import com.pelvirix.zwdz.ui.NormalEmptyViewHolder;
import com.pelvirix.zwdz.ui.common.ShowBigImageActivity;
import com.pelvirix.zwdz.ui.designer.activity.DesignerActivity;
import com.pelvirix.zwdz.ui.login.LoginActivity;
import com.pelvirix.zwdz.util.SizeConvertUtil;
import com.pelvirix.zwdz.weiget.RatioImageView;
import com.pelvirix.zwdz.weiget.ScrollSetGridLayoutManager;

import java.util.List;

public class MyDesignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MyDesignActivity activity;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_EMPTY = 2;

    /**
     * This is null before setItems, which shows no rows. An empty list shows one placeholder row.
     * The holders remove entries from this same list on delete.
     */
    private List<MyDesignModel.ListBean> items;
    private ScrollSetGridLayoutManager layoutManager;

    public MyDesignAdapter(MyDesignActivity activity, RecyclerView recyclerView, ScrollSetGridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;

        // Only design items take a single column; every other row spans the full width
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The type is read back through the adapter that recyclerView currently has
                // attached.
                switch (recyclerView.getAdapter().getItemViewType(position)) {
                    case VIEW_TYPE_ITEM:
                        return 1;
                    default:
                        return 2;
                }
            }
        });
    }

    /**
     * The caller's list is stored as the same reference, so later appends and deletes also change
     * the caller's list.
     */
    public void setItems(List<MyDesignModel.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void appendItems(List<MyDesignModel.ListBean> list) {
        // items must already be set by setItems. The empty check comes before addAll because
        // getItemCount reports 1 for the placeholder, so with no items offset would wrongly be 1,
        // and a full refresh replaces the placeholder instead. Example: with 20 items and 20
        // appended, rows 20 to 39 are inserted.
        boolean wasEmpty = this.items.isEmpty();
        int offset = getItemCount();
        this.items.addAll(list);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(offset, list.size());
        }
    }

    public void insertItem(MyDesignModel.ListBean model, int position) {
        this.items.add(position, model);
        // A size of 1 after adding means the list was empty before, so the placeholder row is
        // replaced by a full refresh rather than an insert.
        if (this.items.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                view = inflater.inflate(R.layout.item_normal_empty, parent, false);
                holder = new NormalEmptyViewHolder(view);
                break;
            case VIEW_TYPE_ITEM:
                view = inflater.inflate(R.layout.item_mydesigne, parent, false);
                holder = new MyDesignHolder(view);
                break;
            // getItemViewType returns only the two known types, so this branch, which leaves
            // holder null, is reached only for an unexpected type.
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyDesignHolder) {
            ((MyDesignHolder) holder).bind(items.get(position));
        } else if (holder instanceof NormalEmptyViewHolder) {
            ((NormalEmptyViewHolder) holder).setEmptyRes(R.string.my_design_empty, R.mipmap.ic_no_collect);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, an empty list gives 1 placeholder row, and otherwise there is
        // one row per design.
        return items == null ? 0 : items.isEmpty() ? 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends on the list, not on the position: either every row is a design or the
        // single row is the placeholder.
        return items == null || items.isEmpty() ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM;
    }

    class MyDesignHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_product)
        RatioImageView iv_product;
        @BindView(R.id.tv_desc)
        TextView tv_desc;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.iv_redesign)
        ImageView iv_redesign;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.view)
        View view;

        @BindView(R.id.iv_disc)
        ImageView iv_disc;

        MyDesignModel.ListBean item;

        public MyDesignHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Makes the product image square.
            iv_product.setRatio(1, 1);
        }

        @OnClick({R.id.cardView, R.id.iv_redesign, R.id.iv_addCart})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cardView:
                    String[] arrays = null;
                    // Picks the appearance whose id matches the design's default colour and
                    // collects the big image URL of each of its images. If no appearance matches,
                    // arrays stays null.
                    for (MyDesignModel.ListBean.AppearanceListBean appearance : item.getAppearanceList()) {
                        if (TextUtils.equals(appearance.getId(), item.getDefaultColor())) {
                            int len = appearance.getImg().size();
                            arrays = new String[len];
                            for (int i = 0; i < len; i++) {
                                arrays[i] = appearance.getImg().get(i).getBigSrc();
                            }
                            break;
                        }
                    }

                    // Nothing opens when no appearance matched or the matched appearance has no
                    // images.
                    if (arrays != null && arrays.length > 0) {
                        ShowBigImageActivity.start(activity, arrays);
                    }
                    break;
                case R.id.iv_redesign:
                    DesignerActivity.launch(activity, this.item.getProduct_id(), item.getDefaultColor());
                    break;
                case R.id.iv_addCart:
                    final MyDesign2CartDialog dialog = new MyDesign2CartDialog(activity, item.getSizeList(), item.getAppearanceList());
                    dialog.setOnAdd2CartListener(new OnAdd2CartListener() {
                        @Override
                        public void onAddToCart(String count, String selectedSize, String selectedAppearance) {
                            // When the user is logged out, nothing is added, the dialog stays
                            // open, and the login screen starts.
                            if (App.isLoggedIn()) {
                                dialog.dismiss();
                                ((MyDesignPresenter) activity.presenter).addToCart(MyDesignHolder.this.item.getProduct_id(), selectedSize, selectedAppearance, count);
                            } else {
                                LoginActivity.start(activity);
                            }
                        }
                    });
                    dialog.show();
                    break;
            }
        }

        /**
         * Keeps the item so the click handlers act on the design this recycled holder currently
         * shows.
         */
        public void bind(MyDesignModel.ListBean item) {
            this.item = item;

            Glide.with(activity).load(item.getImgUrl()).centerCrop().placeholder(R.mipmap.ic_default_img_rect).error(R.mipmap.ic_default_img_rect).dontAnimate().into(iv_product);
            tv_desc.setText(item.getTitle());

            // When a discount is active, the badge is shown and the price text includes the
            // discount. The discount is parsed from its string by Float.valueOf, which throws if
            // the string is not a number.
            if (DiscountModel.getInstance().hasDiscount()) {
                iv_disc.setVisibility(View.VISIBLE);
                tv_price.setText(com.pelvirix.zwdz.util.TextUtils.formatPriceWithOriginal(activity, "", item.getPrice(), Float.valueOf(item.getPriceDiscount().getDiscount()), 15, 12));
            } else {
                iv_disc.setVisibility(View.GONE);
                // Without a discount, the price is the currency sign from resources followed by
                // the formatted price.
                tv_price.setText(activity.getResources().getString(R.string.money_sign) + SizeConvertUtil.formatPrice(item.getPrice()));
            }
        }

        /**
         * Offers deletion in a popup laid over the card and stops the grid from scrolling until
         * the popup closes.
         */
        @OnLongClick(R.id.cardView)
        boolean onLongClick(View v) {
            DelMyDesignPopup popup = new DelMyDesignPopup(activity);
            popup.setOnDeleteListener(new DelMyDesignPopup.OnDeleteListener() {
                @Override
                public void onDelete() {
                    // Removed locally right away; the presenter puts it back if the request fails
                    ((MyDesignPresenter) activity.presenter).deleteDesign(item, getAdapterPosition());
                    // getAdapterPosition is read before the removal for the presenter call and
                    // again after it for the notify. The adapter has not yet been told of the
                    // change, so both calls give the same index. Removing the last design switches
                    // the list to the placeholder, which needs a full refresh.
                    items.remove(item);
                    if (items.isEmpty()) {
                        MyDesignAdapter.this.notifyDataSetChanged();
                    } else {
                        MyDesignAdapter.this.notifyItemRemoved(getAdapterPosition());
                    }
                }
            });
            // Width and height are each reduced by the card's left plus right padding.
            PopupWindow pw = popup.createPopupWindow(cardView.getMeasuredWidth() - (cardView.getPaddingLeft() + cardView.getPaddingRight()),
                    cardView.getMeasuredHeight() - (cardView.getPaddingLeft() + cardView.getPaddingRight()));

            // The popup is anchored below the holder's view field.
            pw.showAsDropDown(view);
            // Scrolling is locked while the popup is showing
            layoutManager.setScrollEnabled(false);
            pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Scrolling is turned back on at any dismissal, whether or not the design was
                    // deleted.
                    layoutManager.setScrollEnabled(true);
                }
            });
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }
}
