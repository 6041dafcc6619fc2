/*
 * Lets a presenter move the order screen to a given tab index.
 */
package com.pelvirix.zwdz.ui.order;

public interface MyOrderView {

    void selectTab(int position);

}
