/*
 * Callbacks a presenter uses to deliver a fetched gallery page, or report a failure, along with
 * the page number.
 */
package com.pelvirix.zwdz.ui.designer.fragment;

import com.pelvirix.zwdz.model.designer.DesignGalleryBean;
import com.pelvirix.zwdz.mvp.IView;

public interface GalleryFragmentView extends IView {
    void showGallery(DesignGalleryBean galleryBean, int page);

    void showLoadError(int page);
}
