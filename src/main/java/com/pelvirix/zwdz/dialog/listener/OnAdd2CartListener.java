/*
 * Callback that reports the chosen color, size and font when an item is added to the cart.
 */
package com.pelvirix.zwdz.dialog.listener;

public interface OnAdd2CartListener {
    /*
     * 添加到购物车
     */
    void onAddToCart(String selectedColor, String selectedSize, String selectedFont);
}
