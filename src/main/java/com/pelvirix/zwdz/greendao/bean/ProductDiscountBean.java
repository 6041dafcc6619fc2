/*
 * Holds one discount entry as a mutable record: a long id, a float discount value and a message
 * string, set either through the full constructor or through the setters and read back through the
 * getters.
 */
package com.pelvirix.zwdz.greendao.bean;

public class ProductDiscountBean {
	private long id;
	private float discount;
	private String disccountMsg;

	public ProductDiscountBean() {
		super();
	}
	public ProductDiscountBean(long id, float discount, String disccountMsg) {
		this.id = id;
		this.discount = discount;
		this.disccountMsg = disccountMsg;
	}
	public float getDiscount() {
		return discount;
	}
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public String getDisccountMsg() {
		return disccountMsg;
	}
	public void setDisccountMsg(String disccountMsg) {
		this.disccountMsg = disccountMsg;
	}
	public long getId() {
		return this.id;
	}
	public void setId(long id) {
		this.id = id;
	}

}
