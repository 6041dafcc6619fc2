/*
 * Screen callbacks that receive DesignGalleryTypeModel results and learn when a refresh has
 * finished.
 */
package com.pelvirix.zwdz.ui.designer.activity;

import com.pelvirix.zwdz.model.designer.DesignGalleryTypeModel;
import com.pelvirix.zwdz.mvp.IView;

public interface GalleryView extends IView {

    void showGalleryTypes(DesignGalleryTypeModel designGalleryTypeModel);

    void onRefreshComplete();
}
