/*
 * Holds one flag telling whoever receives it whether a discount is offered.
 */
package com.pelvirix.zwdz.ui.main;

public class DiscountEvent {

    // true 有优惠；false 没有优惠
    public boolean hasDiscount;

    public DiscountEvent(boolean hasDiscount) {
        this.hasDiscount = hasDiscount;
    }
}
