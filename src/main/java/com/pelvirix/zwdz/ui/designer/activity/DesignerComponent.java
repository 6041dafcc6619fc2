/*
 * Describes one guide overlay layer for the designer screen. It reports a fixed anchor, a fixed
 * fit position and zero offsets, and inflates guide_layer_designer. Its iv_ok button calls the
 * registered listener's onConfirm.
 */
package com.pelvirix.zwdz.ui.designer.activity;

import android.view.LayoutInflater;
import android.view.View;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.guideview.Component;

public class DesignerComponent implements Component {

    public interface OnClickListener {
        void onConfirm(View view);
    }

    /**
     * Read at click time, so a listener set after createView still receives the tap.
     */
    private OnClickListener listener;

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getAnchor() {
        return 5;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent, so the caller decides where the view is attached.
        View view = inflater.inflate(R.layout.guide_layer_designer, null);
        view.findViewById(R.id.iv_ok).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap with no listener registered does nothing.
                        if (listener != null) {
                            listener.onConfirm(view);
                        }
                    }
                });
        return view;
    }

    @Override
    public int getYOffset() {
        return 0;
    }
}
