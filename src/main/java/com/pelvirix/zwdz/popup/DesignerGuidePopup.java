/*
 * Shows a one-time hint over the designer. The content view closes the popup when tapped, and the
 * window closes on an outside touch like every popup built by the base class.
 */
package com.pelvirix.zwdz.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelvirix.zwdz.R;

/**
 * A hint bubble that points at the designer's front/back switch. A tap on it, or outside it,
 * closes it.
 */
public class DesignerGuidePopup extends BasePopupWindow {

    public DesignerGuidePopup(Context context) {
        super(context, R.layout.popup_designer_guide);
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call builds a new window. Only the last one can be closed through dismiss.
     */
    public PopupWindow build() {
        return buildPopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
