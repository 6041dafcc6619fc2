/*
 * Shows the shopping cart and keeps quantity, checked state and size choice on the ItemsEntity
 * objects themselves, so that rebinding a row or reloading the cart keeps the user's edits. After
 * each change updateTotal recomputes the sums and hands them to CartFragment.updatePrice. loadCart
 * and deleteCartItem call the server and report through the OnRequestCompletedListener. An
 * expired-session reply sends either request through retryAfterLogin, and every failure ends in
 * notifyError. The listener must be set before any request completes, and setTeamSale must be
 * called before any total is computed.
 */
package com.pelvirix.zwdz.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.base.BaseActivity;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.CartBean;
import com.pelvirix.zwdz.bean.DeleteCartBean;
import com.pelvirix.zwdz.bean.TeamSaleBean;
import com.pelvirix.zwdz.dialog.DeleteAlertDialog;
import com.pelvirix.zwdz.dialog.SizeDetailDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.popup.BigPhotoViewPopup;
import com.pelvirix.zwdz.ui.cart.adapter.SizeAdapter;
import com.pelvirix.zwdz.ui.main.fragment.CartFragment;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.weiget.FlexBoxGridView;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

/**
 * 功能：购物车适配器
 */
public class CartAdapter extends RecyclerView.Adapter {
    CartFragment fragment;
    List<CartBean.ItemsEntity> items;
    /**
     * Team-sale price rules read by calcDiscount on every updateTotal.
     */
    TeamSaleBean teamSale;
    OnRequestCompletedListener listener;
    /**
     * Request codes tell retryAfterLogin which request to repeat and notifyError which toast to
     * show. They are also passed to the listener.
     */
    public static final int CODE_GET_DATA = 10;
    public static final int CODE_DELETE = 11;
    /**
     * Index of the row waiting for a server delete, -1 when none is pending. The confirm callback
     * sets it before deleteCartItem runs, and a successful delete resets it.
     */
    int deletePosition = -1;

    public CartAdapter(CartFragment fragment) {
        this.fragment = fragment;
    }

    public void setItems(List<CartBean.ItemsEntity> items) {
        // On the first load there is no old list and the new one is taken as is. Later, each new
        // entry whose id matches an old one takes over the old qty, checked flag and size.
        // Example: old id "A" with qty 3 checked, server returns "A" with qty 1, and the row still
        // shows 3 and checked.
        if (this.items != null) {
            for (CartBean.ItemsEntity itemGroup : this.items) {
                for (CartBean.ItemsEntity item : items) {
                    if (TextUtils.equals(itemGroup.getId(), item.getId())) {
                        item.setQty(itemGroup.getQty());
                        item.setChecked(itemGroup.isChecked());
                        item.setSizeId(itemGroup.getSizeId());
                        item.setSizeName(itemGroup.getSizeName());
                    }
                }
            }
        }
        // Replaces the list only; the caller must notify the adapter.
        this.items = items;
    }

    public void setOnRequestCompletedListener(OnRequestCompletedListener listener) {
        this.listener = listener;
    }

    public void setTeamSale(TeamSaleBean teamSale) {
        this.teamSale = teamSale;
    }


