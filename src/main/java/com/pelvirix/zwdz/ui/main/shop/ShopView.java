/*
 * Callbacks the shop presenter makes on its screen: data and error methods for each of the two
 * lists, favorite results and reverts by position, and bus events.
 */
package com.pelvirix.zwdz.ui.main.shop;

import com.pelvirix.zwdz.model.main.MainShopModel;
import com.pelvirix.zwdz.model.product.ProductModel;
import com.pelvirix.zwdz.mvp.IView;

import java.util.List;

public interface ShopView extends IView {
  void showShops(List<MainShopModel> shops);
  void onShopError();
  void showHotProducts(List<ProductModel> hotProducts);
  void onHotError();
  void onFavoriteSuccess();
  void onRemoveSuccess();
  void unmarkFavorite(ProductModel model, int position);
  void markFavorite(ProductModel model, int position);
  void onEvent(Object object);
}
