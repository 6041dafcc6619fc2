/*
 * Search filter group with a title, its sub-category entries and an integer for the current
 * selection, plus the inherited view type.
 */
package com.pelvirix.zwdz.model.search;

import java.util.List;

public class SearchFilterCategoryModel extends SearchFilterBaseViewType {

	private String title;
	/**
	 * Defaults to 0 until set, and nothing here ties its value to the size of the list.
	 */
	private int currentSelectCategory;
	private List<SearchFilterSubCategoryModel> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCurrentSelectCategory() {
		return currentSelectCategory;
	}

	public void setCurrentSelectCategory(int currentSelectCategory) {
		this.currentSelectCategory = currentSelectCategory;
	}

	public List<SearchFilterSubCategoryModel> getList() {
		return list;
	}

	public void setList(List<SearchFilterSubCategoryModel> list) {
		this.list = list;
	}

}
