/*
 * Binds message models to swipeable rows and turns row clicks into opening the detail screen,
 * deleting a message or flipping its read state, all carried out through the owning ZWMsgActivity.
 * Each click first stores the row's adapter position in selectedPosition, and deleteItem,
 * toggleReadStatus and markSelectedRead then work on the list entry at that index, so the index
 * must still match the list when they run. Outcomes come back through the activity, which calls
 * addItem after a failed delete and markSelectedRead after the detail screen returns OK.
 */
package com.pelvirix.zwdz.ui.zwmsg;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.dialog.AlertDialog;
import com.pelvirix.zwdz.listener.OnPositiveListener;
import com.pelvirix.zwdz.model.zwmsg.ZWMsgItemModel;
import com.pelvirix.zwdz.view.SwipeMenuRecyclerView.SwipeMenuLayout;
import com.pelvirix.zwdz.weiget.SmoothCheckBox;

import java.util.List;

/**
 * Lists the messages and handles per-row open, delete and read/unread actions, joined from the
 * older copy in ui/zwmsg/adapter. The requests go through the activity's ZWMsgPresenter.
 */
public class ZWMsgAdapter extends RecyclerView.Adapter {
    /**
     * Null until setList is called; getItemCount reports 0 then, but binding and the row actions
     * index into it directly.
     */
    List<ZWMsgItemModel> list;
    /**
     * Supplies strings, colours and the loading dialog, opens the detail screen and gives access
     * to its presenter.
     */
    ZWMsgActivity activity;
    /**
     * Row chosen by the last tap or swipe action, or -1 for none.
     */
    int selectedPosition = -1;
    /**
     * When true, each row shows its check box instead of the arrow; setEditMode rebinds every row
     * so the change shows at once.
     */
    private boolean editMode = false;

