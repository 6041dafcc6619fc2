/*
 * Shows a list of delivery addresses in a RecyclerView, or a single placeholder row when the list
 * is null or empty. getItemCount and getItemViewType apply the same rule, so position 0 of an
 * empty list gets the placeholder holder and never reaches addresses.get. Each address row shows
 * name, phone, full address, the default flag and a selection marker. Taps on the row and on its
 * default, edit and delete areas go to the registered OnAddressListener with the row position.
 */
package com.pelvirix.zwdz.ui.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.AddressListModel;
import com.pelvirix.zwdz.ui.NormalEmptyViewHolder;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.List;

public class AddressAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_EMPTY = 0;
    private static final int TYPE_ADDRESS = 1;
    private LayoutInflater inflater;
    private Context context;
    private List<AddressListModel.AddressModel> addresses;
    private OnAddressListener listener;
    /**
     * Id of the address to mark with selectLine; bind compares it with each model id, and null
     * marks no row.
     */
    private String selectedId;

    public AddressAdapter(Context context, List<AddressListModel.AddressModel> addresses) {
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    public void setAddresses(List<AddressListModel.AddressModel> addresses) {
        this.addresses = addresses;

        notifyDataSetChanged();
    }

    /**
     * Takes effect only for rows bound afterwards, since no change notification is sent here.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than the two constants leaves the holder null; getItemViewType
        // produces only those two.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_EMPTY:
                View empty = inflater.inflate(R.layout.item_normal_empty, parent, false);
                holder = new NormalEmptyViewHolder(empty);
                break;
            case TYPE_ADDRESS:
                View view = inflater.inflate(R.layout.item_address, parent, false);
                holder = new AddressViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class; an address holder reads addresses at position, which
        // exists because address rows are created only when the list has entries.
        if (holder instanceof AddressViewHolder) {
            ((AddressViewHolder)holder).bind(addresses.get(position), position);
        } else if (holder instanceof NormalEmptyViewHolder) {
            ((NormalEmptyViewHolder)holder).setEmptyRes(R.string.address_empty, R.mipmap.ic_no_collect);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list has entries, not on the position, so all rows
        // of one list share a single type.
        return addresses != null && addresses.size() > 0 ? TYPE_ADDRESS : TYPE_EMPTY;
    }

    @Override
    public int getItemCount() {
        // Example: 3 addresses give 3 rows; null or 0 addresses give 1 row, the empty placeholder.
        return addresses != null && addresses.size() > 0 ? addresses.size() : 1;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.tvPhone)
        TextView tvPhone;

        @BindView(R.id.tvAddress)
        TextView tvAddress;

        @BindView(R.id.rlItem)
        RelativeLayout rlItem;

        @BindView(R.id.ck)
        SmoothCheckBox checkBox;

        @BindView(R.id.llDefault)
        LinearLayout llDefault;

        @BindView(R.id.selectLine)
        View selectLine;
        @BindView(R.id.llEdit) LinearLayout llEdit;
        @BindView(R.id.llDelete) LinearLayout llDelete;

        /**
         * Adapter position captured at bind time and reported to the listener on every tap.
         */
        int position;

        public AddressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A null model leaves the recycled views showing the previous row's content.
         */
        public void bind( AddressListModel.AddressModel model, int position) {
            if (model != null) {
                this.position = position;
                if (selectedId != null) {
                    if (TextUtils.equals(selectedId, model.getId())) {
                        selectLine.setVisibility(View.VISIBLE);
                    } else {
                        selectLine.setVisibility(View.GONE);
                    }
                } else {
                    selectLine.setVisibility(View.GONE);
                }
                // Each text is set only when its source is non-null, so a recycled row keeps the
                // earlier text for that view.
                if (model.getConsignee() != null) {
                    tvName.setText(context.getResources().getString(R.string.receiver_person) + " : " + model.getConsignee());
                }
                if (model.getMobilePhone() != null) {
                    tvPhone.setText(model.getMobilePhone());
                }
                // All four parts must be non-null; they are joined with no separator after the
                // label and " : ".
                if (model.getProvince() != null && model.getCity() != null && model.getDistrict() != null && model.getDetail() != null) {
                    tvAddress.setText(context.getResources().getString(R.string.receiver_address) + " : " + model.getProvince() + model.getCity() + model.getDistrict() + model.getDetail());
                }

                // The default flag is a string: "1" checks the box, "0" unchecks it, and any other
                // value leaves the previous state.
                if ("1".equals(model.getDefaultX())) {
                    checkBox.setChecked(true);
                } else if ("0".equals(model.getDefaultX())) {
                    checkBox.setChecked(false);
                }
                // The box only displays the state; taps are taken by llDefault instead.
                checkBox.setClickable(false);
            }
        }

        @OnClick({R.id.rlItem, R.id.llDefault, R.id.llEdit, R.id.llDelete})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.rlItem:
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                    break;
                case R.id.llDefault:
                    // Requests the opposite of the current box state: an unchecked box asks to
                    // become default, a checked one asks to clear it. The box itself is not
                    // changed here.
                    if (!checkBox.isChecked()) {
                        if (listener != null) {
                            listener.onDefaultChanged(position, true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onDefaultChanged(position, false);
                        }
                    }
                    break;
                case R.id.llEdit:
                    if (listener != null) {
                        listener.onEdit(position);
                    }
                    break;
                case R.id.llDelete:
                    if (listener != null) {
                        listener.onDelete(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every callback receives the position stored at the last bind of the tapped row.
     */
    public interface OnAddressListener {
        void onEdit(int position);
        void onDefaultChanged(int position, boolean checked);
        void onDelete(int position);
        void onItemClick(int position);
    }

    public void setOnAddressListener(OnAddressListener listener) {
        this.listener = listener;
    }
}
