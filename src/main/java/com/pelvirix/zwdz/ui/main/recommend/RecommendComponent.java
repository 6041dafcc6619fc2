/*
 * Builds one piece of the guide overlay: it inflates guide_layer_recommend and forwards taps on
 * its iv_ok view to an optional listener. It also reports fixed anchor and fit values with zero
 * offsets to the guide. RecommendFragment sets that listener after creating the guide, so a tap
 * dismisses the overlay.
 */
package com.pelvirix.zwdz.ui.main.recommend;

import android.view.LayoutInflater;
import android.view.View;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.view.guideview.Component;

public class RecommendComponent implements Component {

    private OnClickListener clickListener;

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // With a null parent, the layout_* attributes on the inflated root are not applied.
        View view = layoutInflater.inflate(R.layout.guide_layer_recommend, null);
        view.findViewById(R.id.iv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener was set, taps on iv_ok are ignored.
                if (clickListener != null) {
                    clickListener.onComponentClick(v);
                }
            }
        });
        return view;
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
    public int getYOffset() {
        return 0;
    }

    public interface OnClickListener {
        public void onComponentClick(View v);
    }
}
