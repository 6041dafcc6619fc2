/*
 * Wraps one picture as a product detail entry. The picture is given at construction and can be
 * replaced later through the setter.
 */
package com.pelvirix.zwdz.model.product;

import com.pelvirix.zwdz.model.PictureModel;

public class ProductDetailImgModel extends ProductDetailViewType {

	public ProductDetailImgModel(PictureModel pictureModel) {
		this.pictureModel = pictureModel;
	}

	private PictureModel pictureModel;

	public PictureModel getPictureModel() {
		return pictureModel;
	}

	public void setPictureModel(PictureModel pictureModel) {
		this.pictureModel = pictureModel;
	}

}
