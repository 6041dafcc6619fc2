package com.pelvirix.zwdz.ui.shopcart;

import com.pelvirix.zwdz.model.shopcart.ShopcartDeleteModel;
import com.pelvirix.zwdz.model.shopcart.ShopcartModel;

/**
 * Screen callbacks for the cart; the presenter's local database and calculation tasks deliver them
 * on the main thread.
 */
public interface ShopcartView {

    public void showTotalPrice(float price);

    public void showDeleteResult(ShopcartDeleteModel result);

    public void showCart(ShopcartModel result);

    /**
     * wasLoaded is passed through unchanged from syncCheckedState: false on the first load, when
     * every line is shown checked.
     */
    public void showCartWithChecked(ShopcartModel result, boolean wasLoaded);

    public void showUpdateResult(boolean result);

    public void showAllChecked(boolean allchecked);

    public void showLoadError();

    public void showDeleteError();
}
