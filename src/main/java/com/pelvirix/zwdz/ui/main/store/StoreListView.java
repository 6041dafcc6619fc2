/*
 * Callbacks through which the presenter hands store pages or load errors to the screen.
 */
package com.pelvirix.zwdz.ui.main.store;

import com.pelvirix.zwdz.model.main.StoreModel;

public interface StoreListView {

    void showStoreList(StoreModel model, int page);

    void showError(int page);
}
