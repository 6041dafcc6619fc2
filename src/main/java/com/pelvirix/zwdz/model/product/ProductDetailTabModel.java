package com.pelvirix.zwdz.model.product;

/**
 * 详情标签
 *
 */
public class ProductDetailTabModel extends ProductDetailViewType {


}
