/*
 * Flattens product sections into a single item list for a RecyclerView. The list object is created
 * once and handed to ProductTypeAdapter, and rebuildItems clears and refills that same object, so
 * the adapter sees each rebuild. The helper passes itself to the adapter as a
 * SectionStateChangeListener, and onSectionStateChanged rebuilds and notifies.
 */
package com.pelvirix.zwdz.ui.designer.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.pelvirix.zwdz.model.designer.ProductTypeItem;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;

import java.util.ArrayList;
import java.util.List;

public class ExpandableLayoutHelper implements SectionStateChangeListener {

    private ProductTypeAdapter adapter;
    private List<ProductTypeModel> sections;
    private ArrayList<Object> items;

    public ExpandableLayoutHelper(Context context, RecyclerView list, List<ProductTypeModel> sections) {
        items = new ArrayList<Object>();
        this.sections = sections;
        list.setLayoutManager(new LinearLayoutManager(context));
        // The item list starts empty, so nothing shows until refresh, selectProduct or
        // expandToProduct runs.
        adapter = new ProductTypeAdapter(context, items, this, null);
        list.setAdapter(adapter);
    }

    public void selectProduct(String productId) {
        rebuildItems();
        adapter.setSelectedId(productId);
    }

    /**
     * Finds the first section holding the product, directly or through a subcategory, and marks
     * that section expanded, plus the subcategory if there is one; other sections keep their
     * state. An empty id or no match selects null.
     */
    public void expandToProduct(String productId) {
        ProductTypeModel.ProductListEntity targetProduct = null;

        if (!TextUtils.isEmpty(productId)) {
            out:
            for (ProductTypeModel section : sections) {
                // A null subcategory list means the section lists products itself, while an empty
                // one is skipped.
                if (section.getSubCg() == null) {
                    if (section.getProductList() == null) {
                        continue;
                    }
                    for (ProductTypeModel.ProductListEntity product : section.getProductList()) {
                        if (TextUtils.equals(product.getId(), productId)) {
                            section.setExpanded(true);
                            targetProduct = product;
                            break out;
                        }
                    }
                } else if (!section.getSubCg().isEmpty()) {
                    for (ProductTypeModel.SubCgEntity subCg : section.getSubCg()) {
                        for (ProductTypeModel.ProductListEntity product : subCg.getProductList()) {
                            if (TextUtils.equals(product.getId(), productId)) {
                                section.setExpanded(true);
                                subCg.setExpanded(true);
                                targetProduct = product;
                                break out;
                            }
                        }
                    }
                }

            }
        }
        selectProduct(targetProduct == null ? null : targetProduct.getId());
    }

    public void refresh() {
        rebuildItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes effect only on the next rebuild, through refresh, selectProduct or expandToProduct.
     */
    public void setSections(List<ProductTypeModel> sections) {
        this.sections = sections;
    }

    /**
     * When expanded, each section is followed by one more item: its whole subcategory list, or its
     * product list wrapped in a ProductTypeItem. For example, two sections with only the first
     * expanded into products give [section, ProductTypeItem, section].
     */
    private void rebuildItems() {
        items.clear();
        if (sections != null) {
            for (ProductTypeModel section : sections) {
                items.add(section);
                if (section.isExpanded()) {
                    if (section.getSubCg() != null)
                        items.add(section.getSubCg());
                    else if (section.getProductList() != null) {
                        items.add(new ProductTypeItem(section.getProductList()));
                    }
                }
            }
        }
    }


    @Override
    public void onSectionStateChanged() {
        refresh();
    }
}
