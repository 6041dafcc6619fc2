/*
 * Callbacks for delivering one page of comments, or a failure, with its page number.
 */
package com.pelvirix.zwdz.ui.product;

import com.pelvirix.zwdz.model.product.ProductCommentModel;

import java.util.List;

public interface ProductCommentView {

    void showComments(List<ProductCommentModel> comments, int page);

    void showError(int page);
}
