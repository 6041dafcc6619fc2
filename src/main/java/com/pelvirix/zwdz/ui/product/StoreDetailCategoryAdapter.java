/*
 * Shows a store's product categories as text rows and reports a tapped row's category id to an
 * optional listener. The host passes data in through setCategories, which swaps the list and
 * redraws every row. onBindViewHolder hands each row's entity to its holder, which keeps it for
 * clicks. Until a list is set the count is zero, so no rows are built.
 */
package com.pelvirix.zwdz.ui.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.designer.ProductTypeModel;

import java.util.List;

public class StoreDetailCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ProductTypeModel.ProductListEntity> categories;
    private Context context;
    private LayoutInflater inflater;
    private OnStoreDetailCategoryListener listener;

    public StoreDetailCategoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference itself, so later edits to that list appear only after
     * another set or notify call.
     */
    public void setCategories(List<ProductTypeModel.ProductListEntity> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_storedetail_category_item, parent, false);
        return new ProductCategoryHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductCategoryHolder) {
            ((ProductCategoryHolder) holder).bind(categories.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    class ProductCategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.tvCategory)
        TextView tvCategory;

        ProductTypeModel.ProductListEntity category;

        public ProductCategoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is clickable, and the holder handles its own clicks using the category
            // stored by its latest bind.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onCategorySelected(category.getId());
            }
        }

        public void bind(ProductTypeModel.ProductListEntity category) {
            // Stored because holders are recycled across positions, so onClick must report the
            // category this row shows now.
            this.category = category;
            tvCategory.setText(category.getName());
        }
    }

    public void setOnCategoryListener(OnStoreDetailCategoryListener listener) {
        this.listener = listener;
    }

    public interface OnStoreDetailCategoryListener {
        void onCategorySelected(String categoryId);
    }
}
