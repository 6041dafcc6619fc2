/*
 * Serializable holder for a list of banner items. The list is read and replaced as a whole through
 * one getter and setter pair.
 */
package com.pelvirix.zwdz.model.main;

import com.pelvirix.zwdz.model.BannerItemModel;

import java.io.Serializable;
import java.util.List;

public class BannerModel implements Serializable {

	private static final long serialVersionUID = -4127445138764150461L;
	private List<BannerItemModel> banner;

	public List<BannerItemModel> getBanner() {
		return banner;
	}

	public void setBanner(List<BannerItemModel> banner) {
		this.banner = banner;
	}

}
