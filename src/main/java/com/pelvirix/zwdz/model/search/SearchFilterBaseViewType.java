/*
 * Base for search filter entries, holding one public integer view type.
 */
package com.pelvirix.zwdz.model.search;

public class SearchFilterBaseViewType {

	public int getViewType() {
		return viewType;
	}


	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int viewType;
	
	

}
