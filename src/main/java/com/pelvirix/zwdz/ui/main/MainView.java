/*
 * Callbacks MainPresenter uses to deliver version, cart count and discount results to the main
 * screen, plus error callbacks for version and cart count.
 */
package com.pelvirix.zwdz.ui.main;

import com.pelvirix.zwdz.model.designer.VersionBean;
import com.pelvirix.zwdz.model.shopcart.CartCountModel;
import com.pelvirix.zwdz.ui.base.BaseView;

public interface MainView extends BaseView {

    void showVersion(VersionBean versionBean);
    void showVersionError();
    void showCartCount(CartCountModel cartCountModel);
    void showCartCountError();
    void showDiscount();
}
