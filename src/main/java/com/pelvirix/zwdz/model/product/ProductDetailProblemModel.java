/*
 * Product detail entry whose only data is a fixed bundled HTML asset path.
 */
package com.pelvirix.zwdz.model.product;

public class ProductDetailProblemModel extends ProductDetailViewType {
	private final String file_name = "file:///android_asset/common_problem.html";
	public String getFile_name() {
		return file_name;
	}
}
