/*
 * Shows a product catalogue as one mixed RecyclerView list. dataList holds category models, shown
 * as collapsible header rows; lists of sub-categories, shown as a tab strip over a flow of product
 * tags; and ProductTypeItem objects, shown as a plain flow of product tags. getItemViewType picks
 * the row kind from each element's runtime class, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder casts the element back. Every row shares one selectedId: tapping a product
 * tag stores its id, posts a ProductSelectEvent on RxBus and rebinds all rows, so only the tag
 * with that id shows as selected.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.ProductTypeItem;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;
import com.pelvirix.zwdz.rx.RxBus;
import com.pelvirix.zwdz.util.Logger;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义面板-产品分类recycler适配
 */
public class ProductTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Id of the selected product, compared with each tag's id on bind, so this one value drives
     * the highlight in every row. A null value matches only products whose id is also null.
     */
    private String selectedId;
    private LayoutInflater inflater;
    /**
     * Elements must be a ProductTypeModel, a List of SubCgEntity or a ProductTypeItem. The casts
     * in onBindViewHolder fail on an element of any other kind.
     */
    private ArrayList<Object> dataList;
    /**
     * Gets onSectionStateChanged after a header toggles. When it is null, header taps do nothing.
     */
    private ExpandableLayoutHelper helper;
    private static final int TYPE_TYPED = 0;
    private static final int TYPE_SECTION = 1;
    private static final int TYPE_ITEM = 2;

    public ProductTypeAdapter(Context context, ArrayList<Object> dataList, ExpandableLayoutHelper helper, String selectedId) {
        this.dataList = dataList;
        this.helper = helper;
        this.selectedId = selectedId;
        inflater = LayoutInflater.from(context);
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        // Rebinds every row, because the previously selected tag may sit in any row.
        notifyDataSetChanged();
    }

    public void setHelper(ExpandableLayoutHelper helper) {
        this.helper = helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View rootView;
        // viewType is one of the three constants that getItemViewType returns.
        switch (viewType) {
            case TYPE_TYPED:
                rootView = inflater.inflate(R.layout.item_custom_item, parent, false);
                holder = new TypedHolder(rootView);
                break;
            case TYPE_SECTION:
                rootView = inflater.inflate(R.layout.item_custom_type_item, parent, false);
                holder = new SectionViewHolder(rootView);
                break;
            case TYPE_ITEM:
                rootView = inflater.inflate(R.layout.item_custom_product, parent, false);
                holder = new ItemViewHolder(rootView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the holder's class, which matches the element kind because both come
        // from the same getItemViewType decision.
        if (holder instanceof TypedHolder) {
            TypedHolder holder1 = (TypedHolder) holder;
            holder1.bind((ProductTypeModel) dataList.get(position));
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // The cast is unchecked, so an entry that is not a SubCgEntity fails only when bind
            // reads it.
            sectionViewHolder.bind((List<ProductTypeModel.SubCgEntity>) dataList.get(position));
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.bind((ProductTypeItem) dataList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // ProductTypeModel is tested first, then any List, and everything else counts as an item
        // row. Example: [model, list, item] gives types 0, 1, 2.
        return dataList.get(position) instanceof ProductTypeModel ? TYPE_TYPED : (dataList.get(position) instanceof List ? TYPE_SECTION : TYPE_ITEM);
    }

    /**
     * Header row for one category: it shows the category name and an icon whose selected state
     * mirrors the model's expanded flag.
     */
    class TypedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_toggle)
        ImageView iv_toggle;
        @BindView(R.id.tv_title)
        TextView tv_title;
        ProductTypeModel model;

        public TypedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProductTypeModel model) {
            this.model = model;
            tv_title.setText(model.getName());
            iv_toggle.setSelected(model.isExpanded());
        }

        @OnClick(R.id.ll_toggle)
        void onClick(View v) {
            // Flips the model's expanded flag and leaves the rebuild of the list to the helper.
            // The icon updates only when this row is bound again.
            if (helper != null) {
                model.setExpanded(!model.isExpanded());
                helper.onSectionStateChanged();
            }
        }
    }

    /**
     * Row that shows the products of one ProductTypeItem as selectable tags. It is also the click
     * listener for each tag it creates.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.fbl)
        TagFlowLayout fbl;
        TagAdapter tagAdapter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ProductTypeItem item) {
            // The tag adapter is created once per holder. When the holder is recycled for another
            // item, the adapter is reused with the new list and refreshed.
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<ProductTypeModel.ProductListEntity>(item.getItemList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, ProductTypeModel.ProductListEntity productListEntity) {
                        return createProductView(parent, productListEntity, ItemViewHolder.this);
                    }

                    @Override
                    public boolean isSelected(int position, ProductTypeModel.ProductListEntity productListEntity) {
                        // TextUtils.equals does not throw on null and treats two nulls as equal.
                        return TextUtils.equals(selectedId, productListEntity.getId());
                    }
                };
                fbl.setAdapter(tagAdapter);
            } else {
                tagAdapter.setData(item.getItemList());
                tagAdapter.notifyDataChanged();
            }
        }

        @Override
        public void onClick(View v) {
            // The view's tag holds the product id set in createProductView. selectedId is updated
            // before posting, so the event and the rebind see the same id. notifyDataSetChanged
            // then clears the highlight in whichever row held the old selection.
            ProductTypeAdapter.this.selectedId = (String) v.getTag();
            RxBus.getInstance().post(new ProductSelectEvent(selectedId));
            notifyDataSetChanged();
        }
    }


    /**
     * Row for a list of sub-categories. The tab titles are the sub-category names, and the flow
     * below shows the products of the tab whose entry is expanded.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.fbl)
        TagFlowLayout fbl;
        @BindView(R.id.nts)
        NavigationTabStrip nts;
        TagAdapter tagAdapter;

        public SectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final List<ProductTypeModel.SubCgEntity> sections) {
            // selectIndex ends as the index of the last expanded entry, or 0 if none is expanded.
            // Example: names [A, B, C] with only B expanded give titles [A, B, C] and selectIndex
            // 1, so B's products are shown. The list must not be empty, because entry selectIndex
            // is read.
            int selectIndex = 0;
            String[] titles = new String[sections.size()];
            final int size = titles.length;
            for (int i = 0; i < size; i++) {
                final ProductTypeModel.SubCgEntity subCgEntity = sections.get(i);
                if (subCgEntity.isExpanded()) {
                    selectIndex = i;
                }
                titles[i] = subCgEntity.getName();
            }
            Logger.e("selectIndex=" + selectIndex);
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<ProductTypeModel.ProductListEntity>(sections.get(selectIndex).getProductList()) {
                    @Override
                    public View getView(FlowLayout parent, int position, ProductTypeModel.ProductListEntity productListEntity) {
                        return createProductView(parent, productListEntity, SectionViewHolder.this);
                    }

                    @Override
                    public boolean isSelected(int position, ProductTypeModel.ProductListEntity productListEntity) {
                        return TextUtils.equals(selectedId, productListEntity.getId());
                    }
                };
                fbl.setAdapter(tagAdapter);
            } else {
                tagAdapter.setData(sections.get(selectIndex).getProductList());
                tagAdapter.notifyDataChanged();
            }
            nts.setTitles(titles);
            // Set again on every bind, so the listener refers to the sections of the current
            // element and not to those of an element this recycled holder showed before.
            nts.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
                @Override
                public void onStartTabSelected(String title, int index) {

                }

                @Override
                public void onEndTabSelected(String title, int index) {
                    // Leaves exactly one entry expanded. The flag is stored in the model, so a
                    // later rebind reopens this tab.
                    for (ProductTypeModel.SubCgEntity subCgEntity : sections) {
                        subCgEntity.setExpanded(false);
                    }
                    sections.get(index).setExpanded(true);
                    tagAdapter.setData(sections.get(index).getProductList());
                    tagAdapter.notifyDataChanged();
                }
            });
            nts.setTabIndex(selectIndex);
        }

        @Override
        public void onClick(View v) {
            // Same selection handling as in ItemViewHolder: store the tag's id, post the event,
            // then rebind every row.
            ProductTypeAdapter.this.selectedId = (String) v.getTag();
            RxBus.getInstance().post(new ProductSelectEvent(selectedId));
            notifyDataSetChanged();
        }
    }

    /**
     * Inflates one product tag as a TextView that shows the product name. Its tag carries the
     * product id, which the given listener's onClick reads back, so both holder kinds share this
     * routine.
     */
    private TextView createProductView(ViewGroup parent, ProductTypeModel.ProductListEntity s, View.OnClickListener listener) {
        TextView tv_radio_button = (TextView) inflater.inflate(R.layout.item_custom_product_item, parent, false);
        tv_radio_button.setText(s.getName());
        tv_radio_button.setTag(s.getId());
        tv_radio_button.setOnClickListener(listener);
        return tv_radio_button;
    }


    /**
     * Posted on RxBus each time a product tag is tapped, carrying the newly selected id.
     */
    public static class ProductSelectEvent {
        public String selectedId;

        public ProductSelectEvent(String selectedId) {
            this.selectedId = selectedId;
        }
    }

}
