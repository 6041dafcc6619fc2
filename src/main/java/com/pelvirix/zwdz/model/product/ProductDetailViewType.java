/*
 * Base for product detail entries, carrying one public integer view type.
 */
package com.pelvirix.zwdz.model.product;

public class ProductDetailViewType {

	public  int viewType;

	public int getViewType() {
		return viewType;
	}
	public void setViewType(int viewType){
		this.viewType = viewType;
	}
	
}
