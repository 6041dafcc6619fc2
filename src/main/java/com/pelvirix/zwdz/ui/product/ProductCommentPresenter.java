/*
 * Fetches product comments one page at a time and passes each result or failure to the view with
 * its page number. loadFirstPage resets the shared counter to 0, and loadPage increments it before
 * each request, so the first call asks for page 1.
 */
package com.pelvirix.zwdz.ui.product;

import com.pelvirix.zwdz.model.product.ProductCommentModel;
import com.pelvirix.zwdz.mvp.BasePresenter;
import com.pelvirix.zwdz.network.HttpMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class ProductCommentPresenter extends BasePresenter<ProductCommentView> {

    public static final int PAGE_SIZE = 10;
    private Subscription subscription;
    /**
     * Number of the last page requested; it is 0 before any request.
     */
    private int page = 0;

    public ProductCommentPresenter(ProductCommentView view) {
        super(view);
    }

    public void loadFirstPage(String productId){
        page = 0;
        loadPage(productId);
    }

    public void loadPage(String productId) {
        page ++;
        Map<String, String> param = new HashMap<String, String>();
        param.put("id" , productId+"");
        param.put("page", page+"");
        param.put("pageSize", PAGE_SIZE+"");
        // The previous request's subscription is given to removeSubscription before the new one is
        // stored and added.
        removeSubscription(this.subscription);
        this.subscription = HttpMethods.getInstance()
                .getProductComment(param)
                .subscribe(new Action1<List<ProductCommentModel>>() {
                    @Override
                    public void call(List<ProductCommentModel> models) {
                        // page is read when the callback runs, not captured when the request was
                        // sent.
                        view.showComments(models, page);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // The failed page is reported as it stands; after a failed first page the
                        // counter stays at 1, and loadFirstPage sets it back to 0 on the next
                        // reload.
                        view.showError(page);
                        // Roll back the page counter so the failed page is requested again
                        if(page > 1) {
                            page--;
                        }
                    }
                });

        addSubscription(subscription);
    }
}
