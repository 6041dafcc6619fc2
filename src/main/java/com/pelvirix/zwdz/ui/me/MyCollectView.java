/*
 * Lists the calls MyCollectPresenter makes into its screen for bus events, page results, load
 * failures and favorite removal outcomes.
 */
package com.pelvirix.zwdz.ui.me;

import com.pelvirix.zwdz.model.collect.FavoriteModel;
import com.pelvirix.zwdz.mvp.IView;

public interface MyCollectView extends IView {
    void onEvent(Object obj);

    void onItemRemoved(FavoriteModel.ProductItem productItem, int i);

    void onLoadError(int i);

    void onRemoveSuccess();

    void showData(FavoriteModel favoriteModel, int i);
}
