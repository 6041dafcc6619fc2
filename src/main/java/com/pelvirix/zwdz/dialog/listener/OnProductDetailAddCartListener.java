/*
 * Callback receiving the chosen color with its position and image URL, an int size and a font on
 * add-to-cart.
 */
package com.pelvirix.zwdz.dialog.listener;

public interface OnProductDetailAddCartListener {
    /*
     * 添加到购物车
     */
    void onProductAddToCart(String selectedColor, int selectedColorPos,
                                   String selectedColorUrl, int selectedSize,
                                   String selectedFont);
}
