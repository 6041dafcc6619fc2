/*
 * Wraps one product comment as a product detail entry that shares the inherited view type field
 * with the other entry kinds.
 */
package com.pelvirix.zwdz.model.product;

public class ProductDetailCommentModel extends ProductDetailViewType {

	private ProductCommentModel commentModel;



	public ProductDetailCommentModel(ProductCommentModel commentModel){
		this.commentModel = commentModel;
	}

	public ProductCommentModel getCommentModel() {
		return commentModel;
	}

	public void setCommentModel(ProductCommentModel commentModel) {
		this.commentModel = commentModel;
	}



}
