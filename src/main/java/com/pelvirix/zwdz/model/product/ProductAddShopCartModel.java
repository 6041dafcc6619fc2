/*
 * Carries a single total quantity, stored and returned as a String rather than a number.
 */
package com.pelvirix.zwdz.model.product;

/*添加到购物车返回的json*/
public class ProductAddShopCartModel {

	private String totalQty;

	public String getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(String totalQty) {
		this.totalQty = totalQty;
	}
	
	

}