    @Override

    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // Saved on the holder so the click and check handlers change this row's entity.
        CartBean.ItemsEntity item = items.get(position);
        viewHolder.item = item;
        viewHolder.nameText.setText(item.getProductName());
        viewHolder.countText.setText(String.valueOf(item.getQty()));
        int qty = item.getQty();
        float price = item.getPrice();
        // Float arithmetic, then string concatenation. Example: qty 2 at price 19.5 gives the
        // money sign followed by "39.0".
        viewHolder.payText.setText(fragment.getString(R.string.money_sign) + qty * price);
        viewHolder.checkBox.setChecked(item.isChecked());
        Glide.with(fragment).load(item.getSmallProductImgSrc()).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.productImage);

        // && binds tighter than ||, so the icon shows when there is a size-table image or a
        // size-table URL. INVISIBLE keeps its layout space.
        if (item.getSizeTableImg() != null && !TextUtils.isEmpty(item.getSizeTableImg().getImg()) ||
                !TextUtils.isEmpty(item.getSizeTableUrl())) {
            viewHolder.sizeImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.sizeImage.setVisibility(View.INVISIBLE);
        }


        // The holder's grid keeps its SizeAdapter across rebinds. One is created only on the first
        // bind, and both branches point it at the current item.
        SizeAdapter sizeAdapter = (SizeAdapter) viewHolder.sizeGrid.getAdapter();
        if (sizeAdapter == null) {
            sizeAdapter = new SizeAdapter();
            viewHolder.sizeGrid.setAdapter(sizeAdapter);
            sizeAdapter.setItem(item);
        } else {
            sizeAdapter.setItem(item);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows until the first successful load.
        return items == null ? 0 : items.size();
    }

    /**
     * One cart row. Clicks and check changes edit item directly, refresh the row's own texts and
     * call updateTotal, without rebinding the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, SmoothCheckBox.OnCheckedChangeListener {
        public CartBean.ItemsEntity item;
        @Bind(R.id.scb)
        SmoothCheckBox checkBox;
        @Bind(R.id.ftl)
        FlexBoxGridView sizeGrid;
        @Bind(R.id.iv_product)
        ImageView productImage;
        @Bind(R.id.tv_name)
        TextView nameText;
        @Bind(R.id.iv_size)
        ImageView sizeImage;
        @Bind(R.id.tv_del)
        TextView reduceText;
        @Bind(R.id.tv_add)
        TextView addText;
        @Bind(R.id.tv_count)
        TextView countText;
        @Bind(R.id.tv_item_pay)
        TextView payText;
        @Bind(R.id.btn_del_shop)
        Button deleteShopButton;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the view fields are null until ButterKnife fills
            // them.
            ButterKnife.bind(this, itemView);
            reduceText.setOnClickListener(this);
            addText.setOnClickListener(this);
            sizeImage.setOnClickListener(this);
            productImage.setOnClickListener(this);
            deleteShopButton.setOnClickListener(this);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_del:
                    int qty = item.getQty();
                    // Quantity never drops below 1; at 1 the minus click does nothing. The plus
                    // branch has no upper limit.
                    if (qty > 1) {
                        item.setQty(--qty);
                        countText.setText(String.valueOf(item.getQty()));
                        payText.setText(fragment.getString(R.string.money_sign)
                                + item.getQty() * item.getPrice());
                        updateTotal();
                    }
                    break;
                case R.id.tv_add:
                    item.setQty(item.getQty() + 1);
                    countText.setText(String.valueOf(item.getQty()));
                    payText.setText(fragment.getString(R.string.money_sign) +
                            item.getQty() * item.getPrice());
                    updateTotal();
                    break;
                case R.id.iv_size:
                    CartBean.SizeImgEntity sizeTableImg = item.getSizeTableImg();
                    String imgUrl = null;
                    String webUrl = null;

                    // The image wins over the URL. If neither exists the dialog gets two nulls,
                    // but the icon is then invisible (see onBindViewHolder).
                    if (sizeTableImg != null && !TextUtils.isEmpty(sizeTableImg.getImg())) {
                        imgUrl = sizeTableImg.getImg();
                    } else if (!TextUtils.isEmpty(item.getSizeTableUrl())) {
                        // The relative size-table path is joined to the site's base address.
                        webUrl = "http://m.shop.example/" + item.getSizeTableUrl();
                    }

                    SizeDetailDialog dialog = new SizeDetailDialog(fragment.getContext(), webUrl, imgUrl);
                    dialog.show();
                    break;
                case R.id.iv_product:
                    BigPhotoViewPopup bigPhotoViewPopup = new BigPhotoViewPopup(fragment.getContext(),
                            item.getBigProductImgSrc());
                    PopupWindow popupWindow = bigPhotoViewPopup.createPopupWindow();
                    popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.btn_del_shop:
                    DeleteAlertDialog deleteDialog = new DeleteAlertDialog(fragment.getContext(),
                            item.getSmallProductImgSrc(), fragment.getString(R.string.delete_cart_warn));
                    deleteDialog.setOnPositiveListener(new OnPositiveListener() {
                        @Override
                        public void onPositive() {
                            ((BaseActivity) fragment.getActivity()).showLoadingDialog(R.string.delete_loading);
                            // The position is taken when the user confirms, not when the dialog
                            // opens, so it matches the list at that moment.
                            deletePosition = getAdapterPosition();
                            deleteCartItem();
                        }
                    });
                    deleteDialog.show();
                    break;
            }
        }

        @Override
        public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
            // Kept on the entity, so the state survives rebinding and the merge in setItems.
            item.setChecked(isChecked);
            updateTotal();
        }
    }

    public void loadCart() {
        CartBean.fromServer(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                // The parsed bean comes back as the response object in onResponse.
                return CartBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                notifyError(CODE_GET_DATA);
            }

            @Override
            public void onResponse(Object response) {
                // Status is read through BaseBean first. Only the success branch treats the reply
                // as a CartBean.
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.isSuccess()) {
                    CartBean cartBean = (CartBean) response;
                    // Items are set before notifying, and totals are computed after, so
                    // updatePrice sees the new list before the listener hears of success.
                    setItems(cartBean.getItems());
                    notifyDataSetChanged();
                    updateTotal();
                    listener.onRequestCompleted(CODE_GET_DATA, true);
                } else if (baseBean.isExpired()) {
                    // Session expired: log in again, then repeat this request.
                    retryAfterLogin(CODE_GET_DATA);
                } else {
                    notifyError(CODE_GET_DATA);
                }
            }
        }, fragment.getActivity());
    }

    final void deleteCartItem() {
        // Reads items[deletePosition] at once, so the index must be valid when this is called. On
        // failure deletePosition is left as it was, so a retry after login removes the same row.
        DeleteCartBean.fromServer(items.get(deletePosition).getId(), new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return DeleteCartBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                notifyError(CODE_DELETE);
            }

            @Override
            public void onResponse(Object response) {
                BaseBean baseBean = (BaseBean) response;
                if (baseBean.isSuccess()) {
                    if (deletePosition >= 0) {
                        // Removes the row locally and animates its removal instead of reloading
                        // the cart.
                        items.remove(deletePosition);
                        notifyItemRemoved(deletePosition);
                    }
                    listener.onRequestCompleted(CODE_DELETE, true);
                    deletePosition = -1;
                } else if (baseBean.isExpired()) {
                    retryAfterLogin(CODE_DELETE);
                } else {
                    notifyError(CODE_DELETE);
                }
            }
        }, fragment.getActivity());
    }

    final void retryAfterLogin(final int requestCode) {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        // The re-login result arrives in onNext as a BaseBean. Success repeats the request named
        // by requestCode; a failed login or an error is reported as a failure of that request.
        activity.reLogin(new Subscriber() {
            @Override
            public void onNext(Object o) {
                BaseBean baseBean = (BaseBean) o;
                handleResult(baseBean);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                notifyError(requestCode);
            }

            public void handleResult(BaseBean baseBean) {
                if (baseBean.isSuccess()) {
                    switch (requestCode) {
                        case CODE_GET_DATA:
                            loadCart();
                            break;
                        case CODE_DELETE:
                            deleteCartItem();
                            break;
                    }
                } else {
                    notifyError(requestCode);
                }
            }
        });
    }

    final void notifyError(int requestCode) {
        // A code other than the two constants shows no toast, but the listener is still told
        // false.
        switch (requestCode) {
            case CODE_GET_DATA:
                ToastUtils.showToast(R.string.error_get_data);
                break;
            case CODE_DELETE:
                ToastUtils.showToast(R.string.delete_failed);
                break;
        }
        listener.onRequestCompleted(requestCode, false);
    }

    public void checkAll(boolean isChecked) {
        // Sets every entity, rebinds all rows so the checkboxes match, then recomputes totals.
        for (CartBean.ItemsEntity i : items) {
            i.setChecked(isChecked);
        }

        notifyDataSetChanged();
        updateTotal();
    }

    /**
     * A new list in display order, holding the same entity objects as items.
     */
    public ArrayList<CartBean.ItemsEntity> getCheckedItems() {
        ArrayList<CartBean.ItemsEntity> checkedItems = new ArrayList<>();
        for (CartBean.ItemsEntity i : items) {
            if (i.isChecked()) {
                checkedItems.add(i);
            }
        }
        return checkedItems;
    }

    /**
     * Sums qty*price over the checked items. For each one with a team-sale price, it adds up the
     * saving itemPrice - discount.
     */
    public void updateTotal() {
        float total = 0;
        float discountTotal = 0;
        boolean allChecked = true;
        for (CartBean.ItemsEntity item : items) {
            if (item.isChecked()) {
                float itemPrice = item.getQty() * item.getPrice();
                total += itemPrice;
                float discount = calcDiscount(item.getProductTypeId(), item.getQty());
                if (discount > 0) {
                    discountTotal += itemPrice - discount;
                }
            } else {
                // One unchecked item clears allChecked. An empty cart leaves it true, with a total
                // of 0.
                allChecked = false;
            }
        }

        // Example: A has qty 3 at 10, with a rule price of 8 for qty 3–5, and is checked; B is
        // unchecked. Total is 30, discount 24, saving 6, so this passes (30, 24, false). With no
        // saving the second value is 0.
        fragment.updatePrice(total, discountTotal > 0 ? total - discountTotal : 0, allChecked);
    }

    // Team-sale price for the quantity, taken only from the first product entry that matches; 0 if no rule fits
    private float calcDiscount(String itemId, int qty) {
        for (TeamSaleBean.ListEntity listEntity : teamSale.getList()) {
            // The argument is the item's product type id. An entry matches when its product id
            // contains that value.
            if (listEntity.getProductId().contains(itemId)) {
                for (TeamSaleBean.ListEntity.RulesEntity rulesEntity : listEntity.getRules()) {
                    // Bounds are parsed from strings and are inclusive. Example: qty 3 with min 2,
                    // max 4 and price "8" returns 24.
                    int min = Integer.parseInt(rulesEntity.getMin());
                    int max = Integer.parseInt(rulesEntity.getMax());
                    if (qty >= min && qty <= max) {
                        return qty * Float.valueOf(rulesEntity.getPrice());
                    }
                }
                // The first matching entry ends the search even if none of its rules fits the
                // quantity.
                return 0;
            }
        }
        return 0;
    }
}
