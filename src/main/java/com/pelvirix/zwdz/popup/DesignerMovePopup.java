/*
 * Shows the up and down buttons for a long-pressed design layer. It measures its content as soon
 * as it is created, so the caller can place the window by size before showing it. One window is
 * built on first request and reused afterwards, so the popup can be shown again without being
 * rebuilt.
 */
package com.pelvirix.zwdz.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvirix.zwdz.R;

/**
 * Two buttons shown over a long-pressed design layer: bring it one layer up or send it one layer
 * down. The popup stays open, so a layer can be moved several steps; a touch outside closes it.
 */
public class DesignerMovePopup extends BasePopupWindow implements View.OnClickListener {
    private OnMoveClickListener moveListener;
    /**
     * Caches the window built on first request. The base class also keeps it, so dismiss closes
     * this same window.
     */
    private PopupWindow popupWindow;

    public DesignerMovePopup(Context context) {
        super(context, R.layout.popup_designer_move);
        getContentView().findViewById(R.id.tv_move_up).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_move_down).setOnClickListener(this);
        // Measured here so the caller can place the window by its size before it is shown.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    }

    public void setOnMoveClickListener(OnMoveClickListener listener) {
        this.moveListener = listener;
    }

    public PopupWindow getPopupWindow() {
        // Built only once, so later calls return the same window and the base class's dismiss
        // still reaches it.
        if (popupWindow == null) {
            popupWindow = buildPopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, a tap does nothing. The popup never closes itself here, so repeated
        // taps move the layer several steps.
        if (moveListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_move_up) {
            moveListener.moveUp();
        } else if (v.getId() == R.id.tv_move_down) {
            moveListener.moveDown();
        }
    }

    public interface OnMoveClickListener {
        void moveUp();

        void moveDown();
    }
}
