/*
 * Reports share outcomes from the share SDK for ProductDetailActivity. A successful share shows a
 * success toast, while errors and cancellations are ignored.
 */
package com.pelvirix.zwdz.ui.product.activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.util.ToastUtils;

class ShareResultListener implements UMShareListener {
    final ProductDetailActivity activity;

    ShareResultListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtils.show(R.string.share_success);
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }
}
