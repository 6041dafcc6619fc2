/*
 * One node in a search filter tree. It has a name and an id, may nest further nodes of its own
 * type, and may carry product list entries. Two flags and a selection string hold state that is
 * changed only through the setters.
 */
package com.pelvirix.zwdz.model.search;

import java.util.List;

public class SearchFilterSubCategoryModel extends SearchFilterBaseViewType {

	 private String name;
	 private String id;
	 /**
	  * Same type as this class, so entries can nest to any depth. It stays null until set.
	  */
	 private List<SearchFilterSubCategoryModel> subCg;
    //条件类型为分类 下面必然为产品显示数量的列表
    private List<SearchFilterProductListModel> productList;
    //是否展开点击  隐藏或显示列表
    private boolean isExpand;
    /**
     * Starts false like the expand flag. Both are plain stored booleans with no logic attached.
     */
    private boolean isClick;

    /**
     * Stays null until set, and nothing here derives it from the sub-category entries.
     */
    private String selectStr;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public List<SearchFilterSubCategoryModel> getSubCg() {
		return subCg;
	}
	public void setSubCg(List<SearchFilterSubCategoryModel> subCg) {
		this.subCg = subCg;
	}
	public List<SearchFilterProductListModel> getProductList() {
		return productList;
	}
	public void setProductList(List<SearchFilterProductListModel> productList) {
		this.productList = productList;
	}
	public boolean isExpand() {
		return isExpand;
	}
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public boolean isClick() {
		return isClick;
	}

	public void setClick(boolean click) {
		isClick = click;
	}

	public String getSelectStr() {
		return selectStr;
	}

	public void setSelectStr(String selectStr) {
		this.selectStr = selectStr;
	}
}
