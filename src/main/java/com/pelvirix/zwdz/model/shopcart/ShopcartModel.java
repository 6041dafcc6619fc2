/*
 * Serializable snapshot of a cart with an item count, an item quantity, a float subtotal and the
 * list of cart beans. The two ints are independent fields, and nothing here keeps them or the
 * subtotal consistent with the items list.
 */
package com.pelvirix.zwdz.model.shopcart;

import com.pelvirix.zwdz.greendao.bean.ShopCartBean;

import java.io.Serializable;
import java.util.List;

public class ShopcartModel implements Serializable{

	private int itemsCount;
	private float subtotal;
	private int itemsQty;
	private List<ShopCartBean> items;

	public int getItemsQty() {
		return itemsQty;
	}

	public void setItemsQty(int itemsQty) {
		this.itemsQty = itemsQty;
	}

	public List<ShopCartBean> getItems() {
		return items;
	}

	public void setItems(List<ShopCartBean> items) {
		this.items = items;
	}

	public float getSubtotal() {
		return subtotal;
	}

	public void setSubtotal(float subtotal) {
		this.subtotal = subtotal;
	}
	public int getItemsCount() {
		return itemsCount;
	}

	public void setItemsCount(int itemsCount) {
		this.itemsCount = itemsCount;
	}
}