    public ZWMsgAdapter(ZWMsgActivity act) {
        activity = act;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The second argument is the view type despite its name; all rows use one layout, so it is
        // not used.
        return createItemViewHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ViewHolder) holder, position);
    }

    public List<ZWMsgItemModel> getList() {
        return list;
    }

    public void setList(List<ZWMsgItemModel> list) {
        // Keeps the caller's list itself rather than a copy, so later addList and addItem change
        // that same list object.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Needs setList to have been called first with a non-null list.
     */
    public void addList(List<ZWMsgItemModel> models) {
        list.addAll(models);
        notifyDataSetChanged();
    }

    public void addItem(ZWMsgItemModel model, int position) {
        // position must lie between 0 and the current size, or List.add throws
        // IndexOutOfBoundsException.
        list.add(position, model);
        notifyDataSetChanged();
    }

    public void setEditMode(boolean b) {
        editMode = b;
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_zw_msg, parent, false);
        return new ViewHolder(v);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        ZWMsgItemModel data = list.get(position);
        // Stored so onClick can reach this row's model without looking it up again.
        holder.item = data;
        SpannableString timeTxt;
        // Unread rows show the push time followed by the unread label, with the time in gray and
        // the label in red: for a 5-character time, gray covers 0 to 5 and red covers 5 to the end
        // of the label.
        if (data.isNotRead()) {
            String desc = data.getPushTime() +
                    activity.getString(R.string.unread);
            int timeLen = data.getPushTime().length();
            timeTxt = new SpannableString(desc);
            timeTxt.setSpan(new ForegroundColorSpan(activity.getResources()
                            .getColor(R.color.light_gray_4)),
                    0, timeLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeTxt.setSpan(new ForegroundColorSpan(Color.RED),
                    timeLen, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The action button offers the opposite of the current state.
            holder.setUnreadView.setText(R.string.set_read);
        } else {
            timeTxt = new SpannableString(data.getPushTime());
            timeTxt.setSpan(new ForegroundColorSpan(activity.getResources()
                            .getColor(R.color.light_gray_4)),
                    0, data.getPushTime().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setUnreadView.setVisibility(View.VISIBLE);
            holder.setUnreadView.setText(R.string.set_unread);
        }
        holder.timeView.setText(timeTxt);
        holder.titleView.setText(data.getTitle());
        holder.descView.setText(data.getDesc());
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.arrowView.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.arrowView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The row leaves the list at once; ZWMsgActivity.onItemDeleteFailed puts it back when the
     * server refuses.
     */
    final void deleteItem() {
        activity.showLoadingDialog(R.string.delete_loading);
        // The row is removed before the request is sent; its index goes with the request so a
        // failure can put it back in the same place.
        ZWMsgItemModel model = list.remove(selectedPosition);
        notifyItemRemoved(selectedPosition);
        ((ZWMsgPresenter) activity.presenter).deleteMsg(model, selectedPosition);
    }

    /**
     * The status sent is the flipped one; ZWMsgActivity.onItemStatusFailed flips it back when the
     * server refuses.
     */
    final void toggleReadStatus() {
        activity.showLoadingDialog(R.string.umeng_socialize_text_waitting);
        ZWMsgItemModel entity = list.get(selectedPosition);
        // Writes the opposite status into the model before the request is sent.
        entity.setStatus(entity.isNotRead() ? "3" : "1");
        ((ZWMsgPresenter) activity.presenter).updateStatus(entity, selectedPosition);
        // Cleared once the request is sent, so a later markSelectedRead changes no row until
        // another row is clicked.
        selectedPosition = -1;
    }

    public void markSelectedRead() {
        // -1 means no row has been chosen, and nothing changes then.
        if (selectedPosition >= 0) {
            list.get(selectedPosition).setStatus("3");
            notifyDataSetChanged();
        }
    }

    /**
     * The row itself and its delete and set-unread buttons all share one listener, and onClick
     * tells them apart by view id.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sml)
        SwipeMenuLayout swipeLayout;
        @BindView(R.id.scb)
        SmoothCheckBox checkBox;
        @BindView(R.id.tv_time)
        TextView timeView;
        @BindView(R.id.tv_title)
        TextView titleView;
        @BindView(R.id.tv_desc)
        TextView descView;
        @BindView(R.id.tv_delete)
        TextView deleteView;
        @BindView(R.id.tv_set_unread)
        TextView setUnreadView;
        @BindView(R.id.iv_arrow)
        ImageView arrowView;
        ZWMsgItemModel item;

        public ViewHolder(View v) {
            super(v);
            // Binding has to come first, since the view fields stay null until ButterKnife fills
            // them.
            ButterKnife.bind(this, v);
            deleteView.setOnClickListener(this);
            setUnreadView.setOnClickListener(this);
            // A click on the row itself is handled by the R.id.sml case, so this only opens the
            // detail screen when the row's root view has that id.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.sml:
                    // getAdapterPosition gives -1 while the row is no longer in the adapter's
                    // data, which markSelectedRead treats as no selection.
                    selectedPosition = getAdapterPosition();
                    // The detail screen is told whether the message is already read, which is the
                    // negation of isNotRead.
                    activity.openDetail(item.getUrl(), !item.isNotRead(), item.getId());
                    break;
                case R.id.tv_delete:
                    swipeLayout.closeMenu();
                    selectedPosition = getAdapterPosition();
                    // Nothing is deleted until the user confirms; the dialog has no title, only
                    // the warning text.
                    AlertDialog dialog = new AlertDialog(activity, null,
                            activity.getString(R.string.del_zwmsg_warn));
                    dialog.setOnPositiveListener(new OnPositiveListener() {
                        @Override
                        public void onPositive() {
                            // Reads selectedPosition at the moment of confirmation, not at the
                            // moment the delete button was clicked.
                            deleteItem();
                        }
                    });
                    dialog.setSureText(R.string.letter_delete_yes);
                    dialog.show();
                    break;
                case R.id.tv_set_unread:
                    swipeLayout.closeMenu();
                    selectedPosition = getAdapterPosition();
                    toggleReadStatus();
                    break;
            }
        }
    }
}
