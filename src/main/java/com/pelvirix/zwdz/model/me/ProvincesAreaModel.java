/*
 * Serializable wrapper around an ArrayList of province models. The setter stores the caller's list
 * reference as given.
 */
package com.pelvirix.zwdz.model.me;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省
 *
 */
public class ProvincesAreaModel implements Serializable{
	
	private ArrayList<ProvincesModel> provinces;

	public ArrayList<ProvincesModel> getProvinces() {
		return provinces;
	}

	public void setProvinces(ArrayList<ProvincesModel> provinces) {
		this.provinces = provinces;
	}

}
