/*
 * RecyclerView adapter that owns the address list and the server calls that change it. It fetches
 * the list when constructed and on refresh. Row taps record the row's data index in
 * selectedPosition and then start a delete (after confirmation), an edit, a set-default, or hand
 * the row back to the activity. Delete and set-default act on selectedPosition when their response
 * arrives. Every request reports to requestListener with a CODE_* value. An expired response asks
 * the activity to refresh the token and reruns the same operation. Other failures show a toast and
 * report false.
 */
package com.pelvirix.zwdz.ui.address.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zhy.http.okhttp.callback.Callback;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.bean.AddressBean;
import com.pelvirix.zwdz.bean.AddressBean.AddressEntity;
import com.pelvirix.zwdz.bean.BaseBean;
import com.pelvirix.zwdz.bean.DeleteAddressBean;
import com.pelvirix.zwdz.bean.EditAddressBean;
import com.pelvirix.zwdz.dialog.DeleteAlertDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.listener.OnRequestCompletedListener;
import com.pelvirix.zwdz.ui.address.activity.AddAddressActivity;
import com.pelvirix.zwdz.ui.address.activity.AddressManagerActivity;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.util.ToastUtils;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;
import rx.Subscriber;

public class AddressAdapter extends RecyclerView.Adapter {

    /**
     * These codes tell the listener which request finished, and tell handleExpired and handleError
     * what to retry or which message to show.
     */
    public static final int CODE_LOAD = 10;
    public static final int CODE_DELETE = 11;
    public static final int CODE_EDIT = 12;

    /**
     * Null until the first successful load. getItemCount treats null as an empty list.
     */
    List<AddressEntity> addresses;
    OnRequestCompletedListener requestListener;
    /**
     * Data index of the row being deleted, edited or made default, or -1. Clicks set it to the
     * adapter position minus one.
     */
    int selectedPosition = -1;
    String selectedId;

    AddressManagerActivity activity;

    /**
     * Loading starts here, and its callbacks call requestListener, so setRequestListener must be
     * called before a response can arrive.
     */
    public AddressAdapter(AddressManagerActivity activity, String selectedId) {
        this.selectedId = selectedId;
        this.activity = activity;
        loadAddresses();
    }

