/*
 * Holds the search filter as read from data: themes, product categories and a price range. It is
 * also where the screen keeps what the chosen category leads to, which is why the last two fields
 * have setters. The theme, category and price parts are read only.
 */
package com.pelvirix.zwdz.model.search;

import java.util.List;

/**
 * The search filter: themes (designCgs), product categories (cgs) and the price range. The
 * screen also keeps here what the chosen category shows: its products directly
 * (searchFilterProductModel) or its sub categories (subCategoryModels).
 */
public class SearchFilterModel {

    private SearchFilterThemeModle designCgs;
    private SearchFilterCategoryModel cgs;
    private PricesEntity prices;
    /**
     * A single SearchFilterSubCategoryModel used when the category lists products directly.
     * subCategoryModels is the list used otherwise, and nothing here clears one when the other is
     * set.
     */
    private SearchFilterSubCategoryModel searchFilterProductModel;
    private List<SearchFilterSubCategoryModel> subCategoryModels;

    public SearchFilterThemeModle getDesignCgs() {
        return designCgs;
    }

    public SearchFilterCategoryModel getCgs() {
        return cgs;
    }

    public PricesEntity getPrices() {
        return prices;
    }

    public SearchFilterSubCategoryModel getSearchFilterProductModel() {
        return searchFilterProductModel;
    }

    public void setSearchFilterProductModel(SearchFilterSubCategoryModel searchFilterProductModel) {
        this.searchFilterProductModel = searchFilterProductModel;
    }

    public List<SearchFilterSubCategoryModel> getSubCategoryModels() {
        return subCategoryModels;
    }

    public void setSubCategoryModels(List<SearchFilterSubCategoryModel> subCategoryModels) {
        this.subCategoryModels = subCategoryModels;
    }

    public static class PricesEntity {
        /**
         * The range sits one level down, so callers read getPrices().getList().getMin().
         */
        private ListEntity list;

        public ListEntity getList() {
            return list;
        }

        /**
         * The lowest and highest price a product has.
         */
        public static class ListEntity {
            private int min;
            private int max;

            public int getMin() {
                return min;
            }

            public int getMax() {
                return max;
            }
        }
    }
}
