/*
 * Wraps a single province name that can be given at construction or set later.
 */
package com.pelvirix.zwdz.greendao.bean;

public class ProvincesBean {
	private String name;

	public ProvincesBean(String name) {
		super();
		this.name = name;
	}
	public ProvincesBean() {
		super();
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	


}
