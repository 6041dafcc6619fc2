/*
 * Declares display operations for a search screen: loading and empty states, price and category
 * filters from a SearchFilterModel, hot keywords and search history.
 */
package com.pelvirix.zwdz.ui.search;

import com.pelvirix.zwdz.model.search.SearchFilterModel;

import java.util.List;

public interface SearchView {
    void showLoading();
    void hideLoading();
    void showEmptyState();
    void hideEmptyState();

    void showPriceFilter(SearchFilterModel searchFilterModel);

    void showCategoryFilter(SearchFilterModel searchFilterModel);

    void showHotKeywords(List<String> keywords);

    void showSearchHistory(List<String> searchHistory);
}