    public void setAddresses(List<AddressEntity> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void setRequestListener(OnRequestCompletedListener requestListener) {
        this.requestListener = requestListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.e("address", "position=" + position);
        AddressEntity entity = addresses.get(position);
        ViewHolder vh = (ViewHolder) holder;
        // Holders are recycled, so non-matching rows are explicitly reset to white. Otherwise a
        // reused row could keep the highlighted background.
        if (TextUtils.equals(selectedId, entity.getId())) {
            vh.contentView.setBackgroundResource(R.drawable.bg_address_selected);
        } else {
            vh.contentView.setBackgroundColor(Color.WHITE);
        }
        vh.entity = entity;
        vh.nameView.setText(entity.getConsignee());
        vh.phoneView.setText(entity.getMobilePhone());
        // The parts are joined with no separator.
        vh.addressView.setText(entity.getProvince() + entity.getCity() + entity.getDistrict() + entity.getDetail());
        // The set-default action is hidden on the row that is already the default.
        if (entity.isDefault()) {
            vh.setDefaultView.setVisibility(View.GONE);
        } else {
            vh.setDefaultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * Linear search by id. It returns null when no id was given, the list is not loaded, or no
     * entry matches.
     */
    public AddressEntity getSelectedAddress() {
        if (!TextUtils.isEmpty(selectedId) && addresses != null) {
            for (AddressEntity addressEntity : addresses) {
                if (TextUtils.equals(addressEntity.getId(), selectedId)) {
                    return addressEntity;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Example: with [A(default), B, C], editing C (selectedPosition 2) into a default C' removes
     * C, clears A's flag and inserts C' first, giving [C', A, B]. A non-default result is appended
     * at the end instead.
     */
    public void updateAddress(AddressEntity address, boolean isEdit) {
        if (isEdit) {
            addresses.remove(selectedPosition);
        }
        if (address.isDefault()) {
            //只能有一个默认地址
            for (AddressEntity entity : addresses) {
                if (entity.isDefault()) {
                    entity.setDefault(false);
                    // Stops at the first default found, so this relies on at most one entry being
                    // the default.
                    break;
                }
            }
            addresses.add(0, address);
        } else {
            addresses.add(address);
        }
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_name)
        TextView nameView;
        @Bind(R.id.tv_phone)
        TextView phoneView;
        @Bind(R.id.tv_address)
        TextView addressView;
        @Bind(R.id.tv_delete)
        TextView deleteView;
        @Bind(R.id.tv_edit)
        TextView editView;
        @Bind(R.id.tv_set_default)
        TextView setDefaultView;
        @Bind(R.id.smContentView)
        LinearLayout contentView;
        @Bind(R.id.sml)
        SwipeMenuLayout swipeMenu;

        AddressEntity entity;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            deleteView.setOnClickListener(this);
            editView.setOnClickListener(this);
            setDefaultView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_delete:
                    swipeMenu.closeMenu();
                    // list positions are one ahead of the data index
                    AddressAdapter.this.selectedPosition = getAdapterPosition() - 1;
                    // The delete runs only from the dialog's positive button. Cancelling leaves
                    // selectedPosition set but changes nothing.
                    DeleteAlertDialog dialog = new DeleteAlertDialog(AddressAdapter
                            .this.activity, null, activity.getString(R.string.del_address_warn));
                    dialog.setOnPositiveListener(new OnPositiveListener() {
                        @Override
                        public void onPositive() {
                            deleteAddress();
                        }
                    });
                    dialog.show();
                    break;
                case R.id.tv_edit:
                    swipeMenu.closeMenu();
                    AddressAdapter.this.selectedPosition = getAdapterPosition() - 1;
                    Intent intent = new Intent(activity, AddAddressActivity.class);
                    Bundle bundle = new Bundle();
                    // The editor gets the row's current entity under the same "added" key it
                    // returns. The activity's onActivityResult then calls updateAddress with
                    // isEdit true.
                    bundle.putSerializable("added", entity);
                    intent.putExtras(bundle);
                    intent.putExtra("model", 1);
                    activity.startForResult(intent, AddressManagerActivity.REQUEST_EDIT_ADDRESS, 1);
                    break;
                case R.id.tv_set_default:
                    swipeMenu.closeMenu();
                    // Set-default needs no confirmation and goes straight to the server.
                    selectedPosition = getAdapterPosition() - 1;
                    setAddressAsDefault();
                    break;
                case R.id.sml:
                    // The activity ignores this unless it was opened as a picker.
                    activity.returnSelected(entity);
                    break;
            }
        }
    }

    public void loadAddresses() {
        // The response body is parsed inside parseNetworkResponse, so onResponse receives a bean.
        // A success replaces the whole list; an expired result retries after a token refresh.
        AddressBean.fromServer(new Callback() {

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return AddressBean.syncParse(response.body().string(), false);
            }

            @Override
            public void onError(Call call, Exception e) {
                handleError(CODE_LOAD);
            }

            @Override
            public void onResponse(Object o) {
                BaseBean bean = (BaseBean) o;
                if (bean.isSuccess()) {
                    // The parsed object is an AddressBean, so it is cast again to read the list.
                    AddressBean addressResponse = (AddressBean) o;
                    setAddresses(addressResponse.getList());
                    requestListener.onRequestCompleted(CODE_LOAD, true);
                } else if (bean.isExpired()) {
                    handleExpired(CODE_LOAD);
                } else {
                    handleError(CODE_LOAD);
                }

            }
        }, activity);
    }

    final void deleteAddress() {
        activity.showLoading(R.string.delete_loading);
        // The id is read before the request. On success the entry is removed by the same
        // selectedPosition.
        String addressId = addresses.get(selectedPosition).getId();
        DeleteAddressBean.fromServer(addressId, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return DeleteAddressBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                handleError(CODE_DELETE);
            }

            @Override
            public void onResponse(Object o) {
                BaseBean response = (BaseBean) o;
                if (response.isSuccess()) {
                    addresses.remove(selectedPosition);
                    // The view position is one ahead of the data index, matching the minus one
                    // applied at click time.
                    notifyItemRemoved(selectedPosition + 1);
                    requestListener.onRequestCompleted(CODE_DELETE, true);
                } else if (response.isExpired()) {
                    handleExpired(CODE_DELETE);
                } else {
                    handleError(CODE_DELETE);
                }

            }
        }, activity);
    }

    final void setAddressAsDefault() {
        activity.showLoading(R.string.umeng_socialize_text_waitting);
        AddressEntity entity = addresses.get(selectedPosition);
        // The flag is set before the request. handleError clears it again if the call fails.
        entity.setDefault(true);
        EditAddressBean.fromServer(entity, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return EditAddressBean.syncParse(response.body().string());
            }

            @Override
            public void onError(Call call, Exception e) {
                handleError(CODE_EDIT);
            }

            @Override
            public void onResponse(Object o) {
                BaseBean bean = (BaseBean) o;
                if (bean.isSuccess()) {
                    AddressEntity entity = addresses.get(selectedPosition);
                    entity.setDefault(true);
                    // Removing the entry before the loop keeps it from clearing the flag just set
                    // on itself. Example: [A(default), B, C] at index 2 becomes [C, A, B], with
                    // only C marked default.
                    addresses.remove(selectedPosition);
                    for (AddressEntity entity2 : addresses) {
                        if (entity2.isDefault()) {
                            entity2.setDefault(false);
                            break;
                        }
                    }
                    addresses.add(0, entity);
                    AddressAdapter.this.notifyDataSetChanged();
                    requestListener.onRequestCompleted(CODE_EDIT, true);
                    // Reset so that no later action reuses this row's index.
                    selectedPosition = -1;
                } else if (bean.isExpired()) {
                    handleExpired(CODE_EDIT);
                } else {
                    handleError(CODE_EDIT);
                }

            }
        }, activity);
    }


