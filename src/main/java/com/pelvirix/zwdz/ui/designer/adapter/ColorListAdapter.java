/*
 * Colour-swatch list for product appearances. setData stores the list, the selected index and a
 * cached count, and getView draws each swatch from the appearance's first colour, with a border
 * marking the selected one. Only unselected swatches take clicks. Once the activity reports ready,
 * a click passes the appearance id, its sku parsed as a colour, its price and its views to the
 * listener, then moves the selection there and redraws. selectNext and selectPrevious move the
 * selection with wrap-around for outside controls.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.DesignProductBean;
import com.pelvirix.zwdz.ui.designer.activity.DesignerActivity;
import com.pelvirix.zwdz.weiget.CircleBorderView;

import java.util.List;

public class ColorListAdapter extends BaseAdapter {
    /**
     * Widths for CircleBorderView.setBorderSizes: the selected swatch puts 1.5 in the first of the
     * three sizes, and the others put it in the third.
     */
    public static final float SELECTED_BORDER_WIDTH = 1.5F;
    public static final float UNSELECTED_BORDER_WIDTH = 0.0F;
    private OnItemClickListener itemClickListener;
    private List<DesignProductBean.ProductTypesEntity.AppearancesEntity> appearances;
    private int selectedIndex = 0;
    /**
     * Cached size of appearances, refreshed only by setData; getCount returns it, so the list must
     * be replaced through setData for the count to follow.
     */
    private int itemCount = 0;
    private int primaryColor;

    public ColorListAdapter(DesignerActivity activity) {
        this.activity = activity;
        itemCount = 0;
        primaryColor = activity.getResources().getColor(R.color.colorPrimary);
    }

    private DesignerActivity activity;

    @Override
    public int getCount() {
        return itemCount;
    }

    public DesignProductBean.ProductTypesEntity.AppearancesEntity getAppearance(int position) {
        return appearances.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAppearance(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_product_color, parent, false);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final DesignProductBean.ProductTypesEntity.AppearancesEntity appearance = appearances.get(position);
        // The first entry of the appearance's colour list fills the swatch.
        String color = appearance.getColors().get(0).getValue().trim();
        int sku = 0;
        // sku is read as a colour string; if parsing throws, 0 is sent to the listener instead.
        try {
            sku = Color.parseColor(appearance.getSku());
        } catch (Exception ignored) {
        }
        final int finalSku = sku;
        viewHolder.circleView.setInnerColor(Color.parseColor(color));

        // The selected swatch gets the primary-colour border and no click listener, so tapping it
        // again does nothing.
        if (selectedIndex == position) {
            viewHolder.circleView.setBorderSizes(SELECTED_BORDER_WIDTH, UNSELECTED_BORDER_WIDTH, UNSELECTED_BORDER_WIDTH);
            viewHolder.circleView.setBorderColor(primaryColor);
            viewHolder.ll_parent.setOnClickListener(null);
        } else {
            // Unselected swatches put the width in the third border slot, with border colour 0.
            viewHolder.circleView.setBorderSizes(UNSELECTED_BORDER_WIDTH, UNSELECTED_BORDER_WIDTH, SELECTED_BORDER_WIDTH);
            viewHolder.circleView.setBorderColor(0);
            if (itemClickListener != null) {
                viewHolder.ll_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks made before the activity is ready are ignored and leave the
                        // selection unchanged.
                        if (activity.isReady()) {
                            itemClickListener.onAppearanceSelected(appearance.getId(), finalSku, appearance.getPrice(), appearance.getViews());
                            // position is the one this row was bound with; notifyDataSetChanged
                            // redraws so the old swatch loses its border.
                            selectedIndex = position;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        return convertView;
    }


    public void setData(List<DesignProductBean.ProductTypesEntity.AppearancesEntity> appearances, int selectedIndex) {
        this.appearances = appearances;
        this.selectedIndex = selectedIndex;
        itemCount = appearances == null ? 0 : appearances.size();
        notifyDataSetChanged();
    }

    /**
     * Wraps past the end: with three items, index 2 becomes 0; otherwise it adds one. Returns the
     * new index after redrawing, and no listener is called.
     */
    public int selectNext() {
        if (selectedIndex < itemCount - 1) {
            selectedIndex = selectedIndex + 1;
        } else {
            selectedIndex = 0;
        }
        notifyDataSetChanged();
        return selectedIndex;
    }

    /**
     * Wraps before the start: with three items, index 0 becomes 2. With no items, index 0 becomes
     * -1.
     */
    public int selectPrevious() {
        if (selectedIndex == 0) {
            selectedIndex = itemCount - 1;
        } else {
            selectedIndex = selectedIndex - 1;
        }
        notifyDataSetChanged();
        return selectedIndex;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onAppearanceSelected(String appearanceId, int sku, float price, List<DesignProductBean.ProductTypesEntity.AppearancesEntity.ViewsEntity> views);
    }

    class ViewHolder {
        @BindView(R.id.circleView)
        CircleBorderView circleView;
        @BindView(R.id.ll_parent)
        LinearLayout ll_parent;


        public ViewHolder(View root) {

            ButterKnife.bind(this, root);
        }

    }

}
