/*
 * Shows a delete button over a saved design. Every tap on the popup's view closes it, and only a
 * tap on the delete button tells the listener first. The caller passes the card's size so the
 * popup can cover the card, or 0 to let it fit its content.
 */
package com.pelvirix.zwdz.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvirix.zwdz.R;

/**
 * Covers a saved design's card with a delete button. Delete tells the listener and closes the
 * popup; a touch anywhere else only closes it.
 */
public class DelMyDesignPopup extends BasePopupWindow implements View.OnClickListener {
    private OnDeleteListener deleteListener;

    public DelMyDesignPopup(Context context) {
        super(context, R.layout.popup_del_my_design);
        // The delete button and the whole content view share this listener. onClick tells them
        // apart by id.
        getContentView().findViewById(R.id.tv_delete).setOnClickListener(this);
        getContentView().setOnClickListener(this);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /**
     * A size of 0 or less makes the window wrap its content.
     */
    public PopupWindow createPopupWindow(int width, int height) {
        // For example, createPopupWindow(300, 0) gives a window 300 pixels wide whose height wraps
        // the content.
        return buildPopupWindow(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the popup closes. With no listener, the delete button only
        // closes the popup.
        if (v.getId() == R.id.tv_delete && deleteListener != null) {
            deleteListener.onDelete();
        }
        dismiss();
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