    /**
     * Asks the activity for a new token. If the refresh succeeds, the operation named by code runs
     * again, and delete and set-default reuse the current selectedPosition. A failed or
     * unsuccessful refresh ends in handleError.
     */
    final void handleExpired(final int code) {
        activity.refreshToken(new Subscriber() {
            @Override
            public void onNext(Object o) {
                BaseBean response = (BaseBean) o;
                handleResponse(response);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                handleError(code);
            }

            void handleResponse(BaseBean response) {
                if (response.isSuccess()) {
                    switch (code) {
                        case CODE_LOAD:
                            loadAddresses();
                            break;
                        case CODE_DELETE:
                            deleteAddress();
                            break;
                        case CODE_EDIT:
                            setAddressAsDefault();
                            break;
                    }
                } else {
                    handleError(code);
                }
            }
        });
    }

    /**
     * Shows the message for the failed operation, then reports false so the activity can stop its
     * spinner or dismiss the loading dialog.
     */
    final void handleError(int code) {
        switch (code) {
            case CODE_LOAD:
                ToastUtils.show(R.string.error_get_data);
                break;
            case CODE_DELETE:
                ToastUtils.show(R.string.delete_failed);
                break;
            case CODE_EDIT:
                ToastUtils.show(R.string.edit_address_failed);
                // Undoes the default flag that setAddressAsDefault set before sending the request.
                addresses.get(selectedPosition).setDefault(false);
                break;
        }
        requestListener.onRequestCompleted(code, false);
    }
}
